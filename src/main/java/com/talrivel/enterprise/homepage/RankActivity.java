/*
 * Shows a paged ranking list with pull-to-refresh and load-more, plus a header row for the current
 * user's own rank. initView wires the back button and both refresh listeners, then starts the list
 * request and the personal-rank request. The listeners and the loadMainData callback share
 * currentPage, totalPage and list. Refresh resets to page 1 and empties the list, load-more moves
 * to the next page only while pages remain, and each successful response appends to the list and
 * updates totalPage. The adapter is built on the first non-empty response and is only notified
 * after that, because it wraps the same list instance.
 */
package com.talrivel.enterprise.homepage;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.GenericityData;
import com.talrivel.entity.ListPageData;
import com.talrivel.entity.RankBean;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.view.View_rank_personal;
import com.talrivel.zhishang.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RankActivity extends NewBaseActivity {

    private CommonAdapter<RankBean> commonAdapter;
    /**
     * One-based number of the page most recently requested; it is stepped back when a load-more
     * request fails.
     */
    private int currentPage = 1;
    /**
     * Taken from the last successful response; starting at 1 means load-more just stops its
     * indicator until a first response arrives.
     */
    private int totalPage = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Holds every loaded page in order; the adapter wraps this same instance, so it must be
     * changed in place, not reassigned.
     */
    private List<RankBean> list = new ArrayList<>();
    @BindView(R.id.nodata)
    NodataView nodataView;
    @BindView(R.id.back)
    LinearLayout back;
    /**
     * Filled and added as a list header only after the personal-rank request succeeds.
     */
    private View_rank_personal view_rank_personal;
    @BindView(R.id.number)
    TextView p_number;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.personal_rank)
    RelativeLayout personal_rank;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

            // Built before loadPersonalData runs so its callback has a view to fill.
            view_rank_personal= new View_rank_personal(RankActivity.this,null,0);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restart from page 1 and drop the old rows so the response replaces the list
                // instead of appending to it; the notify keeps stale rows from showing while the
                // request is in flight.
                currentPage = 1;
                list.clear();
                if (commonAdapter != null)
                    commonAdapter.notifyDataSetChanged();
                loadMainData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and currentPage 3, no request is sent and the
                // load-more indicator just finishes.
                if (currentPage < totalPage) {
                    currentPage = currentPage + 1;
                    loadMainData();
                } else
                    refreshlayout.finishLoadMore();
            }
        });
        // The two requests run at the same time, and their responses may arrive in either order.
        loadMainData();
        loadPersonalData();
    }

    private void loadPersonalData() {
        OkHttpUtils
                .postClear()
                .url(Address.PERSONALRANKLIST)
                .addParams("companyId", DemoApplication.getInstance().getCompany())
                .addParams("orgType", "1")
                .addParams("userId", PreferencesUtils.getUserId(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request hides the personal-rank block.
                        personal_rank.setVisibility(View.GONE);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GenericityData genericityData = JSON.parseObject(response, new TypeReference<GenericityData<RankBean>>() {
                        });
                        // Only status "1" is taken as success; any other value hides the
                        // personal-rank block.
                        if(genericityData.getStatus().equals("1")){
                            RankBean rankBean = (RankBean) genericityData.getResult();
                            view_rank_personal.initUI(rankBean);
                            // loadPersonalData is called only from initView here, so the header is
                            // added once.
                            listView.addHeaderView(view_rank_personal);
                        }
                        else{
                            personal_rank.setVisibility(View.GONE);
                        }



                    }
                });

    }

    private void loadMainData() {
        OkHttpUtils
                .getInstance()
                .post(this)
                .url(Address.RANKLIST)
                .addParams("companyId", DemoApplication.getInstance().getCompany())
                .addParams("orgType", "1")
                .addParams("currentPage", currentPage)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure swaps the list for the no-data view, even when earlier pages are
                // already loaded.
                listView.setVisibility(View.GONE);
                nodataView.setVisibility(View.VISIBLE);
                // Roll the page back on a failed load-more, e.g. a failed page 3 returns
                // currentPage to 2, so the next load-more asks for page 3 again.
                if (currentPage == 1)
                    refreshLayout.finishRefresh();
                else {
                    currentPage = currentPage - 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                ListPageData listPageData = JSON.parseObject(response, new TypeReference<ListPageData<RankBean>>() {
                });
                if (listPageData.getStatus().equals("1")) {
                    // Append this page and refresh totalPage from the same response.
                    list.addAll((List<RankBean>) listPageData.getResult().getData());
                    totalPage = listPageData.getResult().getPage().getTotalPageSize();
                    // The size counts all pages loaded so far, so the no-data view shows only when
                    // no page has returned any rows.
                    if(list.size()==0){
                        listView.setVisibility(View.GONE);
                        nodataView.setVisibility(View.VISIBLE);
                        if (currentPage == 1)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore();
                        return;
                    }
                    if(list.size()>0){
                        listView.setVisibility(View.VISIBLE);
                        nodataView.setVisibility(View.GONE);
                        // The adapter is created once on the first non-empty data; later pages
                        // only need the notify below.
                        if (commonAdapter == null) {
                            commonAdapter = new CommonAdapter<RankBean>(RankActivity.this, R.layout.item_rank, list) {
                                @Override
                                protected void convert(ViewHolder holder, RankBean rankBean, int position) {
                                    // Rank shown is the row's position plus one, so position 0
                                    // displays "1".
                                    holder.setText(R.id.number, (position + 1) + "");
                                    holder.setText(R.id.name, rankBean.getUserName());
                                    // Study time is shown with a 分钟 (minutes) suffix.
                                    holder.setText(R.id.detail, rankBean.getStudyTime() + "分钟");
                                    ImageView imageView = holder.getView(R.id.avatar);
                                    // The avatar URL is the image host prefix joined with the
                                    // bean's avatar path; head_bg shows while the image loads.
                                    Glide.with(RankActivity.this)
                                            .load(Address.IMAGE_NET + (rankBean.getAvatar()))
                                            .placeholder(R.drawable.head_bg)
                                            .into(imageView);

                                }
                            };
                            listView.setAdapter(commonAdapter);
                        }
                        commonAdapter.notifyDataSetChanged();



                    }

                }
                else{
                    // A non-"1" status shows the no-data view in place of the list.
                    listView.setVisibility(View.GONE);
                    nodataView.setVisibility(View.VISIBLE);
                }
                // Stop whichever indicator belongs to the request that just finished: refresh for
                // page 1, load-more otherwise.
                if (currentPage == 1)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }
        });
    }
}
