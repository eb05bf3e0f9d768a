/*
 * Turns off only vertical scrolling; the constructor passes everything to GridLayoutManager
 * unchanged, so span count, orientation and reverse layout behave as in the parent.
 */
package com.talrivel.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不自己纵向滚动的GridLayoutManager：列表放在外层滚动容器里，随整页一起滚动
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
