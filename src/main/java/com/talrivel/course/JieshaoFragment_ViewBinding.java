/*
 * Connects the fragment's view fields to views found by id under the given root, and releases them
 * on unbind. The constructor looks up each id through ButterKnife's Utils, which throws if a
 * required view is missing or has the wrong type and names the field in its message. unbind nulls
 * each field the constructor set and drops the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.talrivel.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class JieshaoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private JieshaoFragment target;

  @UiThread
  public JieshaoFragment_ViewBinding(JieshaoFragment target, View source) {
    this.target = target;

    // The view type is checked on lookup, so a layout whose courseTitle is not a TextView fails
    // here instead of at first use.
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.courseTitle, "field 'courseTitle'", TextView.class);
    target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
    target.jieshaowv = Utils.findRequiredViewAsType(source, R.id.jieshaowv, "field 'jieshaowv'", WebView.class);
    target.teacherListview = Utils.findRequiredViewAsType(source, R.id.teacher_listview, "field 'teacherListview'", NoScrollListView.class);
    target.fittarget = Utils.findRequiredViewAsType(source, R.id.fittarget, "field 'fittarget'", TextView.class);
    target.preparclass = Utils.findRequiredViewAsType(source, R.id.preparclass, "field 'preparclass'", TextView.class);
    target.coursetarget = Utils.findRequiredViewAsType(source, R.id.coursetarget, "field 'coursetarget'", TextView.class);
    target.coursechara = Utils.findRequiredViewAsType(source, R.id.coursechara, "field 'coursechara'", TextView.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.textView_target_population = Utils.findRequiredViewAsType(source, R.id.course_details_targatpopulation, "field 'textView_target_population'", TextView.class);
    target.textView_prepare_class = Utils.findRequiredViewAsType(source, R.id.course_details_prepareforcourse, "field 'textView_prepare_class'", TextView.class);
    target.textView_course_goal = Utils.findRequiredViewAsType(source, R.id.course_details_course_goal, "field 'textView_course_goal'", TextView.class);
    target.textView_course_feature = Utils.findRequiredViewAsType(source, R.id.course_details_course_feature, "field 'textView_course_feature'", TextView.class);
    // The dividers are only needed as plain Views, so no type check applies to them.
    target.divider_line_one = Utils.findRequiredView(source, R.id.divider_line_one, "field 'divider_line_one'");
    target.divider_line_two = Utils.findRequiredView(source, R.id.divider_line_two, "field 'divider_line_two'");
    target.divider_line_three = Utils.findRequiredView(source, R.id.divider_line_three, "field 'divider_line_three'");
    target.divider_line_four = Utils.findRequiredView(source, R.id.divider_line_four, "field 'divider_line_four'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JieshaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that any later unbind call hits the check above.
    this.target = null;

    target.courseTitle = null;
    target.courseTime = null;
    target.jieshaowv = null;
    target.teacherListview = null;
    target.fittarget = null;
    target.preparclass = null;
    target.coursetarget = null;
    target.coursechara = null;
    target.collectImage = null;
    target.collectText = null;
    target.textView_target_population = null;
    target.textView_prepare_class = null;
    target.textView_course_goal = null;
    target.textView_course_feature = null;
    target.divider_line_one = null;
    target.divider_line_two = null;
    target.divider_line_three = null;
    target.divider_line_four = null;
  }
}
