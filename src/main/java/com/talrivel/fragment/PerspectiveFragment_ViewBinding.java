/*
 * Binds the list and the pull-to-refresh scroll view of PerspectiveFragment from the given root
 * view, and clears both on unbind.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class PerspectiveFragment_ViewBinding implements Unbinder {
    private PerspectiveFragment target;

    @UiThread
    public PerspectiveFragment_ViewBinding(PerspectiveFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks that id or the view is of another type.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
        target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerspectiveFragment target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.ptrlv = null;
    }
}
