/*
 * Shows messages through one shared Toast, centred on screen, with string and resource-id
 * overloads. The first call creates the Toast with its context and duration, centres the toast and
 * its message TextView, and shows it. Later calls reuse it, replacing the text only when it
 * differs from oldMsg, the last text recorded. The resource-id overloads resolve the string, using
 * the application instance when context is null, and then delegate.
 */
package com.talrivel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivel.application.DemoApplication;

/**
 * Toast 弹出类，复用同一个 Toast 实例
 */
public class ToastUtil {
    /**
     * Created on the first call, and no method here resets it, so the context and duration of that
     * first call stay with it.
     */
    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    /**
     * The first message is not stored here, so repeating it takes the text-change path once.
     */
    private static String oldMsg;

    public static void showToast(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
            //居中显示
            toast.setGravity(Gravity.CENTER, 0, 0);
            int messageId = Resources.getSystem().getIdentifier("message", "id", "android");
            // Looks up the platform's "message" TextView by name. If the toast's view has none,
            // only the toast's own gravity applies.
            TextView message = (TextView) toast.getView().findViewById(messageId);
            if (message != null) message.setGravity(Gravity.CENTER);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (text.equals(oldMsg)) {
                // With the same text, the toast is re-shown only if twoTime is later than oneTime;
                // for example, 1500 against 1200 shows it, and equal times skip it.
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = text;
                toast.setText(text);
                toast.show();
            }
        }
        // Runs on both branches, so the next comparison uses the latest twoTime.
        oneTime = twoTime;
    }

    public static void showToast(Context context, int text, int duration) {
        if (context == null) context = DemoApplication.getInstance();
        // Any exception, such as an unknown resource id, is swallowed and nothing is shown.
        try {
            String str = context.getString(text);
            showToast(context, str, duration);
        } catch (Exception e) {

        }
    }

    /**
     * Uses LENGTH_SHORT only when creating the toast. A toast first made with another duration
     * keeps it here.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            int messageId = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView message = (TextView) toast.getView().findViewById(messageId);
            if (message != null) message.setGravity(Gravity.CENTER);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (text.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = text;
                toast.setText(text);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

    public static void showToast(Context context, int text) {
        if (context == null) context = DemoApplication.getInstance();
        try {
            String str = context.getString(text);
            showToast(context, str);
        } catch (Exception e) {

        }
    }
}
