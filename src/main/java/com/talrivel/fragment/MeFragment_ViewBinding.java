/*
 * Binds the views of the MeFragment layout to the fragment's fields and clears them again. The
 * constructor looks up each view under the given root by its id, casts it to the field's widget
 * type and writes it straight into the target's fields, so those fields must be reachable from
 * this package. unbind reverses this by nulling every field it set. It may run only once per
 * binding, and afterwards the binding holds no reference to the fragment.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private MeFragment target;

  /**
   * Must run on the UI thread with a source view that contains every id below. A missing view, or
   * one of the wrong class, throws an IllegalStateException whose message carries the quoted field
   * description. Fields assigned before the failing line stay set.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.meTopBg = Utils.findRequiredViewAsType(source, R.id.me_top_bg, "field 'meTopBg'", ImageView.class);
    target.enterPlusBtn = Utils.findRequiredViewAsType(source, R.id.enter_plus, "field 'enterPlusBtn'", ImageButton.class);
    // The avatar is typed as CircleImageView, so the layout must declare that class or a subclass
    // under this id; a plain ImageView would fail the cast.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userName1 = Utils.findRequiredViewAsType(source, R.id.user_name1, "field 'userName1'", TextView.class);
    target.userLogin = Utils.findRequiredViewAsType(source, R.id.user_login, "field 'userLogin'", LinearLayout.class);
    target.meSetting = Utils.findRequiredViewAsType(source, R.id.me_setting, "field 'meSetting'", ImageButton.class);
    target.meIdea = Utils.findRequiredViewAsType(source, R.id.me_idea, "field 'meIdea'", ImageButton.class);
    target.mePlay = Utils.findRequiredViewAsType(source, R.id.me_play, "field 'mePlay'", LinearLayout.class);
    target.meLive = Utils.findRequiredViewAsType(source, R.id.me_live, "field 'meLive'", LinearLayout.class);
    target.meCombo = Utils.findRequiredViewAsType(source, R.id.me_combo, "field 'meCombo'", LinearLayout.class);
    target.meZhongchou = Utils.findRequiredViewAsType(source, R.id.me_zhongchou, "field 'meZhongchou'", LinearLayout.class);
    target.meDownload = Utils.findRequiredViewAsType(source, R.id.me_download, "field 'meDownload'", LinearLayout.class);
    target.meCollect = Utils.findRequiredViewAsType(source, R.id.me_collect, "field 'meCollect'", LinearLayout.class);
    target.meOrder = Utils.findRequiredViewAsType(source, R.id.me_order, "field 'meOrder'", LinearLayout.class);
    target.meZhanghu = Utils.findRequiredViewAsType(source, R.id.me_zhanghu, "field 'meZhanghu'", LinearLayout.class);
    target.meStudytotal = Utils.findRequiredViewAsType(source, R.id.me_studytotal, "field 'meStudytotal'", LinearLayout.class);
    target.meCrowdfund = Utils.findRequiredViewAsType(source, R.id.me_mycrowdfund, "field 'meCrowdfund'", LinearLayout.class);
    target.meIdeaback = Utils.findRequiredViewAsType(source, R.id.me_ideaback, "field 'meIdeaback'", LinearLayout.class);
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", LinearLayout.class);
    target.exitLogin1 = Utils.findRequiredViewAsType(source, R.id.exit_login1, "field 'exitLogin1'", TextView.class);
    target.promptImage = Utils.findRequiredViewAsType(source, R.id.prompt_image, "field 'promptImage'", ImageView.class);
    target.meZhengshu = Utils.findRequiredViewAsType(source, R.id.me_zhengshu, "field 'meZhengshu'", LinearLayout.class);
    target.meMystudycard = Utils.findRequiredViewAsType(source, R.id.me_mystudycard, "field 'meMystudycard'", LinearLayout.class);
    target.meMyCoupon = Utils.findRequiredViewAsType(source, R.id.me_myCoupon, "field 'meMyCoupon'", LinearLayout.class);
    target.change_user_status = Utils.findRequiredViewAsType(source, R.id.change_user_status, "field 'change_user_status'", Button.class);
    target.isPlus_image = Utils.findRequiredViewAsType(source, R.id.isPlus_image, "field 'isPlus_image'", ImageView.class);
    target.new_notification = Utils.findRequiredViewAsType(source, R.id.new_notification, "field 'new_notification'", TextView.class);
  }

  /**
   * Marked CallSuper so that any subclass overriding unbind must call this version, which does the
   * clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    MeFragment target = this.target;
    // Guards against a double unbind. The first call leaves target null, so a second call fails
    // here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the fragment no longer holds the old hierarchy. The
    // fragment must not use these fields until a new binding fills them again.
    target.meTopBg = null;
    target.enterPlusBtn = null;
    target.userImage = null;
    target.userName1 = null;
    target.userLogin = null;
    target.meSetting = null;
    target.meIdea = null;
    target.mePlay = null;
    target.meLive = null;
    target.meCombo = null;
    target.meZhongchou = null;
    target.meDownload = null;
    target.meCollect = null;
    target.meOrder = null;
    target.meZhanghu = null;
    target.meStudytotal = null;
    target.meCrowdfund = null;
    target.meIdeaback = null;
    target.ticket = null;
    target.exitLogin1 = null;
    target.promptImage = null;
    target.meZhengshu = null;
    target.meMystudycard = null;
    target.meMyCoupon = null;
    target.change_user_status = null;
    target.isPlus_image = null;
    target.new_notification = null;
  }
}
