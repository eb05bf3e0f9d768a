/*
 * Binds the five views of CouponListActivity by resource id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it needs the content view to be
 * set first.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CouponListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw instead of clearing the fields again.
   */
  private CouponListActivity target;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
    // The layout must hold a TabLayout and a ViewPager under these ids, or the lookup throws.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.noUseCoupon = Utils.findRequiredViewAsType(source, R.id.noUseCoupon, "field 'noUseCoupon'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that repeated calls are detected by the check above.
    this.target = null;

    target.title_text = null;
    target.back_layout = null;
    target.tabLayout = null;
    target.noUseCoupon = null;
    target.viewPager = null;
  }
}
