/*
 * Draws one round dot per page of the pager's adapter, white for the current page and gray for the
 * others. setViewPager must come before redraw, which reads the pager. After that each page
 * selection rebuilds the row, and SliderLayout calls redraw itself when the page count changes.
 */
package com.talrivel.library.slider.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.talrivel.library.slider.Tricks.ViewPagerEx;

/**
 * 轮播图的圆点指示器：每页一个点，当前页的点为白色
 */
public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Invisible
    }

    private ViewPagerEx pager;

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * 跟随pager翻页
     */
    public void setViewPager(ViewPagerEx pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                redraw();
            }
        });
    }

    /**
     * 按页数和当前页重画所有圆点
     */
    public void redraw() {
        // The row is rebuilt from scratch rather than recolored.
        removeAllViews();
        // With no adapter there are no dots.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // 6dp, e.g. 12 px at density 2, with a 6 px margin on each side, so dot centers sit 24 px
        // apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }
}
