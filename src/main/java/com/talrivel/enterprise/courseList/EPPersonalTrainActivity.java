/*
 * Shows the user's training courses twice: as a vertical list and as a one-row horizontal grid.
 * Both are backed by the same list field, and a tap in either opens the course page. initView
 * starts the load and wires the list click and the back button. The response handler replaces the
 * list on status "1" and sets the list adapter. The response and error paths then both call
 * initGridView, which sizes the grid from the current list and sets its adapter and click
 * listener.
 */
package com.talrivel.enterprise.courseList;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.ListData;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 企业继续培训 Activity
 */

public class EPPersonalTrainActivity extends NewBaseActivity implements View.OnClickListener {


    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Handled by this activity's onClick, which finishes the screen.
     */
    @BindView(R.id.back_layout)
    LinearLayout back_layout;

    /**
     * Shared by the list adapter, the grid adapter and both click listeners. Each successful
     * response replaces it; until then it is the empty starting list.
     */
    private List<CourseInfoModel> list = new ArrayList<>();
    private List<EntityCourse> recommendList = new ArrayList<>();
    private int currentPage = 1;
    private int totalPage = 1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_train;
    }

    @Override
    public void initView() {

        // The grid is not built here, because initGridView needs the loaded list and runs from the
        // request callbacks.
        loadCourseListData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalCourseUtil.enterCoursePage(EPPersonalTrainActivity.this, list.get(position).getCourse().getId());
            }
        });
        back_layout.setOnClickListener(this);
    }

    /**
     * Builds the grid over the current list with one column per course and a 160dp slot per
     * column, so all courses sit in a single row whose width grows with the count.
     */
    private void initGridView() {
        int size = list.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        //设置控件宽度
        int gridviewWidth = (int) (size * (160) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
//设置控件列宽
        int itemWidth = (int) (150 * density);
        gridView.setColumnWidth(itemWidth);
//设置列间距
        gridView.setHorizontalSpacing(5);
//填充模式
        gridView.setStretchMode(GridView.NO_STRETCH);
        // The column count equals the course count, so every item falls in one row.
        gridView.setNumColumns(size);
        gridView.setAdapter(new CommonAdapter<CourseInfoModel>(this, R.layout.item_course_homepage, list) {
            @Override
            protected void convert(ViewHolder holder, CourseInfoModel courseInfoModel, int i) {
                EntityCourse c = courseInfoModel.getCourse();
                holder.setText(R.id.studyNum, c.getPageBuycount() + "人学习");
                holder.setText(R.id.courseHours, c.getMinutes() + "分钟");
                holder.setText(R.id.recommendTitle, c.getName());
                Glide.with(EPPersonalTrainActivity.this)
                        .load(Address.IMAGE_NET + c.getMobileLogo())
                        .asBitmap()
                        .placeholder(R.mipmap.placeholder)
                        .into((ImageView) holder.getView(R.id.recommendImage));
            }
        });

        // Grid positions index the same list field as the list view.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalCourseUtil.enterCoursePage(EPPersonalTrainActivity.this, list.get(position).getCourse().getId());
            }
        });
    }

    /*获取企业培训课程*/
    private void loadCourseListData() {
        // Posts only userId to the course endpoint, without the companyId that the course list
        // screens send.
        OkHttpUtils.getInstance()
                .post(this)
                .url(Address.ENTERPRISEUSERCOURSE)
                .addParams("userId", PreferencesUtils.getUserId(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ListData<CourseInfoModel> data = JSON.parseObject(response,
                                new TypeReference<ListData<CourseInfoModel>>() {
                                });
                        // On status "1" the list field is replaced and the list view gets a new
                        // adapter over it; other statuses leave both unchanged.
                        if (data.getStatus().equals("1")) {
                            EPPersonalTrainActivity.this.list = data.getResult();
                            listView.setAdapter(new CommonAdapter<CourseInfoModel>(EPPersonalTrainActivity.this,
                                    R.layout.item_course, list) {

                                @Override
                                protected void convert(ViewHolder holder, CourseInfoModel courseInfoModel, int i) {
                                    EntityCourse c = courseInfoModel.getCourse();
                                    holder.setText(R.id.titleText, c.getName());
                                    // The demo-video marker and price icon are hidden, and the
                                    // price slot shows minutes.
                                    holder.getView(R.id.coursedemovid).setVisibility(View.GONE);
                                    holder.setText(R.id.playNum, c.getPageBuycount() + "人学习");
                                    holder.setText(R.id.Money, c.getMinutes() + "分钟");
                                    holder.getView(R.id.money_image).setVisibility(View.GONE);
                                    Glide.with(EPPersonalTrainActivity.this)
                                            .load(Address.IMAGE_NET + c.getMobileLogo())
                                            .asBitmap()
                                            .placeholder(R.mipmap.placeholder)
                                            .into((ImageView) holder.getView(R.id.courseImage));
                                }
                            });
                        }
                        // Runs for every parsed response, so the grid is rebuilt even when the
                        // status is not "1", using the list as it stands.
                        initGridView();//初始化推荐课程
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(EPPersonalTrainActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                        // After an error the list is unchanged, so on a first load the grid is
                        // built from the empty starting list with zero width.
                        initGridView();//初始化推荐课程
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is routed here; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }

    }
}
