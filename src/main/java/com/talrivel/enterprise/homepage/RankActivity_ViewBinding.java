/*
 * Binds RankActivity's annotated view fields to views found by id and clears them again on unbind.
 * One constructor uses the activity window's decor view as the root, and the other searches under
 * a given root view. Each lookup goes through Butterknife's findRequiredViewAsType, which throws
 * if the id is missing or the view has the wrong type. unbind must come only once per binding.
 */
package com.talrivel.enterprise.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the whole window as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing or
    // mistyped.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodataView'", NodataView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.p_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'p_number'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.personal_rank = Utils.findRequiredViewAsType(source, R.id.personal_rank, "field 'personal_rank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind throws here, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.back = null;
    target.listView = null;
    target.nodataView = null;
    target.refreshLayout = null;
    target.p_number = null;
    target.avatar = null;
    target.name = null;
    target.detail = null;
    target.personal_rank = null;
  }
}
