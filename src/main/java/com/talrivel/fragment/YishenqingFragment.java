/*
 * Shows the user's applied-for certificates as a paged list that grows as pages load, fetched by
 * POST with the stored user id and page number. Each successful page is appended to the shared
 * `data` list, which also backs the ListView adapter. Pull-down clears the list and reloads page
 * 1. Pull-up asks for the next page only while `currentPage` is below the `totalPage` from the
 * last response. When a request fails or returns a non-success status, `rewindPage` steps
 * `currentPage` back so the same page can be asked for again. Tapping a row opens
 * `ZhengshuActivity` with that row's certificate id.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.ZhengshuListAdapter;
import com.talrivel.entity.AppliedZhengshuListBean;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ZhengshuActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class YishenqingFragment extends Fragment {
    /**
     * `currentPage` is the page last requested, not the last page that loaded. `totalPage` starts
     * at 1, so pull-up only shows the no-more-data message until a response sets the real count.
     */
    private int currentPage = 1,totalPage = 1;//当前页和总页数
    private ListView lv;
    /**
     * The same list instance is handed to the adapter, so the display changes only by mutating
     * this list and then calling `notifyDataSetChanged`.
     */
    private List<AppliedZhengshuListBean.ResultBean> data = new ArrayList<>();
    private ZhengshuListAdapter adapter;
    private PullToRefreshScrollView refresh;
    private int userId;
    private AsyncHttpClient client;
    /**
     * Last parsed response, read by the row click handler. It stays null until a response parses,
     * and the click handler's catch covers that case.
     */
    private AppliedZhengshuListBean zhengshuListBean;
    private ProgressDialog progressDialog;
    private LinearLayout emptiy;
    private String certificateId;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daishenqing, container, false);
        progressDialog = new ProgressDialog(getActivity());
        lv = (ListView) view.findViewById(R.id.lv);
        emptiy = (LinearLayout) view.findViewById(R.id.emptyview);
        // The ListView shows this layout whenever it has no adapter or the adapter has no rows,
        // which covers the time before the first load.
        lv.setEmptyView(emptiy);
        refresh = (PullToRefreshScrollView) view.findViewById(R.id.refreshScrollView);
        // BOTH turns on the pull-down and pull-up callbacks registered in `addonclick`.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);//添加上拉下啦刷新
        // First load. `currentPage` already holds 1, so the counter and the request agree.
        getData(1);
        addonclick();
        return view;
    }

    private void addonclick() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击条目查去证书详情

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // `position` indexes `data` directly because the adapter was built on that
                    // list. An out-of-range position or a null bean lands in the catch below.
                    certificateId = data.get(position).getCertificateId();
                    if (zhengshuListBean.getResult() != null && certificateId != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),ZhengshuActivity.class);
                        intent.putExtra("certificateId",certificateId);
                        startActivity(intent);
                    }
                } catch (Exception e){
                    ConstantUtils.showMsg(getActivity(),"数据异常请重新进入页面");
                }
            }
        });
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clear before refetching; otherwise page 1 would be appended after the old rows.
                // The notify keeps the adapter from drawing rows it no longer has.
                data.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                currentPage = 1;
                getData(currentPage);
                // Ends the pull gesture at once, not when the request returns; the progress dialog
                // covers the wait.
                refresh.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with `totalPage` 3 and `currentPage` 2, page 3 is requested and
                // `currentPage` becomes 3. The next pull-up shows the no-more-data message.
                if (currentPage < totalPage){
                    currentPage ++;
                    getData(currentPage);
                }else {
                    ConstantUtils.showMsg(getActivity(),"没有更多数据啦");
                }
                refresh.onRefreshComplete();
            }
        });
    }

    private void getData(final int page) {
        //获取已申请证书列表
        client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The user id is re-read from preferences on each request, so a change of login takes
        // effect on the next load.
        userId = PreferencesUtils.getUserId(getActivity());
        params.put("userId",userId);
        params.put("currentPage",page);
        // Logs the endpoint plus the encoded parameters as a single query-style string.
        Log.i("address",Address.ZHENGSHULIST + "?" + params.toString());
        client.post(Address.ZHENGSHULIST, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty body changes neither the list nor `currentPage`.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        zhengshuListBean = JSON.parseObject(responseString,AppliedZhengshuListBean.class);
                        // Status "1" is the only success case. Its rows are appended and
                        // `totalPage` is taken from the page info, so pull-up limits follow the
                        // latest response.
                        if (zhengshuListBean.getStatus().equals("1")){
                            data.addAll(zhengshuListBean.getResult().getData());
                            totalPage = zhengshuListBean.getResult().getPage().getTotalPageSize();
                            // The adapter is created on the first successful page; later pages
                            // just notify it.
                            if (adapter == null) {
                                adapter = new ZhengshuListAdapter(getActivity(),data);
                                lv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            rewindPage(page);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        rewindPage(page);
                        ConstantUtils.showMsg(getActivity(),"数据异常请重新进入页面");
                    }

                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                rewindPage(page);
                ConstantUtils.showMsg(getActivity(),"网络异常");
            }
        });
    }

    /**
     * Rolls back only when the failed page is still the current page and is above 1. Example: a
     * pull-up sets `currentPage` to 2, page 2 fails, and `currentPage` returns to 1, so the next
     * pull-up retries page 2. If a pull-down has already reset `currentPage` to 1, a late failure
     * for page 2 leaves it untouched.
     */
    private void rewindPage(int page) {
        if (page > 1 && currentPage == page) {
            currentPage = page - 1;
        }
    }

    /**
     * Empties the row list when the fragment is destroyed; the adapter still holds a reference to
     * that same list.
     */
    public void onDestroy() {
        super.onDestroy();
        if (data != null){
            data.clear();
        }
    }

}
