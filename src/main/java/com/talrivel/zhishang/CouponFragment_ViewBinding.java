/*
 * Binds CouponFragment's list and empty-state view from the root view it is given, and nulls them
 * on unbind; a second unbind throws.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NodataView;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The field name and the layout id differ here, so the layout must contain no_data_view.
    target.nodata_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'nodata_view'", NodataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.nodata_view = null;
  }
}
