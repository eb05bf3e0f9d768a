/*
 * Shows a paged list of news entries from the information list endpoint inside a pull-to-refresh
 * scroll view, and opens a detail screen for a tapped entry. onCreateView inflates and binds the
 * layout once and reuses it, then fetches the current page and attaches listeners. Pull-down
 * clears the rows and restarts at page 1, and pull-up requests the next page. Each successful
 * response appends its entries to list, which backs NewesDynamicAdapter. It also sets the pull
 * mode so that pull-up is offered only while pages remain. onDestroyView empties list and resets
 * the page so a recreated view starts from page 1.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.NewesDynamicAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CompanyNewsFragment extends BaseFragment {
    @BindView(R.id.lv)
    NoScrollListView lv;
    @BindView(R.id.ptrlv)
    PullToRefreshScrollView ptrlv;

    /**
     * 1-based page of the latest request; onDestroyView resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Sent unchanged as the type parameter of every request.
     */
    private int type = 2;
    private ArrayList<EntityCourse> list = new ArrayList<>();
    /**
     * Holds only the latest response's entries; the displayed rows live in list.
     */
    private List<EntityCourse> articleList;
    private NewesDynamicAdapter adpter;
    private AsyncHttpClient httpClient;
    private View inflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and kept across view recreations, but getdata
        // and initClick still run on every call, so each recreation fetches the current page and
        // reattaches the listeners.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.articlefragment, container, false);
            ButterKnife.bind(this, inflate);
        }
        getdata();
        initClick();
        return inflate;
    }

    private void initClick() {
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                list.clear();
                currentPage = 1;
                getdata();
                ptrlv.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentPage = currentPage + 1;
                getdata();
                ptrlv.onRefreshComplete();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position indexes straight into list, which holds the rows in the order
                // they were added.
                EntityCourse entityCourse = list.get(position);
                intent.setClass(getActivity(), InformationDetailsActivity.class);
                intent.putExtra("entity", entityCourse);
                startActivity(intent);
            }
        });
    }

    private void getdata() {
        // Each call creates a new client and a new progress dialog; the dialog shows when the
        // request starts and is dismissed on both success and failure.
        httpClient = new AsyncHttpClient();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        RequestParams rp = new RequestParams();
        rp.put("page.currentPage", currentPage);
        rp.put("type", type);
        Log.i("lcq", Address.INFORMATION_LIST + "?" + rp + "----------咨询");
        httpClient.post(Address.INFORMATION_LIST, rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(responseString, PublicEntity.class);
                        if (publicEntity.isSuccess()) {
                            // Example: with totalPageSize 3, being on page 3 allows only
                            // pull-down, while page 2 allows both directions so page 3 can still
                            // be pulled in.
                            if (currentPage >= publicEntity.getEntity().getPage().getTotalPageSize()) {
                                ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }else{
                                ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            articleList = publicEntity.getEntity().getArticleList();
                            // A missing or empty page adds nothing and leaves the adapter as it
                            // was.
                            if (articleList != null && articleList.size() > 0) {
                                for (int i = 0; i < articleList.size(); i++) {
                                    list.add(articleList.get(i));
                                }
                                // The first non-empty page creates the adapter over list and sets
                                // it; later pages only notify it.
                                if (adpter == null) {
                                    adpter = new NewesDynamicAdapter(getActivity(), list);
                                    lv.setAdapter(adpter);
                                } else {
                                    adpter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure or a missing part of the response ends the refresh
                        // gesture without changing the rows.
                        ptrlv.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                Toast.makeText(getActivity(), "更新网络数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing list together with the page reset keeps the page-1 fetch in the next
        // onCreateView from duplicating rows already shown.
        list.clear();
        currentPage = 1;
    }

    /**
     * Returns null because this fragment builds its view in onCreateView; initView and addOnClick
     * stay empty for the same reason.
     */
    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }
}
