/*
 * Connects NewMeFragment's fourteen view fields to the views in its inflated layout, and releases
 * them again. The constructor looks up each id in the source view and assigns it to the matching
 * field. unbind sets the same fields back to null, so the fragment no longer refers to those
 * views.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.CircleImageView;
import com.talrivel.zhishang.R;

public class NewMeFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private NewMeFragment target;

  @UiThread
  public NewMeFragment_ViewBinding(NewMeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and quotes
    // the field description in the error. Note that recyclerView is bound to the lower-case id
    // recyclerview.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.plus_logo = Utils.findRequiredViewAsType(source, R.id.plus_logo, "field 'plus_logo'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.open_plus = Utils.findRequiredViewAsType(source, R.id.open_plus, "field 'open_plus'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", ImageView.class);
    target.plus_bg = Utils.findRequiredViewAsType(source, R.id.plus_bg, "field 'plus_bg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rank1 = Utils.findRequiredViewAsType(source, R.id.rank1, "field 'rank1'", TextView.class);
    target.rank2 = Utils.findRequiredViewAsType(source, R.id.rank2, "field 'rank2'", TextView.class);
    target.rank3 = Utils.findRequiredViewAsType(source, R.id.rank3, "field 'rank3'", TextView.class);
    target.my_account = Utils.findRequiredViewAsType(source, R.id.my_account, "field 'my_account'", LinearLayout.class);
    target.my_order = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'my_order'", LinearLayout.class);
    target.my_coupon = Utils.findRequiredViewAsType(source, R.id.my_coupon, "field 'my_coupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMeFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added to one list must be
    // added to the other.
    target.avatar = null;
    target.plus_logo = null;
    target.nickName = null;
    target.open_plus = null;
    target.setting = null;
    target.news = null;
    target.plus_bg = null;
    target.recyclerView = null;
    target.rank1 = null;
    target.rank2 = null;
    target.rank3 = null;
    target.my_account = null;
    target.my_order = null;
    target.my_coupon = null;
  }
}
