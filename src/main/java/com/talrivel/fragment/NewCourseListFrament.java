/*
 * Shows a paged list of courses, live sessions or packages and lets the user narrow the course
 * list by subject, teacher or price. initView seeds the subject list, starts the subject and
 * teacher requests, and wires the tab bar, subject bar, filter button, list clicks and
 * pull-to-refresh. Every filter change writes the shared fields subjectId, teacherId,
 * startPrice/endPrice and currentPage, then calls loadData, which turns them into query
 * parameters. Subject bar buttons get ids from 100, and popup subject, teacher and price buttons
 * get ids from 200, 300 and 400, so each listener maps a checked id back to a list index. The
 * filter popup is built once, by whichever of the teacher callback or the filter button comes
 * first; later subject data rebuilds only its subject column.
 */
package com.talrivel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.adapter.NewCourseAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.CourseEntity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.ListPageData;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.builder.GetBuilder;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.DensityUtil;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.view.RelativeRadioGroup;
import com.talrivel.zhishang.NewSearchActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class NewCourseListFrament extends NewBaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_view)
    NodataView nodataView;
    @BindView(R.id.filter)
    Button filterBtn;
    @BindView(R.id.rb_top)
    RadioGroup rb_top;      //课程 直播 分类
    @BindView(R.id.scroll_content)
    RadioGroup scroll_content;      //专业分类列表
    /**
     * Hidden for live and package listings, where loadData sends no subject filter.
     */
    @BindView(R.id.subject_scroll)
    HorizontalScrollView subjectScrollView;

    /**
     * 0 means no subject filter. -2 is the id of the "全部" entry, and loadData also leaves it out
     * of the request.
     */
    int subjectId = 0;      //专业id
    int teacherId = 0;      //老师id
    /**
     * -1 means no price filter. The {-2,-2} pair of the "全部" price button is ignored by loadData
     * as well. endPrice is only read together with startPrice.
     */
    int startPrice = -1;        //开始金额
    int endPrice = -1;          //结束金额

    /**
     * currentPage is the page the next request asks for. totalPage is the page count from the last
     * good page response, and load-more checks it before fetching another page.
     */
    int currentPage = 1;
    int totalPage = 1;

    /**
     * Index i matches the subject bar button with id 100+i and the popup button with id 200+i, so
     * the list must keep its order between building buttons and handling their clicks.
     */
    List<EntityCourse> subjectEntityList = new ArrayList<>();
    /**
     * Filled only by a successful teacher response, starting with a "全部" entry of id -2. Popup
     * teacher button 300+i maps to index i.
     */
    List<EntityCourse> teacherEntityList = new ArrayList<>();
    /**
     * Each entry is {startPrice, endPrice}, added in initView. Popup price button 400+i maps to
     * index i.
     */
    List<int[]> priceList = new ArrayList<int[]>() {
    };


    /**
     * Sent as sellType on every list request. The top radio group sets it to COURSE, LIVE or
     * PACKAGE.
     */
    private String currentType = "COURSE";
    private List<EntityCourse> courseList = new ArrayList<>();
    /**
     * Created on the first successful list response and reused after that, because it holds the
     * same courseList instance that later responses change.
     */
    private NewCourseAdapter courseAdapter;

    /**
     * The subject_rg, teacher_rg and price_rg groups below live inside this popup's content view
     * and stay null until it is built.
     */
    private QuickPopup filterDialog;
    private RelativeRadioGroup subject_rg;
    private RelativeRadioGroup teacher_rg;
    private RelativeRadioGroup price_rg;

    /**
     * Set from DemoApplication.topActivity in initView. It is the context for the popup, most
     * filter buttons, dp conversion and navigation.
     */
    private Activity activity;

    /**
     * Width in dp of one popup filter button, computed each time the popup is built.
     */
    private int itemWidth = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_course_list_new;
    }

    @Override
    public void initView() {
        activity = DemoApplication.topActivity;
        // Fallback subject names, paired by index with subjecIds. Index 0 uses -2, like the "全部"
        // entry that getSubjectData adds.
        String[] name = {"全部", "质量体系标准系列", "质量工具系列", "VDA标准系列", "有效问题解决系列", "环境安全系列", "特殊工艺控制与评估系列 (AIAG)",
                "领导力系列", "项目管理系列", "审核技巧", "制造过程控制系列", "顾客特殊要求系列"};
        int[] subjecIds = {-2, 210, 241, 330, 202, 219, 333, 313, 312, 311, 208, 335};
        // subjecIds must be at least as long as name, or subjecIds[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < name.length; i++) {
            EntityCourse entityCourse = new EntityCourse();
            entityCourse.setSubjectId(subjecIds[i]);
            entityCourse.setSubjectName(name[i]);
            subjectEntityList.add(entityCourse);
        }
        // Both requests are asynchronous. The filter popup is built from the teacher callback; the
        // subject answer rebuilds its subject buttons if it comes later.
        getSubjectData();
        getTeacherData();

        // The order must match the popup price buttons built by initPriceUI. Button 400 plus index
        // maps here, and labels from index 2 on are made from the two bounds.
        priceList.add(new int[]{-2, -2});
        priceList.add(new int[]{0, 0});
        priceList.add(new int[]{0, 100});
        priceList.add(new int[]{100, 500});
        priceList.add(new int[]{500, 1000});
        priceList.add(new int[]{1000, 999999});

        // Switching tab resets subject, teacher, start price and page, then reloads. Only the
        // COURSE tab shows the subject bar and filter button, which matches loadData adding filter
        // parameters only for COURSE.
        rb_top.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_course) {
                    // 课程查询
                    currentType = "COURSE";
                    subjectScrollView.setVisibility(View.VISIBLE);
                    filterBtn.setVisibility(View.VISIBLE);
                } else if (i == R.id.rb_live) {
                    // 直播查询
                    currentType = "LIVE";
                    subjectScrollView.setVisibility(View.GONE);
                    // INVISIBLE, unlike GONE, keeps the button's space in the row.
                    filterBtn.setVisibility(View.INVISIBLE);
                } else if (i == R.id.rb_package) {
                    // 体系查询
                    currentType = "PACKAGE";
                    subjectScrollView.setVisibility(View.GONE);
                    filterBtn.setVisibility(View.INVISIBLE);
                }

                // endPrice is not reset here. loadData ignores it while startPrice is -1.
                startPrice = -1;
                subjectId = 0;
                teacherId = 0;
                currentPage = 1;
                loadData();
            }
        });

        scroll_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, final int viewId) {
                // RadioGroup.clearCheck reports a checked id of -1, for which no button is found.
                // So clearing this group from the popup listeners does nothing here, and only a
                // real selection goes on.
                RadioButton rb = (RadioButton) mLayoutView.findViewById(radioGroup.getCheckedRadioButtonId());
                if (rb != null && rb.isChecked()) {
                    int checkedId = viewId;
                    // 专业按钮的 id 从 100 开始
                    checkedId = checkedId - 100;
                    // Example: the button with id 103 maps to index 3. Ids outside 100 to size+99
                    // are ignored.
                    if (checkedId >= 0 && checkedId < subjectEntityList.size()) {
                        subject_rg.clearCheck();
                        teacher_rg.clearCheck();
                        price_rg.clearCheck();
                        startPrice = -1;
                        teacherId = 0;
                        currentPage = 1;
                        EntityCourse entitySecondQuestion = subjectEntityList.get(checkedId);
                        subjectId = entitySecondQuestion.getSubjectId();
                        loadData();
                    }
                }
            }
        });

        // The first load uses the defaults: type COURSE, no filters, page 1.
        loadData();

        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterView();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes courseList directly, since the adapter was built on that same
                // list.
                GlobalCourseUtil.enterCoursePage(activity, courseList.get(i).getId());
            }
        });

        nodataView.setUpImageView(activity, R.mipmap.no_data_course);
        // ListView shows this view whenever its adapter is missing or empty, so it also covers the
        // time before the first response.
        listView.setEmptyView(nodataView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. The old items stay on screen until that page's
                // response clears them in loadData.
                currentPage = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a response with 3 pages, at currentPage 3 a load-more only closes
                // the indicator and sends no request.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 获取讲师列表
     */
    private void getTeacherData() {
        // Both error and response end in initFilterView, so the popup exists after either result.
        // initFilterView returns at once if the filter button already built it.
        OkHttpUtils.get().url(Address.COURSE_TEACHER_LIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                initFilterView();
            }

            @Override
            public void onResponse(String response, int id) {
                // If the body is empty or unparsable, or the result is not successful,
                // teacherEntityList stays empty and initTeacherUI builds no teacher buttons.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        CourseEntity courseEntity = JSON.parseObject(response, CourseEntity.class);
                        if (courseEntity.isSuccess()) {
                            // The "全部" entry with id -2 goes first, so it becomes button 300.
                            // loadData skips teacherId -2, so picking it removes the teacher
                            // filter.
                            EntityCourse entityUserClass = new EntityCourse();
                            entityUserClass.setId(-2);
                            entityUserClass.setName("全部");
                            teacherEntityList.add(entityUserClass);

                            teacherEntityList.addAll(courseEntity.getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                initFilterView();
            }
        });
    }

    /**
     * 获取课程的专业列表
     */
    private void getSubjectData() {
        // Requests top-level course subjects, with parentId 0. On any failure the list seeded in
        // initView stays and feeds the subject bar.
        OkHttpUtils
                .postClear()
                .url(Address.MAJOR_LIST)
                .addParams("parentId", "0")
                .addParams("type", "COURSE")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        updateSubjectUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                CourseEntity courseEntity = JSON.parseObject(response, CourseEntity.class);
                                if (courseEntity.isSuccess()) {
                                    // The seeded list is replaced only on success, with a new "全部"
                                    // entry of id -2 at index 0.
                                    subjectEntityList.clear();
                                    EntityCourse entityUserClass = new EntityCourse();
                                    entityUserClass.setSubjectId(-2);
                                    entityUserClass.setSubjectName("全部");
                                    subjectEntityList.add(entityUserClass);

                                    subjectEntityList.addAll(courseEntity.getResult());
                                    // Buttons are added here and on every other outcome of the
                                    // request.
                                    updateSubjectUI();
                                    // If the teacher callback already built the popup, its subject
                                    // column was laid out from the seeded list. So the column is
                                    // emptied and rebuilt from the new list, and initSubjectUI
                                    // sets its listener again.
                                    if (filterDialog != null) {
                                        subject_rg.removeAllViews();
                                        initSubjectUI(filterDialog.getContentView());
                                    }
                                } else {
                                    updateSubjectUI();
                                }
                            } catch (Exception e) {
                                updateSubjectUI();
                                e.printStackTrace();
                            }
                        } else {
                            updateSubjectUI();
                        }
                    }
                });
    }


    /**
     * 设置 专业列表
     */
    private void updateSubjectUI() {
        // Button ids are 100 plus the list index, matching the offset the subject bar listener
        // subtracts. Index 0, the "全部" entry, starts checked.
        for (int i = 0; i < subjectEntityList.size(); i++) {
            EntityCourse entitySecondQuestion = subjectEntityList.get(i);
            RadioButton rbBtn = new RadioButton(getContext());
            setRaidBtnAttribute(rbBtn, entitySecondQuestion.getSubjectName(), i + 100);
            if (i == 0) {
                rbBtn.setChecked(true);
            }
            scroll_content.addView(rbBtn);

        }
    }

    /**
     * Builds the list query from the shared filter fields. When the response comes, it replaces
     * courseList for page 1 or appends to it for later pages.
     */
    private void loadData() {
        // Page 1 starts a fresh list once its response arrives. Setting totalPage to 2 lets a
        // load-more through until the response replaces it with the real page count.
        final int requestPage = currentPage;
        if (currentPage == 1) {
            totalPage = 2;
        }

        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(Address.FREE_COURSE);

        // sellType is sent for every tab. Subject, teacher and price parameters are added only for
        // COURSE.
        getBuilder.addParams("sellType", currentType);

        if (currentType.equals("COURSE")) {
            // 0 (unset) and -2 ("全部") both mean no subjectId is sent. The teacher check below
            // follows the same rule.
            if (subjectId != 0 && subjectId != -2) {
                getBuilder.addParams("subjectId", subjectId);
            }

            if (teacherId != 0 && teacherId != -2) {
                getBuilder.addParams("teacherId", teacherId);
            }

            // A price filter applies only when neither bound is the unset -1 or the "全部" -2.
            // Examples: {0,0} sends isPay=0, {100,500} sends startPrice=100 and endPrice=500, and
            // {1000,999999} sends only startPrice=1000.
            if (endPrice != -1 && startPrice != -1 && endPrice != -2 && startPrice != -2) {
                if (startPrice == 0 && endPrice == 0) {
                    getBuilder.addParams("isPay", 0);
                } else {
                    if (startPrice == 1000) {
                        getBuilder.addParams("startPrice", 1000);
                    } else {
                        getBuilder.addParams("startPrice", startPrice);
                        getBuilder.addParams("endPrice", endPrice);
                    }
                }
            }
        }

        // currentPage is read now, while the request is built, so a later change to the field does
        // not alter this request.
        getBuilder.addParams("currentPage", currentPage);

        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // After a failed load-more, the page counter steps back so the next attempt asks
                // for the same page again.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // A parse failure leaves listPageData null. The list is then not updated, but
                    // the indicator is still closed below.
                    ListPageData<EntityCourse> listPageData = null;
                    try {
                        listPageData = JSON.parseObject(response,
                                new TypeReference<ListPageData<EntityCourse>>() {
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listPageData != null && "1".equals(listPageData.getStatus())) {
                        // Replaces the provisional 2 set for page 1 with the server's page count.
                        totalPage = listPageData.getResult().getPage().getTotalPageSize();
                        List<EntityCourse> courses = listPageData.getResult().getData();

                        // requestPage, not the shared field, decides whether the list restarts, so
                        // the page this response answers is what counts.
                        if (requestPage == 1) {
                            courseList.clear();
                        }
                        courseList.addAll(courses);

                        if (courseAdapter == null) {
                            courseAdapter = new NewCourseAdapter(activity, courseList);
                            listView.setAdapter(courseAdapter);
                        } else {
                            courseAdapter.notifyDataSetChanged();
                        }

                    }

                }

                // Closes the refresh indicator when currentPage is 1 and the load-more indicator
                // otherwise.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @SuppressLint("ResourceType")
    private void setRaidBtnAttribute(RadioButton rb, String name, int id) {
        if (rb == null) {
            return;
        }

        rb.setBackgroundResource(R.drawable.radio_group_selector);
        rb.setTextColor(getResources().getColorStateList(R.drawable.color_radiobutton));
        rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        rb.setId(id);
        rb.setTextSize(14);
        rb.setText(name);
        rb.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(activity, name.length() * 14 + 30), DensityUtil.dp2px(activity, 30));
        // leftMargin is a raw pixel value, unlike the width and height, which are converted from
        // dp.
        linearLayoutParams.leftMargin = 10;
        rb.setLayoutParams(linearLayoutParams);
    }

    /**
     * 初始化筛选视图
     */
    private void initFilterView() {
        // Returns at once if showFilterView already built the popup, so the columns are not added
        // a second time.
        if (filterDialog != null) return;
        filterDialog = QuickPopupBuilder
                .with(getContext())
                .contentView(R.layout.dialog_filter)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.TOP | Gravity.RIGHT))
                .build();

        View view = filterDialog.getContentView();
        // Two columns share the content width less 60, in dp. For example, a measured width of
        // 300dp gives an itemWidth of 120.
        itemWidth = (int) (view.getMeasuredWidth() / getResources().getDisplayMetrics().density - 60) / 2;
        // The columns must be built after itemWidth is set, since every button width comes from
        // it.
        initSubjectUI(view);
        initTeacherUI(view);
        initPriceUI(view);
    }

    /**
     * 展示筛选视图
     */
    private void showFilterView() {
        // Builds the popup with the same steps as initFilterView if the teacher callback has not
        // done so yet. Teacher buttons then come only from entries present at this moment.
        if (filterDialog == null) {
            filterDialog = QuickPopupBuilder
                    .with(activity)
                    .contentView(R.layout.dialog_filter)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.TOP | Gravity.RIGHT))
                    .build();

            View view = filterDialog.getContentView();
            itemWidth = (int) (view.getMeasuredWidth() / getResources().getDisplayMetrics().density - 60) / 2;
            initSubjectUI(view);
            initTeacherUI(view);
            initPriceUI(view);
        }

        // Each call shows the same popup, with its earlier selection kept.
        filterDialog.showPopupWindow();
    }


    /**
     * Lays out the popup subject column two buttons per row and wires its listener. The listener
     * is set before the size check, so it exists even when the column is empty. A selection keeps
     * only the subject filter, clears the other groups, closes the popup and reloads page 1.
     */
    private void initSubjectUI(View view) {
        subject_rg = view.findViewById(R.id.subject_list);
        subject_rg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    int checkedId = compoundButton.getId();
                    // Example: id 203 maps to subjectEntityList index 3.
                    checkedId = checkedId - 200;
                    if (checkedId >= 0 && checkedId < subjectEntityList.size()) {
                        EntityCourse entitySecondQuestion = subjectEntityList.get(checkedId);
                        subjectId = entitySecondQuestion.getSubjectId();

                        scroll_content.clearCheck();
                        teacher_rg.clearCheck();
                        teacherId = 0;
                        price_rg.clearCheck();
                        startPrice = -1;
                        filterDialog.dismiss();

                        currentPage = 1;
                        loadData();
                    }
                }
            }
        });

        // Without any subject besides "全部", no subject buttons are built.
        if (subjectEntityList.size() <= 1) {
            return;
        }

        // Popup subject ids start at 200, so they never clash with the 100-based subject bar ids
        // in the same fragment.
        int subId = 200;
        //全部
        EntityCourse entitySecondQuestion = subjectEntityList.get(0);
        RadioButton rbBtn = new RadioButton(activity);
        setFilterRaidBtnAttribute(rbBtn, entitySecondQuestion.getSubjectName(), subId);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
        // Index 0 goes top-left and index 1 top-right. Both are itemWidth dp wide and 30 dp tall.
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayoutParams.leftMargin = 10;
        rbBtn.setLayoutParams(linearLayoutParams);
        subject_rg.addView(rbBtn);

        entitySecondQuestion = subjectEntityList.get(1);
        rbBtn = new RadioButton(getContext());
        setFilterRaidBtnAttribute(rbBtn, entitySecondQuestion.getSubjectName(), subId + 1);
        linearLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayoutParams.leftMargin = 10;
        rbBtn.setLayoutParams(linearLayoutParams);
        subject_rg.addView(rbBtn);

        // 两列排列，每个按钮放在上一行同列按钮的下方
        for (int i = 2; i < subjectEntityList.size(); i++) {
            entitySecondQuestion = subjectEntityList.get(i);
            // Child i-2 is the button two entries earlier, in the same column one row up. For i =
            // 5, child 3 is directly above it in the right column. This holds because children are
            // added in list order and the group is emptied before a rebuild.
            View preView = subject_rg.getChildAt(i - 2);
            rbBtn = new RadioButton(activity);

            setFilterRaidBtnAttribute(rbBtn, entitySecondQuestion.getSubjectName(), subId + i);
            linearLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
            if (i % 2 == 0) {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // BELOW needs the id of that child, which setFilterRaidBtnAttribute set to 200 plus
            // its index.
            linearLayoutParams.addRule(RelativeLayout.BELOW, preView.getId());
            linearLayoutParams.topMargin = 30;
            linearLayoutParams.leftMargin = 10;
            rbBtn.setLayoutParams(linearLayoutParams);
            subject_rg.addView(rbBtn);
        }
    }

    /**
     * Uses the same two-column layout as the subject column, with ids from 300 and the teacher's
     * name as label. A selection keeps only the teacher filter, clears the other groups, closes
     * the popup and reloads page 1.
     */
    private void initTeacherUI(View view) {
        teacher_rg = view.findViewById(R.id.teacher_list);
        // Without any teacher besides "全部", no teacher buttons are built.
        if (teacherEntityList.size() <= 1){
            return;
        }

        teacher_rg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    int checkedId = compoundButton.getId();
                    checkedId = checkedId - 300;
                    if (checkedId >= 0 && checkedId <= teacherEntityList.size()) {
                        EntityCourse entitySecondQuestion = teacherEntityList.get(checkedId);
                        // This reads getId, not getSubjectId, so the "全部" entry gives -2, which
                        // loadData leaves out.
                        teacherId = entitySecondQuestion.getId();

                        scroll_content.clearCheck();
                        subject_rg.clearCheck();
                        subjectId  = 0;
                        price_rg.clearCheck();
                        startPrice = -1;
                        filterDialog.dismiss();

                        currentPage = 1;
                        loadData();
                    }
                }
            }
        });

        int subId = 300;

        //全部
        EntityCourse entitySecondQuestion = teacherEntityList.get(0);
        RadioButton rbBtn = new RadioButton(activity);
        setFilterRaidBtnAttribute(rbBtn, entitySecondQuestion.getName(), subId);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayoutParams.leftMargin = 10;
        rbBtn.setLayoutParams(linearLayoutParams);
        teacher_rg.addView(rbBtn);


        entitySecondQuestion = teacherEntityList.get(1);
        rbBtn = new RadioButton(activity);
        setFilterRaidBtnAttribute(rbBtn, entitySecondQuestion.getName(), subId + 1);
        linearLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayoutParams.leftMargin = 10;
        rbBtn.setLayoutParams(linearLayoutParams);
        teacher_rg.addView(rbBtn);


        for (int i = 2; i < teacherEntityList.size(); i++) {
            entitySecondQuestion = teacherEntityList.get(i);
            View preView = teacher_rg.getChildAt(i - 2);
            rbBtn = new RadioButton(activity);
            setFilterRaidBtnAttribute(rbBtn, entitySecondQuestion.getName(), subId + i);
            linearLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
            if (i % 2 == 0) {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            linearLayoutParams.addRule(RelativeLayout.BELOW, preView.getId());
            linearLayoutParams.leftMargin = 10;
            linearLayoutParams.topMargin = 30;
            rbBtn.setLayoutParams(linearLayoutParams);
            teacher_rg.addView(rbBtn);
        }
    }

    /**
     * Builds the price buttons with ids from 400. The labels are "全部", "免费", then low-high ranges,
     * with the last entry labelled "1000以上". Example: index 3, {100,500}, gets the label "100-500"
     * and id 403.
     */
    private void initPriceUI(View view) {
        price_rg = view.findViewById(R.id.price_list);
        price_rg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    int checkedId = compoundButton.getId();
                    checkedId = checkedId - 400;
                    if (checkedId >= 0 && checkedId <= priceList.size()) {
                        int[] priceS = priceList.get(checkedId);
                        // Both bounds are set together, so loadData always sees a matching pair.
                        // Picking "全部" sets both to -2.
                        startPrice = priceS[0];
                        endPrice = priceS[1];

                        scroll_content.clearCheck();
                        subject_rg.clearCheck();
                        subjectId = 0;
                        teacher_rg.clearCheck();
                        teacherId  = 0;
                        filterDialog.dismiss();

                        currentPage = 1;
                        loadData();
                    }
                }
            }
        });

        int subId = 400;

        RadioButton rbBtn = new RadioButton(activity);
        // The first two labels are fixed text, not made from the bounds in priceList.
        setFilterRaidBtnAttribute(rbBtn, "全部", subId);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayoutParams.leftMargin = 10;
        rbBtn.setLayoutParams(linearLayoutParams);
        price_rg.addView(rbBtn);


        int[] priceS = priceList.get(1);
        rbBtn = new RadioButton(activity);
        setFilterRaidBtnAttribute(rbBtn, "免费", subId + 1);
        linearLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayoutParams.leftMargin = 10;
        rbBtn.setLayoutParams(linearLayoutParams);
        price_rg.addView(rbBtn);

        for (int i = 2; i < priceList.size(); i++) {
            priceS = priceList.get(i);
            View preView = price_rg.getChildAt(i - 2);
            rbBtn = new RadioButton(activity);
            // Only the last entry gets the open-ended label, so a new top range should be added at
            // the end of priceList.
            if (i == priceList.size() - 1) {
                setFilterRaidBtnAttribute(rbBtn, "1000以上", subId + i);
            } else {
                setFilterRaidBtnAttribute(rbBtn, priceS[0] + "-" + priceS[1], subId + i);
            }
            linearLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(activity, itemWidth), DensityUtil.dp2px(activity, 30));
            if (i % 2 == 0) {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            linearLayoutParams.addRule(RelativeLayout.BELOW, preView.getId());
            linearLayoutParams.leftMargin = 10;
            linearLayoutParams.topMargin = 30;
            rbBtn.setLayoutParams(linearLayoutParams);
            price_rg.addView(rbBtn);
        }
    }

    @SuppressLint("ResourceType")
    private void setFilterRaidBtnAttribute(RadioButton rb, String name, int id) {
        if (rb == null) {
            return;
        }

        rb.setBackgroundResource(R.drawable.radio_group_selector);
        rb.setTextColor(getResources().getColorStateList(R.drawable.color_radiobutton));
        rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        rb.setId(id);
        rb.setTextSize(13);
        rb.setText(name);
        rb.setLines(1);
        rb.setGravity(Gravity.CENTER);
    }

    private void updateTeacherUI(){
    }



    @OnClick(R.id.online_tv)
    public void showService() {
        PackageManager pm = activity.getPackageManager();
        String pkName = activity.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        HashMap<String, String> clientInfoMap = new HashMap<>();
        clientInfoMap.put("手机型号", new PhoneUtils(activity).getPhoneModel());
        clientInfoMap.put("系统版本", new PhoneUtils(activity).getSystemVersion());
        clientInfoMap.put("app版本", version);
        if (PreferencesUtils.getUserId(activity) == 0) {
            clientInfoMap.put("手机号", "无号码");
        } else {
            clientInfoMap.put("手机号", PreferencesUtils.getLoginInfo(activity).getMobile());
        }

        Intent intent = new MQIntentBuilder(activity).setClientInfo(clientInfoMap).build();
        startActivity(intent);
    }

    @OnClick(R.id.search_iv)
    public void showSearchView() {
        Intent intent = new Intent();
        intent.setClass(activity, NewSearchActivity.class);
        startActivity(intent);
    }


    @Override
    protected void managerArguments() {

    }
}
