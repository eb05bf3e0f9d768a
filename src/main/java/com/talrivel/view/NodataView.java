/*
 * Shows a centred vertical pair of an image and a grey "暂无数据" caption for empty lists. The image
 * starts empty; a page supplies it through setUpImageView after the view is created.
 */
package com.talrivel.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无数据时显示的视图：一张图片加"暂无数据"文字
 */
public class NodataView extends LinearLayout {
    /**
     * Kept so setUpImageView can change the picture later; the caption is fixed and not stored.
     */
    private ImageView imageView;

    public NodataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置无数据时的图片
     *
     * @param context 读取图片资源的上下文
     * @param resId   图片资源
     */
    public void setUpImageView(Context context, int resId) {
        // Loads through ContextCompat so the same call works on every API level.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
    }
}
