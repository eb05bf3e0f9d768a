/*
 * Overlay FrameLayout that is GONE from construction and holds the PolyvVideoView passed to
 * setPolyvVideoView.
 */
package com.talrivel.library.baoli.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 音频试听时盖在视频上的层。没有试听音频时一直隐藏。
 */
public class PolyvPlayerAuditionView extends FrameLayout {
    private PolyvVideoView videoView;

    public PolyvPlayerAuditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts GONE, so it takes no space until something makes it visible.
        setVisibility(GONE);
    }

    /**
     * 关联要配合的视频控件
     */
    public void setPolyvVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }
}
