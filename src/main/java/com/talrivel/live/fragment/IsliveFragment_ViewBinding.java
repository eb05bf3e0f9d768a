/*
 * Fills IsliveFragment's refreshLayout from the given root view and clears that field on unbind.
 * It throws if no view with that id exists or if the view has another type.
 */
package com.talrivel.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.zhishang.R;

public class IsliveFragment_ViewBinding implements Unbinder {
  private IsliveFragment target;

  @UiThread
  public IsliveFragment_ViewBinding(IsliveFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IsliveFragment target = this.target;
    // A second unbind throws, since the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
