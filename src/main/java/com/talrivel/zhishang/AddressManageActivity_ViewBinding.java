/*
 * Connects AddressManageActivity's @BindView fields to the views in its layout. The one-argument
 * constructor searches the activity's decor view. The two-argument constructor looks up each id
 * under the given view, checks its type and assigns it to the matching field. unbind nulls every
 * field and may run only once.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NoScrollListView;
import com.talrivel.view.NodataView;

public class AddressManageActivity_ViewBinding implements Unbinder {
    private AddressManageActivity target;

    @UiThread
    public AddressManageActivity_ViewBinding(AddressManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.new_address = Utils.findRequiredViewAsType(source, R.id.new_address, "field 'new_address'", LinearLayout.class);
        target.addressManage_listView = Utils.findRequiredViewAsType(source, R.id.addressManage_listView, "field 'addressManage_listView'", NoScrollListView.class);
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
        target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
        target.nodataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'nodataView'", NodataView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddressManageActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.new_address = null;
        target.addressManage_listView = null;
        target.title_layout = null;
        target.back_layout = null;
        target.nodataView = null;
    }
}
