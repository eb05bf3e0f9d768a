/*
 * Binds CrowdActivity's six annotated fields, the back image, the new-group text, the list, the
 * two content containers and the refresh layout, to their views by ID, and nulls each of them on
 * unbind.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.zhishang.R;

public class CrowdActivity_ViewBinding implements Unbinder {
  private CrowdActivity target;

  @UiThread
  public CrowdActivity_ViewBinding(CrowdActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdActivity_ViewBinding(CrowdActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes this lookup throw, so the layout must contain
    // all six IDs with matching types.
    target.crowdBack = Utils.findRequiredViewAsType(source, R.id.crowd_back, "field 'crowdBack'", ImageView.class);
    target.newCrowd = Utils.findRequiredViewAsType(source, R.id.new_crowd, "field 'newCrowd'", TextView.class);
    target.crowdLv = Utils.findRequiredViewAsType(source, R.id.crowd_lv, "field 'crowdLv'", ListView.class);
    target.crowdHavedata = Utils.findRequiredViewAsType(source, R.id.crowd_havedata, "field 'crowdHavedata'", LinearLayout.class);
    target.crowdNodata = Utils.findRequiredViewAsType(source, R.id.crowd_nodata, "field 'crowdNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdActivity target = this.target;
    // Calling unbind a second time throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the check above catches any later repeat call.
    this.target = null;

    target.crowdBack = null;
    target.newCrowd = null;
    target.crowdLv = null;
    target.crowdHavedata = null;
    target.crowdNodata = null;
    target.refreshLayout = null;
  }
}
