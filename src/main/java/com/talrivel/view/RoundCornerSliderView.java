/*
 * Slider page that shows its image stretched to fill the view, with rounded corners. getView
 * inflates the page layout and hands its image view to bindEventAndShow, which loads the URL
 * through Picasso with PicassoRoundTransform.
 */
package com.talrivel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talrivel.library.slider.SliderTypes.TextSliderView;
import com.talrivel.zhishang.R;

public class RoundCornerSliderView extends TextSliderView {


    public RoundCornerSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_default, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        bindEventAndShow(v, target);
        return v;
    }

    @Override
    protected void bindEventAndShow(final View v, ImageView targetImageView) {
        super.bindEventAndShow(v, targetImageView);
        targetImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(getUrl()).transform(new PicassoRoundTransform()).into(targetImageView);
        // The loading bar is hidden as soon as the Picasso request starts, not when the image
        // finishes loading.
        v.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
    }
}
