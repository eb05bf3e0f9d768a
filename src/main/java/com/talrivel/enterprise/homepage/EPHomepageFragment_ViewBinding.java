/*
 * Connects EPHomepageFragment's annotated view fields to the views of its inflated layout, then
 * clears them again. The constructor looks up each view by id in source and casts it to the
 * field's type. unbind sets every field back to null and drops the target, so it can run only once
 * per binding.
 */
package com.talrivel.enterprise.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talrivel.library.slider.SliderLayout;
import com.talrivel.zhishang.R;

public class EPHomepageFragment_ViewBinding implements Unbinder {
  private EPHomepageFragment target;

  @UiThread
  public EPHomepageFragment_ViewBinding(EPHomepageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout1, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_layout, "field 'sliderLayout'", SliderLayout.class);
    target.plus_homepage = Utils.findRequiredViewAsType(source, R.id.plus_homepage, "field 'plus_homepage'", LinearLayout.class);
    target.crowdfund_homepage = Utils.findRequiredViewAsType(source, R.id.crowdfund_homepage, "field 'crowdfund_homepage'", LinearLayout.class);
    target.news_homepage = Utils.findRequiredViewAsType(source, R.id.news_homepage, "field 'news_homepage'", LinearLayout.class);
    target.service_homepage = Utils.findRequiredViewAsType(source, R.id.service_homepage, "field 'service_homepage'", Button.class);
    target.welfare = Utils.findRequiredViewAsType(source, R.id.welfare, "field 'welfare'", LinearLayout.class);
    target.activityImage = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activityImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPHomepageFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.sliderLayout = null;
    target.plus_homepage = null;
    target.crowdfund_homepage = null;
    target.news_homepage = null;
    target.service_homepage = null;
    target.welfare = null;
    target.activityImage = null;
  }
}
