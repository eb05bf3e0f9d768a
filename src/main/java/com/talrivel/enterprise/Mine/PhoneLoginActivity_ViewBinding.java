/*
 * Connects PhoneLoginActivity's annotated fields and back handler to its views. The constructor
 * looks up each required view by id in source and assigns it to the target. It then wires
 * back_image to target.back() through a debouncing click listener. unbind reverses this by nulling
 * the fields and the listener, and it may succeed only once.
 */
package com.talrivel.enterprise.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View backImageView;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // With no source given, views are looked up in the activity's window decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted label names the field in the exception raised when the id is missing or the view
    // has another type.
    target.area_num = Utils.findRequiredViewAsType(source, R.id.area_num, "field 'area_num'", Button.class);
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.security = Utils.findRequiredViewAsType(source, R.id.security, "field 'security'", Button.class);
    target.login_sign_in = Utils.findRequiredViewAsType(source, R.id.login_sign_in, "field 'login_sign_in'", Button.class);
    target.login_registe = Utils.findRequiredViewAsType(source, R.id.login_registe, "field 'login_registe'", Button.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'back'");
    // Kept so unbind can remove the click listener it sets next.
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_num = null;
    target.edit_account = null;
    target.edit_code = null;
    target.security = null;
    target.login_sign_in = null;
    target.login_registe = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
