/*
 * Builds a slide page from R.layout.render_type_default and hands it, with its
 * R.id.daimajia_slider_image view, to the base class for click binding and image loading.
 */
package com.talrivel.library.slider.SliderTypes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talrivel.zhishang.R;

/**
 * 只有一张图片的轮播页，布局为 R.layout.render_type_default
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflating with a null parent drops the layout root's own layout params; each call makes
        // a new page and starts a new load.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_default, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        bindEventAndShow(v, target);
        return v;
    }
}
