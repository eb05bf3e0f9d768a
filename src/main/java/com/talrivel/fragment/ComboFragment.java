/*
 * Shows a pull-to-refresh, paged list of courses sold as packages, loaded one page at a time from
 * the course list endpoint into one growing list. initView hooks up row clicks, fetches page 1 and
 * attaches the refresh and load-more listeners. Pull-down clears the rows and restarts at page 1.
 * Load-more advances currentPage while it is below totalPageSize. Each successful response stores
 * the page count, appends the rows and closes the matching gesture. Failures go through
 * finishWithError, which rolls back a load-more page step, and tapping a row opens that course by
 * its id.
 */
package com.talrivel.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ComboFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.combo_listView)
    ListView comboListView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Rows loaded since the last refresh, appended page after page; onItemClick indexes into it by
     * row position.
     */
    private ArrayList<EntityCourse> courseList;
    /**
     * 1-based number of the page most recently requested, sent as page.currentPage.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response; it starts at 1, so load-more asks for nothing
     * until a response reports more pages.
     */
    private int totalPageSize = 1;
    CourseAdapter adapter;

    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_combo;
    }

    @Override
    public void initView() {
        courseList = new ArrayList<>();
        addonclick();
        getdata();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are dropped and numbering restarts, so the coming page-1 response
                // replaces the list instead of extending it.
                courseList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                currentPage = 1;
                getdata();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPageSize 3, pulls while on pages 1 and 2 fetch pages 2 and 3;
                // on page 3 the footer switches to no-more-data and no request is sent.
                if (currentPage < totalPageSize) {
                    currentPage++;
                    getdata();
                } else {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void addonclick() {
        comboListView.setOnItemClickListener(this);
    }

    //套餐类型为PACKAGE
    private void getdata() {
        // Posts the current page number with the package sell type; on a network error the open
        // gesture is closed and a short toast is shown.
        OkHttpUtils.postClear().url(Address.COURSE_LIST)
                .addParams("page.currentPage", String.valueOf(currentPage))
                .addParams("queryCourse.sellType", "PACKAGE").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                finishWithError();
                Toast.makeText(smartRefresh.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        if (publicEntity.isSuccess()) {
                            // The page count is stored before the rows are appended, so the next
                            // load-more check uses the newest count.
                            totalPageSize = publicEntity.getResult().getPage().getTotalPageSize();
                            courseList.addAll(publicEntity.getResult().getCourseList());
                            setdata(courseList);
                            // Page 1 can only come from initView or pull-to-refresh, so the
                            // refresh header is closed; any later page came from load-more.
                            if(currentPage == 1){
                                smartRefresh.finishRefresh();
                            }else{
                                smartRefresh.finishLoadMore();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishWithError();
                    }
                }
            }
        });
    }

    /**
     * Closes the gesture whose request failed; for load-more it also steps currentPage back so the
     * next pull retries that page, e.g. a failed fetch of page 3 leaves currentPage at 2.
     */
    private void finishWithError() {
        if (currentPage == 1) {
            smartRefresh.finishRefresh();
        } else {
            currentPage--;
            smartRefresh.finishLoadMore();
        }
    }

    /**
     * Runs on the UI thread because the adapter and ListView may only be touched there; the first
     * call creates the adapter over the list and sets it, and later calls only notify it.
     */
    private void setdata(final List<EntityCourse> courseList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    adapter = new CourseAdapter(getActivity(), courseList);
                    comboListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GlobalCourseUtil.enterCoursePage(getActivity(),courseList.get(position).getId());
    }

}
