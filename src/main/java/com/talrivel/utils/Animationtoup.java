package com.talrivel.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部操作栏的动画: slides a view up into place or down out of sight. Callers set the
 * visibility themselves.
 */
public class Animationtoup {

    private static final long DURATION = 300;

    /** 从下方滑入 */
    public void begin(View view) {
        slide(view, 1f, 0f);
    }

    /** 向下滑出 */
    public void gone(View view) {
        slide(view, 0f, 1f);
    }

    private void slide(View view, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
