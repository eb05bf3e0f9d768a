/*
 * Connects HomePageFragment to its layout. The constructor looks up four required views and
 * assigns them to the fragment's fields, then attaches a click listener to six further views, each
 * calling the matching fragment method. The fragment and the six clickable views are kept so
 * unbind can detach the listeners and null every reference. The constructor must run before the
 * fragment touches those fields, and unbind may run only once per binding.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.library.slider.SliderLayout;
import com.talrivel.zhishang.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HomePageFragment target;

  /**
   * The six view fields are kept only so unbind can remove their listeners.
   */
  private View view2131232063;

  private View view2131231176;

  private View view2131231920;

  private View view2131232784;

  private View view2131232357;

  private View view2131232330;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_layout, "field 'sliderLayout'", SliderLayout.class);
    target.activityView = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activityView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.plus_homepage, "method 'showPlus'");
    view2131232063 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so one quick
    // double tap opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.crowdfund_homepage, "method 'showCrowdfund'");
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCrowdfund();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_homepage, "method 'showNews'");
    view2131231920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.welfare, "method 'showWelfare'");
    view2131232784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWelfare();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_homepage, "method 'showService'");
    view2131232357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showService();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text, "method 'showSearchView'");
    view2131232330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so using them requires a new binding.
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.sliderLayout = null;
    target.activityView = null;

    // Each listener is removed before its view reference is dropped, so these views no longer call
    // into the fragment.
    view2131232063.setOnClickListener(null);
    view2131232063 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231920.setOnClickListener(null);
    view2131231920 = null;
    view2131232784.setOnClickListener(null);
    view2131232784 = null;
    view2131232357.setOnClickListener(null);
    view2131232357 = null;
    view2131232330.setOnClickListener(null);
    view2131232330 = null;
  }
}
