/*
 * Butter Knife style binding for StudyPackageFragment: the constructor finds the refresh layout,
 * the non-scrolling expandable list and the empty view under the root and sets them on the
 * fragment; unbind clears those fields and the stored target.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.zhishang.R;

public class StudyPackageFragment_ViewBinding implements Unbinder {
  private StudyPackageFragment target;

  @UiThread
  public StudyPackageFragment_ViewBinding(StudyPackageFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list must be a NoScrollExpandableListView here, since the fragment field has that type
    // and the lookup checks it.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NoScrollExpandableListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.myCourse_isShow, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPackageFragment target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
    target.noDataView = null;
  }
}
