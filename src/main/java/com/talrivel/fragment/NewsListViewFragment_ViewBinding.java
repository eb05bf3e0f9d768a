/*
 * Connects NewsListViewFragment's refresh layout, list and empty view to the views in its inflated
 * layout, and clears them again. The constructor assigns each field from the source view, and
 * unbind resets the same three fields to null.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

public class NewsListViewFragment_ViewBinding implements Unbinder {
  private NewsListViewFragment target;

  @UiThread
  public NewsListViewFragment_ViewBinding(NewsListViewFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.nodata_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'nodata_view'", NodataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListViewFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.nodata_view = null;
  }
}
