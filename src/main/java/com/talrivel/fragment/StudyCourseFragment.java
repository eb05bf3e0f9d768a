/*
 * Shows the user's purchased courses for one study status in a pull-to-refresh ListView, or an
 * empty view that reloads when tapped. getInstance fixes the status, initView wires refresh,
 * load-more and item clicks, and onResume empties the list and fetches again. getCourse posts the
 * user id, status and type, then appends the returned entities to datas, the list the adapter also
 * holds. Because each response appends, every caller that starts over clears datas first.
 * currentPage decides whether a reply ends the refresh or the load-more indicator.
 */
package com.talrivel.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.adapter.MyCourseAdapater;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.CourseEntity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StudyCourseFragment extends NewBaseFragment {

    /**
     * These three view fields are filled by StudyCourseFragment_ViewBinding and nulled again when
     * it unbinds.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.myCourse_isShow)
    LinearLayout noDataView;
    /**
     * Single list shared with courseAdapter; it is only cleared or appended to, never replaced, so
     * notifyDataSetChanged is enough to show changes.
     */
    private List<EntityCourse> datas = new ArrayList<EntityCourse>();
    private MyCourseAdapater courseAdapter;

    /**
     * Sent as studyStatus on each request; only getInstance sets it, otherwise it stays 0.
     */
    private int status = 0;
    /**
     * Chooses which indicator a reply ends: 1 ends the refresh, anything higher ends load-more.
     */
    private int currentPage=1;
    /**
     * Nothing here changes it after start, so with the initial 1, currentPage<totalPage is false
     * and load-more only ends its indicator.
     */
    private int totalPage=1;

    public static StudyCourseFragment getInstance(int status) {
        StudyCourseFragment fragment=new StudyCourseFragment();
        fragment.status=status;
        return fragment;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the shared list before fetching, since onResponse
                // appends and would otherwise repeat the old rows.
                currentPage=1;
                datas.clear();
                if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
                getCourse();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currentPage<totalPage){
                    currentPage++;
                    getCourse();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        addOnClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume for the same reason as a refresh: the fetch below appends to
        // datas.
        datas.clear();
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        getCourse();
    }

    public void addOnClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas directly, which matches the rows because the adapter was
                // built on this same list.
                GlobalCourseUtil.enterCoursePage(getActivity(), datas.get(position).getCourseId());
            }
        });

    }

    /**
     * 获取数据
     */
    private void getCourse() {
        // Fields are read when the request is built, so status and the stored user id are taken at
        // call time.
        OkHttpUtils.getInstance().post(getActivity()).url(Address.MY_BUY_COURSE)
                .addParams("userId", PreferencesUtils.getUserId(getActivity()))
                .addParams("studyStatus", status)
                .addParams("type", "COURSE").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // An empty body skips parsing but still reaches the indicator handling below.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        CourseEntity courseEntity = JSON.parseObject(response,
                                CourseEntity.class);
                        // When success is false nothing is shown or hidden; only the indicator is
                        // ended.
                        if (courseEntity.isSuccess()) {

                            List<EntityCourse> item=courseEntity.getEntity();
                            // If the entity list is null, addAll throws, and the catch below shows
                            // the error message.
                            datas.addAll(item);
                            if (datas.size() != 0) {
                                noDataView.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // The adapter is created once, on the first non-empty reply; after
                                // that it already holds datas and only needs a refresh.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (courseAdapter == null) {
                                            courseAdapter = new MyCourseAdapater(getActivity(), datas,false);
                                            mListView.setAdapter(courseAdapter);
                                        } else {
                                            courseAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                // Retrying from here needs no clear, because datas is empty in
                                // this branch.
                                noDataView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getCourse();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConstantUtils.showMsg(getActivity(), "数据异常");
                    }
                }
                // Runs after every non-empty or empty body, so the spinner stops on success,
                // failure flag or parse error.
                if (currentPage==1){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ConstantUtils.showMsg(getActivity(), "网络异常");
                // A network error ends the same indicator that a reply would, based on
                // currentPage.
                if (currentPage==1){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_studyed;
    }
}
