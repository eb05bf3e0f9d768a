/*
 * Binds the five @BindView fields of MyDownLoadActivity to views found under a source view, and
 * clears them again on unbind.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class MyDownLoadActivity_ViewBinding implements Unbinder {
    private MyDownLoadActivity target;

    @UiThread
    public MyDownLoadActivity_ViewBinding(MyDownLoadActivity target) {
        // The window's decor view is the source, so the activity's layout must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDownLoadActivity_ViewBinding(MyDownLoadActivity target, View source) {
        this.target = target;

        // Each lookup throws an error that names the field when the id is missing or the view is
        // of another type, so no bound field is left null.
        target.phonesize = Utils.findRequiredViewAsType(source, R.id.phonesize, "field 'phonesize'", TextView.class);
        target.detialProgressbar = Utils.findRequiredViewAsType(source, R.id.detial_progressbar, "field 'detialProgressbar'", ProgressBar.class);
        target.dowanloadAllcheck = Utils.findRequiredViewAsType(source, R.id.dowanload_allcheck, "field 'dowanloadAllcheck'", Button.class);
        target.dowanloadDelete = Utils.findRequiredViewAsType(source, R.id.dowanload_delete, "field 'dowanloadDelete'", Button.class);
        target.dowanloadBottom = Utils.findRequiredViewAsType(source, R.id.dowanload_bottom, "field 'dowanloadBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDownLoadActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phonesize = null;
        target.detialProgressbar = null;
        target.dowanloadAllcheck = null;
        target.dowanloadDelete = null;
        target.dowanloadBottom = null;
    }
}
