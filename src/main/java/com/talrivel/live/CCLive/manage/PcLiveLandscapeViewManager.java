/*
 * Binds the landscape bar views and sets their title. It turns clicks into actions on the
 * activity: leaving landscape, showing or hiding the bars, or switching to sound only; any other
 * view gets the activity's notice toast. Clicks must be routed to onClick() by its caller, as
 * nothing here registers listeners.
 */
package com.talrivel.live.CCLive.manage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.live.CCLive.PcLivePlayActivity;
import com.talrivel.zhishang.R;

/**
 * 横屏直播控制栏: a tap on the video (the mask layer) shows or hides the bars.
 */
public class PcLiveLandscapeViewManager {

    @BindView(R.id.tv_phone_live_user_count)
    TextView mUserCount;
    @BindView(R.id.ll_land_live_left_layout)
    LinearLayout mLeftLayout;
    @BindView(R.id.tv_phone_live_announce)
    TextView mLiveAnnounce;
    @BindView(R.id.iv_phone_live_close)
    ImageView mLiveClose;
    @BindView(R.id.id_land_live_push_mask_layer)
    FrameLayout mMaskLayer;
    @BindView(R.id.rl_top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.iv_land_live_change_source)
    ImageView mChangeSource;
    @BindView(R.id.iv_land_live_change_audio_video)
    ImageView ivChangeAudioVideo;
    @BindView(R.id.tv_phone_live_title)
    TextView mTitle;
    @BindView(R.id.ll_pc_land_right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.iv_announce_new)
    ImageView ivAnnounceNew;
    @BindView(R.id.iv_land_live_video_rtc)
    ImageView rtcView;

    private PcLivePlayActivity mActivity;

    public PcLiveLandscapeViewManager(PcLivePlayActivity activity, View view, String title) {
        mActivity = activity;
        ButterKnife.bind(this, view);
        mTitle.setText(title);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_live_close:
                mActivity.showLandscape(false);
                break;
            case R.id.id_land_live_push_mask_layer:
                // All three bars follow the top bar: if it is VISIBLE every bar becomes GONE,
                // otherwise every bar becomes VISIBLE, so this path keeps them in step.
                int shown = mTopLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                mTopLayout.setVisibility(shown);
                mLeftLayout.setVisibility(shown);
                mRightLayout.setVisibility(shown);
                break;
            case R.id.iv_land_live_change_audio_video:
                // The button's selected state is the sound-only flag, which is passed to the
                // activity after it flips.
                ivChangeAudioVideo.setSelected(!ivChangeAudioVideo.isSelected());
                mActivity.showSoundOnly(ivChangeAudioVideo.isSelected());
                break;
            default:
                // Other ids, such as the announcement or co-host buttons, go to onPlayerSwitch(),
                // which answers each with a toast.
                mActivity.onPlayerSwitch(v.getId());
                break;
        }
    }
}
