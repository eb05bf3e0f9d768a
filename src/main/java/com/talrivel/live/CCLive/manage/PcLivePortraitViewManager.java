/*
 * Binds the portrait control overlay of a live player screen to fields and sends its taps back to
 * the owning activity. The constructor binds against the given root view and sets the title, so it
 * must run before any other method is called. onClick flips the barrage and audio/video buttons
 * itself, finishes the activity on close, and hands every other id to the activity's player
 * switch. The remaining methods only delegate to the activity.
 */
package com.talrivel.live.CCLive.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.live.CCLive.PcLivePlayActivity;
import com.talrivel.zhishang.R;

/**
 * 竖屏直播控制栏: title, close, full screen and the player switches over the video.
 */
public class PcLivePortraitViewManager {

    @BindView(R.id.rl_portrait_live_top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.iv_portrait_live_close)
    ImageView ivPortraitLiveClose;
    @BindView(R.id.tv_portrait_live_title)
    TextView mTitle;
    @BindView(R.id.tv_portrait_live_announce)
    TextView tvPortraitLiveAnnounce;
    @BindView(R.id.iv_portrait_announce_new)
    ImageView ivAnnounceNew;
    @BindView(R.id.ll_portrait_live_right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.iv_portrait_live_change_audio_video)
    ImageView ivChangeAudioVideo;
    @BindView(R.id.iv_portrait_live_barrage)
    ImageView ivPortraitLiveBarrage;
    @BindView(R.id.iv_portrait_live_full)
    ImageView ivFullScreen;
    @BindView(R.id.ll_portrait_live_left_layout)
    LinearLayout mLeftLayout;
    @BindView(R.id.iv_portrait_live_rtc)
    ImageView rtcView;
    @BindView(R.id.iv_portrait_live_change_line)
    ImageView ivPortraitLiveChangeLine;
    @BindView(R.id.tv_portrait_live_user_count)
    TextView tvPortraitLiveUserCount;
    @BindView(R.id.rl_pc_portrait_layout)
    RelativeLayout rlPcPortraitLayout;

    private PcLivePlayActivity mActivity;

    public PcLivePortraitViewManager(PcLivePlayActivity activity, View view, String title) {
        mActivity = activity;
        // Binding has to come before the setText below, because every bound field stays null until
        // bind runs.
        ButterKnife.bind(this, view);
        mTitle.setText(title);
    }

    /** 点击视频区域时显示或隐藏控制栏 */
    public void toggleControls() {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE. GONE also frees the
        // space the overlay took.
        rlPcPortraitLayout.setVisibility(rlPcPortraitLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_portrait_live_close:
                mActivity.finish();
                break;
            case R.id.iv_portrait_live_barrage:
                ivPortraitLiveBarrage.setSelected(!ivPortraitLiveBarrage.isSelected());
                break;
            case R.id.iv_portrait_live_change_audio_video:
                // The selected state is flipped first so that the value passed below is the new
                // one: selected means sound only.
                ivChangeAudioVideo.setSelected(!ivChangeAudioVideo.isSelected());
                mActivity.showSoundOnly(ivChangeAudioVideo.isSelected());
                break;
            default:
                // Every id not matched above goes to the activity's player switch as it is.
                mActivity.onPlayerSwitch(v.getId());
                break;
        }
    }

    public void showLandscapeLayout(View v) {
        // The tapped view is ignored, and the call always asks for landscape with true.
        mActivity.showLandscape(true);
    }

    /** 文档全屏: the slides page in landscape */
    public void showFullDoc(View v) {
        mActivity.showDocFull();
    }
}
