/*
 * Connects the fields of a course-details screen to the views in its layout by id, and later
 * clears those fields. Building an instance looks up every required view under one root view and
 * stores it on the target activity; `unbind` sets the same fields back to null. The instance holds
 * the activity from construction until `unbind`, which may run only once.
 */
package com.talrivel.library.baoli;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.talrivel.library.baoli.player.PolyvPlayerAuditionView;
import com.talrivel.library.baoli.player.PolyvPlayerAuxiliaryView;
import com.talrivel.library.baoli.player.PolyvPlayerLightView;
import com.talrivel.library.baoli.player.PolyvPlayerMediaController1;
import com.talrivel.library.baoli.player.PolyvPlayerPreviewView;
import com.talrivel.library.baoli.player.PolyvPlayerProgressView;
import com.talrivel.library.baoli.player.PolyvPlayerQuestionView;
import com.talrivel.library.baoli.player.PolyvPlayerVolumeView;
import com.talrivel.view.TextViewScroll;
import com.talrivel.zhishang.R;

public class BLCourseDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This is null once `unbind` has run, and the null is what stops a second `unbind`.
     */
    private BLCourseDetailsActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be
     * set, or the lookups below fail.
     */
    @UiThread
    public BLCourseDetailsActivity_ViewBinding(BLCourseDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BLCourseDetailsActivity_ViewBinding(BLCourseDetailsActivity target, View source) {
        this.target = target;

        // The field receives the view already cast to the class passed as the last argument, so
        // that class must match the field's declared type.
        target.polyvVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'polyvVideoView'", PolyvVideoView.class);
        target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
        target.srt = Utils.findRequiredViewAsType(source, R.id.srt, "field 'srt'", TextView.class);
        target.polyvPlayerLightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'polyvPlayerLightView'", PolyvPlayerLightView.class);
        target.polyvPlayerVolumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'polyvPlayerVolumeView'", PolyvPlayerVolumeView.class);
        target.polyvPlayerProgressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'polyvPlayerProgressView'", PolyvPlayerProgressView.class);
        // The view is requested as `PolyvPlayerMediaController1`, so the layout element for this
        // id must be that class or a subclass.
        target.polyvPlayerMediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'polyvPlayerMediaController'", PolyvPlayerMediaController1.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        target.polyvPlayerQuestionView = Utils.findRequiredViewAsType(source, R.id.polyv_player_question_view, "field 'polyvPlayerQuestionView'", PolyvPlayerQuestionView.class);
        target.polyvPlayerAuditionView = Utils.findRequiredViewAsType(source, R.id.polyv_player_audition_view, "field 'polyvPlayerAuditionView'", PolyvPlayerAuditionView.class);
        target.polyvAuxiliaryVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_auxiliary_video_view, "field 'polyvAuxiliaryVideoView'", PolyvAuxiliaryVideoView.class);
        target.auxiliaryLoadingProgress = Utils.findRequiredViewAsType(source, R.id.auxiliary_loading_progress, "field 'auxiliaryLoadingProgress'", ProgressBar.class);
        target.polyvPlayerAuxiliaryView = Utils.findRequiredViewAsType(source, R.id.polyv_player_auxiliary_view, "field 'polyvPlayerAuxiliaryView'", PolyvPlayerAuxiliaryView.class);
        target.countDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", TextView.class);
        // The field named for a first-start view is bound to a `PolyvPlayerPreviewView`, so the
        // layout view with this id must be of that type.
        target.polyvPlayerFirstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'polyvPlayerFirstStartView'", PolyvPlayerPreviewView.class);
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
        target.shiting = Utils.findRequiredViewAsType(source, R.id.shiting, "field 'shiting'", ImageView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
        target.videoBack = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'videoBack'", ImageView.class);
        target.videoShare = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'videoShare'", ImageView.class);
        target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'videoTitleLayout'", RelativeLayout.class);
        target.tvScroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tvScroll'", TextViewScroll.class);
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
        target.detailPay = Utils.findRequiredViewAsType(source, R.id.detail_pay, "field 'detailPay'", Button.class);
        target.paylayout = Utils.findRequiredViewAsType(source, R.id.paylayout, "field 'paylayout'", LinearLayout.class);
        target.signInImageView = Utils.findRequiredViewAsType(source, R.id.sign_in_image, "field 'signInImageView'", ImageView.class);
        // The course Q&A and discussion entries are plain TextViews, found the same way as the
        // other required views.
        target.course_qa = Utils.findRequiredViewAsType(source, R.id.course_qa, "field 'course_qa'", TextView.class);
        target.course_discuss = Utils.findRequiredViewAsType(source, R.id.course_discuss, "field 'course_discuss'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BLCourseDetailsActivity target = this.target;
        // A second call fails here instead of quietly doing nothing, because the first call
        // already set `target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before the fields are cleared means the binding no longer holds
        // the activity once this call returns.
        this.target = null;

        // Every field set in the constructor is set back to null here, which lets the views be
        // collected even if the activity object lives on; a field added to one list must also be
        // added to the other.
        target.polyvVideoView = null;
        target.flDanmu = null;
        target.srt = null;
        target.polyvPlayerLightView = null;
        target.polyvPlayerVolumeView = null;
        target.polyvPlayerProgressView = null;
        target.polyvPlayerMediaController = null;
        target.loadingProgress = null;
        target.polyvPlayerQuestionView = null;
        target.polyvPlayerAuditionView = null;
        target.polyvAuxiliaryVideoView = null;
        target.auxiliaryLoadingProgress = null;
        target.polyvPlayerAuxiliaryView = null;
        target.countDown = null;
        target.polyvPlayerFirstStartView = null;
        target.courseImage = null;
        target.shiting = null;
        target.play = null;
        target.videoBack = null;
        target.videoShare = null;
        target.videoTitleLayout = null;
        target.tvScroll = null;
        target.viewLayout = null;
        target.detailPay = null;
        target.paylayout = null;
        target.signInImageView = null;
        target.course_qa = null;
        target.course_discuss = null;
    }
}
