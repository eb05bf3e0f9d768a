/*
 * Shows the signed-in user's live courses with status 3 as a paged pull-to-refresh list, fetched
 * from Address.LIVE_USER with the same reset and append flow as the preview fragment. Each
 * unsuccessful outcome passes the page that was sent to restorePage, so the next pull-up asks for
 * that page again: an empty body, a server-reported failure, a parse error and a network failure.
 * showListOrEmpty rebinds the whole accumulated myTo list or shows the empty text, and it is
 * called after successes, parse errors and network failures.
 */
package com.talrivel.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.live.adapter.MyToReviewAdapter;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyToReviewFragment extends BaseFragment {

    private View inflate;
    private NoScrollListView live_list;
    /**
     * Accumulates every page loaded since the last reset; list positions map directly to its
     * indexes.
     */
    private List<EntityCourse> myTo;
    private MyToReviewAdapter adapter;
    private PullToRefreshScrollView refreshScrollView;
    private TextView null_text;

    private AsyncHttpClient httpClient;
    /**
     * Sent as the "status" request parameter and never changed here.
     */
    private int status = 3;
    /**
     * One-based number of the last page requested; pull-up increments it before the request, and
     * restorePage can step it back.
     */
    private int page = 1;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_my_to_review, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        httpClient = new AsyncHttpClient();
        myTo = new ArrayList<EntityCourse>();
        refreshScrollView = (PullToRefreshScrollView) inflate.findViewById(R.id.refreshScrollView);
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        live_list = (NoScrollListView) inflate.findViewById(R.id.live_list);
        null_text = (TextView) inflate.findViewById(R.id.null_text);
        getMyTo(status, page);
        // Tapping the empty text retries from page 1 with the same reset as a pull-down.
        null_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                myTo.clear();
                refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                getMyTo(status, page);
            }
        });
    }

    /**
     * The final page parameter shadows the field, so the handler can compare the page it sent with
     * the current counter.
     */
    private void getMyTo(int status, final int page) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("page.currentPage", page);
        params.put("userId", PreferencesUtils.getUserId(getActivity()));
        Log.i("lala", Address.LIVE_USER + "?" + params + "---我参加的");
        httpClient.post(Address.LIVE_USER, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Ending the refresh first means the indicator stops on every path, including the
                // early return.
                refreshScrollView.onRefreshComplete();
                if (TextUtils.isEmpty(responseString)) {
                    // For an empty body the page is handed back, but visibility is left as it was.
                    restorePage(page);
                    return;
                }
                try {
                    PublicEntity publicEntity=JSON.parseObject(responseString,PublicEntity.class);
                    if (publicEntity.isSuccess()){
                        List<EntityCourse> courseList = publicEntity.getEntity().getCourseList();
                        // Example: with totalPageSize 5, the response for page 5 disables pull-up,
                        // and any earlier page keeps BOTH.
                        if (publicEntity.getEntity().getPage().getTotalPageSize() <= page)
                            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                        if (courseList!=null&&courseList.size()>0){
                            for (int i = 0; i < courseList.size(); i++) {
                                myTo.add(courseList.get(i));
                            }
                        }

                        showListOrEmpty();
                    }else {
                        // A server-reported failure restores the page but leaves the list as it is
                        // and only shows the message.
                        restorePage(page);
                        ConstantUtils.showMsg(getActivity(),publicEntity.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The page is handed back and the items loaded so far are shown again, even
                    // though this response was not read.
                    restorePage(page);
                    showListOrEmpty();
                    ConstantUtils.showMsg(getActivity(), "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshScrollView.onRefreshComplete();
                restorePage(page);
                showListOrEmpty();
            }
        });
    }

    /**
     * Steps back only when sentPage is above 1 and the field still holds it. Example: sent 4 with
     * the field at 4 gives 3; after a reset to 1 it stays 1; page 1 is never lowered to 0.
     */
    private void restorePage(int sentPage) {
        if (sentPage > 1 && page == sentPage)
            page = sentPage - 1;
    }

    /** Sets a new adapter over the full accumulated list, or shows the empty text when it is empty. */
    private void showListOrEmpty() {
        if (myTo!=null&&myTo.size()>0){
            refreshScrollView.setVisibility(View.VISIBLE);
            null_text.setVisibility(View.GONE);
            adapter = new MyToReviewAdapter(getActivity(), myTo);
            live_list.setAdapter(adapter);
        }else {
            refreshScrollView.setVisibility(View.GONE);
            null_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addOnClick() {
        live_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Valid because the adapter is built on myTo itself, so the position is the index of the
        // course.
        GlobalCourseUtil.enterCoursePage(getActivity(),myTo.get(position).getId());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        page=1;
        // Cleared before the request so the page 1 response rebuilds the list instead of appending
        // duplicates.
        myTo.clear();
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        getMyTo(status, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // If this request fails, restorePage in the response handler undoes the increment.
        page++;
        getMyTo(status, page);
    }
}
