/*
 * A hint label with centered white text on half-transparent black, hidden until a volume gesture
 * reports a value, then showing it as a percentage until the gesture ends.
 */
package com.talrivel.library.baoli.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 右侧上下滑动调音量时显示的音量提示，手指抬起后消失
 */
public class PolyvPlayerVolumeView extends TextView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
    }

    /**
     * @param volume 音量 0-100
     * @param isEnd  手势是否结束，结束时隐藏
     */
    public void setViewVolumeValue(int volume, boolean isEnd) {
        if (isEnd) {
            setVisibility(GONE);
            return;
        }
        // For example, volume 35 shows 音量 35%; the number is printed as given.
        setText("音量 " + volume + "%");
        setVisibility(VISIBLE);
    }
}
