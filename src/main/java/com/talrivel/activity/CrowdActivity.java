/*
 * Lists the user's groups page by page, with pull to refresh and load more, and opens a group's
 * details on tap or a creation screen from the header. getData posts userId, currentPage and size;
 * each successful reply appends its rows to courseList and updates totalPage. Refresh clears the
 * list and resets to page 1, while load more advances one page only while currentPage is below
 * totalPage. Both the error and success paths use currentPage to choose whether to end the refresh
 * or the load-more animation.
 */
package com.talrivel.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.adapter.CrowdLvAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityMany;
import com.talrivel.entity.ManyEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CrowdActivity extends NewBaseActivity implements View.OnClickListener {


    @BindView(R.id.crowd_back)
    ImageView crowdBack;
    @BindView(R.id.new_crowd)
    TextView newCrowd;
    @BindView(R.id.crowd_lv)
    ListView crowdLv;
    @BindView(R.id.crowd_havedata)
    LinearLayout crowdHavedata;
    @BindView(R.id.crowd_nodata)
    LinearLayout crowdNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //加载每页的数据条数
    private int size = 10;
    //加载当前页数
    private int currentPage = 1;
    //加载总页数
    private int totalPage = 1;
    //创建课程列表集合
    private List<EntityMany> courseList = new ArrayList<>();

    /**
     * Created on the first reply with rows; later replies add to courseList, the list it was
     * given, and only call notifyDataSetChanged.
     */
    private CrowdLvAdapter crowdLvAdapter;
    /**
     * Read once in initView and sent with every page request; the new-group click reads
     * preferences again instead of using this copy.
     */
    private int userId;

    @Override
    public void initView() {
        userId = PreferencesUtils.getUserId(this);
        getData();
        addonclick();
    }

    private void addonclick() {
        crowdBack.setOnClickListener(this);
        newCrowd.setOnClickListener(this);
        //点击群跳转到详情
        crowdLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes courseList directly, so the list must stay in the same order
                // as the adapter's rows.
                int customerId = courseList.get(i).getId();
                String leftDay = courseList.get(i).getLeftDays();
                intent.setClass(CrowdActivity.this,CrowdDetialActivity.class);
                intent.putExtra("customerId",customerId);
                // The details screen receives the group's id and its leftDays text under these two
                // keys.
                intent.putExtra("leftday",leftDay);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing before the page reset keeps old rows from staying above the fresh page
                // 1 results; notifying first removes them from the screen at once.
                courseList.clear();
                if (crowdLvAdapter != null) {
                    crowdLvAdapter.notifyDataSetChanged();
                }
                //重新计算当前页
                currentPage = 1;
                //加载课程列表数据
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //如果当前页数小于总页数
                if (currentPage < totalPage) {
                    // With totalPage 3, a load more at page 2 moves to 3 and requests it; at page
                    // 3 the else branch reports no more data.
                    currentPage += 1;
                    //加载课程列表数据
                    getData();
                } else {
                    //提示没有数据
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_crowd;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {
        OkHttpUtils.getInstance().post(this).
                url(Address.CUSTOMERCOURSE)
                .addParams("userId", userId)
                .addParams("page.currentPage", currentPage)
                .addParams("page.pageSize", size)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any request error hides the list and shows the empty view, even when earlier
                // pages had loaded.
                crowdHavedata.setVisibility(View.GONE);
                crowdNodata.setVisibility(View.VISIBLE);
                if (currentPage == 1) {
                    //正常刷新
                    refreshLayout.finishRefresh();
                } else {
                    // Steps the page back so the next load more asks for the same failed page
                    // again; a failure on page 3 leaves currentPage at 2.
                    currentPage -= 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The finally block sits inside this check, so finishRefresh or finishLoadMore is
                // reached here only for a non-empty body.
                if(!TextUtils.isEmpty(response)){
                    try {
                        ManyEntity manyEntity = JSON.parseObject(response, ManyEntity.class);
                        // When isSuccess is false the list and views stay as they were and only
                        // the animation is ended below.
                        if(manyEntity.isSuccess()){
                            EntityMany entity = manyEntity.getEntity();
                            //获取总页数
                            totalPage = entity.getPage().getTotalPageSize();
                            // Rows are appended, so page 2 follows page 1 in the same list.
                            courseList.addAll(entity.getCourseList());
                            // This tests the whole accumulated list, not just the page that just
                            // arrived.
                            if(!courseList.isEmpty()){
                                crowdHavedata.setVisibility(View.VISIBLE);
                                crowdNodata.setVisibility(View.GONE);
                                if (crowdLvAdapter == null) {
                                    crowdLvAdapter = new CrowdLvAdapter(CrowdActivity.this,courseList);
                                    crowdLv.setAdapter(crowdLvAdapter);
                                }else{
                                    crowdLvAdapter.notifyDataSetChanged();
                                }
                            }else{
                                ConstantUtils.showMsg(CrowdActivity.this, "网络错误");
                                crowdHavedata.setVisibility(View.GONE);
                                crowdNodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        ConstantUtils.showMsg(CrowdActivity.this, "网络错误");
                    } finally {
                        // Page 1 counts as a refresh, including the first load from initView; any
                        // later page ends load more.
                        if (currentPage == 1) {
                            //正常刷新
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.crowd_back:
                finish();
                break;
            case R.id.new_crowd:
                // A stored user ID of 0 is treated as not signed in and sends the user to the
                // login screen first.
                if (PreferencesUtils.getUserId(this) == 0){
                    intent.setClass(this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(this,NewBuildCrowdActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
