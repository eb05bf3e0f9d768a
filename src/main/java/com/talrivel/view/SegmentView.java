/*
 * A two-segment switch labelled "我的课程" and "我的下载", built in code with the first segment selected.
 * Each segment gets a GradientDrawable bordered in the theme red: the selected one is filled red
 * with white text, the other white with red text. A tap restyles the segments through setSelect,
 * then tells the one listener the tapped index.
 */
package com.talrivel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.zhishang.R;

/**
 * 两段的分段选择控件（我的课程 / 我的下载），选中段填充主题色
 */
public class SegmentView extends LinearLayout {
    /**
     * Fixed at two; the titles array and the loop both rely on this length.
     */
    private final TextView[] segments = new TextView[2];
    private onSegmentViewClickListener listener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        String[] titles = {"我的课程", "我的下载"};
        // 6dp in pixels; each segment gets three times this horizontally (18dp) and this much
        // vertically.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < segments.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(titles[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(padding * 3, padding, padding * 3, padding);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                    if (listener != null) {
                        listener.onSegmentViewClick(v, index);
                    }
                }
            });
            segments[i] = segment;
            addView(segment, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The first segment starts selected without any callback, since no listener can be set
        // yet.
        setSelect(0);
    }

    /**
     * 选中第position段，只改变样式，不回调监听
     */
    public void setSelect(int position) {
        // Read on every call, and each call builds fresh drawables for both segments.
        int themeColor = getResources().getColor(R.color.ThemeRed);
        for (int i = 0; i < segments.length; i++) {
            GradientDrawable background = new GradientDrawable();
            // A 2-pixel border keeps the unselected segment outlined in the theme color.
            background.setStroke(2, themeColor);
            // A position other than 0 or 1 leaves both segments styled as unselected.
            background.setColor(i == position ? themeColor : Color.WHITE);
            segments[i].setBackground(background);
            segments[i].setTextColor(i == position ? Color.WHITE : themeColor);
        }
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View view, int position);
    }
}
