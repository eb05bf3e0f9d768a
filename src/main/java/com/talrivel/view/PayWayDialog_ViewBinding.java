/*
 * Fills PayWayDialog's four view fields from the inflated layout and clears them on unbind. The
 * constructor looks up each id and checks its class. Unbind nulls the fields and its own target
 * reference, so it can run only once.
 */
package com.talrivel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class PayWayDialog_ViewBinding implements Unbinder {
  private PayWayDialog target;

  @UiThread
  public PayWayDialog_ViewBinding(PayWayDialog target, View source) {
    this.target = target;

    target.paywayCancle = Utils.findRequiredViewAsType(source, R.id.payway_cancle, "field 'paywayCancle'", TextView.class);
    target.howmunch = Utils.findRequiredViewAsType(source, R.id.howmunch, "field 'howmunch'", EditText.class);
    target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", LinearLayout.class);
    target.alipayPay = Utils.findRequiredViewAsType(source, R.id.alipay_pay, "field 'alipayPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayDialog target = this.target;
    // A second unbind finds target already null and throws, which is why PayWayDialog guards its
    // call with mReceiverTag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paywayCancle = null;
    target.howmunch = null;
    target.wechatPay = null;
    target.alipayPay = null;
  }
}
