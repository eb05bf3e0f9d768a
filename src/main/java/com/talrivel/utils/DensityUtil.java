/*
 * Converts dp to whole pixels by the screen density.
 */
package com.talrivel.utils;

import android.content.Context;

/**
 * 像素密度换算
 */
public class DensityUtil {

    /** dp 转 px, rounded */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
