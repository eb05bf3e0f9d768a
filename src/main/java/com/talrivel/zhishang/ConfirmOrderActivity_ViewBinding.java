/*
 * Binds the eleven order-confirmation views of a ConfirmOrderActivity into its fields by resource
 * id, and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, while the two-argument one searches whatever root is passed in. The binder keeps the
 * activity until unbind runs. Calling unbind a second time throws, because the stored target is
 * already null by then.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // The decor view only contains these ids after the activity's content view has been set, so
    // this constructor must run after that point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the view tree or the view is not of the
    // requested class; the quoted field name appears in that error.
    target.plus_detail = Utils.findRequiredViewAsType(source, R.id.plus_detail, "field 'plus_detail'", TextView.class);
    target.plus_select = Utils.findRequiredViewAsType(source, R.id.plus_select, "field 'plus_select'", Button.class);
    target.plus_list = Utils.findRequiredViewAsType(source, R.id.plus_list, "field 'plus_list'", ImageView.class);
    target.order_all_money = Utils.findRequiredViewAsType(source, R.id.order_all_money, "field 'order_all_money'", TextView.class);
    target.plus_reduce_half = Utils.findRequiredViewAsType(source, R.id.plus_reduce_half, "field 'plus_reduce_half'", RelativeLayout.class);
    target.reduce_half = Utils.findRequiredViewAsType(source, R.id.reduce_half, "field 'reduce_half'", TextView.class);
    target.plus_view = Utils.findRequiredViewAsType(source, R.id.plus_view, "field 'plus_view'", RelativeLayout.class);
    target.all_money = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'all_money'", TextView.class);
    target.coupon_view = Utils.findRequiredViewAsType(source, R.id.coupon_view, "field 'coupon_view'", RelativeLayout.class);
    target.plus_select_view = Utils.findRequiredViewAsType(source, R.id.plus_select_view, "field 'plus_select_view'", RelativeLayout.class);
    target.real_pay = Utils.findRequiredViewAsType(source, R.id.real_pay, "field 'real_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call stops at the null check above.
    this.target = null;

    target.plus_detail = null;
    target.plus_select = null;
    target.plus_list = null;
    target.order_all_money = null;
    target.plus_reduce_half = null;
    target.reduce_half = null;
    target.plus_view = null;
    target.all_money = null;
    target.coupon_view = null;
    target.plus_select_view = null;
    target.real_pay = null;
  }
}
