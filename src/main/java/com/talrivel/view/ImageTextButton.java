/*
 * A button that paints a drawable, read from the first imageTextButton style attribute, at a fixed
 * spot over its normal content; the sizes stored during measuring are not read when drawing.
 */
package com.talrivel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.talrivel.zhishang.R;

/***
 * 自定义按钮，在文字之上绘制由属性指定的图片
 */

public class ImageTextButton extends AppCompatButton {
    private Drawable drawable;
    private float drawable_h, drawable_w;
    private int measuredHeight;
    private int measuredWidth;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.imageTextButton);
        drawable = typedArray.getDrawable(0);
        // Layouts must set the drawable attribute, since getDrawable returns null when it is unset
        // and these calls would then throw.
        drawable_h = drawable.getIntrinsicHeight();
        drawable_w = drawable.getIntrinsicWidth();
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The image is placed 50 px from the left and 20 px from the top at its own size, so a
        // 48×48 drawable gets bounds (50, 20, 98, 68). It is painted after super.onDraw, so it
        // covers any text it overlaps.
        drawable.setBounds(50, 20, 50 + (int) drawable_w, 20 + (int) drawable_h);
        drawable.draw(canvas);
    }
}
