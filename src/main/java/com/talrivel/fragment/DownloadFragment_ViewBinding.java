/*
 * Binds the eight views of a DownloadFragment, namely the storage text and bar, the mode button,
 * the list, the empty view and the delete-mode bottom bar with its two buttons, from the inflated
 * layout into the fragment's fields. unbind nulls them again. Each lookup throws if its id is
 * missing from the layout or the view has the wrong type. The fragment reads these fields in
 * initView, so this constructor must run first.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    // The target is stored so that unbind can later clear the same fragment's fields.
    this.target = target;

    target.surplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'surplus'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteBtn'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", NodataView.class);
    target.dowanloadAllcheck = Utils.findRequiredViewAsType(source, R.id.dowanload_allcheck, "field 'dowanloadAllcheck'", Button.class);
    target.dowanloadDelete = Utils.findRequiredViewAsType(source, R.id.dowanload_delete, "field 'dowanloadDelete'", Button.class);
    target.dowanloadBottom = Utils.findRequiredViewAsType(source, R.id.dowanload_bottom, "field 'dowanloadBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    // A repeated unbind fails here, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surplus = null;
    target.progressBar = null;
    target.deleteBtn = null;
    target.listView = null;
    target.nodataView = null;
    target.dowanloadAllcheck = null;
    target.dowanloadDelete = null;
    target.dowanloadBottom = null;
  }
}
