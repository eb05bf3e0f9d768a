/*
 * A frame layout that hides itself when tapped; no code in it shows it again.
 */
package com.talrivel.library.baoli.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 视频开始播放前盖在视频上的首帧预览层，点击后收起
 */
public class PolyvPlayerPreviewView extends FrameLayout {

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is on the layout itself, so one tap hides it and all its children.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }
}
