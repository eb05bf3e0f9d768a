/*
 * Connects a CompanyNewsFragment to its inflated view by setting its list and pull-to-refresh
 * scroll view fields, and clears them again. The constructor looks each one up by id and type and
 * fails if either is missing or has another type. unbind nulls both fields and may run only once.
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

public class CompanyNewsFragment_ViewBinding implements Unbinder {
  private CompanyNewsFragment target;

  @UiThread
  public CompanyNewsFragment_ViewBinding(CompanyNewsFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyNewsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ptrlv = null;
  }
}
