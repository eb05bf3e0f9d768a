/*
 * Binds CrowdDetialActivity's view fields. The constructors look up each id under a root view, by
 * default the window's decor view, and assign the result to the matching field. unbind clears them
 * and works once: it resets target to null, so a second call throws IllegalStateException.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class CrowdDetialActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  private CrowdDetialActivity target;

  @UiThread
  public CrowdDetialActivity_ViewBinding(CrowdDetialActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdDetialActivity_ViewBinding(CrowdDetialActivity target, View source) {
    this.target = target;

    // The lookup fails when the id is missing or the view has another type; the quoted field name
    // identifies the field in that error.
    target.crowddetialBack = Utils.findRequiredViewAsType(source, R.id.crowddetial_back, "field 'crowddetialBack'", ImageView.class);
    target.crowdShare = Utils.findRequiredViewAsType(source, R.id.crowd_share, "field 'crowdShare'", TextView.class);
    target.detialToppic = Utils.findRequiredViewAsType(source, R.id.detial_toppic, "field 'detialToppic'", ImageView.class);
    target.detialCoursenme = Utils.findRequiredViewAsType(source, R.id.detial_coursenme, "field 'detialCoursenme'", TextView.class);
    target.detialCoursedec = Utils.findRequiredViewAsType(source, R.id.detial_coursedec, "field 'detialCoursedec'", TextView.class);
    target.detialProgressbar = Utils.findRequiredViewAsType(source, R.id.detial_progressbar, "field 'detialProgressbar'", ProgressBar.class);
    target.detialProgress = Utils.findRequiredViewAsType(source, R.id.detial_progress, "field 'detialProgress'", TextView.class);
    target.detialWv = Utils.findRequiredViewAsType(source, R.id.detial_wv, "field 'detialWv'", WebView.class);
    target.clickzan = Utils.findRequiredViewAsType(source, R.id.clickzan, "field 'clickzan'", Button.class);
    target.joinIn = Utils.findRequiredViewAsType(source, R.id.join_in, "field 'joinIn'", Button.class);
    target.people = Utils.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails the check above.
    this.target = null;

    // Nulling each view drops the activity's references to this layout's views.
    target.crowddetialBack = null;
    target.crowdShare = null;
    target.detialToppic = null;
    target.detialCoursenme = null;
    target.detialCoursedec = null;
    target.detialProgressbar = null;
    target.detialProgress = null;
    target.detialWv = null;
    target.clickzan = null;
    target.joinIn = null;
    target.people = null;
    target.money1 = null;
    target.day = null;
  }
}
