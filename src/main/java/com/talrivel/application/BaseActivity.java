/*
 * Abstract base activity for screens. onCreate tints the status bar white, registers the activity
 * with the application object, runs the subclass hooks initView and addOnClick, then reports app
 * start to the push agent. onResume and onPause forward to the analytics agent. Every listener
 * interface it implements gets an empty body, and the expandable-list callbacks return false, so
 * subclasses override only the events they use.
 */
package com.talrivel.application;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

import anet.channel.util.Utils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.utils.StatusBarUtils;
import com.talrivel.zhishang.R;

/**
 * 基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		DemoApplication.getInstance().addActivity(this);
		initView();
		// Runs after initView so the views it prepares exist when listeners are attached.
		addOnClick();
		PushAgent.getInstance(Utils.context).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so analytics counts only the time in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public abstract void initView();
	
	/**
	 * 重写OnClick
	 */
	public abstract void addOnClick();
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false leaves the group click unhandled, so the list keeps its default expand
		// and collapse.
		return false;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}
	
}
