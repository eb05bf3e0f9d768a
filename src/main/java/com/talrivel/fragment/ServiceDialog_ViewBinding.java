/*
 * Binds the service LinearLayout of ServiceDialog and clears it on unbind.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class ServiceDialog_ViewBinding implements Unbinder {
  private ServiceDialog target;

  @UiThread
  public ServiceDialog_ViewBinding(ServiceDialog target) {
    // For an activity, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDialog_ViewBinding(ServiceDialog target, View source) {
    this.target = target;

    // Throws if the layout has no LinearLayout with id service.
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDialog target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service = null;
  }
}
