/*
 * Binds the activity's annotated view fields to views found by id under a root view, and nulls
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required, so a missing id or a view of the wrong type fails while binding.
 */
package com.talrivel.enterprise.courseList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.zhishang.R;

public class EPCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it is null afterwards.
   */
  private EPCourseListActivity target;

  @UiThread
  public EPCourseListActivity_ViewBinding(EPCourseListActivity target) {
    // Searches the whole window's decor view, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPCourseListActivity_ViewBinding(EPCourseListActivity target, View source) {
    this.target = target;

    target.personal_train = Utils.findRequiredViewAsType(source, R.id.personal_train, "field 'personal_train'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.view_nodata = Utils.findRequiredViewAsType(source, R.id.view_nodata, "field 'view_nodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the null check and throws instead of
    // running twice.
    this.target = null;

    target.personal_train = null;
    target.listView = null;
    target.view_nodata = null;
    target.refreshLayout = null;
    target.back_layout = null;
  }
}
