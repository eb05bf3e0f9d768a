/*
 * A hint label with centered white text on a half-transparent black background, hidden until a
 * seek gesture reports a position. Each call either hides it at the gesture's end or shows the
 * direction, the target time and the total time, both formatted by the media controller.
 */
package com.talrivel.library.baoli.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左右滑动快进快退时在视频中间显示的进度提示，手指抬起后消失
 */
public class PolyvPlayerProgressView extends TextView {

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
    }

    /**
     * @param position  要跳到的位置（毫秒），小于0按0显示
     * @param duration  视频总时长（毫秒）
     * @param isEnd     手势是否结束，结束时隐藏
     * @param isForward true 快进，false 快退
     */
    public void setViewProgressValue(int position, int duration, boolean isEnd, boolean isForward) {
        // Hiding leaves the last text in place; the next call that is not an end overwrites it.
        if (isEnd) {
            setVisibility(GONE);
            return;
        }
        setText((isForward ? "快进 " : "快退 ") + PolyvPlayerMediaController1.formatTime(position)
                + " / " + PolyvPlayerMediaController1.formatTime(duration));
        setVisibility(VISIBLE);
    }
}
