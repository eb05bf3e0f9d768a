/*
 * Lets the user pick a province and then a city from area lists fetched from the server, both
 * steps on one screen. Each step calls getAddress, which posts a parent area id and replaces
 * addressList with the children returned. onItemClick reads the shared temp field to decide
 * whether a tap picks a province, which loads its cities, or a city, which ends the screen. The
 * chosen ids and the joined names go back to the caller with result code 2.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.UserAreaAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AddressActivity extends BaseActivity {
    private TextView text_title, address_text;
    private LinearLayout back_layout, user_address_lin;
    private ListView address_listview;
    private AsyncHttpClient httpClient;
    private UserAreaAdapter adapter;
    private List<EntityPublic> addressList;
    private ProgressDialog progressDialog;
    /**
     * parentId stays 1, the id whose children are the provinces. Each response compares its
     * request id against it to tell the province list from a city list.
     */
    private int parentId = 1, provinceId, cityId;// 默认父级省份
    /**
     * province and city are joined with no separator to form the returned address_display text.
     */
    private String province = "", city = "", town = "";
    /**
     * Stays 0 while provinces are shown and becomes 1 once a city list has loaded. Nothing in this
     * activity sets it back to 0.
     */
    private int temp = 0;// 当前第几级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_area);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        addressList = new ArrayList<EntityPublic>();
        httpClient = new AsyncHttpClient();
        progressDialog = new ProgressDialog(this);
        user_address_lin = (LinearLayout) findViewById(R.id.user_address_lin);
        text_title = (TextView) findViewById(R.id.title_text);
        text_title.setText("选择地址");
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        address_listview = (ListView) findViewById(R.id.address_listview);

        address_text = (TextView) findViewById(R.id.address_text);

        // Starts at the top level by loading the provinces.
        getAddress(parentId);
    }

    /******
     * 获取省市区
     *****/
    private void getAddress(final int parentId) {
        Log.i("xm", Address.AREA_AJAX_PARENT + parentId);
        // The parent id is appended to the URL instead of being sent as a form parameter.
        httpClient.post(Address.AREA_AJAX_PARENT + parentId, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The dialog is closed before parsing, so it also closes when the body is empty or
                // cannot be parsed. An empty body leaves the list unchanged.
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        EntityPublic ep = JSON.parseObject(responseString, EntityPublic.class);
                        if (ep.isSuccess()) {
                            List<EntityPublic> entity = ep.getEntity();
                            // Clearing first means a level with no children shows an empty list
                            // instead of the previous level's entries.
                            addressList.clear();
                            if (entity != null && entity.size() > 0) {
                                addressList.addAll(entity);
                            }
                            adapter = new UserAreaAdapter(AddressActivity.this, addressList);
                            address_listview.setAdapter(adapter);
                            // The parameter shadows the field. For example, tapping a province
                            // with id 5 calls getAddress(5); since 5 != 1, temp becomes 1 and the
                            // next tap picks a city.
                            if (parentId != AddressActivity.this.parentId) {
                                temp = 1;
                            }
                        } else {
                            ConstantUtils.showMsg(AddressActivity.this, ep.getMessage());
                        }
                    } catch (Exception e) {
                        Log.e("xm", "area parse error", e);
                        ConstantUtils.showMsg(AddressActivity.this, "数据解析失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        address_listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // position indexes addressList, the list the adapter shows.
        if (temp == 0) {
            province = addressList.get(position).getAreaName();
            provinceId = addressList.get(position).getId();
            user_address_lin.setVisibility(View.VISIBLE);
            address_text.setText(province);
            // temp stays 0 until this request succeeds, so a tap made before the cities arrive
            // counts as another province choice.
            getAddress(addressList.get(position).getId());
        } else if (temp == 1) {
            city = addressList.get(position).getAreaName();
            cityId = addressList.get(position).getId();
            Intent intent = new Intent();
            intent.putExtra("provinceId", provinceId);
            intent.putExtra("cityId", cityId);
            intent.putExtra("address_display", province + city);
            setResult(2, intent);
            finish();
        }
    }


}
