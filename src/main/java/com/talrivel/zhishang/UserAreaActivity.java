/*
 * Lets the user pick an address by walking a region tree one level at a time, fetching each
 * level's children from the server and showing them in a list. initView loads the top level, each
 * tap stores the tapped name and id for the current level and fetches that area's children, and
 * the response handler replaces the list. The counter temp is shared by the response handler and
 * the tap handler and decides which level a tap fills. When a fetch returns no children, the
 * activity returns the collected ids and joined name with result code 1 and closes.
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

public class UserAreaActivity extends BaseActivity {
    private LinearLayout back_layout,user_address_lin;
    private TextView text_title,address_text;
    private AsyncHttpClient httpClient;
    private ProgressDialog progressDialog;
    private ListView address_listview;
    private List<EntityPublic> addressList;
    private UserAreaAdapter adapter;
    /**
     * Id whose children form the top level; a fetch for this id never advances temp.
     */
    private int parentId=1;
    /**
     * Name and id chosen at each level, sent back together when the walk ends; an id stays 0 for
     * any level never chosen.
     */
    private String province="",city="",town="";
    private int provinceId=0,cityId=0,townId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup done inside the base class's
        // onCreate can find these views.
        setContentView(R.layout.activity_user_area);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        addressList=new ArrayList<>();
        httpClient=new AsyncHttpClient();
        progressDialog=new ProgressDialog(this);
        user_address_lin= (LinearLayout) findViewById(R.id.user_address_lin);
        text_title= (TextView) findViewById(R.id.title_text);
        text_title.setText("选择地址");
        back_layout= (LinearLayout) findViewById(R.id.back_layout);
        address_listview= (ListView) findViewById(R.id.address_listview);
        address_text= (TextView) findViewById(R.id.address_text);
        // Loads the first level as soon as the views exist.
        getAddress(parentId);
    }
    /**
     * Posts to the area endpoint with areaId appended to the URL, and handles the reply in the
     * handler's callbacks.
     */
    private void getAddress(final int areaId){
        Log.i("xm",Address.AREA_AJAX_PARENT+areaId);
        httpClient.post(Address.AREA_AJAX_PARENT+areaId, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        EntityPublic ep = JSON.parseObject(responseString, EntityPublic.class);
                        if(ep.isSuccess()){
                           List<EntityPublic> entity = ep.getEntity();
                            // An empty child list means the last tapped area is a leaf. For
                            // example, province P, city C and town T give address_display "PCT"
                            // with no separator, along with the three ids.
                            if(entity.size()==0){
                                // no further sub-areas: return the chosen address
                                Intent intent=new Intent();
                                intent.putExtra("provinceId",provinceId);
                                intent.putExtra("cityId",cityId);
                                intent.putExtra("townId",townId);
                                intent.putExtra("address_display",province+city+town);
                                setResult(1,intent);
                                finish();
                            }
                            // Each level replaces the previous one, so positions in onItemClick
                            // index the level that is shown.
                            addressList.clear();

                            if(entity!=null&&entity.size()>0)
                                addressList.addAll(entity);
                                adapter=new UserAreaAdapter(UserAreaActivity.this,addressList);
                                address_listview.setAdapter(adapter);
                                // temp rises only after a level below the top arrives, and it
                                // stops at 2: a province tap brings cities (temp 1), then a city
                                // tap brings towns (temp 2), and deeper levels keep 2.
                                if(areaId!=parentId&&temp<2){
                                    temp++;
                                }

                        }else {
                            ConstantUtils.showMsg(UserAreaActivity.this,ep.getMessage());
                        }
                    }catch (Exception e){
                        // Parse errors or a missing entity list end here and show a generic
                        // load-failure message.
                        Log.e("xm", "area response not usable", e);
                        ConstantUtils.showMsg(UserAreaActivity.this, "地址加载失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure only closes the progress dialog, and the current list stays as
                // it is.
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
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
        }
    }
    /**
     * Level of the list now shown: 0 for provinces, 1 for cities, and 2 for towns and anything
     * below; only the response handler changes it.
     */
    private int temp=0;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
       // Each case stores the tapped row for its level, updates the running address line and
       // fetches that row's children; a fetch with no children then ends the activity.
       switch (temp){
           case 0:
               province=addressList.get(position).getAreaName();
               provinceId=addressList.get(position).getId();
                 user_address_lin.setVisibility(View.VISIBLE);
                 address_text.setText(province);
               // temp advances when the next level arrives, so a tap before it still picks here.
               getAddress(addressList.get(position).getId());
               break;
           case 1:
               city=addressList.get(position).getAreaName();
               cityId=addressList.get(position).getId();
               user_address_lin.setVisibility(View.VISIBLE);
               address_text.setText(province+city);
               getAddress(addressList.get(position).getId());
               break;
           // Taps at the third level or deeper overwrite town, so only the last deep level tapped
           // is returned.
           default:
               town=addressList.get(position).getAreaName();
               townId=addressList.get(position).getId();
               user_address_lin.setVisibility(View.VISIBLE);
               address_text.setText(province+city+town);
               getAddress(addressList.get(position).getId());
               break;
       }
    }
}
