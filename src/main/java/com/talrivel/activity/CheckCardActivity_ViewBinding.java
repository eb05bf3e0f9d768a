/*
 * Binds CheckCardActivity's five annotated views from a root view, which defaults to the window's
 * decor view, and nulls them on unbind. Each lookup throws IllegalStateException if the view is
 * absent or of the wrong class. unbind() clears the stored target first, so calling it twice
 * throws.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class CheckCardActivity_ViewBinding implements Unbinder {
  private CheckCardActivity target;

  @UiThread
  public CheckCardActivity_ViewBinding(CheckCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCardActivity_ViewBinding(CheckCardActivity target, View source) {
    this.target = target;

    target.cardCourse = Utils.findRequiredViewAsType(source, R.id.card_course, "field 'cardCourse'", ListView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.allCheck = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'allCheck'", Button.class);
    target.openCourse = Utils.findRequiredViewAsType(source, R.id.open_course, "field 'openCourse'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's fields, so a view added there also needs clearing here.
    target.cardCourse = null;
    target.backLayout = null;
    target.titleText = null;
    target.allCheck = null;
    target.openCourse = null;
  }
}
