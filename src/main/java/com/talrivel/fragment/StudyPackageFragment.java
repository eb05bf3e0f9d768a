/*
 * Lists the user's course packages in an expandable list, unfinished ones when status is 0 and
 * finished ones otherwise. initView wires refresh and child clicks and loads once; each reply
 * swaps packageData for the chosen list and builds a fresh adapter on it. A failure flag, empty
 * list, parse exception or network error all lead to showRetry. Tapping a child opens the progress
 * screen with that course's id and its package's id.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.activity.CheckProgressActivity;
import com.talrivel.adapter.PackageExpandableAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.MyPackageBean;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StudyPackageFragment extends NewBaseFragment {
    /**
     * Holds whichever list the status picks. Each response replaces it by
     * reference.
     */
    private List<MyPackageBean.ResultBean.PackageNoFinishBean> packageData = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.listView)
    NoScrollExpandableListView mListView;

    @BindView(R.id.myCourse_isShow)
    LinearLayout noDataView;
    private PackageExpandableAdapter courseAdapter;

    /**
     * Set only through getInstance; 0 selects the unfinished list, any other value the finished
     * one.
     */
    private int status = 0;

    public static StudyPackageFragment getInstance(int status) {
        StudyPackageFragment fragment=new StudyPackageFragment();
        fragment.status=status;
        return fragment;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No clearing is needed before refetching, because the reply replaces packageData
                // rather than appending to it.
                getCourse();
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), CheckProgressActivity.class);
                // groupPosition indexes packageData and childPosition that package's course list,
                // the same lists the current adapter was built on.
                intent.putExtra("courseId",packageData.get(groupPosition).getPackageOfCourse().get(childPosition).getCouresId());
                intent.putExtra("packageId",packageData.get(groupPosition).getMain_course_id());
                startActivity(intent);
                // Returning false leaves the click unconsumed, so the list's own child-click
                // handling still runs.
                return false;
            }
        });
        getCourse();
    }

    public void addOnClick() {
    }

    private void getCourse() {
        OkHttpUtils.getInstance().post(getActivity()).url(Address.MY_PACKAGE)
                .addParams("userId", PreferencesUtils.getUserId(getActivity())).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        MyPackageBean myPackageBean = JSON.parseObject(response, MyPackageBean.class);
                        // Only a status of 1 updates the views; any other value leaves them as
                        // they are, though the refresh still ends below.
                        if (myPackageBean.getStatus() == 1) {
                            if (status == 0) {
                                packageData = myPackageBean.getResult().getPackageNoFinish();
                            } else {
                                packageData = myPackageBean.getResult().getPackageFinish();
                            }
                            if (packageData != null && packageData.size() != 0) {
                                noDataView.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new adapter is built on every response because
                                        // packageData is now a different list object.
                                        courseAdapter = new PackageExpandableAdapter(getActivity(), packageData);
                                        mListView.setAdapter(courseAdapter);
                                    }
                                });
                                // Only the first group is opened; the list is known to be
                                // non-empty here, so group 0 exists.
                                mListView.expandGroup(0);
                            } else {
                                showRetry();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showRetry();
                    }
                    // Reached after the success, non-success and exception paths, so the pull
                    // indicator stops in each.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error ends the refresh and swaps in the retry view, the same as an
                // empty list.
                refreshLayout.finishRefresh();
                showRetry();
            }
        });
    }

    /** Shows the empty view in place of the list; tapping it loads again. */
    private void showRetry() {
        mListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCourse();
            }
        });
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_package;
    }
}
