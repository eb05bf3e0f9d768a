/*
 * Marks the audio audition layer in layouts; its only behaviour is hide(), which sets it GONE and
 * so frees its space.
 */
package com.talrivel.library.baoli;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 音频试听层，页面销毁时收起
 */
public class PolyvAuditionView extends FrameLayout {

    public PolyvAuditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
