/*
 * Finds the fragment's two injected views in the given root view and stores them on the fragment's
 * fields. unbind nulls those fields and drops the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NoScrollListView;

public class AddressManageFragment_ViewBinding implements Unbinder {
  private AddressManageFragment target;

  @UiThread
  public AddressManageFragment_ViewBinding(AddressManageFragment target, View source) {
    this.target = target;

    // A view whose id is absent or of another type fails here, with the field name in the message.
    target.new_address = Utils.findRequiredViewAsType(source, R.id.new_address, "field 'new_address'", LinearLayout.class);
    target.addressManage_listView = Utils.findRequiredViewAsType(source, R.id.addressManage_listView, "field 'addressManage_listView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_address = null;
    target.addressManage_listView = null;
  }
}
