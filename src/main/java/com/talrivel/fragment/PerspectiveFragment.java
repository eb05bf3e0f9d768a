/*
 * Shows a paged article list with pull-to-refresh. onCreateView inflates the layout once and keeps
 * it, then runs getdata and initClick on each call. getdata posts the current page and a fixed
 * type, appends the returned articles to list and drives the adapter. Pull-down resets to page 1
 * and reloads; pull-up moves to the next page. list, currentPage and adpter are shared by the
 * request callbacks, the refresh listener and the item click handler, and onDestroyView resets
 * list and currentPage.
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

public class PerspectiveFragment extends BaseFragment {
    @BindView(R.id.lv)
    NoScrollListView lv;
    @BindView(R.id.ptrlv)
    PullToRefreshScrollView ptrlv;

    private View inflate;
    /**
     * Articles of the most recent reply only; list holds all pages loaded so far.
     */
    private List<EntityCourse> articleList;
    /**
     * 1-based page sent as page.currentPage. It is changed before a request and undone on failure.
     */
    private int currentPage = 1;
    private AsyncHttpClient httpClient;
    /**
     * Sent as the type parameter of every request.
     */
    private int type = 3;
    private NewesDynamicAdapter adpter;
    private ArrayList<EntityCourse> list = new ArrayList<EntityCourse>();

    @Override
    public View getLayoutView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding runs once, while getdata and initClick run on
        // every onCreateView.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.articlefragment, container, false);
            ButterKnife.bind(this, inflate);
        }
        getdata();
        initClick();
        return inflate;
    }


    private void getdata() {
        // Each call builds a new client and keeps the latest one in httpClient.
        httpClient = new AsyncHttpClient();
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("page.currentPage", currentPage);
        params.put("type", type);
        Log.i("lcq", Address.INFORMATION_LIST + "?" + params + "----------咨询");
        httpClient.post(Address.INFORMATION_LIST, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        HttpUtils.showProgressDialog(dialog);
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        HttpUtils.exitProgressDialog(dialog);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                PublicEntity entity = JSON.parseObject(result, PublicEntity.class);
                                if (entity.isSuccess()) {
                                    // Pull-up is turned off on the last page: with 3 pages, page 2
                                    // gives BOTH and page 3 gives PULL_FROM_START.
                                    if (currentPage >= entity.getEntity().getPage().getTotalPageSize()) {
                                        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    articleList = entity.getEntity().getArticleList();
                                    // An empty page adds no rows and leaves the adapter untouched.
                                    if (null != articleList && articleList.size() > 0) {
                                        for (int i = 0; i < articleList.size(); i++) {
                                            list.add(articleList.get(i));
                                        }
                                        // The adapter is made once on list. Later pages are
                                        // appended to list above and shown through
                                        // notifyDataSetChanged.
                                        if (adpter == null) {
                                            adpter = new NewesDynamicAdapter(getActivity(), list);
                                            lv.setAdapter(adpter);
                                        }else{
                                            adpter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or null-field failure only ends the refresh indicator;
                                // no rows change.
                                ptrlv.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        HttpUtils.exitProgressDialog(dialog);
                        // Undoes the pull-up increment so the next pull-up asks for the same page
                        // again. Page 1 is never lowered.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        Toast.makeText(getActivity(), "更新网络数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void initClick() {
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Rows are cleared and the adapter notified before the reload, so page 1 is not
                // appended after the old rows.
                list.clear();
                if (adpter != null) {
                    adpter.notifyDataSetChanged();
                }
                currentPage = 1;
                getdata();
                // The indicator is closed as soon as the request is sent, not when it answers; the
                // progress dialog covers the wait.
                ptrlv.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances the page before the request; onFailure steps it back.
                currentPage++;
                getdata();
                ptrlv.onRefreshComplete();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly, which matches the adapter's rows because the
                // adapter was built on list.
                EntityCourse entityCourse = list.get(position);
                intent.setClass(getActivity(), InformationDetailsActivity.class);
                intent.putExtra("entity", entityCourse);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying list here means the request that runs when the view is recreated does not
        // duplicate rows. currentPage is reset so that request starts again from page 1.
        list.clear();
        currentPage = 1;
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }
}
