/*
 * Binds seven views of the my-course layout into MyCourseFrament's fields and clears them in
 * unbind, which may run only once per binding. A lookup throws when an id is missing or the view
 * has another type. The title is found through the id from the org.litepal R class, matching the
 * annotation on that field.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

public class MyCourseFrament_ViewBinding implements Unbinder {
  private MyCourseFrament target;

  @UiThread
  public MyCourseFrament_ViewBinding(MyCourseFrament target, View source) {
    this.target = target;

    target.rank1 = Utils.findRequiredViewAsType(source, R.id.rank1, "field 'rank1'", TextView.class);
    target.rank2 = Utils.findRequiredViewAsType(source, R.id.rank2, "field 'rank2'", TextView.class);
    target.rank3 = Utils.findRequiredViewAsType(source, R.id.rank3, "field 'rank3'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, org.litepal.R.id.title, "field 'title'", TextView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.nodata_view = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodata_view'", NodataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFrament target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank1 = null;
    target.rank2 = null;
    target.rank3 = null;
    target.title = null;
    target.filter = null;
    target.listView = null;
    target.nodata_view = null;
  }
}
