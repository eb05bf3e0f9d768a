/*
 * Binds the fragment's lv and ptrlv fields to the views with those ids under the given root view.
 * unbind nulls both fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class MarketActivityFragment_ViewBinding implements Unbinder {
  private MarketActivityFragment target;

  @UiThread
  public MarketActivityFragment_ViewBinding(MarketActivityFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ptrlv = null;
  }
}
