/*
 * Fills the four annotated view fields of OpenCourseActivity from its layout and clears them on
 * unbind. The single-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id and casts the view to the field type. unbind nulls its own
 * reference first, so a repeated call throws instead of clearing the fields twice.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class OpenCourseActivity_ViewBinding implements Unbinder {
  private OpenCourseActivity target;

  @UiThread
  public OpenCourseActivity_ViewBinding(OpenCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCourseActivity_ViewBinding(OpenCourseActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or the wrong view type throws an exception naming the field,
    // rather than leaving it null.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.octab = Utils.findRequiredViewAsType(source, R.id.octab, "field 'octab'", TabLayout.class);
    target.ocvp = Utils.findRequiredViewAsType(source, R.id.ocvp, "field 'ocvp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.titleText = null;
    target.octab = null;
    target.ocvp = null;
  }
}
