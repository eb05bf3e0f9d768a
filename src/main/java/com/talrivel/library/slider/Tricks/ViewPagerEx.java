/*
 * ViewPager that can step to the next page, wrapping at the end.
 */
package com.talrivel.library.slider.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 轮播用的ViewPager：翻到最后一页后回到第一页
 */
public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    /**
     * 翻到下一页，最后一页之后回到第一页
     */
    public void showNext() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        int next = (getCurrentItem() + 1) % getAdapter().getCount();
        // With 3 pages and item 2 current, next is (2+1)%3 = 0, and that jump is made without
        // animation so the pager doesn't scroll back across every page.
        setCurrentItem(next, next != 0);
    }
}
