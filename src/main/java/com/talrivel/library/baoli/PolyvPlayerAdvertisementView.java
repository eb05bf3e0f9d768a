/*
 * Marks the advertisement layer shown around playback; its only behaviour is hide(), which sets it
 * GONE and frees its space.
 */
package com.talrivel.library.baoli;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 播放前后的广告层，页面销毁时收起
 */
public class PolyvPlayerAdvertisementView extends FrameLayout {

    public PolyvPlayerAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
