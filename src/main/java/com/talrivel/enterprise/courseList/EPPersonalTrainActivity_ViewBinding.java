/*
 * Binds EPPersonalTrainActivity's list, grid and back-layout fields to views found by id, and
 * nulls them on unbind. The one-argument constructor takes the window's decor view as the root to
 * search.
 */
package com.talrivel.enterprise.courseList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class EPPersonalTrainActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null on unbind; a second unbind then throws IllegalStateException.
   */
  private EPPersonalTrainActivity target;

  @UiThread
  public EPPersonalTrainActivity_ViewBinding(EPPersonalTrainActivity target) {
    // Searches the activity's whole window, so each of the three ids must be present in its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPPersonalTrainActivity_ViewBinding(EPPersonalTrainActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPPersonalTrainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the views are released once and a repeated call fails fast.
    this.target = null;

    target.listView = null;
    target.gridView = null;
    target.back_layout = null;
  }
}
