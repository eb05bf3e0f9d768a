/*
 * Binds MyStudyActivity's tab layout, view pager and back button to views for ButterKnife, and
 * clears them again on unbind.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class MyStudyActivity_ViewBinding implements Unbinder {
    private MyStudyActivity target;

    @UiThread
    public MyStudyActivity_ViewBinding(MyStudyActivity target) {
        // The window's decor view is the source, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyStudyActivity_ViewBinding(MyStudyActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws an error that names the field.
        target.courseTab = Utils.findRequiredViewAsType(source, R.id.course_tab, "field 'courseTab'", TabLayout.class);
        target.courseViewPager = Utils.findRequiredViewAsType(source, R.id.course_view_pager, "field 'courseViewPager'", ViewPager.class);
        target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStudyActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseTab = null;
        target.courseViewPager = null;
        target.back_layout = null;
    }
}
