/*
 * Shows a list of voice live courses, or the user's own voice list when courseType is 1.
 * managerArguments reads the mode from the arguments, and initView uses it to wire refresh and
 * load-more and to start the first load. The full list is paged from VOICELIVELIST, using the
 * shared currentPage and totalPage. The mine list is fetched once from MYAUDIOLIST and appended to
 * courseList. handleData sets a new adapter over courseList, and row clicks read the same list by
 * position.
 */
package com.talrivel.voicecourse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.adapter.CourseAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;

import okhttp3.Call;

public class VoiceLiveFragment extends NewBaseFragment {
    /**
     * Set per instance by newInstance and kept in the arguments. The value 1
     * selects the user's own voice list.
     */
    private int courseType;
    @BindView(R.id.study_listview)
    NoScrollListView mListView;//语音列表
    /**
     * Shared by both loaders, the adapter and the click listener, so a position in the list view
     * is a position here.
     */
    private ArrayList<EntityCourse> courseList;//语音列表
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;//smartRefresh控件

    /**
     * Only loadMainData's paging changes this. In mine mode it stays 1.
     */
    private int currentPage = 1;//当前页码
    /**
     * Updated from totalPageSize after each successful full-list page. Load-more stops once
     * currentPage reaches it.
     */
    private int totalPage = 1;//总页码

    /**
     * Stores the mode under "courseType", where managerArguments looks for it.
     */
    public static VoiceLiveFragment newInstance(int voiceLive) {
        VoiceLiveFragment fragment = new VoiceLiveFragment();
        Bundle args = new Bundle();
        args.putInt("courseType", voiceLive);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_voiceaudio;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // In mine mode a pull only finishes the indicator. Otherwise page 1 is reloaded,
                // and its response replaces the contents rather than appending to them.
                if (courseType != 1) {
                    currentPage = 1;
                    loadMainData();
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The mine list is not paged, so in that mode load-more only closes the footer.
                if (courseType != 1) {
                    if (currentPage < totalPage) {
                        currentPage++;
                        loadMainData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }


            }
        });
        // Created before the first load, whose callback adds to it.
        courseList = new ArrayList<>();
        // courseType is set by managerArguments, not here. If that has not run first, courseType
        // is 0 and the full list loads.
        if (courseType == 1) {//展示我的
            loadVoiceData();
        } else {
            loadMainData();

        }

        addOnClick();

    }

    public void addOnClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // courseList is the list behind the adapter, so position maps straight to it.
                GlobalCourseUtil.enterCoursePage(getActivity(), courseList.get(position).getId());

            }

        });
    }

    @Override
    protected void managerArguments() {
        // Without arguments courseType stays 0, which selects the full list.
        if (getArguments() != null) {
            courseType = getArguments().getInt("courseType");
        }
    }

    private void loadMainData() {
        // Same paging scheme as the audio list, but posted to VOICELIVELIST.
        OkHttpUtils.post().url(Address.VOICELIVELIST)
                .addParams("page.currentPage", currentPage)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity entity;
                    try {
                        entity = JSON.parseObject(response, PublicEntity.class);
                        if (entity.isSuccess()) {
                            totalPage = entity.getEntity().getPage().getTotalPageSize();
                            // Page 1 (first load or refresh) replaces the list; later pages append.
                            if (currentPage == 1) {
                                courseList.clear();
                            }
                            courseList.addAll(entity.getEntity().getCourseList());
                            handleData(courseList);
                        }

                    } catch (Exception e) {
                        // Parse failures are only printed. The indicator is still finished below.
                        e.printStackTrace();
                    }
                }
                // The indicator is finished for every response, including an empty or
                // unparsable one. Page 1 means the first load or a refresh.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page was not loaded, so the counter steps back to it.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Sets a new adapter directly, on whatever thread calls this, with no switch to the UI thread.
     */
    private void handleData(ArrayList<EntityCourse> courseinfols) {
        CourseAdapter adapter = new CourseAdapter(getActivity(), courseinfols);
        mListView.setAdapter(adapter);

    }

    /*
      加载我的语音课程
     */
    private void loadVoiceData() {
        int userId = PreferencesUtils.getUserId(getActivity());
        // currentPage is 1 in mine mode, so this finishes the refresh indicator before the request
        // is sent.
        if (currentPage == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        OkHttpUtils.post().url(Address.MYAUDIOLIST).addParams("userId", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity entity;
                    try {
                        entity = JSON.parseObject(response, PublicEntity.class);
                        if (entity.isSuccess()) {
                            // Adds without clearing, so the returned voices go after whatever
                            // courseList already holds. The rows come from
                            // getResult().getVoiceList(), not from getEntity().
                            courseList.addAll(entity.getResult().getVoiceList());
                            handleData(courseList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            // A failure leaves the list unchanged. The indicator was already finished before
            // sending.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
