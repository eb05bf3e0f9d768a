/*
 * Fills the view fields of DownLoadInsideActivity by looking up each layout id in a root view and
 * casting it to the field's type, and clears them again on unbind. One constructor takes the
 * activity's decor view as the root and delegates to the two-argument constructor, which does the
 * lookups. The binding keeps the target until unbind, which refuses a second call.
 */
package com.talrivel.activity;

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

import com.talrivel.zhishang.R;

public class DownLoadInsideActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null value here marks the bindings as cleared.
   */
  private DownLoadInsideActivity target;

  @UiThread
  public DownLoadInsideActivity_ViewBinding(DownLoadInsideActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadInsideActivity_ViewBinding(DownLoadInsideActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the quoted field
    // name appears in that failure message.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.phonesize = Utils.findRequiredViewAsType(source, R.id.phonesize, "field 'phonesize'", TextView.class);
    target.detialProgressbar = Utils.findRequiredViewAsType(source, R.id.detial_progressbar, "field 'detialProgressbar'", ProgressBar.class);
    target.insidedownloadlv = Utils.findRequiredViewAsType(source, R.id.insidedownloadlv, "field 'insidedownloadlv'", ListView.class);
    target.insidedowanloadAllcheck = Utils.findRequiredViewAsType(source, R.id.insidedowanload_allcheck, "field 'insidedowanloadAllcheck'", Button.class);
    target.insidedowanloadDelete = Utils.findRequiredViewAsType(source, R.id.insidedowanload_delete, "field 'insidedowanloadDelete'", Button.class);
    target.insidedowanloadBottom = Utils.findRequiredViewAsType(source, R.id.insidedowanload_bottom, "field 'insidedowanloadBottom'", LinearLayout.class);
    target.activityDownLoadInside = Utils.findRequiredViewAsType(source, R.id.activity_down_load_inside, "field 'activityDownLoadInside'", LinearLayout.class);
    target.emailRegist = Utils.findRequiredViewAsType(source, R.id.email_regist, "field 'emailRegist'", LinearLayout.class);
    target.downloadmore = Utils.findRequiredViewAsType(source, R.id.downloadmore, "field 'downloadmore'", Button.class);
    target.downmoreandpause = Utils.findRequiredViewAsType(source, R.id.downmoreandpause, "field 'downmoreandpause'", LinearLayout.class);
    target.stopall = Utils.findRequiredViewAsType(source, R.id.stopall, "field 'stopall'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadInsideActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the activity no longer holds those views.
    target.backLayout = null;
    target.titleText = null;
    target.emailText = null;
    target.phonesize = null;
    target.detialProgressbar = null;
    target.insidedownloadlv = null;
    target.insidedowanloadAllcheck = null;
    target.insidedowanloadDelete = null;
    target.insidedowanloadBottom = null;
    target.activityDownLoadInside = null;
    target.emailRegist = null;
    target.downloadmore = null;
    target.downmoreandpause = null;
    target.stopall = null;
  }
}
