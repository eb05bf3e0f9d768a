/*
 * Binds CheckProgressActivity's back image and expandable list to their views by ID, and nulls
 * both fields on unbind.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class CheckProgressActivity_ViewBinding implements Unbinder {
  private CheckProgressActivity target;

  @UiThread
  public CheckProgressActivity_ViewBinding(CheckProgressActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckProgressActivity_ViewBinding(CheckProgressActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes this lookup throw, so the layout must contain
    // both IDs.
    target.cprogressBack = Utils.findRequiredViewAsType(source, R.id.cprogress_back, "field 'cprogressBack'", ImageView.class);
    target.checkProgresslv = Utils.findRequiredViewAsType(source, R.id.check_progresslv, "field 'checkProgresslv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckProgressActivity target = this.target;
    // A second unbind throws here, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cprogressBack = null;
    target.checkProgresslv = null;
  }
}
