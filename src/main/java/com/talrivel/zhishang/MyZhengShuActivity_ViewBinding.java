/*
 * Looks up the four required views of MyZhengShuActivity by id, casts them and stores them in its
 * fields, then clears them again on unbind. Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type, so layout and fields must agree.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyZhengShuActivity_ViewBinding implements Unbinder {
  private MyZhengShuActivity target;

  @UiThread
  public MyZhengShuActivity_ViewBinding(MyZhengShuActivity target) {
    // With no view given, lookups start from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyZhengShuActivity_ViewBinding(MyZhengShuActivity target, View source) {
    this.target = target;

    target.zhengshuback = Utils.findRequiredViewAsType(source, R.id.zhengshuback, "field 'zhengshuback'", LinearLayout.class);
    target.myzhengshuLv = Utils.findRequiredViewAsType(source, R.id.myzhengshu_lv, "field 'myzhengshuLv'", ListView.class);
    target.myzhengshuTab = Utils.findRequiredViewAsType(source, R.id.myzhengshu_tab, "field 'myzhengshuTab'", TabLayout.class);
    target.myzhengshuVp = Utils.findRequiredViewAsType(source, R.id.myzhengshu_vp, "field 'myzhengshuVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZhengShuActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so this check
    // catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhengshuback = null;
    target.myzhengshuLv = null;
    target.myzhengshuTab = null;
    target.myzhengshuVp = null;
  }
}
