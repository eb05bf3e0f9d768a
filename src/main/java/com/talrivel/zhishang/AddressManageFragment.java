/*
 * Shows the signed-in user's saved delivery addresses in a list and opens a form to add a new one.
 * initView creates the HTTP client, progress dialog, reusable Intent and the backing list, then
 * starts the first load. onResume clears the list and loads again, so an address added on the form
 * screen shows up on return. getAddressData posts the user id and shows the dialog while it waits.
 * A successful reply has its entries copied into addressList, which is then bound to a newly built
 * adapter.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.AddressManageAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AddressManageFragment extends NewBaseFragment implements View.OnClickListener {

    private int userId;
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;
    private AddressManageAdapter adapter;
    private Intent intent;

    @BindView(R.id.new_address)
    LinearLayout new_address;
    @BindView(R.id.addressManage_listView)
    NoScrollListView addressManage_listView;
    private List<EntityPublic> addressList;

    @Override
    public void onResume() {
        super.onResume();
        userId = PreferencesUtils.getUserId(getActivity());
        // The list is emptied before each reload because onSuccess only refills it when the reply
        // has entries. A reply with no addresses therefore ends with an empty list rather than the
        // previous one.
        addressList.clear();
        getAddressData(userId);
    }

    @Override
    public void initView() {
        userId = PreferencesUtils.getUserId(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        httpClient = new AsyncHttpClient();
        // One Intent is kept for the fragment and retargeted with setClass on each click.
        intent = new Intent();

        addressList = new ArrayList<>();
        new_address.setOnClickListener(this);
        getAddressData(userId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_address) {//添加收货地址
            // A stored user id of 0 means nobody is signed in, so the add button leads to login
            // instead of the address form.
            if (PreferencesUtils.getUserId(getActivity()) == 0) {
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(getActivity(), NewReceivingAddress.class);
                intent.putExtra("title", "新建收货地址");
                startActivity(intent);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void managerArguments() {

    }

    /**
     * 获取地址列表
     */
    private void getAddressData(int userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Log.i("liu", Address.GETUSERADDRESS + "?" + params.toString());
        httpClient.post(Address.GETUSERADDRESS, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty body only closes the dialog and leaves the list as it was.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        EntityPublic ep = JSON.parseObject(s, EntityPublic.class);
                        if (ep.isSuccess()) {
                            List<EntityPublic> entity = ep.getEntity();
                            // A null or empty entity list skips the copy, but the adapter below is
                            // still rebuilt over whatever addressList already holds.
                            if (entity != null && entity.size() > 0) {
                                addressList.clear();
                                for (int i1 = 0; i1 < entity.size(); i1++) {
                                    addressList.add(entity.get(i1));
                                }
                            }
                            // A new adapter is built on every load instead of notifying the
                            // existing one.
                            adapter = new AddressManageAdapter(getActivity(), addressList);
                            addressManage_listView.setAdapter(adapter);
                        } else {
                            Toast.makeText(getActivity(), ep.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Parse errors, and errors raised while binding the list, are logged and
                        // reported to the user with a toast.
                        Log.e("liu", "getAddressData: failed to handle reply", e);
                        Toast.makeText(getActivity(), "地址加载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A network failure only closes the dialog, and the list keeps its current
                // contents.
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

}
