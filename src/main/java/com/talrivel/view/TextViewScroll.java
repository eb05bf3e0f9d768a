/*
 * Draws the text itself as a watermark that slides horizontally across the view, replacing the
 * normal TextView rendering because onDraw never calls super. Each frame draws the text at a
 * position derived from offset, then, while scrolling is on, advances offset by speed and
 * schedules the next frame.
 */
package com.talrivel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 在视频上方横向滚动的文字（用户ID水印）。文字由控件自己绘制，每帧移动speed个像素。
 */
public class TextViewScroll extends AppCompatTextView {
    /** 0: 从右向左滚动；其他值: 从左向右滚动 */
    private int scrollType = 0;
    private int speed = 1;
    private boolean scrolling = false;
    /** 已滚过的距离，从文字刚进入控件时算起 */
    private float offset = 0;

    public TextViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * true 继续滚动，false 停在当前位置
     */
    public void setScrollStatus(boolean scrolling) {
        this.scrolling = scrolling;
        // Redraws at once so a resumed scroll restarts its frame loop; when false, the next onDraw
        // simply posts no further frame.
        invalidate();
    }

    /**
     * 从头开始滚动
     */
    public void startScroll() {
        offset = 0;
        setScrollStatus(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        if (text.length() == 0) {
            // Returning here also skips scheduling the next frame, so empty text stops the loop
            // until something invalidates the view again.
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float textWidth = paint.measureText(text);
        // With width 300 and textWidth 100, type 0 gives x = 300 at offset 0 (just past the right
        // edge) and x = -100 at offset 400 (fully gone on the left); any other type runs from -100
        // to 300.
        float x = scrollType == 0 ? getWidth() - offset : offset - textWidth;
        // ascent is negative and descent positive, so half their sum is the glyph middle relative
        // to the baseline; subtracting it centres the text vertically.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, x, y, paint);
        if (scrolling) {
            offset += speed;
            // Once the text has fully left the view it enters again from the start side.
            if (offset > getWidth() + textWidth) {
                offset = 0;
            }
            // A 16 ms delay gives roughly 60 frames per second.
            postInvalidateDelayed(16);
        }
    }
}
