/*
 * Holds one slide's image address, fallback image, scale mode and click listener, which are set by
 * chained calls before the page is built. A subclass's getView() inflates a page and passes it to
 * bindEventAndShow(). That method wires the click to the listener and picks the image scaling. It
 * then either shows the fallback at once or starts a Picasso load that hides the page's loading
 * bar when the load ends.
 */
package com.talrivel.library.slider.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talrivel.zhishang.R;

/**
 * 轮播图的一页：一张网络图片加点击回调。子类在 getView() 里生成页面视图，
 * 再调用 bindEventAndShow() 绑定点击并加载图片。
 */
public abstract class BaseSliderView {

    public enum ScaleType {
        /** 拉伸铺满整页 */
        Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String url;
    /**
     * 0 means no fallback image; Android resource ids are never 0, so the checks below compare
     * against it.
     */
    private int emptyResId;
    private ScaleType scaleType;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 地址为空或加载失败时显示的图片
     */
    public BaseSliderView empty(int resId) {
        this.emptyResId = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        // The listener is read at click time, so it may be set before or after getView() has built
        // the page; while it is null, taps do nothing.
        this.onSliderClickListener = listener;
    }

    /**
     * 生成这一页的视图
     */
    public abstract View getView();

    /**
     * 绑定点击事件，显示加载进度并用Picasso把图片加载到targetImageView
     *
     * @param v               整页视图，内含 R.id.loading_bar
     * @param targetImageView 显示图片的控件
     */
    protected void bindEventAndShow(final View v, ImageView targetImageView) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        // Only Fit stretches the image to the page; any other value, including the null left when
        // setScaleType() was never called, crops to fill it.
        targetImageView.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        // The page view must contain R.id.loading_bar, since both branches below change its
        // visibility.
        final View loadingBar = v.findViewById(R.id.loading_bar);
        // An empty or null address makes no request: the fallback is shown if one was set,
        // otherwise the image view keeps what it held, and the bar is hidden at once.
        if (TextUtils.isEmpty(url)) {
            if (emptyResId != 0) {
                targetImageView.setImageResource(emptyResId);
            }
            loadingBar.setVisibility(View.INVISIBLE);
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        RequestCreator request = Picasso.get().load(url);
        // The same fallback doubles as Picasso's error image, so a failed load looks like a
        // missing address.
        if (emptyResId != 0) {
            request.error(emptyResId);
        }
        // Both callbacks hide the bar, so it goes away whether the load succeeds or fails.
        request.into(targetImageView, new Callback() {
            @Override
            public void onSuccess() {
                loadingBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Exception e) {
                loadingBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
