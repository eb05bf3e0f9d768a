/*
 * Looks up the views of a course screen's layout by resource id and stores each one in a field of
 * a CourseActivity, then clears those fields again on unbind. Construction performs every lookup
 * in one pass, and unbind reverses it by nulling the same fields. A single held target reference
 * ties the two together: it is set on construction and cleared on the first unbind. After that
 * first unbind the object is spent, and a second unbind throws.
 */
package com.talrivel.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.talrivel.library.baoli.player.PolyvPlayerMediaController1;
import com.talrivel.library.baoli.player.PolyvPlayerProgressView;
import com.talrivel.view.MarqueeView;
import com.talrivel.view.TextViewScroll;
import com.talrivel.zhishang.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can keep this object and call unbind when its
 * views should be released.
 */
public class CourseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null is the only signal that bindings were
   * already cleared.
   */
  private CourseActivity target;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity window; the
    // content view must already be set, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target, View source) {
    // Kept so unbind can later reach the same activity whose fields are filled here.
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // naming the field from the description string, so a layout change surfaces at bind time
    // rather than as a later null.
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    target.polyvVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'polyvVideoView'", PolyvVideoView.class);
    target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.polyvPlayerProgressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'polyvPlayerProgressView'", PolyvPlayerProgressView.class);
    target.polyvPlayerMediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'polyvPlayerMediaController'", PolyvPlayerMediaController1.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.tv_scroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tv_scroll'", TextViewScroll.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.shiting=Utils.findRequiredViewAsType(source, R.id.shiting, "field 'shiting'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'back'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'share'", ImageView.class);

    // From here the ids cover the buying section; each still must exist in the layout.
    target.view_buy = Utils.findRequiredViewAsType(source, R.id.view_buy, "field 'view_buy'", LinearLayout.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
    target.coursePricePlus = Utils.findRequiredViewAsType(source, R.id.course_price_plus, "field 'coursePricePlus'", TextView.class);
    // Declared as TextView, so a Button or any other TextView subclass in the layout passes the
    // type check.
    target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    target.coursePlusPre = Utils.findRequiredViewAsType(source, R.id.plus_pre, "field 'coursePlusPre'", TextView.class);
    target.coursePlusImage = Utils.findRequiredViewAsType(source, R.id.course_price_plus_image, "field 'coursePlusImage'", ImageView.class);
    target.expire_time = Utils.findRequiredViewAsType(source, R.id.expire_time, "field 'expire_time'", TextView.class);
    target.property_select = Utils.findRequiredViewAsType(source, R.id.property_select, "field 'property_select'", LinearLayout.class);
    target.buy_plus = Utils.findRequiredViewAsType(source, R.id.buy_plus, "field 'buy_plus'", LinearLayout.class);
    target.marquee_view = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marquee_view'", MarqueeView.class);
    // Requires a Button or subclass; a plain TextView here would fail the lookup.
    target.btn_function = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btn_function'", Button.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so these fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity even while nulling
    // proceeds.
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object
    // outlives its layout.
    target.viewLayout = null;
    target.polyvVideoView = null;
    target.flDanmu = null;
    target.loadingProgress = null;
    target.polyvPlayerProgressView = null;
    target.polyvPlayerMediaController = null;
    target.courseImage = null;
    target.tv_scroll = null;
    target.tablayout = null;
    target.viewPager = null;
    target.shiting=null;
    target.play = null;
    target.back = null;
    target.share = null;

    target.view_buy = null;
    target.coursePrice = null;
    target.coursePricePlus = null;
    target.btn_buy = null;
    target.coursePlusPre = null;
    target.coursePlusImage = null;
    target.expire_time = null;
    target.property_select = null;
    target.buy_plus = null;
    target.marquee_view = null;
    target.btn_function = null;
  }
}
