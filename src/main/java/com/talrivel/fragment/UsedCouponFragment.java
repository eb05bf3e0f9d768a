/*
 * Shows the user's coupons page by page from Address.GET_USER_COUPON, keeping only coupons with
 * status 2. Each reply appends its matching coupons to allCouponList and sets a new CouponAdapter
 * over that list. Pulling down resets to page 1 and clears the list; pulling up asks for the next
 * page. Once the page just loaded reaches the server's total page count, pull-up is switched off
 * until the next pull-down. getInstentce hands out one shared instance.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.CouponAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.CouponEntity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UsedCouponFragment extends BaseFragment{
    /**
     * Created on the first getInstentce call and returned on every later one.
     */
    private static UsedCouponFragment availableCouponFragment;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * 1-based page number. It is raised before a pull-up request and stepped back if that request
     * fails.
     */
    private int page=1;
    private NoScrollListView listView;
    /**
     * Holds every filtered coupon loaded so far, and is cleared only by a pull-down.
     */
    private List<CouponEntity> allCouponList;
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;
    private LinearLayout null_layout;
    private View inflate;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_used_coupon, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        // The dialog, client and list must exist before the first fetch below, because the
        // response handler uses all three.
        progressDialog=new ProgressDialog(getActivity());
        httpClient=new AsyncHttpClient();
        allCouponList=new ArrayList<CouponEntity>();
        refreshScrollView= (PullToRefreshScrollView) inflate.findViewById(R.id.refreshScrollView);
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        listView= (NoScrollListView) inflate.findViewById(R.id.listView);
        null_layout= (LinearLayout) inflate.findViewById(R.id.null_layout);
        getAvailableCouponData(page);
    }

    /**
     * The page parameter shadows the field. onFailure compares the two to tell whether the failed
     * request is still the latest one.
     */
    private void getAvailableCouponData(final int page){
        RequestParams params =new RequestParams();
        params.put("userId",PreferencesUtils.getUserId(getActivity()));
        // The request sends the user id from preferences, the page number as page.currentPage, and
        // a type value of 1.
        params.put("page.currentPage",page);
        params.put("type",1);
        Log.i("lala",Address.GET_USER_COUPON+"?"+params.toString());
        httpClient.post(Address.GET_USER_COUPON, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if(!TextUtils.isEmpty(s)){
                    try {
                        PublicEntity publicEntity= JSON.parseObject(s,PublicEntity.class);
                        publicEntity.getMessage();
                        boolean success=publicEntity.isSuccess();
                        if(success){
                            EntityPublic entity=publicEntity.getEntity();
                            // With a total of 3 pages, loading page 3 switches to pull-down only.
                            // A total of 0 does the same on page 1.
                            if(page>=entity.getPage().getTotalPageSize()){
                                refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            List<CouponEntity> couponList=entity.getCouponList();
                            if(couponList!=null&&couponList.size()>0){
                                null_layout.setVisibility(View.GONE);
                                refreshScrollView.setVisibility(View.VISIBLE);
                                for (int i1 = 0; i1 <couponList.size() ; i1++) {
                                    CouponEntity couponEntity=couponList.get(i1);
                                    // Only status 2 is kept; coupons with any other status on the
                                    // page are dropped.
                                    if(couponEntity.getStatus()==2){
                                        allCouponList.add(couponEntity);
                                    }
                                }
                            }else {
                                null_layout.setVisibility(View.VISIBLE);
                                refreshScrollView.setVisibility(View.GONE);
                            }
                            // Filtering can leave nothing even when the page had coupons, so the
                            // empty view is also decided by the accumulated list.
                            if(allCouponList.isEmpty()){
                                null_layout.setVisibility(View.VISIBLE);
                                refreshScrollView.setVisibility(View.GONE);
                            }
                            // A fresh adapter is set over the same accumulated list after each
                            // successful reply.
                            CouponAdapter couponAdapter=new CouponAdapter(getActivity(),allCouponList);
                            listView.setAdapter(couponAdapter);
                        }
                        // Ends the pull animation whether or not the reply reported success.
                        refreshScrollView.onRefreshComplete();
                    }catch (Exception e){
                        // A reply that fails to parse ends the refresh and shows the empty view
                        // instead of the list.
                        refreshScrollView.onRefreshComplete();
                        null_layout.setVisibility(View.VISIBLE);
                        refreshScrollView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                // On network failure the refresh ends and the list is left as it is; a failed
                // later page is stepped back so the next pull-up requests it again.
                if(UsedCouponFragment.this.page==page&&page>1){
                    UsedCouponFragment.this.page--;
                }
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    public static UsedCouponFragment getInstentce(){
        if(availableCouponFragment==null){
            availableCouponFragment=new UsedCouponFragment();
        }
        return availableCouponFragment;
    }

    @Override
    public void addOnClick() {
        // The fragment itself receives the pull-down and pull-up callbacks handled below.
        refreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The page is reset before the list is cleared and refetched, so the next request asks for
        // page 1.
        page=1;
        allCouponList.clear();
        // Redrawing the existing adapter makes the cleared list show at once, before the new reply
        // arrives.
        if (listView.getAdapter() != null) {
            ((CouponAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        // Re-enables pull-up, which may have been turned off after reaching the last page.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        getAvailableCouponData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        page++;
        getAvailableCouponData(page);
    }
}
