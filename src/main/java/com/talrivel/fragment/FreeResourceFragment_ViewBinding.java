/*
 * Looks up the fragment's ListView and SmartRefreshLayout by id when constructed, stores them in
 * its fields, and sets both back to null on unbind.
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

public class FreeResourceFragment_ViewBinding implements Unbinder {
  private FreeResourceFragment target;

  @UiThread
  public FreeResourceFragment_ViewBinding(FreeResourceFragment target, View source) {
    this.target = target;

    // If either id is missing or its view has the wrong type, construction throws with the quoted
    // field name.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeResourceFragment target = this.target;
    // Target is cleared here, so calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
