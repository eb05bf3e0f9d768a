/*
 * Binds CardDetailActivity's eleven annotated fields to views found under a root view and clears
 * them on unbind. The short constructor uses the window's decor view as the root; unbind() nulls
 * each field and the stored target, so it can run only once.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); its null state is what makes a second unbind()
   * throw.
   */
  private CardDetailActivity target;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and typed: a missing id or a view of another class makes Utils throw
   * IllegalStateException with the quoted field name, so CardDetailActivity's layout must contain
   * all of these views.
   */
  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
    this.target = target;

    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.cardnumber = Utils.findRequiredViewAsType(source, R.id.cardnumber, "field 'cardnumber'", TextView.class);
    target.buytime = Utils.findRequiredViewAsType(source, R.id.buytime, "field 'buytime'", TextView.class);
    target.activetime = Utils.findRequiredViewAsType(source, R.id.activetime, "field 'activetime'", TextView.class);
    target.usedtime = Utils.findRequiredViewAsType(source, R.id.usedtime, "field 'usedtime'", TextView.class);
    target.active = Utils.findRequiredViewAsType(source, R.id.active, "field 'active'", TextView.class);
    target.actived = Utils.findRequiredViewAsType(source, R.id.actived, "field 'actived'", TextView.class);
    target.activityCardDetail = Utils.findRequiredViewAsType(source, R.id.activity_card_detail, "field 'activityCardDetail'", LinearLayout.class);
    target.checkcr = Utils.findRequiredViewAsType(source, R.id.checkcr, "field 'checkcr'", Button.class);
    // card_bg keeps its underscore name exactly as the activity declares it, since the binding
    // writes the field directly.
    target.card_bg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'card_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    // Guards against unbinding twice, since the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.titleText = null;
    target.cardnumber = null;
    target.buytime = null;
    target.activetime = null;
    target.usedtime = null;
    target.active = null;
    target.actived = null;
    target.activityCardDetail = null;
    target.checkcr = null;
    target.card_bg = null;
  }
}
