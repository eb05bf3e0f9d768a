/*
 * Converts density-independent pixels to physical pixels for the current screen.
 */
package com.talrivel.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /** dp 转 px, rounded */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
