/*
 * Fills the four annotated view fields of OpenedCourseActivity from its layout and clears them on
 * unbind. The single-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id and casts the view to the field's type. unbind nulls its stored
 * target before clearing the fields, so a second call throws instead of running twice.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class OpenedCourseActivity_ViewBinding implements Unbinder {
  private OpenedCourseActivity target;

  @UiThread
  public OpenedCourseActivity_ViewBinding(OpenedCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenedCourseActivity_ViewBinding(OpenedCourseActivity target, View source) {
    this.target = target;

    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Both the list and the pull-to-refresh container must exist in the layout with these types,
    // or binding throws an exception naming the field.
    target.courselv = Utils.findRequiredViewAsType(source, R.id.courselv, "field 'courselv'", NoScrollListView.class);
    target.coursept = Utils.findRequiredViewAsType(source, R.id.coursept, "field 'coursept'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenedCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.titleText = null;
    target.courselv = null;
    target.coursept = null;
  }
}
