/*
 * Lists free courses page by page from the FREE_COURSE endpoint, with pull-to-refresh and
 * load-more. The listeners set currentPage and call loadData, and the response callback reads
 * currentPage to choose between replacing articleList (page 1) and appending to it. totalPage
 * comes from each successful response and limits load-more. Tapping a row opens that row's course
 * through GlobalCourseUtil.
 */
package com.talrivel.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.adapter.NewCourseAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.ListPageData;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 免费课好
 */
public class FreeCourseFrament extends NewBaseFragment {
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	/**
	 * The 1-based page requested next, shared by the listeners and the response callbacks.
	 */
	int currentPage = 1;
	/**
	 * The last page count reported by the server; load-more stops once currentPage reaches it.
	 */
	int totalPage = 1;
	String type = "";

	/**
	 * The same list object backs the adapter, so notifyDataSetChanged is enough after it changes.
	 */
	private List<EntityCourse> articleList = new ArrayList<EntityCourse>();
	NewCourseAdapter courseAdapter;

	@Override
	protected void managerArguments() {
	}

	@Override
	public void initView() {
		loadData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				GlobalCourseUtil.enterCoursePage(getActivity(), articleList.get(arg2).getId());
			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				// A refresh goes back to page 1. Its response replaces the old rows instead of being
				// appended to them.
				currentPage = 1;
				loadData();
				refreshlayout.setEnableLoadMore(true);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// For example, with currentPage 3 and totalPage 3, no request is sent and the
				// footer is marked as having no more data.
				if (currentPage < totalPage) {
					currentPage++;
					loadData();
				} else {
					refreshlayout.finishLoadMoreWithNoMoreData();// 完成加载并标记没有更多数据
				}
			}
		});
	}

	private void loadData() {
		OkHttpUtils.get().url(Address.FREE_COURSE).addParams("currentPage", currentPage).addParams("isPay", "0").build()
				.execute(new StringCallback() {

					@Override
					public void onResponse(String response, int id) {
						ListPageData listPageData = JSON.parseObject(response,
								new TypeReference<ListPageData<EntityCourse>>() {
								});
						// Only status "1" is handled. Any other status leaves the list and the
						// refresh state unchanged.
						if (listPageData.getStatus().equals("1")) {
							totalPage = listPageData.getResult().getPage().getTotalPageSize();
							// A page-1 response replaces the old rows, so a refresh does not
							// duplicate them.
							if (currentPage == 1) {
								articleList.clear();
							}
							articleList.addAll(listPageData.getResult().getData());
							if (courseAdapter == null) {
								courseAdapter = new NewCourseAdapter(getActivity(), articleList);
								listView.setAdapter(courseAdapter);
							} else {
								courseAdapter.notifyDataSetChanged();
							}
							// The spinner to stop depends on which kind of load this was, judged
							// by currentPage.
							if (currentPage == 1) {
								refreshLayout.finishRefresh();
							} else {
								refreshLayout.finishLoadMore();
							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (currentPage == 1) {
							refreshLayout.finishRefresh();
						} else {
							// A failed load-more steps currentPage back, so the next attempt asks
							// for the same page again. For example, if page 3 fails, currentPage
							// returns to 2 and the next load-more requests 3.
							currentPage -= 1;
							refreshLayout.finishLoadMore();
						}
					}
				});
	}

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_listview;
	}

}
