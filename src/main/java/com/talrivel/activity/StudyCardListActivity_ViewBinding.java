/*
 * Sets StudyCardListActivity's view fields to the views with the matching ids under a root view,
 * and clears them again. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup requires the view to exist and to be of the field's type. unbind may run
 * only once, because a second call throws IllegalStateException.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

public class StudyCardListActivity_ViewBinding implements Unbinder {
    private StudyCardListActivity target;

    @UiThread
    public StudyCardListActivity_ViewBinding(StudyCardListActivity target) {
        // Searches the whole window, so every id must be somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyCardListActivity_ViewBinding(StudyCardListActivity target, View source) {
        this.target = target;

        // The quoted field description goes into the exception thrown when a view is missing or
        // has another type.
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.email_text = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", TextView.class);
        target.email_regist = Utils.findRequiredViewAsType(source, R.id.email_regist, "field 'email_regist'", LinearLayout.class);
        target.cardlist = Utils.findRequiredViewAsType(source, R.id.cardlist, "field 'cardlist'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.nodata_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'nodata_view'", NodataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call finds null and throws.
        this.target = null;

        target.backLayout = null;
        target.titleText = null;
        target.email_text = null;
        target.email_regist = null;
        target.cardlist = null;
        target.refreshLayout = null;
        target.nodata_view = null;
    }
}
