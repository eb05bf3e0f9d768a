/*
 * Fills and clears the dialog's bound view fields. The constructor looks up each of the six views
 * by id in the inflated layout and casts it; findRequiredViewAsType throws IllegalStateException,
 * naming the field, when a view is absent or of the wrong type. unbind nulls the same fields and
 * drops the target, so a second call throws.
 */
package com.talrivel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class ChooseCourseTypeDialog_ViewBinding implements Unbinder {
  private ChooseCourseTypeDialog target;

  @UiThread
  public ChooseCourseTypeDialog_ViewBinding(ChooseCourseTypeDialog target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.buyorcomf = Utils.findRequiredViewAsType(source, R.id.buyorcomf, "field 'buyorcomf'", Button.class);
    target.choosePrice = Utils.findRequiredViewAsType(source, R.id.choose_price, "field 'choosePrice'", TextView.class);
    target.choosePricePlus = Utils.findRequiredViewAsType(source, R.id.course_price_plus, "field 'choosePricePlus'", TextView.class);
    target.coursePlusImage = Utils.findRequiredViewAsType(source, R.id.course_price_plus_image, "field 'coursePlusImage'", ImageView.class);
    target.buy_plus = Utils.findRequiredViewAsType(source, R.id.buy_plus, "field 'buy_plus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCourseTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.rg = null;
    target.buyorcomf = null;
    target.choosePrice = null;
    target.choosePricePlus = null;
    target.coursePlusImage = null;
    target.buy_plus = null;
  }
}
