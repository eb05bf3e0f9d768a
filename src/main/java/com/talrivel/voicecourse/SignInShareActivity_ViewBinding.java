/*
 * Binds the four views of SignInShareActivity to its fields by id and releases them on unbind.
 * Construction looks up each view and fails if any is missing or of the wrong type. unbind nulls
 * the fields and the stored target, so a second call throws.
 */
package com.talrivel.voicecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class SignInShareActivity_ViewBinding implements Unbinder {
  private SignInShareActivity target;

  @UiThread
  public SignInShareActivity_ViewBinding(SignInShareActivity target) {
    // With no source given, the lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInShareActivity_ViewBinding(SignInShareActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backBtn'", ImageView.class);
    target.mainImageView = Utils.findRequiredViewAsType(source, R.id.imageView_share, "field 'mainImageView'", ImageView.class);
    target.pyqBtn = Utils.findRequiredViewAsType(source, R.id.pengyouquan_share, "field 'pyqBtn'", Button.class);
    target.pyBtn = Utils.findRequiredViewAsType(source, R.id.pengyou_share, "field 'pyBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInShareActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mainImageView = null;
    target.pyqBtn = null;
    target.pyBtn = null;
  }
}
