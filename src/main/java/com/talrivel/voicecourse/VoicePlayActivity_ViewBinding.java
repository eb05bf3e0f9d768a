/*
 * Connects VoicePlayActivity's view fields to the views in its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. unbind nulls every field it set and may run only once per binding.
 */
package com.talrivel.voicecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.library.slider.SliderLayout;
import com.talrivel.zhishang.R;

public class VoicePlayActivity_ViewBinding implements Unbinder {
  private VoicePlayActivity target;

  @UiThread
  public VoicePlayActivity_ViewBinding(VoicePlayActivity target) {
    // Looks up views from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoicePlayActivity_ViewBinding(VoicePlayActivity target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and type. The quoted field name labels the error if
    // the view is missing.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.voiceLive_back, "field 'backBtn'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleBar'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.home_banner_Layout, "field 'bannerLayout'", SliderLayout.class);
    target.pointName = Utils.findRequiredViewAsType(source, R.id.point_name, "field 'pointName'", TextView.class);
    target.currentTimeTextV = Utils.findRequiredViewAsType(source, R.id.currentTimeTextV, "field 'currentTimeTextV'", TextView.class);
    target.totalTimeTextV = Utils.findRequiredViewAsType(source, R.id.totalTimeTextV, "field 'totalTimeTextV'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'seekBar'", SeekBar.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.playBtn, "field 'playBtn'", Button.class);
    target.courseListBtn = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseListBtn'", Button.class);
    target.signInBtn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'signInBtn'", Button.class);
    target.pageIndex = Utils.findRequiredViewAsType(source, R.id.page_index, "field 'pageIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicePlayActivity target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.backBtn = null;
    target.titleBar = null;
    target.bannerLayout = null;
    target.pointName = null;
    target.currentTimeTextV = null;
    target.totalTimeTextV = null;
    target.seekBar = null;
    target.playBtn = null;
    target.courseListBtn = null;
    target.signInBtn = null;
    target.pageIndex = null;
  }
}
