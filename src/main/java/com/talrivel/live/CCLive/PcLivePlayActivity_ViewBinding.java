/*
 * Binds views from a PcLivePlayActivity layout into that activity's fields by resource id, and
 * wires clicks on the top layout to the activity's onPlayOnClick. Most lookups are optional, so a
 * layout without an id leaves that field null. The backAndQuit view is the one lookup that must
 * exist. Construct the binding on the UI thread before the activity reads these fields. Call
 * unbind once to null every field and detach the click listener.
 */
package com.talrivel.live.CCLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

import org.webrtc.SurfaceViewRenderer;

public class PcLivePlayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind checks for null to refuse a second
   * call.
   */
  private PcLivePlayActivity target;

  /**
   * Kept only so unbind can remove the click listener; stays null if the layout has no top-layout
   * view.
   */
  private View topLayoutClickView;

  @UiThread
  public PcLivePlayActivity_ViewBinding(PcLivePlayActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's hierarchy
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcLivePlayActivity_ViewBinding(final PcLivePlayActivity target, View source) {
    this.target = target;

    View view;
    target.pc_live_main = Utils.findOptionalViewAsType(source, R.id.pc_live_main, "field 'pc_live_main'", LinearLayout.class);
    target.mPlayerContainer = Utils.findOptionalViewAsType(source, R.id.textureview_pc_live_play, "field 'mPlayerContainer'", TextureView.class);
    // The top layout is looked up directly because the raw view is needed to attach the listener;
    // the null check below covers layouts without this id.
    view = source.findViewById(R.id.rl_pc_live_top_layout);
    target.rlLiveTopLayout = Utils.castView(view, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
    if (view != null) {
      topLayoutClickView = view;
      // Rapid repeated taps are collapsed, so onPlayOnClick is not run several times for one
      // gesture.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The listener captures the activity, which is why unbind must detach it.
          target.onPlayOnClick(clicked);
        }
      });
    }
    target.rlLandscapeLayout = Utils.findOptionalViewAsType(source, R.id.rl_pc_landscape_layout, "field 'rlLandscapeLayout'", RelativeLayout.class);
    target.rlPortraitLayout = Utils.findOptionalViewAsType(source, R.id.rl_pc_portrait_layout, "field 'rlPortraitLayout'", RelativeLayout.class);
    target.rlSoundLayout = Utils.findOptionalViewAsType(source, R.id.rl_sound_layout, "field 'rlSoundLayout'", RelativeLayout.class);
    target.rlLiveInfosLayout = Utils.findOptionalViewAsType(source, R.id.pc_live_infos_layout, "field 'rlLiveInfosLayout'", RelativeLayout.class);
    target.livingSign = Utils.findOptionalViewAsType(source, R.id.tv_living, "field 'livingSign'", TextView.class);
    target.localRender = Utils.findOptionalViewAsType(source, R.id.svr_local_render, "field 'localRender'", SurfaceViewRenderer.class);
    target.remoteRender = Utils.findOptionalViewAsType(source, R.id.svr_remote_render, "field 'remoteRender'", SurfaceViewRenderer.class);
    target.tvPcPortraitStatusTips = Utils.findOptionalViewAsType(source, R.id.tv_pc_portrait_prepare, "field 'tvPcPortraitStatusTips'", TextView.class);
    target.pcPortraitProgressBar = Utils.findOptionalViewAsType(source, R.id.pc_portrait_progressBar, "field 'pcPortraitProgressBar'", ProgressBar.class);
    // This required lookup throws if the id is missing, instead of leaving the field null as the
    // optional lookups do.
    target.backAndQuit = Utils.findRequiredViewAsType(source, R.id.backAndQuit, "field 'backAndQuit'", ImageView.class);
    target.tagRadioGroup = Utils.findOptionalViewAsType(source, R.id.rg_infos_tag, "field 'tagRadioGroup'", RadioGroup.class);
    target.docTag = Utils.findOptionalViewAsType(source, R.id.live_portrait_info_document, "field 'docTag'", RadioButton.class);
    target.chatTag = Utils.findOptionalViewAsType(source, R.id.live_portrait_info_chat, "field 'chatTag'", RadioButton.class);
    target.qaTag = Utils.findOptionalViewAsType(source, R.id.live_portrait_info_qa, "field 'qaTag'", RadioButton.class);
    target.introTag = Utils.findOptionalViewAsType(source, R.id.live_portrait_info_intro, "field 'introTag'", RadioButton.class);
    target.infoLayoutContainer = Utils.findOptionalViewAsType(source, R.id.live_portrait_container_viewpager, "field 'infoLayoutContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PcLivePlayActivity target = this.target;
    // A second unbind fails fast here rather than silently nulling an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pc_live_main = null;
    target.mPlayerContainer = null;
    target.rlLiveTopLayout = null;
    target.rlLandscapeLayout = null;
    target.rlPortraitLayout = null;
    target.rlSoundLayout = null;
    target.rlLiveInfosLayout = null;
    target.livingSign = null;
    target.localRender = null;
    target.remoteRender = null;
    target.tvPcPortraitStatusTips = null;
    target.pcPortraitProgressBar = null;
    target.backAndQuit = null;
    target.tagRadioGroup = null;
    target.docTag = null;
    target.chatTag = null;
    target.qaTag = null;
    target.introTag = null;
    target.infoLayoutContainer = null;

    // Removing the listener drops the reference from the view back to the activity through the
    // anonymous class.
    if (topLayoutClickView != null) {
      topLayoutClickView.setOnClickListener(null);
      topLayoutClickView = null;
    }
  }
}
