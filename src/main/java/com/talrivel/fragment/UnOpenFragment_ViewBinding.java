/*
 * Binds openLv from R.id.open_lv in the given view, and clears that field on unbind. unbind can
 * run only once.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class UnOpenFragment_ViewBinding implements Unbinder {
  private UnOpenFragment target;

  @UiThread
  public UnOpenFragment_ViewBinding(UnOpenFragment target, View source) {
    this.target = target;

    target.openLv = Utils.findRequiredViewAsType(source, R.id.open_lv, "field 'openLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnOpenFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openLv = null;
  }
}
