/*
 * Looks up four required views under a root view and stores them in the activity's fields, then
 * clears those fields on unbind. The binding keeps the activity as shared state, so unbind works
 * only once after construction.
 */
package com.talrivel.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class KnowledgePointActivity_ViewBinding implements Unbinder {
    private KnowledgePointActivity target;

    @UiThread
    public KnowledgePointActivity_ViewBinding(KnowledgePointActivity target) {
        // Without an explicit root, lookups search the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KnowledgePointActivity_ViewBinding(KnowledgePointActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
        // name goes into that error.
        target.pointListView = Utils.findRequiredViewAsType(source, R.id.pointListView, "field 'pointListView'", ExpandableListView.class);
        target.fifteenText = Utils.findRequiredViewAsType(source, R.id.fifteen_text, "field 'fifteenText'", TextView.class);
        target.orderText = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderText'", TextView.class);
        target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgePointActivity target = this.target;
        // A second unbind throws here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointListView = null;
        target.fifteenText = null;
        target.orderText = null;
        target.backImage = null;
    }
}
