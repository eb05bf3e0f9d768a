/*
 * A frame layout over the video that starts hidden and keeps the PolyvVideoView passed to
 * setPolyvVideoView; no code in it shows the layer.
 */
package com.talrivel.library.baoli.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 视频中插入的问答题所显示的层，盖在视频上。视频没有问答时一直隐藏。
 */
public class PolyvPlayerQuestionView extends FrameLayout {
    private PolyvVideoView videoView;

    public PolyvPlayerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * 关联要配合的视频控件
     */
    public void setPolyvVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }
}
