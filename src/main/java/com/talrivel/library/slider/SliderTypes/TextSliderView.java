/*
 * Inherits everything from DefaultSliderView; only its constructor is declared here.
 */
package com.talrivel.library.slider.SliderTypes;

import android.content.Context;

/**
 * 可被子类改写页面样式的轮播页（如圆角的 RoundCornerSliderView），默认与 DefaultSliderView 相同
 */
public class TextSliderView extends DefaultSliderView {

    public TextSliderView(Context context) {
        super(context);
    }
}
