/*
 * Shows a list of voice courses in one of two modes, set by the courseType argument. One mode is a
 * paged full list posted to AUDIOLIST; the other is the user's own list posted to MYAUDIOLIST with
 * the stored user id. initView reads the mode, wires pull-to-refresh and load-more on the
 * SmartRefreshLayout, starts the first load and attaches the row click. Both loaders write into
 * the shared courseList, and handleData rebuilds a CourseAdapter over it on the UI thread.
 * currentPage and totalPage are shared between the load-more listener and loadMainData's
 * callbacks.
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
import java.util.List;

import okhttp3.Call;

/**
 * 语音课程
 */
public class VoiceAudioFragment extends NewBaseFragment {


    /**
     * Set per instance by newInstance and kept in the arguments. The value 1 selects the user's
     * own voice courses; anything else selects the full paged list.
     */
    private int courseType;
    /**
     * Filled by VoiceAudioFragment_ViewBinding from R.id.study_listview. Row positions index
     * straight into courseList.
     */
    @BindView(R.id.study_listview)
    NoScrollListView mListView;//语音列表
    /**
     * Both loaders fill this list, the adapter shows it, and the click listener reads it by
     * position, so all three see the same data.
     */
    private ArrayList<EntityCourse> courseList;//语音列表
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;//smartRefresh控件

    /**
     * Load-more raises this before sending a request, and onError lowers it again when a later
     * page fails.
     */
    private int currentPage = 1;//当前页码
    /**
     * Taken from the server's totalPageSize on each successful main load. While it is 1, load-more
     * reports that there is no more data.
     */
    private int totalPage = 1;//总页码
    private List<EntityCourse> VoiceCourseList;
    
    /**
     * Builds the fragment and records its mode in its arguments, which initView reads back.
     */
    public static VoiceAudioFragment newInstance(int Type) {
        VoiceAudioFragment fragment = new VoiceAudioFragment();
        Bundle args = new Bundle();
        args.putInt("courseType", Type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_voiceaudio;
    }

    @Override
    public void initView() {
        // Without arguments courseType stays 0, which selects the full list.
        if (getArguments() != null) {
            courseType = getArguments().getInt("courseType");
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response replace the list instead of appending
                // to it.
                if (courseType != 1) {
                    currentPage = 1;
                    loadMainData();
                } else {
                    loadVoiceData();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 2, it becomes 3 and page 3 is
                // requested. With currentPage 3, no request is sent and the footer shows no more
                // data.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadMainData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Must exist before either loader runs, because their callbacks clear it and add to it.
        courseList = new ArrayList<>();


        if (courseType == 1) {//展示我的语音
            loadVoiceData();
        } else {//展示全部语音
            loadMainData();
        }
        addOnClick();
    }

    public void addOnClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalCourseUtil.enterCoursePage(getActivity(), courseList.get(position).getId());
            }

        });
    }

    @Override
    protected void managerArguments() {

    }


    private void loadMainData() {
        OkHttpUtils.post().url(Address.AUDIOLIST)
                .addParams("page.currentPage", currentPage)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The indicator is stopped before the body is examined, so an empty or unparsable
                // response still ends it. Page 1 means the first load or a refresh.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity entity;
                    try {
                        entity = JSON.parseObject(response, PublicEntity.class);
                        if (entity.isSuccess()) {
                            // totalPage is refreshed on every successful page, so the load-more
                            // limit follows the server's latest count.
                            totalPage = entity.getEntity().getPage().getTotalPageSize();
                            if (currentPage == 1) {
                                courseList.clear();
                            }
                            courseList.addAll(entity.getEntity().getCourseList());
                            handleData(courseList);
                        }
                    } catch (Exception e) {
                        // Parse failures are only printed. Rows already added stay, and no adapter
                        // is set.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page 1 only stops the refresh. A failed later page rolls the counter
                // back so the next load-more asks for it again; for example, if page 3 fails,
                // currentPage returns to 2.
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
     * The work is posted to the UI thread because it is called from the network callback. Each
     * call sets a new adapter instead of notifying the old one.
     */
    private void handleData(final ArrayList<EntityCourse> courseList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CourseAdapter adapter = new CourseAdapter(getActivity(), courseList);
                mListView.setAdapter(adapter);
            }
        });
    }

    /*
      加载我的mine 语音课程
     */
    private void loadVoiceData() {
        // In mine mode currentPage stays at 1, so this finishes the refresh indicator before the
        // request is sent, not when it returns.
        if (currentPage == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The mine list is requested without a page parameter, and the response replaces
        // whatever courseList already holds.
        OkHttpUtils.post().url(Address.MYAUDIOLIST).addParams("userId", PreferencesUtils.getUserId(getActivity()))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity entity;
                    try {
                        entity = JSON.parseObject(response, PublicEntity.class);
                        if (entity.isSuccess()) {
                            courseList.clear();
                            // The mine response carries its rows in getAudioList, not
                            // getCourseList.
                            courseList.addAll(entity.getEntity().getAudioList());
                            handleData(courseList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            // A failed request leaves the list unchanged. The indicator was already finished
            // before the request was sent.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
