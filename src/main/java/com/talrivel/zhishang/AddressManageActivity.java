/*
 * Shows the user's saved delivery addresses and a button for adding a new one. getAddressData
 * posts the user id stored in preferences, fills addressList from the response and attaches a new
 * AddressManageAdapter. It runs from initView and again on every onResume, so the list reloads
 * whenever the user returns from another screen. While the list is empty, the bound NodataView is
 * shown in its place. The add button opens the phone login screen when no user id is stored, and
 * the new-address form otherwise.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.AddressManageAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.enterprise.Mine.PhoneLoginActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.view.NodataView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/****
 * 地址管理
 *****/

public class AddressManageActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * This is the backing list for the adapter, and onResume empties it before each reload.
     */
    private List<EntityPublic> addressList;
    @BindView(R.id.addressManage_listView)
    NoScrollListView addressManage_listView;
    @BindView(R.id.new_address)
    LinearLayout new_address;
    private AddressManageAdapter adapter;
    private AsyncHttpClient httpClient;
    private ProgressDialog progressDialog;
    private int userId;
    @BindView(R.id.back_layout)
    LinearLayout back_layout;
    @BindView(R.id.no_data_view)
    NodataView nodataView;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_address_manage;
    }

    /**
     * A single Intent is reused by every click on the add button. setClass changes its target each
     * time, and extras added by earlier clicks stay on it.
     */
    private Intent intent;

    @Override
    public void onResume() {
        super.onResume();
        // The user id is read again, so a login completed on another screen is used for this load.
        userId = PreferencesUtils.getUserId(this);
        addressList.clear();
        getAddressData(userId);
    }

    @Override
    public void initView() {
        userId = PreferencesUtils.getUserId(this);
        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
        intent = new Intent();
        addressList = new ArrayList<EntityPublic>();
        new_address.setOnClickListener(this);
        getAddressData(userId);
        title_layout.setVisibility(View.VISIBLE);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With an empty view set, the list hides itself and shows nodataView whenever the adapter
        // has no rows.
        nodataView.setUpImageView(this,R.mipmap.no_data_address);
        addressManage_listView.setEmptyView(nodataView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_address:
                // A stored user id of 0 is treated as not logged in.
                if (PreferencesUtils.getUserId(this) == 0) {
                    intent.setClass(this, PhoneLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, NewReceivingAddress.class);
                    intent.putExtra("title", "新建收货地址");
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /*******
     * 获取用户地址
     *******/
    private void getAddressData(final int userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // The log prints the request as a query string, but post sends the parameters in the body.
        Log.i("liu", Address.GETUSERADDRESS + "?" + params.toString());
        httpClient.post(Address.GETUSERADDRESS, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        EntityPublic ep = JSON.parseObject(responseString, EntityPublic.class);
                        if (ep.isSuccess()) {
                            List<EntityPublic> entity = ep.getEntity();
                            // The list is refilled only when entries came back. An empty result
                            // leaves it as onResume left it, and a new adapter is attached either
                            // way.
                            if (entity != null && entity.size() > 0) {
                                addressList.clear();
                                for (int i = 0; i < entity.size(); i++) {

                                    addressList.add(entity.get(i));

                                }
                            }
                            adapter = new AddressManageAdapter(AddressManageActivity.this, addressList);
                            addressManage_listView.setAdapter(adapter);
                        } else {
                            Toast.makeText(AddressManageActivity.this, ep.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only the dialog is closed, and the list stays as it was.
                HttpUtils.exitProgressDialog(progressDialog);
            }

        });
    }
}
