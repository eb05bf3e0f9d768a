/*
 * Binds the fragment's personal-training button, list view, empty view and refresh layout to views
 * found by id under the given root view, and nulls those fields on unbind. Only the constructor
 * taking an explicit root exists here, with none based on a window. Each lookup is required, so a
 * missing id or a view of the wrong type fails during binding.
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

public class EPCourseListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; it is null afterwards, which makes a second unbind throw.
   */
  private EPCourseListFragment target;

  @UiThread
  public EPCourseListFragment_ViewBinding(EPCourseListFragment target, View source) {
    this.target = target;

    target.personal_train = Utils.findRequiredViewAsType(source, R.id.personal_train, "field 'personal_train'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.view_nodata = Utils.findRequiredViewAsType(source, R.id.view_nodata, "field 'view_nodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bound views are released only once.
    this.target = null;

    target.personal_train = null;
    target.listView = null;
    target.view_nodata = null;
    target.refreshLayout = null;
  }
}
