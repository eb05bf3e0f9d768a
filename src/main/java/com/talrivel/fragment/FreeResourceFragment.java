/*
 * Shows a paged list of library resources fetched from a server and opens a tapped resource's
 * download link. initView starts the first load and sets up item clicks, pull-to-refresh and
 * load-more. All three share currentPage, totalPage and articleList, and loadData reads
 * currentPage when it sends the request, so callers set the page first. Responses fill articleList
 * in place, and the adapter wraps that same list, so later pages only need notifyDataSetChanged.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.LibraryBean;
import com.talrivel.entity.ListPageData;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FreeResourceFragment extends NewBaseFragment {

	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	/**
	 * The page the next loadData call requests. Load-more increments it before the call, and a
	 * failed load-more steps it back.
	 */
	int currentPage = 1;
	/**
	 * Page count from the last successful response. It starts at 1, so load-more finds no further
	 * pages until a response sets it.
	 */
	int totalPage = 1;
	String type = "";
	CommonAdapter<LibraryBean> courseAdapter;
	/**
	 * The adapter holds this same list, so it is cleared and refilled rather than replaced.
	 */
	private List<LibraryBean> articleList = new ArrayList<>();

	@Override
	protected void managerArguments() {

	}

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_listview;
	}

	@Override
	public void initView() {
		loadData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A user id of 0 counts as not logged in, so the tap opens the login screen and no
				// link is requested.
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					// Row position i indexes articleList directly, so the list and the adapter
					// must hold the same rows.
					OkHttpUtils.get().url(Address.DOWNLOAD_RESOURCE)
							.addParams("libraryId", articleList.get(i).getId())
							.addParams("userId", PreferencesUtils.getUserId(getActivity()) + "").build().execute
							(new StringCallback() {
								@Override
								public void onError(Call call, Exception e, int i) {
									
								}
								
								@Override
								public void onResponse(String response, int i) {
									// The "result" field is used as the URI of an ACTION_VIEW
									// intent; when the field is absent, nothing opens.
									String result = JSON.parseObject(response).getString("result");
									if (result == null) {
										return;
									}
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(result));
									startActivity(intent);
								}
							});
				}
			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				currentPage = 1;
				// Page 1 replaces the existing rows when its response arrives.
				loadData();
				refreshLayout.setEnableLoadMore(true);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// With totalPage 3, the third load-more sees currentPage 3 and marks the end
				// instead of requesting page 4.
				if (currentPage < totalPage) {
					currentPage += 1;
					loadData();
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}
		});
	}
	
	private void loadData() {
		OkHttpUtils.get().url(Address.LIBRARYLIST).addParams("currentPage", currentPage + "").build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				// A failed first page only stops the refresh spinner. A failed later page restores
				// currentPage so the next load-more retries that same page.
				if (currentPage == 1) {
					refreshLayout.finishRefresh();
				} else {
					currentPage -= 1;
					refreshLayout.finishLoadMore();
				}
			}
			
			@Override
			public void onResponse(String response, int i) {
				ListPageData<LibraryBean> listPageData = JSON.parseObject(response, new TypeReference<ListPageData<LibraryBean>>() {
				});
				// Only status "1" updates the list and stops the spinner.
				if (listPageData.getStatus().equals("1")) {
					totalPage = listPageData.getResult().getPage().getTotalPageSize();
					// Page 1 replaces stale rows; each later page extends the list.
					if (currentPage == 1) {
						articleList.clear();
					}
					articleList.addAll(listPageData.getResult().getData());
					// The adapter is created and attached on the first successful response; after
					// that only a change notice is sent.
					if (courseAdapter == null) {
						courseAdapter = new CommonAdapter<LibraryBean>(getActivity(), R.layout.item_article, articleList) {
							@Override
							protected void convert(ViewHolder viewHolder, LibraryBean item, int position) {
								viewHolder.setText(R.id.article_title, item.getName());
								viewHolder.setText(R.id.article_time, item.getAddTime());
								viewHolder.setText(R.id.article_num, item.getDownloadNum() + "");
								Glide.with(getActivity()).load(Address.IMAGE_NET + item.getImgUrl()).asBitmap().placeholder(R.mipmap.placeholder).into((ImageView) viewHolder.getView(R.id.article_image));
							}
						};
						listView.setAdapter(courseAdapter);
					} else {
						courseAdapter.notifyDataSetChanged();
					}
					if (currentPage == 1) {
						refreshLayout.finishRefresh();
					} else {
						refreshLayout.finishLoadMore();
					}
				}
			}
		});
	}
	
}
