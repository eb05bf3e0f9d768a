/*
 * Builds a title bar entirely in code: a grey "返回" text on the left, a single-line centred title,
 * and an invisible tap area on the right. Taps on either side are forwarded to the one
 * TitleOnClickListener the page sets; until one is set, taps do nothing.
 */
package com.talrivel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左边"返回"，中间标题，右边留给页面自己的操作
 */
public class FFTitlebar extends RelativeLayout {
    private TextView titleText;
    private TitleOnClickListener listener;

    public FFTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels; used as the back text's side padding and, times four, as the width of
        // the right tap area (48dp).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        TextView left = new TextView(context);
        left.setText("返回");
        left.setTextColor(Color.DKGRAY);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        // An empty view that draws nothing, so the right side acts only as a touch target.
        View right = new View(context);
        LayoutParams rightParams = new LayoutParams(padding * 4, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back text does not close the page by itself; the listener decides what
                // happens.
                if (listener != null) listener.onLeftClick();
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightClick();
            }
        });
    }

    /**
     * Replaces the centred title; long titles stay on one line.
     */
    public void setTitle_text(String title) {
        titleText.setText(title);
    }

    public void setOnTitleClickListener(TitleOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps on the bar's left text and right area.
     */
    public interface TitleOnClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
