/*
 * Connects the activity's view fields to the layout's views and clears them again. The
 * two-argument constructor looks up each id under the given root and casts it to the field's type,
 * failing if a view is missing or has the wrong type. The one-argument form uses the window's
 * decor view as the root. unbind nulls every field and works only once.
 */
package com.talrivel.noticelive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoticeLiveDetialActivity_ViewBinding implements Unbinder {
  private NoticeLiveDetialActivity target;

  @UiThread
  public NoticeLiveDetialActivity_ViewBinding(NoticeLiveDetialActivity target) {
    // The decor view covers the whole window, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeLiveDetialActivity_ViewBinding(NoticeLiveDetialActivity target, View source) {
    this.target = target;

    target.livebg = Utils.findRequiredViewAsType(source, R.id.livebg, "field 'livebg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.liveName = Utils.findRequiredViewAsType(source, R.id.live_name, "field 'liveName'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.liveInc = Utils.findRequiredViewAsType(source, R.id.live_inc, "field 'liveInc'", TextView.class);
    target.teacherHead = Utils.findRequiredViewAsType(source, R.id.teacher_head, "field 'teacherHead'", CircleImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.btJoin = Utils.findRequiredViewAsType(source, R.id.bt_join, "field 'btJoin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeLiveDetialActivity target = this.target;
    // Because target is cleared first, a repeated unbind throws here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livebg = null;
    target.back = null;
    target.liveName = null;
    target.liveTime = null;
    target.liveInc = null;
    target.teacherHead = null;
    target.teacherName = null;
    target.btJoin = null;
  }
}
