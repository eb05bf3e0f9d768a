/*
 * Fills StartActivity's four view fields by id from a root view and nulls them again on unbind.
 * The one-argument constructor uses the window's decor view as that root.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and casts it to the given class; the quoted field
    // name appears in its error when the view is missing.
    target.startGuanggao = Utils.findRequiredViewAsType(source, R.id.start_guanggao, "field 'startGuanggao'", ImageView.class);
    target.jumpoutProgress = Utils.findRequiredViewAsType(source, R.id.jumpout_progress, "field 'jumpoutProgress'", ProgressBar.class);
    target.jumpout = Utils.findRequiredViewAsType(source, R.id.jumpout, "field 'jumpout'", RelativeLayout.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startGuanggao = null;
    target.jumpoutProgress = null;
    target.jumpout = null;
    target.timer = null;
  }
}
