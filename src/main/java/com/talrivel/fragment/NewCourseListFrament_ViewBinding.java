/*
 * Connects NewCourseListFrament to its layout: seven views go into fields, and two more views get
 * click listeners that call showService and showSearchView on the fragment. The clicked views are
 * kept in this binding rather than in the fragment, so that unbind can remove their listeners
 * after nulling the fields. unbind may run only once per binding.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

public class NewCourseListFrament_ViewBinding implements Unbinder {
  private NewCourseListFrament target;

  private View serviceHomepageView;
  private View searchTextView;

  @UiThread
  public NewCourseListFrament_ViewBinding(final NewCourseListFrament target, View source) {
    this.target = target;

    // Reused for both click targets; each view is also stored in its own field right after lookup.
    View view;
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filterBtn'", Button.class);
    target.subjectScrollView = Utils.findRequiredViewAsType(source, R.id.subject_scroll, "field 'subjectScrollView'", HorizontalScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scroll_content = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scroll_content'", RadioGroup.class);
    target.rb_top = Utils.findRequiredViewAsType(source, R.id.rb_top, "field 'rb_top'", RadioGroup.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'nodataView'", NodataView.class);
    view = Utils.findRequiredView(source, R.id.service_homepage, "method 'showService'");
    serviceHomepageView = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too quickly, so a
    // rapid double tap calls the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showService();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text, "method 'showSearchView'");
    searchTextView = view;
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
    NewCourseListFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterBtn = null;
    target.subjectScrollView = null;
    target.listView = null;
    target.refreshLayout = null;
    target.scroll_content = null;
    target.rb_top = null;
    target.nodataView = null;

    // Removing the listeners releases the anonymous classes, which capture the fragment, before
    // the view references are dropped.
    serviceHomepageView.setOnClickListener(null);
    serviceHomepageView = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;
  }
}
