/*
 * Connects the four annotated ZhengshuActivity fields to their views by id, and unbind clears them
 * again. The one-argument constructor searches the window's decor view.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ZhengshuActivity_ViewBinding implements Unbinder {
  private ZhengshuActivity target;

  @UiThread
  public ZhengshuActivity_ViewBinding(ZhengshuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhengshuActivity_ViewBinding(ZhengshuActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has a
    // different type.
    target.zhengshuZhengshu = Utils.findRequiredViewAsType(source, R.id.zhengshu_zhengshu, "field 'zhengshuZhengshu'", ImageView.class);
    target.zhengshuBack = Utils.findRequiredViewAsType(source, R.id.zhengshu_back, "field 'zhengshuBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.savepic = Utils.findRequiredViewAsType(source, R.id.savepic, "field 'savepic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhengshuActivity target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhengshuZhengshu = null;
    target.zhengshuBack = null;
    target.titleText = null;
    target.savepic = null;
  }
}
