/*
 * Binds the open_lv ListView of OpenedFragment when built and clears that reference on unbind.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class OpenedFragment_ViewBinding implements Unbinder {
    private OpenedFragment target;

    @UiThread
    public OpenedFragment_ViewBinding(OpenedFragment target, View source) {
        this.target = target;

        // Throws if the layout has no ListView with id open_lv.
        target.openLv = Utils.findRequiredViewAsType(source, R.id.open_lv, "field 'openLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenedFragment target = this.target;
        // A second unbind is rejected, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openLv = null;
    }
}
