/*
 * Shows a paged, pull-to-refresh list of entries fetched by posting a page number and a fixed type
 * to Address.INFORMATION_LIST. onCreateView inflates and binds the layout once, then requests the
 * current page and wires the listeners. Pulling down clears the shared list and restarts at page
 * 1, while pulling up advances the page. Each successful response appends its article list to the
 * same list the adapter wraps, and enables or disables pull-up by comparing currentPage with the
 * server's total page count. Tapping a row opens InformationDetailsActivity with that entry.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.NewesDynamicAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 市场活动版块
 * */
public class MarketActivityFragment extends BaseFragment {
	@Override
	public void initView() {

	}
 
	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup arg1,
			Bundle arg2) {
		return null;
	}

	@BindView(R.id.ptrlv)
	PullToRefreshScrollView ptrlv;
	@BindView(R.id.lv)
	NoScrollListView lv;
	/**
	 * 1-based page sent as page.currentPage; it is advanced on pull-up, reset to 1 on pull-down
	 * and in onDestroyView, and stepped back when a request fails.
	 */
	private int currentPage = 1;
	private int type = 15;
	private AsyncHttpClient httpClient;
	private List<EntityCourse> articleList;
	private NewesDynamicAdapter adpter;
	/**
	 * Backing list handed to the adapter; responses append to it, and the adapter shows changes
	 * after notifyDataSetChanged.
	 */
	private ArrayList<EntityCourse> list = new ArrayList<EntityCourse>();
	private View inflate;
	
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate and bind only on the first call; later calls reuse the same view and bound
		// fields.
		if(inflate == null) {
			inflate = inflater.inflate(R.layout.articlefragment, container, false);
			ButterKnife.bind(this, inflate);
		} 
		getdata();
		initClick();
		return inflate ;
	}

	private void initClick() {
		ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The list is emptied and the adapter notified before page 1 is requested, so the
				// rows clear at once.
				list.clear();
				if (adpter != null) {
					adpter.notifyDataSetChanged();
				}
				currentPage = 1;
				getdata();
				ptrlv.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// For example, page 2 becomes 3; if that request fails, onFailure steps it back to
				// 2.
				currentPage = currentPage + 1;
				getdata();
				ptrlv.onRefreshComplete();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The position indexes list directly because the adapter was built on that same
				// list.
				EntityCourse entityCourse = list.get(position);
				intent.setClass(getActivity(), InformationDetailsActivity.class);
				intent.putExtra("entity", entityCourse);
				startActivity(intent);
			}
		});
	}

	private void getdata() {
		httpClient = new AsyncHttpClient();
		// Shown in onStart and dismissed in both onSuccess and onFailure.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("page.currentPage", currentPage);
		params.put("type", type);
		Log.i("lcq", Address.INFORMATION_LIST + "?" + params + "----------咨询");
		httpClient.post(Address.INFORMATION_LIST, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}
			@Override
			public void onSuccess(int code, Header[] arg1, String json) {
				HttpUtils.exitProgressDialog(progressDialog);
				if (!TextUtils.isEmpty(json)) {
					try {
						PublicEntity entity = JSON.parseObject(json, PublicEntity.class);
						if (entity.isSuccess()) {
							
							// For example, page 3 of 3 allows only pull-down, while page 2 of 3
							// allows both directions.
							if (currentPage >= entity.getEntity().getPage().getTotalPageSize()) {
								ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
							}

							articleList = entity.getEntity().getArticleList();
							if (articleList != null) {
								if (articleList.size() > 0) {
									for (int i = 0; i < articleList.size(); i++) {
										list.add(articleList.get(i));
									}
									// The adapter is created on the first non-empty page; later
									// pages only notify it.
									if (adpter == null) {
										adpter = new NewesDynamicAdapter(getActivity(), list);
										lv.setAdapter(adpter);
									} else {
										adpter.notifyDataSetChanged();
									}
								}
							}
						}
					} catch (Exception e) {
						// A parse error or a missing nested field lands here and ends the refresh
						// indicator.
						ptrlv.onRefreshComplete();
					}
				}
			}
			@Override
			public void onFailure(int code, Header[] arg1, String json, Throwable arg3) {
				HttpUtils.exitProgressDialog(progressDialog);
				// Undoes the pull-up increment so the next pull-up retries the same page; page 1
				// is never lowered.
				if (currentPage > 1) {
					currentPage = currentPage - 1;
				}
				// The response can arrive after the fragment is detached, when getActivity returns
				// null.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "更新网络数据失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public void addOnClick() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resetting the list and page means a recreated view starts again from page 1.
		list.clear();
		currentPage = 1;
		if (adpter != null) {
			adpter.notifyDataSetChanged();
		}
	}
}
