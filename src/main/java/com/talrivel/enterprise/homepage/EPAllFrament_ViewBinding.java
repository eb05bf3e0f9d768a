/*
 * Binds EPAllFrament's annotated fields to views: the constructor finds each view in source by id
 * and assigns it to the fragment, and unbind clears the fields again. The constructor must run on
 * the UI thread, and unbind may be called only once per binding.
 */
package com.talrivel.enterprise.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.talrivel.view.ListenScrollView;
import com.talrivel.zhishang.R;

public class EPAllFrament_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks this binding as already cleared.
   */
  private EPAllFrament target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view is not of the given
   * type, and the quoted field name appears in the message. Every listed id must therefore exist
   * in the inflated layout.
   */
  @UiThread
  public EPAllFrament_ViewBinding(EPAllFrament target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshBtn'", Button.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", BarChart.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenScrollView.class);
    target.rank1 = Utils.findRequiredViewAsType(source, R.id.rank1, "field 'rank1'", TextView.class);
    target.rank2 = Utils.findRequiredViewAsType(source, R.id.rank2, "field 'rank2'", TextView.class);
    target.rank3 = Utils.findRequiredViewAsType(source, R.id.rank3, "field 'rank3'", TextView.class);
    target.header_1 = Utils.findRequiredViewAsType(source, R.id.head_1, "field 'header_1'", LinearLayout.class);
    target.recently = Utils.findRequiredViewAsType(source, R.id.recently, "field 'recently'", GridView.class);
    target.header_2 = Utils.findRequiredViewAsType(source, R.id.head_2, "field 'header_2'", LinearLayout.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", GridView.class);
    target.function_1 = Utils.findRequiredViewAsType(source, R.id.function_1, "field 'function_1'", LinearLayout.class);
    target.function_2 = Utils.findRequiredViewAsType(source, R.id.function_2, "field 'function_2'", LinearLayout.class);
    target.function_3 = Utils.findRequiredViewAsType(source, R.id.function_3, "field 'function_3'", LinearLayout.class);
    target.function_4 = Utils.findRequiredViewAsType(source, R.id.function_4, "field 'function_4'", LinearLayout.class);
    target.function_5 = Utils.findRequiredViewAsType(source, R.id.function_5, "field 'function_5'", LinearLayout.class);
    target.function_6 = Utils.findRequiredViewAsType(source, R.id.function_6, "field 'function_6'", LinearLayout.class);
    target.function_7 = Utils.findRequiredViewAsType(source, R.id.function_7, "field 'function_7'", LinearLayout.class);
    target.function_8 = Utils.findRequiredViewAsType(source, R.id.function_8, "field 'function_8'", LinearLayout.class);
    target.rank_bg = Utils.findRequiredViewAsType(source, R.id.rank_bg, "field 'rank_bg'", LinearLayout.class);
    target.download_bg = Utils.findRequiredViewAsType(source, R.id.download_bg, "field 'download_bg'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPAllFrament target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy. Any code that
    // touches these fields after unbind gets null.
    target.avatar = null;
    target.name = null;
    target.refreshBtn = null;
    target.chartView = null;
    target.scrollView = null;
    target.rank1 = null;
    target.rank2 = null;
    target.rank3 = null;
    target.header_1 = null;
    target.recently = null;
    target.header_2 = null;
    target.download = null;
    target.function_1 = null;
    target.function_2 = null;
    target.function_3 = null;
    target.function_4 = null;
    target.function_5 = null;
    target.function_6 = null;
    target.function_7 = null;
    target.function_8 = null;
    target.rank_bg = null;
    target.download_bg = null;
  }
}
