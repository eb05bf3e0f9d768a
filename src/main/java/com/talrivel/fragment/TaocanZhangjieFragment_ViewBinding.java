/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout by id when constructed, puts them
 * into its fields, and sets both back to null when unbind runs.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class TaocanZhangjieFragment_ViewBinding implements Unbinder {
  private TaocanZhangjieFragment target;

  @UiThread
  public TaocanZhangjieFragment_ViewBinding(TaocanZhangjieFragment target, View source) {
    this.target = target;

    // Either lookup throws, naming the quoted field, if its id is absent or the view is not of the
    // expected class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaocanZhangjieFragment target = this.target;
    // A repeated unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefreshLayout = null;
  }
}
