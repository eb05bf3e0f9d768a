/*
 * Shows the given text as a short toast on the given context.
 */
package com.talrivel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ConstantUtils {

    /** 短时间显示一条提示 */
    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
