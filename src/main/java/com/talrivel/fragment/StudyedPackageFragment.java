/*
 * Shows the user's finished course packages as an expanded list inside a pull-to-refresh scroll
 * view, fetched with AsyncHttpClient behind a progress dialog. getInstence hands out one shared
 * fragment until onDestroy releases it, and the root view is inflated once and then reused.
 * initView finds the views and loads; addOnClick makes a group tap open that package's main course
 * and routes pulls to the two refresh methods. Each reply replaces datas and builds a new adapter;
 * an empty list or parse error shows a tap-to-retry view.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.PackagefinishedExpandableAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.MyPackageBean;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 封装课程
 *
 */
public class StudyedPackageFragment extends BaseFragment {

    /**
     * Kept across view recreation, so getLayoutView inflates only the first time and later returns
     * the same tree.
     */
    private View view;
    /**
     * One shared instance. getInstence returns the same fragment until it is destroyed.
     */
    private static StudyedPackageFragment studyedCourseFragment;
    private NoScrollExpandableListView mListView;
    private ProgressDialog mProgressDialog;
    private AsyncHttpClient httpClient;
    /**
     * Replaced by reference with the list from each reply, so it may become null if the reply has
     * no finished list.
     */
    private List<MyPackageBean.ResultBean.PackageNoFinishBean> datas = new ArrayList<>();
    private LinearLayout isShow;
    private PullToRefreshScrollView mScrollView;

    /**
     * Lazily creates the shared fragment; two calls before onDestroy return the same object.
     */
    public static StudyedPackageFragment getInstence() {
        if (studyedCourseFragment == null) {
            studyedCourseFragment = new StudyedPackageFragment();
        }
        return studyedCourseFragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_packageed, container, false);
        }
        return view;
    }

    @Override
    public void initView() {
        mProgressDialog = new ProgressDialog(getActivity());
        httpClient = new AsyncHttpClient();
        // initView reads views from the cached root, so getLayoutView must have run first.
        mScrollView = (PullToRefreshScrollView) view.findViewById(R.id.study_scrollview);
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = (NoScrollExpandableListView) view.findViewById(R.id.study_listview);
        isShow = (LinearLayout) view.findViewById(R.id.myCourse_isShow);
        getCourse();
    }

    @Override
    public void addOnClick() {
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // groupPosition indexes datas, the same list the current adapter was built on.
                int id1 = datas.get(groupPosition).getMain_course_id();
                GlobalCourseUtil.enterCoursePage(getActivity(), id1);
                // Returning true consumes the click, so the group does not toggle open or closed.
                return true;
            }
        });
        // The fragment itself is the listener, so pulls reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        mScrollView.setOnRefreshListener(this);
    }

    /**
     * 获取数据
     */
    private void getCourse() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferencesUtils.getUserId(getActivity()));
        httpClient.post(Address.MY_PACKAGE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog shown here is dismissed in both onSuccess and onFailure.
                HttpUtils.showProgressDialog(mProgressDialog);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
                HttpUtils.exitProgressDialog(mProgressDialog);
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(mProgressDialog);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        MyPackageBean bean = JSON.parseObject(responseString, MyPackageBean.class);
                        if (bean.isSuccess()) {
                            // Always takes the finished list, whatever the request was for.
                            datas = bean.getResult().getPackageFinish();
                            if (datas != null && datas.size() != 0) {
                                isShow.setVisibility(View.GONE);
                                mScrollView.setVisibility(View.VISIBLE);
                                /** 将查询课程添加到界面*/
                                PackagefinishedExpandableAdapter courseAdapter = new PackagefinishedExpandableAdapter(getActivity(), datas);
                                mListView.setAdapter(courseAdapter);
                                // Every group is expanded; with three packages, groups 0, 1 and 2
                                // are opened in turn.
                                for (int i = 0; i < courseAdapter.getGroupCount(); i++) {
                                    mListView.expandGroup(i);
                                }
                            } else {
                                mScrollView.setVisibility(View.GONE);
                                isShow.setVisibility(View.VISIBLE);
                                isShow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getCourse();
                                    }

                                });
                            }
                            mScrollView.onRefreshComplete();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                        mScrollView.setVisibility(View.GONE);
                        isShow.setVisibility(View.VISIBLE);
                        isShow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCourse();
                            }

                        });
                    }

                    // Ends the pull indicator for the non-success and exception paths as well.
                    mScrollView.onRefreshComplete();
                }
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // datas may be null after a reply without a finished list, so it is checked before
        // clearing.
        if (datas != null) {
            datas.clear();
            // An empty adapter makes the old rows disappear while the new request runs.
            mListView.setAdapter(new PackagefinishedExpandableAdapter(getActivity(), datas));
        }
        getCourse();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        getCourse();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (datas != null) {
            datas.clear();
        }
        // The static reference is dropped only if it still points to this instance, so a newer
        // shared fragment is kept.
        if (studyedCourseFragment == this) {
            studyedCourseFragment = null;
        }
    }
}
