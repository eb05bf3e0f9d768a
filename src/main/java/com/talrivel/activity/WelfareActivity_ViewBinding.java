/*
 * Assigns WelfareActivity's tab layout, pager and title bar fields from their ids in the layout,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * root, and a missing id or wrong view type throws during lookup.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.FFTitlebar;
import com.talrivel.zhishang.R;

public class WelfareActivity_ViewBinding implements Unbinder {
  private WelfareActivity target;

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ffTitlebar = Utils.findRequiredViewAsType(source, R.id.fftitlebar, "field 'ffTitlebar'", FFTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the views used by initView must not be touched.
    target.tabLayout = null;
    target.viewPager = null;
    target.ffTitlebar = null;
  }
}
