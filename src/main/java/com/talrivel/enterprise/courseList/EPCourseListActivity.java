/*
 * Shows the enterprise learner's course list in a pull-to-refresh list view and opens a course
 * page when a row is tapped. initView wires the back button, the refresh and load-more listeners
 * and the row clicks, then starts the first load. Each load posts the company and user ids to the
 * course endpoint. On status "1" the response handler replaces the list field with the parsed
 * result and sets a new adapter over it. That field is shared with the click listener, so a tapped
 * position is looked up in the last loaded result.
 */
package com.talrivel.enterprise.courseList;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.ListData;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 企业学员课程列表
 */
public class EPCourseListActivity extends NewBaseActivity {


    /**
     * Entry to the personal training screen; initView hides it and also attaches a click listener
     * that opens EPPersonalTrainActivity.
     */
    @BindView(R.id.personal_train)
    Button personal_train;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Registered as the list view's empty view, so it shows whenever the adapter is null or has no
     * rows.
     */
    @BindView(R.id.view_nodata)
    LinearLayout view_nodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_layout)
    LinearLayout back_layout;


    /**
     * Page index for load-more; refresh resets it to 1, and load-more raises it only while it is
     * below totalPage.
     */
    private int currentPage = 1;
    /**
     * Upper bound checked by load-more. With both fields at their starting value of 1, the test 1
     * < 1 is false, so a load-more only closes its indicator.
     */
    private int totalPage = 1;
    /**
     * Rows backing the current adapter and the item click lookup; each successful load replaces
     * this reference with the parsed result.
     */
    private List<CourseInfoModel> list = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ep_course_list;
    }

    @Override
    public void initView() {

        listView.setEmptyView(view_nodata);
        //隐藏个人培训入口
        personal_train.setVisibility(View.GONE);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and empties the list field before requesting again.
                currentPage = 1;
                list.clear();
                // The adapter is null before the first result and after an empty one, hence the
                // check before notifying.
                if (listView.getAdapter() != null) {
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
                loadCourseListData();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests again only while pages remain; otherwise it just ends the
                // loading indicator so the footer does not keep spinning.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadCourseListData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // The first load runs after the refresh and load-more listeners are in place.
        loadCourseListData();//获取企业课程列表
        personal_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EPCourseListActivity.this, EPPersonalTrainActivity.class);
                startActivity(intent);
            }
        });

        //item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list field, which is the same result the current
                // adapter was built from.
                int courseId = list.get(position).getCourse().getId();
                GlobalCourseUtil.enterCoursePage(EPCourseListActivity.this, courseId);
            }
        });
    }

    /*获取企业课程列表*/
    private void loadCourseListData() {
        // Every call sends the logged-in user's companyId and userId and no page number. A refresh
        // or a load-more requests the same data as the first load.
        OkHttpUtils.getInstance()
                .post(this)
                .url(Address.ENTERPRISEUSERCOURSE)
                .addParams("companyId", DemoApplication.getInstance().getCompany())
                .addParams("userId", PreferencesUtils.getUserId(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Both indicators are closed before parsing, since this callback serves
                        // the initial load, refresh and load-more alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ListData<CourseInfoModel> data = JSON.parseObject(response,
                                new TypeReference<ListData<CourseInfoModel>>() {
                                });
                        // Only status "1" updates the screen; any other status leaves the old
                        // adapter and rows as they were.
                        if (data.getStatus().equals("1")) {
                            EPCourseListActivity.this.list = data.getResult();
                            // A null or empty result removes the adapter and returns, so the
                            // list view shows the empty view.
                            if (EPCourseListActivity.this.list == null
                                    || EPCourseListActivity.this.list.size() == 0) {
                                listView.setAdapter(null);
                                return;
                            }
                            // A new adapter is built for each result over the list field just
                            // assigned, rather than updating the old one.
                            listView.setAdapter(new CommonAdapter<CourseInfoModel>(EPCourseListActivity.this,
                                    R.layout.item_course, list) {

                                @Override
                                protected void convert(ViewHolder holder, CourseInfoModel courseInfoModel, int i) {
                                    EntityCourse c = courseInfoModel.getCourse();
                                    holder.setText(R.id.titleText, c.getName());
                                    // The row layout is shared: its demo-video marker and price
                                    // icon are hidden, and the price slot shows minutes.
                                    holder.getView(R.id.coursedemovid).setVisibility(View.GONE);
                                    holder.setText(R.id.playNum, c.getPageBuycount() + "人学习");
                                    holder.setText(R.id.Money, c.getMinutes() + "分钟");
                                    holder.getView(R.id.money_image).setVisibility(View.GONE);
                                    // The logo path is appended to the image base address, and the
                                    // placeholder shows until the bitmap arrives.
                                    Glide.with(EPCourseListActivity.this)
                                            .load(Address.IMAGE_NET + c.getMobileLogo())
                                            .asBitmap()
                                            .placeholder(R.mipmap.placeholder)
                                            .into((ImageView) holder.getView(R.id.courseImage));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors also close both indicators, keep whatever rows were shown, and
                        // show a short failure toast.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(EPCourseListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
