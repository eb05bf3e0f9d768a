/*
 * Binds the fragment's two annotated views and later releases them. The constructor looks up each
 * view by id under the given root and stores it in the fragment's field, throwing if a view is
 * missing or has another type. unbind sets those fields to null and may run only once.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.view.NoScrollListView;

public class InvoiceManageFragment_ViewBinding implements Unbinder {
    private InvoiceManageFragment target;

    @UiThread
    public InvoiceManageFragment_ViewBinding(InvoiceManageFragment target, View source) {
        this.target = target;

        target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshScrollView'", PullToRefreshScrollView.class);
        target.invoice_list = Utils.findRequiredViewAsType(source, R.id.invoice_list, "field 'invoice_list'", NoScrollListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceManageFragment target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshScrollView = null;
        target.invoice_list = null;
    }
}
