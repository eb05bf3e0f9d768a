/*
 * Centred white TextView on a translucent background that shows the brightness while a gesture
 * runs and hides when told the gesture has ended.
 */
package com.talrivel.library.baoli.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧上下滑动调亮度时显示的亮度提示，手指抬起后消失
 */
public class PolyvPlayerLightView extends TextView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
    }

    /**
     * @param light  亮度 0-100
     * @param isEnd  手势是否结束，结束时隐藏
     */
    public void setViewLightValue(int light, boolean isEnd) {
        // On end the old text stays and the view is only hidden; for example, (40, false) shows
        // "亮度 40%".
        if (isEnd) {
            setVisibility(GONE);
            return;
        }
        setText("亮度 " + light + "%");
        setVisibility(VISIBLE);
    }
}
