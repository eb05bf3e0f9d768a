/*
 * Text view whose background is a GradientDrawable built from the rtv_ attributes: fill color,
 * corner radius and an optional border. The one- and two-argument constructors chain to the
 * three-argument one, which reads the attributes, builds the drawable and installs it;
 * setBackgroungColor later changes only its fill.
 */
package com.talrivel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.talrivel.zhishang.R;

public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
        if (typedArray == null) return;
        // A stroke is drawn only when its width is above zero.
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_borderWidth, 0);
        int strokeColor = typedArray.getColor(R.styleable.RoundTextView_rtv_borderColor, Color.BLACK);
        // Defaults when an attribute is absent: no border, black border color, square corners and
        // a white fill.
        float cornerR = typedArray.getDimension(R.styleable.RoundTextView_rtv_cornerRadius, 0);
        int bgColor = typedArray.getColor(R.styleable.RoundTextView_rtv_bgColor, Color.WHITE);
        typedArray.recycle();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(cornerR);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        setBackground(drawable);
    }

    public void setBackgroungColor(@ColorInt int bgColor) {
        // The cast holds only while the drawable from the constructor is still the background;
        // after setBackground with another drawable type it throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(bgColor);
    }
}
