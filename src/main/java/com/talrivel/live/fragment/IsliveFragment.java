/*
 * Loads and pages a list of live courses for one status, posting the status and a 1-based page
 * number to the live endpoint. Each successful response is appended to a single list. That list is
 * handed once to the adapter and later refreshed in place with notifyDataSetChanged.
 * Pull-to-refresh and a tap on the empty text both reset to page 1, clear the list and refetch.
 * Load-more advances the page until the server's total page count is reached. In status 3, tapping
 * a row opens its review course when it has one, otherwise the course itself.
 */
package com.talrivel.live.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PageEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.live.adapter.IsLiveAdapter;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：直播列表
 **/

public class IsliveFragment extends NewBaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as the "status" request parameter and tested for 3 on item click; defaults to 1 unless
     * getInstance sets it.
     */
    private int status = 1;
    /**
     * Next page to request; reset to 1 by refresh and by tapping the empty text, and incremented
     * only by load-more.
     */
    private int page = 1;
    /**
     * Overwritten from each successful response; it starts at 1, so load-more before the first
     * reply reports no more data.
     */
    private int totalPage = 1;
    private ListView live_list;
    private IsLiveAdapter isLiveAdapter;
    /**
     * Shared by reference with the adapter, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<EntityCourse> listLive;
    private AsyncHttpClient httpClient;
    private TextView null_text;

    public IsliveFragment() {
    }

    /**
     * Sets the status on the field directly instead of through fragment arguments.
     */
    public static IsliveFragment getInstance(int num) {
        IsliveFragment fragment = new IsliveFragment();
        fragment.status = num;
        return fragment;
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public void initView() {
        httpClient = new AsyncHttpClient();
        live_list = (ListView) mLayoutView.findViewById(R.id.live_list);
        listLive = new ArrayList<>();
        null_text = mLayoutView.findViewById(R.id.null_text);
        getIsLive(status, page);

        null_text.setOnClickListener(v -> {
            page = 1;
            listLive.clear();
            // The adapter exists only after the first non-empty successful load.
            if (isLiveAdapter != null) {
                isLiveAdapter.notifyDataSetChanged();
            }
            getIsLive(status, page);
        });

        live_list.setOnItemClickListener((parent, view, position, id) -> {
            // Status 3 with a non-zero review id opens the review course; every other case opens
            // the course id.
            if (status == 3 && listLive.get(position).getReviewId() != 0)
                GlobalCourseUtil.enterCoursePage(getActivity(), listLive.get(position).getReviewId());
            else
                GlobalCourseUtil.enterCoursePage(getActivity(), listLive.get(position).getId());
        });

        /*直播刷新加载*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                listLive.clear();
                if (isLiveAdapter != null) {
                    isLiveAdapter.notifyDataSetChanged();
                }
                getIsLive(status, page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, pages 1 and 2 advance and fetch, while page 3 ends load-more
                // with no more data.
                if (page < totalPage) {
                    page++;
                    getIsLive(status, page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /*直播列表*/
    private void getIsLive(int status, int page) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("status", status);
        requestParams.put("page.currentPage", page);
        httpClient.post(Address.LIVE, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // An empty body skips parsing, but the indicator is still finished below.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(s, PublicEntity.class);
                        if (publicEntity.isSuccess()) {
                            List<EntityCourse> entityLives = publicEntity.getEntity().getLiveCourseList();
                            PageEntity pageEntity = publicEntity.getEntity().getPage();
                            // The new total limits later load-more calls.
                            totalPage = pageEntity.getTotalPageSize();
                            // A null course list throws here and lands in the empty catch; the
                            // list and views stay as they were, and the indicator still finishes.
                            listLive.addAll(entityLives);
                            if (listLive != null && listLive.size() > 0) {
                                null_text.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // The first non-empty result creates and binds the adapter; later
                                // results only notify it, because it already holds listLive.
                                if (isLiveAdapter == null) {
                                    isLiveAdapter = new IsLiveAdapter(getActivity(), listLive);
                                    live_list.setAdapter(isLiveAdapter);
                                } else {
                                    isLiveAdapter.notifyDataSetChanged();
                                }
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                null_text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ConstantUtils.showMsg(getActivity(), publicEntity.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
                // This page is the method parameter, which shadows the field, so the finish call
                // matches the request that completed.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed later page ends load-more as having no more data, while a failed first
                // page just ends the refresh.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Rows already loaded stay visible under a newly bound adapter over the same list;
                // with none, the empty text appears.
                if (listLive != null && listLive.size() > 0) {
                    null_text.setVisibility(View.GONE);
                    isLiveAdapter = new IsLiveAdapter(getActivity(), listLive);
                    live_list.setAdapter(isLiveAdapter);
                } else {
                    null_text.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_is_live;
    }


}
