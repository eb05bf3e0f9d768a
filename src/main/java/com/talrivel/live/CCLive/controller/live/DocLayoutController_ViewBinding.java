/*
 * Binds the single document view of a DocLayoutController and clears it again on unbind; a second
 * unbind throws.
 */
package com.talrivel.live.CCLive.controller.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.talrivel.zhishang.R;

public class DocLayoutController_ViewBinding implements Unbinder {
  private DocLayoutController target;

  @UiThread
  public DocLayoutController_ViewBinding(DocLayoutController target, View source) {
    this.target = target;

    // Throws IllegalStateException if the root has no view with this id, or if that view is not a
    // DocView.
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.live_doc, "field 'mDocView'", DocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocLayoutController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocView = null;
  }
}
