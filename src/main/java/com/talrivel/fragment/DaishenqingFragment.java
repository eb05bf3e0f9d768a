/*
 * Lists the current user's certificates not yet applied for, with pull-down reload and pull-up
 * paging. onCreateView builds the views, loads page 1 and installs the refresh listener. getData
 * posts the user id and a page number, parses the reply into DaishenqingBean and rebinds the list
 * to the shared data list. currentPage is shared between the listener, which moves it forward or
 * back to 1, and getData's failure callback, which steps it back.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.DaiShenqingZhengshuListAdapter;
import com.talrivel.entity.DaishenqingBean;
import com.talrivel.entity.EntityCourse;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 待申请证书列表
 */
public class DaishenqingFragment extends Fragment {
    private AsyncHttpClient client;
    private ProgressDialog progressDialog;
    private DaishenqingBean zhengshuListBean;
    private LinearLayout emptiy;
    private  PullToRefreshScrollView refresh;
    private NoScrollListView lv;
    /**
     * Accumulates rows across pages; each new adapter is built over this same list.
     */
    private List<EntityCourse> data = new ArrayList<>();
    /**
     * A pull-up advances currentPage. A pull-down requests page 1 and resets currentPage to 1,
     * so the next pull-up requests page 2.
     */
    private int currentPage = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_daishenqing, container, false);
        lv = (NoScrollListView) inflate.findViewById(R.id.lv);
        refresh = (PullToRefreshScrollView) inflate.findViewById(R.id.refreshScrollView);
        // BOTH turns on pull-down and pull-up.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        emptiy = (LinearLayout) inflate.findViewById(R.id.emptyview);
        // The empty layout shows whenever the list has no rows.
        lv.setEmptyView(emptiy);
        progressDialog = new ProgressDialog(getActivity());
        // First load; currentPage already starts at 1, matching this page.
        getData(1);

        addclick();

        return inflate;
    }

    private void addclick() {
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentPage = 1;
                getData(1);
                // The refresh indicator is closed once the request is queued; the progress dialog
                // from getData covers the wait for the reply.
                refresh.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // E.g. from 2 to 3, so page 3 is requested.
                currentPage++;
                getData(currentPage);
                refreshView.onRefreshComplete();
            }
        });
    }


    private void getData(int i) {
        // A new client is made for each request.
        client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", PreferencesUtils.getUserId(getActivity()));
        params.put("currentPage",i);
        client.post(Address.GETNOTCERTIFICATES, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(arg2)) {
                    try {
                        // Kept in a field; only the callback below reads it.
                        zhengshuListBean = com.alibaba.fastjson.JSON.parseObject(
                                arg2, DaishenqingBean.class);

                        // Only status "1" updates the list. Page 1 replaces the rows and later
                        // pages are added after them.
                        if (zhengshuListBean.getStatus().equals("1")) {
                                if (i == 1) {
                                    data.clear();
                                }
                                data.addAll(zhengshuListBean.getResult());
                                // A new adapter is built on every successful reply, over the same
                                // accumulated data list.
                                lv.setAdapter(new DaiShenqingZhengshuListAdapter(getActivity(), data));

                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; the list keeps its rows.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                HttpUtils.exitProgressDialog(progressDialog);
                // Failures show a network error message and keep the current list; a failed
                // next page is asked for again on the next pull-up.
                if (i > 1 && currentPage == i) {
                    // E.g. currentPage 3 and page 3 fails: currentPage becomes 2, so the next
                    // pull-up asks for 3 again. If a pull-down has already set currentPage to 1,
                    // it is left alone.
                    currentPage = i - 1;
                }
                ConstantUtils.showMsg(getActivity(), "网络异常");
            }
        });
    }

}
