/*
 * Binds five views of a DayiFragment from its inflated layout into the fragment's fields, and
 * clears them again. The constructor finds each view by id and casts it to the field's type.
 * Butterknife's findRequiredViewAsType throws if an id is missing, so the layout must contain all
 * five. unbind then nulls the fields and the stored target, so the fragment stops holding its
 * views.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

public class DayiFragment_ViewBinding implements Unbinder {
  private DayiFragment target;

  @UiThread
  public DayiFragment_ViewBinding(DayiFragment target, View source) {
    this.target = target;

    target.edit = Utils.findRequiredViewAsType(source, R.id.discuss_setEdit, "field 'edit'", EditText.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", TextView.class);
    target.comboListView = Utils.findRequiredViewAsType(source, R.id.combo_listView, "field 'comboListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nodata_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'nodata_view'", NodataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayiFragment target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above
    // rather than nulling the fields again.
    this.target = null;

    target.edit = null;
    target.sendMessage = null;
    target.comboListView = null;
    target.refreshLayout = null;
    target.nodata_view = null;
  }
}
