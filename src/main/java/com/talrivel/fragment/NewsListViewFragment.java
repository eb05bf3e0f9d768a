/*
 * Shows a paged, pull-to-refresh list of articles of one type, taken from the fragment arguments.
 * initView wires refresh, load-more and row taps, then requests page 1. loadData posts the current
 * page and type, and its callback either replaces or extends articleList, which the adapter
 * shares. currentPage moves forward before a load-more request and back if that request fails;
 * totalPage, read from each response, decides whether another page may be asked for.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.adapter.NewesDynamicAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsListViewFragment extends NewBaseFragment {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_view)
    NodataView nodata_view;
    /**
     * Both start at 1, so the first request asks for page 1 and no load-more is attempted until a
     * response reports more pages.
     */
    int currentPage = 1;
    int totalPage = 1;
    String type = "";
    private NewesDynamicAdapter adpter;
    private List<EntityCourse> articleList = new ArrayList<>();

    @Override
    protected void managerArguments() {
        // The fragment must be created with arguments, since getArguments() returns null
        // otherwise. The type string is sent with every list request.
        type = getArguments().getString("type");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before loading; page 1 replaces the items shown when it
                // arrives.
                currentPage = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, load-more from page 2 requests page 3; a further
                // load-more only shows the no-more-data footer.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), InformationDetailsActivity.class);
                // Row index i is used directly on articleList, the same list the adapter shows, so
                // rows and entries line up. The cast needs the element to be Serializable at
                // runtime.
                intent.putExtra("entity", (Serializable) articleList.get(i));
                startActivity(intent);
            }
        });
        loadData();
        nodata_view.setUpImageView(getActivity(), R.mipmap.no_data_course);
        // NodataView is shown by the ListView whenever the adapter has no rows.
        listView.setEmptyView(nodata_view);

    }

    private void loadData() {
        OkHttpUtils.post().url(Address.INFORMATION_LIST).addParams("page.currentPage", currentPage).addParams("type", type).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page 1 only ends the refresh animation. A failed later page also undoes
                // the increment from onLoadMore, so the next attempt asks for the same page again.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                // This local list holds only the page just received, while the field of the same
                // name holds every page shown so far.
                List<EntityCourse> articleList = entity.getResult().getArticleList();
                // totalPage is updated on every response, so a refresh can raise or lower the page
                // limit.
                totalPage=entity.getResult().getPage().getTotalPageSize();
                if (currentPage == 1) {
                    NewsListViewFragment.this.articleList.clear();
                }
                NewsListViewFragment.this.articleList.addAll(articleList);
                if (adpter == null) {
                    // the adapter shares the accumulated list so later pages show up
                    adpter = new NewesDynamicAdapter(getActivity(), NewsListViewFragment.this.articleList);
                    listView.setAdapter(adpter);
                } else {
                    adpter.notifyDataSetChanged();
                }
                // The page number tells which gesture started the request, so the matching
                // animation is finished.
                if(currentPage==1){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
