/*
 * Shows the user's crowdfunding records in three tabs: purchased, waiting to buy and registered.
 * initView finds the views and creates the three fragments, then posts the stored user id to the
 * course endpoint. Only when the parsed response reports success does the handler give all three
 * fragments the same entity bundle and set a pager adapter that the tab layout is wired to. Until
 * then the pager has no adapter, so a failed, empty or unsuccessful response leaves the tabs
 * empty.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityMany;
import com.talrivel.entity.ManyEntity;
import com.talrivel.fragment.PurchaseFragment;
import com.talrivel.fragment.RegisteredFragment;
import com.talrivel.fragment.WaitingBuyFragment;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyCrowdActivity extends NewBaseActivity implements View.OnClickListener{
    private LinearLayout back_layout;//返回
    private TextView title_text;
    private TabLayout tb;
    private ViewPager viewPager;
    /**
     * The three fragments are created once in initView and get their arguments only after a
     * successful response.
     */
    private PurchaseFragment purchaseFragment;//已经购买
    private WaitingBuyFragment waitingBuyFragment;//等待购买
    private RegisteredFragment registeredFragment;//已报名
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_crowd;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initView() {
        // The dialog and client must exist before getMyCourse runs, because the request and its
        // handler use both.
        progressDialog = new ProgressDialog(this);
        httpClient=new AsyncHttpClient();
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("我的众筹");

        tb = (TabLayout) findViewById(R.id.crowd_tb);
        viewPager = (ViewPager) findViewById(R.id.crowd_vp);

        purchaseFragment = new PurchaseFragment();
        waitingBuyFragment = new WaitingBuyFragment();
        registeredFragment = new RegisteredFragment();

        // The post is asynchronous, so initView returns before any tab exists.
        getMyCourse();

        addOnClick();
    }

    private void getMyCourse() {
        RequestParams params=new RequestParams();
        params.put("userId", PreferencesUtils.getUserId(MyCrowdActivity.this));
        Log.i("xm",Address.MYCUSTOMERCOURSE+"?"+params);
        httpClient.post(Address.MYCUSTOMERCOURSE,params,new TextHttpResponseHandler() {
            // Rebuilt on each successful response and handed to a new adapter.
            private List<Fragment> list;

            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty body is ignored, and the dialog has already been dismissed above.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ManyEntity manyEntity = JSON.parseObject(responseString, ManyEntity.class);
                        // If the server reports no success, no adapter is set and no message is
                        // shown.
                        if (manyEntity.isSuccess()) {
                            list = new ArrayList<Fragment>();
                            EntityMany entity = manyEntity.getEntity();
                            // One bundle under the key "publicEntity" is shared by all three
                            // fragments, so each receives the same entity.
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("publicEntity", entity);
                            purchaseFragment.setArguments(bundle1);
                            waitingBuyFragment.setArguments(bundle1);
                            registeredFragment.setArguments(bundle1);
                            // The add order must match the title order in MyCrowdAdaper: position
                            // 0 is purchased, 1 is waiting to buy and 2 is registered.
                            list.add(purchaseFragment);
                            list.add(waitingBuyFragment);
                            list.add(registeredFragment);
                            tb.setTabMode(tb.MODE_FIXED);
                            MyCrowdAdaper adaperTab = new MyCrowdAdaper(getSupportFragmentManager(), list);
                            viewPager.setAdapter(adaperTab);
                            tb.setupWithViewPager(viewPager);
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, so the screen stays empty with no
                        // message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The dialog is dismissed on both the success and failure paths.
                HttpUtils.exitProgressDialog(progressDialog);
                ConstantUtils.showMsg(MyCrowdActivity.this, "服务器繁忙，请稍后再试");
            }

        });
    }

    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back_layout is registered with this listener.
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
        }
    }

    /**
     * getCount returns the number of titles (three), so the fragment list must hold at least three
     * entries or getItem fails for a missing position.
     */
    public class MyCrowdAdaper extends FragmentPagerAdapter {
        private List<String> title_list = new ArrayList<String>();
        private List<Fragment> list_fragment;

        public MyCrowdAdaper(FragmentManager fm, List<Fragment> list_fragment) {
            super(fm);
            this.list_fragment = list_fragment;
            title_list.add("已购买");
            title_list.add("等待购买");
            title_list.add("已报名");
        }

        @Override
        public int getCount() {
            // The count comes from the titles, not from list_fragment.
            return title_list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }
        /**
         * setupWithViewPager reads these titles to label the tabs.
         */
        @Override
        //获取显示的标题
        public CharSequence getPageTitle(int position) {
            return title_list.get(position);
        }
    }
}
