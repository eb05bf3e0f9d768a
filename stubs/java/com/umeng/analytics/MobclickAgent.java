// Stand-in for Umeng analytics' MobclickAgent: nothing is recorded or sent anywhere.
package com.umeng.analytics;

import android.content.Context;

/**
 * Usage statistics. Reporting them would reach Umeng's servers, so the calls do nothing here.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
