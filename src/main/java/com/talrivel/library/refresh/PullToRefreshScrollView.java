/*
 * Supplies a ScrollView as the refreshable content and judges its edges by scroll position.
 */
package com.talrivel.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包住一个ScrollView的下拉刷新控件
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        // Short content is stretched to fill the viewport.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        // With no child there is nothing to scroll, so it counts as being at the bottom.
        if (scrollView.getChildCount() == 0) {
            return true;
        }
        // E.g. scrollY 500 plus height 800 reaches a 1300 px child, so an upward pull may start.
        return scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight();
    }
}
