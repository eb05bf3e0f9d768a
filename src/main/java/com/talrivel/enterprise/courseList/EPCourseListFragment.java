/*
 * Fragment form of the enterprise course list. It loads the logged-in user's courses into a
 * pull-to-refresh list, shows an empty view when there is no adapter or no rows, and opens a
 * course page on tap. initView sets up refresh, load-more, the personal-training button and the
 * row clicks, then triggers the first load. Each status "1" response replaces the list field and
 * installs a fresh adapter over it, so the click listener indexes into the latest result. Context
 * comes from the host activity through getActivity().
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
import com.talrivel.application.NewBaseFragment;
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
 * 课程列表 fragment
 */
public class EPCourseListFragment extends NewBaseFragment {


    /**
     * Stays visible in this screen and opens EPPersonalTrainActivity when tapped.
     */
    @BindView(R.id.personal_train)
    Button personal_train;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Shown by the list view whenever its adapter is absent or empty.
     */
    @BindView(R.id.view_nodata)
    LinearLayout view_nodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Refresh resets this to 1. Load-more raises it only while it is below totalPage, which starts
     * at 1, so with the starting values 1 < 1 fails and load-more just closes its indicator.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Rows shown and indexed by item clicks; each successful response replaces this reference.
     */
    private List<CourseInfoModel> list = new ArrayList<>();

    @Override
    public void initView() {

        // Set before any load so that a missing or empty adapter shows view_nodata.
        listView.setEmptyView(view_nodata);

        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Emptied, and the adapter notified, before the new request, so the refresh starts
                // from page 1 with no rows kept.
                list.clear();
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
                if (currentPage < totalPage) {
                    currentPage++;
                    loadCourseListData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // The initial load starts after both refresh listeners are attached.
        loadCourseListData();//获取企业课程列表
        personal_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EPPersonalTrainActivity.class);
                startActivity(intent);
            }
        });

        //item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the course up in the list field, which matches the adapter built from the
                // last successful response.
                int courseId = list.get(position).getCourse().getId();
                GlobalCourseUtil.enterCoursePage(getActivity(), courseId);
            }
        });
    }

    /**
     * Empty override: the fragment reads no arguments and takes the company and user from app-wide
     * state during the load.
     */
    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_ep_course_list;
    }

    /*获取企业课程列表*/
    private void loadCourseListData() {
        // The request is tied to the host activity. It sends the logged-in user's companyId and
        // userId, with no page number.
        OkHttpUtils.getInstance()
                .post(getActivity())
                .url(Address.ENTERPRISEUSERCOURSE)
                .addParams("companyId", DemoApplication.getInstance().getCompany())
                .addParams("userId", PreferencesUtils.getUserId(getActivity()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Closes the refresh indicator before parsing the response.
                        refreshLayout.finishRefresh();
                        ListData<CourseInfoModel> data = JSON.parseObject(response,
                                new TypeReference<ListData<CourseInfoModel>>() {
                                });
                        // Any status other than "1" leaves the previous rows and adapter in place.
                        if (data.getStatus().equals("1")) {
                            EPCourseListFragment.this.list = data.getResult();
                            // A fresh adapter is set for each response, over the list field
                            // assigned just above.
                            listView.setAdapter(new CommonAdapter<CourseInfoModel>(getActivity(),
                                    R.layout.item_course, list) {

                                @Override
                                protected void convert(ViewHolder holder, CourseInfoModel courseInfoModel, int i) {
                                    EntityCourse c = courseInfoModel.getCourse();
                                    holder.setText(R.id.titleText, c.getName());
                                    // Hides the demo-video marker and price icon of the shared row
                                    // layout; the price slot shows the course minutes.
                                    holder.getView(R.id.coursedemovid).setVisibility(View.GONE);
                                    holder.setText(R.id.playNum, c.getPageBuycount() + "人学习");
                                    holder.setText(R.id.Money, c.getMinutes()+"分钟");
                                    holder.getView(R.id.money_image).setVisibility(View.GONE);
                                    Glide.with(getActivity())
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
                        refreshLayout.finishRefresh();
                        // The toast takes its context from the refresh layout view.
                        Toast.makeText(refreshLayout.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
