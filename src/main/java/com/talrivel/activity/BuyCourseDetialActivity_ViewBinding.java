/*
 * Binds the course purchase screen's views to fields of BuyCourseDetialActivity and clears them
 * again. The one-argument constructor looks the views up under the activity window's decor view,
 * and the two-argument one looks them up under any given root. Each lookup writes straight into
 * the activity's package-visible fields, so the activity can use them only after construction.
 * unbind() later nulls each of those fields and drops the binding's own reference, and it may run
 * once per binding.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.talrivel.library.baoli.player.PolyvPlayerLightView;
import com.talrivel.library.baoli.player.PolyvPlayerMediaController3;
import com.talrivel.library.baoli.player.PolyvPlayerProgressView;
import com.talrivel.library.baoli.player.PolyvPlayerVolumeView;
import com.talrivel.zhishang.R;

public class BuyCourseDetialActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; set in the constructor and nulled by unbind(), which
   * uses its null state to detect a second call.
   */
  private BuyCourseDetialActivity target;

  /**
   * Uses the decor view as the root, so the activity's content view must already be set or the
   * required lookups below fail.
   */
  @UiThread
  public BuyCourseDetialActivity_ViewBinding(BuyCourseDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed: if the id is missing under source, or the view is not of
   * the given class, ButterKnife's Utils throws IllegalStateException naming the field from the
   * quoted description, so a layout change fails here at bind time.
   */
  @UiThread
  public BuyCourseDetialActivity_ViewBinding(BuyCourseDetialActivity target, View source) {
    this.target = target;

    target.coursebg = Utils.findRequiredViewAsType(source, R.id.coursebg, "field 'coursebg'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The video player and its overlays (the light, volume and progress views and the media
    // controller) use the Polyv player classes, so the layout must declare those exact custom
    // types.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PolyvVideoView.class);
    target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", PolyvPlayerMediaController3.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.polyvPlayerLightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'polyvPlayerLightView'", PolyvPlayerLightView.class);
    target.polyvPlayerVolumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'polyvPlayerVolumeView'", PolyvPlayerVolumeView.class);
    target.polyvPlayerProgressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'polyvPlayerProgressView'", PolyvPlayerProgressView.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
    // Field names and ids need not match: coursePlusPre reads R.id.plus_pre and coursePlusImage
    // reads R.id.course_price_plus_image, so renaming an id means editing the id argument, not the
    // field.
    target.coursePlusPre = Utils.findRequiredViewAsType(source, R.id.plus_pre, "field 'coursePlusPre'", TextView.class);
    target.coursePricePlus = Utils.findRequiredViewAsType(source, R.id.course_price_plus, "field 'coursePricePlus'", TextView.class);
    target.coursePlusImage = Utils.findRequiredViewAsType(source, R.id.course_price_plus_image, "field 'coursePlusImage'", ImageView.class);
    target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", TextView.class);
    target.shiting = Utils.findRequiredViewAsType(source, R.id.shiting, "field 'shiting'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageButton.class);
    target.coursetype = Utils.findRequiredViewAsType(source, R.id.coursetype, "field 'coursetype'", TextView.class);
    // profileCollapsingToolbarLayout is cast to FrameLayout, so the view under this id must be a
    // FrameLayout or a subclass of it.
    target.profileCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.profile_collapsing_toolbar_layout, "field 'profileCollapsingToolbarLayout'", FrameLayout.class);
    target.chosetype = Utils.findRequiredViewAsType(source, R.id.chosetype, "field 'chosetype'", LinearLayout.class);
    target.coordi = Utils.findRequiredViewAsType(source, R.id.coordi, "field 'coordi'", CoordinatorLayout.class);
    target.courseButtom = Utils.findRequiredViewAsType(source, R.id.courseButtom, "field 'courseButtom'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so the null check and the clearing work on one value;
    // afterwards the binding holds no activity and the activity holds no views, and a second call
    // throws.
    BuyCourseDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order; a field added to the constructor
    // needs a matching null here or the activity keeps that view after unbind.
    target.coursebg = null;
    target.tabs = null;
    target.vp = null;
    target.videoView = null;
    target.flDanmu = null;
    target.mediaController = null;
    target.loadingProgress = null;
    target.polyvPlayerLightView = null;
    target.polyvPlayerVolumeView = null;
    target.polyvPlayerProgressView = null;
    target.viewLayout = null;
    target.coursePrice = null;
    target.coursePlusPre = null;
    target.coursePricePlus = null;
    target.coursePlusImage = null;
    target.btBuy = null;
    target.shiting = null;
    target.back = null;
    target.share = null;
    target.coursetype = null;
    target.profileCollapsingToolbarLayout = null;
    target.chosetype = null;
    target.coordi = null;
    target.courseButtom = null;
    target.appbar = null;
  }
}
