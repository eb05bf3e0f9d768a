/*
 * Adds no behaviour. The constructor passes all four arguments to the parent unchanged, so this
 * package can use the type by its own name.
 */
package com.talrivel.enterprise.homepage;

import android.content.Context;

/**
 * 企业首页用的同一个不滚动网格布局，见 {@link com.talrivel.fragment.CustomGridLayoutManager}
 */
public class CustomGridLayoutManager extends com.talrivel.fragment.CustomGridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
