/*
 * Base fragment whose onCreateView asks the subclass for its root view, binds ButterKnife fields
 * on that view, then calls initView and then addOnClick. It implements the click, item-click,
 * group-click, child-click and pull-to-refresh interfaces, so a subclass can pass this as any of
 * those listeners.
 */
package com.talrivel.application;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.talrivel.library.refresh.PullToRefreshBase;

/**
 * Fragment 基类: the subclass makes its view (getLayoutView), which is bound with ButterKnife,
 * then initView and addOnClick run. The listeners below do nothing, so a subclass overrides only
 * the ones it registers.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutView(inflater, container, savedInstanceState);
        //绑定控件
        ButterKnife.bind(this, view);
        // initView runs after binding, so the bound fields are already set; addOnClick comes after
        // initView.
        initView();
        addOnClick();
        return view;
    }

    public abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    /**
     * 设置点击事件
     */
    public abstract void addOnClick();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the ExpandableListView expand or collapse the group as usual.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // False reports the child click as not handled.
        return false;
    }

    /**
     * Listener for a PullToRefreshBase around a ScrollView; a subclass that overrides one refresh
     * callback leaves the other doing nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
