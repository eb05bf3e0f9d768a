/*
 * Looks up the title text and the content layout under the root view and stores them in an
 * IntroLayoutController. On unbind it nulls both fields and the target, and it rejects a second
 * unbind with an IllegalStateException.
 */
package com.talrivel.live.CCLive.controller.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class IntroLayoutController_ViewBinding implements Unbinder {
  private IntroLayoutController target;

  @UiThread
  public IntroLayoutController_ViewBinding(IntroLayoutController target, View source) {
    this.target = target;

    // Both lookups are required: a missing id, or a view of another class, aborts construction
    // with an exception that names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'title'", TextView.class);
    target.content_layer = Utils.findRequiredViewAsType(source, R.id.content_layer, "field 'content_layer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroLayoutController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content_layer = null;
  }
}
