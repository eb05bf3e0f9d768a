/*
 * Binds CertificateDialog's confirm and cancel button fields to the views in its inflated layout,
 * and clears them again on unbind.
 */
package com.talrivel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class CertificateDialog_ViewBinding implements Unbinder {
  private CertificateDialog target;

  @UiThread
  public CertificateDialog_ViewBinding(CertificateDialog target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a Button; the quoted field name appears in
    // that error.
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", Button.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateDialog target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comfirm = null;
    target.cancle = null;
  }
}
