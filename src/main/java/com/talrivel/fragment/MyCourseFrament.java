/*
 * Shows the learning-center course list. When no user is stored (user id 0) it shows recommended
 * courses; otherwise it shows the user's own courses plus three study statistics. updateCourseData
 * picks the branch and starts the HTTP requests, and their callbacks fill courseList or
 * myCourseList and switch the ListView between the two adapters, each created on its first
 * response. A filter popup sets finishStatus and expireStatus and reloads only the user's courses.
 * The fragment listens on the default EventBus from onCreate to onDestroy, refreshes on a
 * CourseMessage once it has resumed, and also refreshes in onResume when the stored user id has
 * changed.
 */
package com.talrivel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.adapter.NewCourseAdapter;
import com.talrivel.adapter.NewMyCourseAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.CourseMessage;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.MyCourseBean;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.builder.GetBuilder;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 学习中心课程列表
 */
public class MyCourseFrament extends NewBaseFragment {
    /**
     * Set in onAttach and used by the my-course adapter and the error toast, so those callbacks
     * rely on the fragment being attached.
     */
    private Context mContext;
    @BindView(R.id.nodata_view)
    NodataView nodata_view;
    @BindView(R.id.rank1)
    TextView rank1;
    @BindView(R.id.rank2)
    TextView rank2;
    @BindView(R.id.rank3)
    TextView rank3;
    @BindView(org.litepal.R.id.title)
    TextView title;
    @BindView(R.id.filter)
    Button filter;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * -1 means the parameter is not sent, and loadMyCourse then omits it. The popup buttons always
     * set the pair together: for example, finish_no gives finishStatus 0 and expireStatus -1, so
     * only finishStatus=0 is sent.
     */
    int finishStatus = -1;      //学习状态（1：已学完；0：未学完）无此参数查全部
    int expireStatus = -1;              //过期状态（1：已过期）无此参数查全部
    /**
     * Built on the first filter click and reused afterwards, so its click handlers are created
     * only once.
     */
    QuickPopup quickPopup;
    List<EntityCourse> courseList = new ArrayList<>();    //推荐课程列表
    List<MyCourseBean> myCourseList = new ArrayList<>();  //我的课程列表
    NewCourseAdapter courseAdapter;
    NewMyCourseAdapter myCourseAdapter;
    /**
     * The user id seen at view setup or at the last refresh in onResume. A mismatch there triggers
     * a reload.
     */
    private int currentId;
    /**
     * Becomes true on the first onResume and is never reset, so CourseMessage events are ignored
     * only until the fragment has resumed once.
     */
    private boolean isResume = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my_course;
    }

    @Override
    public void initView() {
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets both status fields before reloading, so a previous choice
                // cannot carry into the new query, and then dismisses the popup. quickPopup is
                // already assigned when these handlers run, because they can only fire after build
                // has returned.
                if (quickPopup == null) {
                    quickPopup = QuickPopupBuilder.with(getActivity())
                            .contentView(R.layout.view_filter_type)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                                    .withClick(R.id.all, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishStatus = -1;
                                            expireStatus = -1;
                                            loadMyCourse();
                                            quickPopup.dismiss();
                                        }
                                    })
                                    .withClick(R.id.finish_yes, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishStatus = 1;
                                            expireStatus = -1;
                                            loadMyCourse();
                                            quickPopup.dismiss();
                                        }
                                    })
                                    .withClick(R.id.finish_no, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishStatus = 0;
                                            expireStatus = -1;
                                            loadMyCourse();
                                            quickPopup.dismiss();
                                        }
                                    })
                                    .withClick(R.id.expire_end, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishStatus = -1;
                                            expireStatus = 1;
                                            loadMyCourse();
                                            quickPopup.dismiss();
                                        }
                                    })
                            ).build();
                }
                quickPopup.showPopupWindow(filter);
            }
        });

        // Runs before currentId is recorded below. Both read the same stored id, so the first
        // onResume finds them equal and does not load a second time.
        updateCourseData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors updateCourseData: with no user the rows come from courseList, otherwise
                // from myCourseList, where each bean's nested course supplies the id. Positions
                // outside the chosen list are ignored.
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    if (position < courseList.size()) {
                        GlobalCourseUtil.enterCoursePage(getActivity(), courseList.get(position).getId());
                    }
                } else {
                    if (position < myCourseList.size()) {
                        GlobalCourseUtil.enterCoursePage(getActivity(), myCourseList.get(position).getCourse().getId());
                    }
                }
            }
        });
        nodata_view.setUpImageView(getActivity(), R.mipmap.no_data_course);
        // The ListView shows the no-data view whenever it has no adapter or its adapter reports
        // zero rows.
        listView.setEmptyView(nodata_view);
        currentId = PreferencesUtils.getUserId(getActivity());
    }

    /**
     * 更新显示数据
     */
    private void updateCourseData() {
        // For user id 0 the statistics are reset to zero text, the filter is hidden because it
        // applies only to the user's own courses, and recommendations are loaded. Otherwise the
        // statistics and the filtered course list are requested as two separate calls.
        if (PreferencesUtils.getUserId(getActivity()) == 0) {
            rank1.setText("0分钟");
            rank2.setText("0天");
            rank3.setText("0小时");
            filter.setVisibility(View.GONE);
            title.setText("推荐课程");
            loadRecommandData();
        } else {
            title.setText("我的课程");
            filter.setVisibility(View.VISIBLE);
            loadLearnData();
            loadMyCourse();
        }
    }

    /**
     * 加载推荐课程
     */
    private void loadRecommandData() {
        // Cleared before the request is sent, so rows from an earlier load are not kept.
        courseList.clear();
        OkHttpUtils.get()
                .url(Address.HOMEPAGE_RECOMMAND_DATA)
                .addParams("currentPage", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // The courses are read from result.data, and only page 1 is ever
                        // requested.
                        List<EntityCourse> mCourse = JSONArray.parseArray(jsonObject.getJSONObject("result").getString("data"), EntityCourse.class);
                        courseList.addAll(mCourse);
                        if (courseList.size() == 0) {
                            filter.setVisibility(View.GONE);
                            title.setText("推荐课程");
                        }

                        // The adapter is created once and reused. It is set on the list again
                        // when another adapter is shown, otherwise only notified.
                        if (courseAdapter == null) {
                            courseAdapter = new NewCourseAdapter(getActivity(), courseList);
                        }
                        if (listView.getAdapter() != courseAdapter) {
                            listView.setAdapter(courseAdapter);
                        } else {
                            courseAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 加载我的课程
     */
    private void loadMyCourse() {
        GetBuilder getBuilder = OkHttpUtils.get().url(Address.MY_COURSE);
        getBuilder.addParams("userId", PreferencesUtils.getUserId(getActivity()));
        if (finishStatus != -1) {
            getBuilder.addParams("finishStatus", finishStatus);
        }
        if (expireStatus != -1) {
            getBuilder.addParams("expireStatus", expireStatus);
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                myCourseList.clear();
                if (myCourseAdapter != null) {
                    myCourseAdapter.notifyDataSetChanged();
                }
                ConstantUtils.showMsg(mContext, "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
                // Unlike the recommendation call, the course array here is the result value
                // itself.
                List<MyCourseBean> mCourse = JSONArray.parseArray(jsonObject.getString("result"), MyCourseBean.class);
                // The list is replaced whenever the response holds a result, so an empty one
                // empties it. A null result keeps the current rows.
                if (mCourse != null) {
                    myCourseList.clear();
                    myCourseList.addAll(mCourse);
                }
                // The adapter shares myCourseList, so clearing and refilling that list is what
                // changes its rows.
                if (myCourseAdapter == null) {
                    myCourseAdapter = new NewMyCourseAdapter(mContext, myCourseList);
                }
                // Setting the adapter again only when the other adapter is showing lets the list
                // switch from recommended to own courses, for example after the user id changes
                // from 0. Repeated loads of the same list only notify.
                if (listView.getAdapter() != myCourseAdapter) {
                    listView.setAdapter(myCourseAdapter);
                } else {
                    myCourseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 加载学习数据
     */
    private void loadLearnData() {
        OkHttpUtils.get()
                .url(Address.MY_STUDY_DATA)
                .addParams("userId", PreferencesUtils.getUserId(getActivity()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The first two values are read as integers and totalStudyTime as a float,
                        // so the hours text always has a decimal: 2.5 gives "2.5小时" and 3 gives
                        // "3.0小时".
                        int todayStudyTime = result.getInteger("todayStudyTime");
                        int totalStudyDay = result.getInteger("totalStudyDay");
                        float totalStudyTime = result.getFloat("totalStudyTime");
                        rank1.setText(todayStudyTime + "分钟");
                        rank2.setText(totalStudyDay + "天");
                        rank3.setText(totalStudyTime + "小时");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // When the stored id differs from the one seen last, for example after it changes from 0
        // to a user's id, the whole view is refreshed and updateCourseData takes the other branch.
        if (currentId != PreferencesUtils.getUserId(getActivity())) {
            currentId = PreferencesUtils.getUserId(getActivity());
            updateCourseData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the visibility change; no loading depends on it.
        Log.e("MyCourseFrament", isVisibleToUser + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus stops delivering to this instance
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CourseMessage courseMessage) {
        // NewLearnCenterFragment posts this event from its onResume. Events that arrive before
        // this fragment's first onResume are dropped.
        if (!isResume) {
            return;
        }
        updateCourseData();
    }
}
