/*
 * Fills the view fields of DownLoadSelectActivity by looking up each layout id under a root view
 * and casting it to the field's type. The one-argument constructor uses the decor view as that
 * root. unbind nulls the same fields and throws if it is called twice.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.view.NoScrollGridView;
import com.talrivel.zhishang.R;

public class DownLoadSelectActivity_ViewBinding implements Unbinder {
  private DownLoadSelectActivity target;

  @UiThread
  public DownLoadSelectActivity_ViewBinding(DownLoadSelectActivity target) {
    // The decor view root lets the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadSelectActivity_ViewBinding(DownLoadSelectActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail, and the message names the quoted
    // field.
    target.downloadBack = Utils.findRequiredViewAsType(source, R.id.download_back, "field 'downloadBack'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.downloadGridView = Utils.findRequiredViewAsType(source, R.id.download_gridView, "field 'downloadGridView'", NoScrollGridView.class);
    target.downloadList = Utils.findRequiredViewAsType(source, R.id.download_list, "field 'downloadList'", NoScrollExpandableListView.class);
    target.allcheck = Utils.findRequiredViewAsType(source, R.id.allcheck, "field 'allcheck'", Button.class);
    target.confimdownload = Utils.findRequiredViewAsType(source, R.id.confimdownload, "field 'confimdownload'", Button.class);
    target.activityDownLoadSelect = Utils.findRequiredViewAsType(source, R.id.activity_down_load_select, "field 'activityDownLoadSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadSelectActivity target = this.target;
    // The target reference is cleared before the fields are nulled, so a repeat call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadBack = null;
    target.titleLayout = null;
    target.downloadGridView = null;
    target.downloadList = null;
    target.allcheck = null;
    target.confimdownload = null;
    target.activityDownLoadSelect = null;
  }
}
