/*
 * Connects a ComboFragment to its inflated view by setting its list view and refresh layout
 * fields, and clears them again. The constructor looks each one up by id and type and fails if
 * either is missing or has another type. unbind nulls both fields and may run only once.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.zhishang.R;

public class ComboFragment_ViewBinding implements Unbinder {
  private ComboFragment target;

  @UiThread
  public ComboFragment_ViewBinding(ComboFragment target, View source) {
    this.target = target;

    target.comboListView = Utils.findRequiredViewAsType(source, R.id.combo_listView, "field 'comboListView'", ListView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comboListView = null;
    target.smartRefresh = null;
  }
}
