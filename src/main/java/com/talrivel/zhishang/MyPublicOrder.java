/*
 * Lists the user's corporate orders page by page, with a filter by order status. Each load posts
 * the page number, user id and an optional status to the order endpoint and appends the returned
 * orders to orderList, which is shared by every load path. A page-1 reload is triggered by resume,
 * pull-down, picking a status and a "RankingOrder" broadcast; pull-up asks for the next page. The
 * refresh mode is narrowed when the last page arrives or the list is empty, and each reset sets it
 * back to BOTH.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.CourseSortAdapter;
import com.talrivel.adapter.MyPublicOrderAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 对公订单
 */
public class MyPublicOrder extends BaseActivity{
	private AsyncHttpClient httpClient;
	private PullToRefreshScrollView refreshScrollView;
	private ProgressDialog progressDialog;
	private LinearLayout back_layout,statucLayout,selectStatucLayout,kongLayout;
	private NoScrollListView order_listView,statucListView;
	private ImageView order_status_image;
	private TextView order_status;
	/**
	 * currentPage is the page most recently asked for. rewindPage lowers it when that request
	 * fails.
	 */
	private int userId,currentPage = 1;
	private List<EntityPublic> orderList;
	private MyPublicOrderAdapter adapter;
	private CourseSortAdapter statucAdapter;
	/**
	 * statusList and orderStatus are matched by index. Position 0 maps to an empty status, which
	 * getOrderList leaves out of the request, so all orders are listed.
	 */
	private String[] statusList = {"全部订单","待支付订单","已完成订单","已取消订单"};
	private String[] orderStatus = {"","INIT","SUCCESS","CANCEL"};//INIT  SUCCESS,CANCEL
	private Intent intent;
	private Animation animationIn, animationOut;
	private boolean isSelect;
	/**
	 * Starts as null, which TextUtils.isEmpty treats like the empty "all orders" status.
	 */
	private String trxStatus;//订单状态
	private LinearLayout order_null_layout;//空试图
	private ReceiveBroadCast receiveBroadCast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the receiver registered before super.onCreate runs.
		setContentView(R.layout.activity_my_order);
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RankingOrder");
		registerReceiver(receiveBroadCast, intentFilter);
		super.onCreate(savedInstanceState);
	}
	
	public class ReceiveBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any "RankingOrder" broadcast reloads from page 1 with the status filter currently
			// chosen.
			if ("RankingOrder".equals(intent.getAction())) {
				currentPage = 1;
				orderList.clear();
				refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				getOrderList(currentPage, userId, trxStatus);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		currentPage = 1;
		// Guards against orderList not having been created yet. Every resume drops the loaded
		// pages and reloads page 1.
		if (orderList != null) {
			orderList.clear();
		}
		getOrderList(currentPage, userId, trxStatus);
	}
	
	@Override
	public void initView() {
		userId = PreferencesUtils.getUserId(this);
		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		orderList = new ArrayList<EntityPublic>();
		intent = new Intent();
		order_status = (TextView) findViewById(R.id.order_status);
		order_status_image = (ImageView) findViewById(R.id.order_status_image);
		order_status_image.setBackgroundResource(R.drawable.btn_open);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		order_listView = (NoScrollListView) findViewById(R.id.order_listView);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		statucLayout = (LinearLayout) findViewById(R.id.statucLayout);
		selectStatucLayout = (LinearLayout) findViewById(R.id.selectStatucLayout);
		statucListView = (NoScrollListView) findViewById(R.id.statucListView);
		kongLayout = (LinearLayout) findViewById(R.id.kongLayout);
		order_null_layout = (LinearLayout) findViewById(R.id.order_null_layout);
		statucAdapter = new CourseSortAdapter(this, statusList);
		statucListView.setAdapter(statucAdapter);
	}
	
	@Override
	public void addOnClick() {
		back_layout.setOnClickListener(this);
		refreshScrollView.setOnRefreshListener(this);
		selectStatucLayout.setOnClickListener(this);
		statucListView.setOnItemClickListener(this);
		kongLayout.setOnClickListener(this);
	}

	
	/**
	 * 获取对公订单列表
	 */
	private void getOrderList(final int currentPage,int userId,String trxStatus) {
		RequestParams params = new RequestParams();
		params.put("page.currentPage", currentPage);
		params.put("userId", userId);
		// An empty or null status omits the filter parameter entirely.
		if (!TextUtils.isEmpty(trxStatus)) {
			params.put("customerTrxorder.trxStatus", trxStatus);
		}
		Log.i("xm", Address.CUSTOMERORDER+"?"+params+"------重酬显示");
		httpClient.post(Address.CUSTOMERORDER, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String resultJson) {
				HttpUtils.exitProgressDialog(progressDialog);
				refreshScrollView.onRefreshComplete();
				if (!TextUtils.isEmpty(resultJson)) {
					try {
						PublicEntity publicEntity = JSON.parseObject(resultJson, PublicEntity.class);
						String message = publicEntity.getMessage();
						if (publicEntity.isSuccess()) {
							// On the last page, pull-up is switched off. For example, with 3 total
							// pages, a reply for page 3 gives 3 <= 3, so only pull-down stays
							// active.
							if (publicEntity.getEntity().getPage().getTotalPageSize() <= currentPage) {
								refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							List<EntityPublic> publicOrderList = publicEntity.getEntity().getCustomerOrderList();
							if (publicOrderList != null && publicOrderList.size() > 0) {
								for (int i = 0; i < publicOrderList.size(); i++) {
									orderList.add(publicOrderList.get(i));
								}
							}
							// A new adapter is built over the whole accumulated list after every
							// successful load.
							adapter = new MyPublicOrderAdapter(MyPublicOrder.this, orderList);
							order_listView.setAdapter(adapter);
							// An empty list shows the empty view and disables both pull
							// directions. A later reset sets the mode back to BOTH.
							if (orderList.isEmpty()) {
								order_null_layout.setVisibility(View.VISIBLE);
								refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
							}else{
								order_null_layout.setVisibility(View.GONE);
							}
						}else{
							ConstantUtils.showMsg(MyPublicOrder.this, message);
							// A server-side failure is treated like a network failure, so the same
							// page can be requested again.
							rewindPage(currentPage);
						}
					} catch (Exception e) {
						refreshScrollView.onRefreshComplete();
					}
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
				HttpUtils.exitProgressDialog(progressDialog);
				refreshScrollView.onRefreshComplete();
				rewindPage(currentPage);
			}
		});
	}

	/** A failed next page is asked for again on the next pull-up. */
	private void rewindPage(int page) {
		if (page > 1 && currentPage == page) {
			currentPage = page - 1;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.selectStatucLayout:
			// isSelect tracks whether the status panel is open, so the header toggles between
			// showing and hiding it.
			if (isSelect) {
				hintLayout();
				order_status_image.setBackgroundResource(R.drawable.btn_open);
			}else{
				showLayout();
				order_status_image.setBackgroundResource(R.drawable.btn_withdrawn);
			}
			break;
		// A tap on kongLayout closes the panel without changing the filter.
		case R.id.kongLayout:
			hintLayout();
			order_status_image.setBackgroundResource(R.drawable.btn_withdrawn);
			break;
		default:
			break;
		}
	}
	
	private void showLayout() {
		animationIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		statucLayout.setAnimation(animationIn);
		statucLayout.setVisibility(View.VISIBLE);
		// Kept in step with the panel's visibility, which is what the toggle in onClick reads.
		isSelect = true;
	}
	
	private void hintLayout() {
		animationOut = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
		statucLayout.setAnimation(animationOut);
		statucLayout.setVisibility(View.GONE);
		isSelect = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		super.onItemClick(parent, view, position, id);
		switch (parent.getId()) {
		case R.id.statucListView:
			// The tapped position picks both the request status and the header label from the two
			// parallel arrays.
			trxStatus = orderStatus[position];
			order_status.setText(statusList[position]);
			currentPage = 1;
			orderList.clear();
			refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			// Marks the chosen row in the panel list before reloading.
			statucAdapter.setPostion(position);
			statucAdapter.notifyDataSetChanged();
			hintLayout();
			order_status_image.setBackgroundResource(R.drawable.btn_withdrawn);
			getOrderList(currentPage, userId, trxStatus);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		currentPage = 1;
		orderList.clear();
		// Restores pull-up in case an earlier last page or empty result had narrowed the mode.
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		getOrderList(currentPage, userId, trxStatus);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// The page is advanced before the request; rewindPage undoes this if the request fails.
		currentPage += 1;
		getOrderList(currentPage, userId, trxStatus);
	}
}
