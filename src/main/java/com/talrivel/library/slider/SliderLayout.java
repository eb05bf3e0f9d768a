/*
 * Holds a full-size ViewPagerEx whose adapter reads the sliders list, with a PagerIndicator drawn
 * over it at the bottom center. Every list change notifies the adapter and redraws the dots.
 * cycleTask calls showNext and reposts itself on this view every duration ms. It starts on attach
 * when autoCycle is set and is removed on detach, while the flag keeps the wish to cycle across
 * detach and reattach.
 */
package com.talrivel.library.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrivel.library.slider.Indicators.PagerIndicator;
import com.talrivel.library.slider.SliderTypes.BaseSliderView;
import com.talrivel.library.slider.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：一组 BaseSliderView 页面放在 ViewPagerEx 中，下方有圆点指示器。
 * 默认每4秒自动翻到下一页，stopAutoCycle() 停止，startAutoCycle() 重新开始。
 */
public class SliderLayout extends RelativeLayout {

    /** 翻页动画 */
    public enum Transformer {
        /** 后一页从右侧盖到前一页上面 */
        Stack
    }

    /** 指示器位置 */
    public enum PresetIndicators {
        Right_Bottom
    }

    /**
     * Changed only by addSlider and removeAllSliders, each of which notifies the adapter.
     */
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPagerEx viewPager;
    private final PagerIndicator indicator;
    private long duration = 4000;
    private boolean autoCycle = true;

    /**
     * Reposts itself after running, so it repeats until removed; a new duration applies from its
     * next post.
     */
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            viewPager.showNext();
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPagerEx(context);
        viewPager.setAdapter(new SliderAdapter());
        // Added before the indicator, so the indicator draws on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new PagerIndicator(context);
        indicator.setViewPager(viewPager);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // This is 8dp, e.g. 24 px at density 3; Right_Bottom reuses it as the right margin.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        viewPager.getAdapter().notifyDataSetChanged();
        // A change in page count need not select a page, so the dots are redrawn here.
        indicator.redraw();
    }

    public void removeAllSliders() {
        sliders.clear();
        viewPager.getAdapter().notifyDataSetChanged();
        indicator.redraw();
    }

    public void setPresetTransformer(Transformer transformer) {
        switch (transformer) {
            case Stack:
                viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        // The page on the left stays put while the next one slides over it.
                        page.setTranslationX(position < 0 ? page.getWidth() * -position : 0f);
                    }
                });
                break;
        }
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        switch (presetIndicator) {
            case Right_Bottom:
                // A value of 0 removes the centering rule so the right alignment takes effect.
                params.addRule(CENTER_HORIZONTAL, 0);
                params.addRule(ALIGN_PARENT_RIGHT);
                params.rightMargin = params.bottomMargin;
                break;
        }
        // Set again so the new rules are laid out.
        indicator.setLayoutParams(params);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        switch (visibility) {
            case Invisible:
                // INVISIBLE keeps the row's space in layout.
                indicator.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * 自动翻页的间隔（毫秒）
     */
    public void setDuration(long duration) {
        this.duration = duration;
        // When not cycling, the value is only stored for the next startAutoCycle.
        if (autoCycle) {
            startAutoCycle();
        }
    }

    public void startAutoCycle() {
        autoCycle = true;
        // Removing first keeps just one pending task, so repeated starts do not advance pages
        // faster.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, duration);
    }

    public void stopAutoCycle() {
        autoCycle = false;
        removeCallbacks(cycleTask);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts after reattachment, because detaching removes the task but keeps autoCycle.
        if (autoCycle) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object is the page view itself, as instantiateItem returns it.
            return view == object;
        }

        /**
         * Pages are rebuilt whenever the slider list changes.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
