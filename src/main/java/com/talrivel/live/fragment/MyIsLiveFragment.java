/*
 * Lists the signed-in user's live courses, posting status 2, a 1-based page and the stored user id
 * to the user live endpoint. Results are appended to listLive, and after every successful parse a
 * new adapter is bound over the whole list. Pull-down and a tap on the empty text reset to page 1
 * and re-enable pulling both ways. Pull-up advances the page, and pull-up is switched off once the
 * server reports the last page. A failed later page rolls the page counter back so the next
 * pull-up retries it.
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
import com.talrivel.entity.PageEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.live.adapter.MyIsLiveAdapter;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyIsLiveFragment extends BaseFragment {

    private AsyncHttpClient httpClient;
    private PullToRefreshScrollView refreshScrollView;
    private NoScrollListView live_list;
    private MyIsLiveAdapter adapter;
    private List<EntityCourse> listLive;
    private View inflate;
    private TextView null_text;
    /**
     * Always 2 here; it is sent as the "status" parameter.
     */
    private int status = 2;
    /**
     * Incremented before each pull-up request and decremented again if that request fails.
     */
    private int page = 1;
    private int userId;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_my_is_live, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        // Read once when the view is set up and reused for every request.
        userId = PreferencesUtils.getUserId(getActivity());
        httpClient = new AsyncHttpClient();
        listLive = new ArrayList<>();
        null_text = inflate.findViewById(R.id.null_text);
        refreshScrollView = inflate.findViewById(R.id.refreshScrollView);
        // BOTH allows pull-down refresh and pull-up paging; reaching the last page narrows it to
        // pull-down only.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        live_list = inflate.findViewById(R.id.live_list);
        getMyIsLive(status, page, userId);

        // Acts as a manual refresh when the list is empty and the scroll view is hidden.
        null_text.setOnClickListener(v -> {
            page = 1;
            listLive.clear();
            refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            getMyIsLive(status, page, userId);
        });
    }

    /*我的直播*/
    private void getMyIsLive(int status, int page, int userId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("status", status);
        requestParams.put("page.currentPage", page);
        requestParams.put("userId", userId);
        // Logs the endpoint with the encoded parameters for debugging.
        Log.i("lala", Address.LIVE_USER + "?" + requestParams + "---我的直播");
        httpClient.post(Address.LIVE_USER, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Runs before parsing, so the pull indicator stops even when the body is empty or
                // parsing fails.
                refreshScrollView.onRefreshComplete();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(s, PublicEntity.class);
                        if (publicEntity.isSuccess()) {
                            List<EntityCourse> entityLives = publicEntity.getEntity().getCourseList();
                            PageEntity pageEntity = publicEntity.getEntity().getPage();
                            // Page is the request's parameter; with 3 total pages, a reply to page
                            // 3 gives 3 <= 3, so pull-up is turned off.
                            if (pageEntity.getTotalPageSize() <= page) {
                                refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // An empty or null page adds nothing, but the view is still redrawn.
                            if (entityLives != null && entityLives.size() > 0) {
                                for (int j = 0; j < entityLives.size(); j++) {
                                    listLive.add(entityLives.get(j));
                                }
                            }
                            showListOrEmpty();
                        } else {
                            ConstantUtils.showMsg(getActivity(), publicEntity.getMessage());
                        }
                    } catch (Exception e) {
                        Log.e("lala", "parse failed", e);
                        ConstantUtils.showMsg(getActivity(), "数据异常");
                        showListOrEmpty();
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshScrollView.onRefreshComplete();
                // Rolls back only if the field still holds this request's page; if a pull-down has
                // reset it to 1 in the meantime, it is left alone. For example, a failed page 3
                // sets the field back to 2, so the next pull-up asks for 3 again.
                if (page > 1 && MyIsLiveFragment.this.page == page) {
                    MyIsLiveFragment.this.page = page - 1;
                }
                showListOrEmpty();

            }
        });
    }

    /** Binds a new adapter over all loaded rows, or shows the empty text when there are none. */
    private void showListOrEmpty() {
        // A new adapter is bound on every call, even when only rows were appended.
        if (listLive != null && listLive.size() > 0) {
            refreshScrollView.setVisibility(View.VISIBLE);
            null_text.setVisibility(View.GONE);
            adapter = new MyIsLiveAdapter(getActivity(), listLive);
            live_list.setAdapter(adapter);
        } else {
            // Hiding the scroll view also removes pull-down, leaving the empty text as the only
            // way to reload.
            refreshScrollView.setVisibility(View.GONE);
            null_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addOnClick() {
        // Sends row taps to this fragment's onItemClick.
        live_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Always opens the course id; there is no review-id branch here.
        GlobalCourseUtil.enterCoursePage(getActivity(), listLive.get(position).getId());
    }

    /*下拉*/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Clearing before the request means the list stays empty until the reply arrives or fails.
        page = 1;
        listLive.clear();
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        getMyIsLive(status, page, userId);
    }

    /*上拉*/
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The page moves forward before the reply; onFailure moves it back if the request fails.
        page = page + 1;
        getMyIsLive(status, page, userId);
    }


}
