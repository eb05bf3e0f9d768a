/*
 * Marks the in-playback question layer; its only behaviour is hide(), which sets it GONE and frees
 * its space.
 */
package com.talrivel.library.baoli;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 播放中弹出的问答层，页面销毁时收起
 */
public class PolyvQuestionView extends FrameLayout {

    public PolyvQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
