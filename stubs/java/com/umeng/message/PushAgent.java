// Stand-in for Umeng push's PushAgent: registers nothing; no push service is reached.
package com.umeng.message;

import android.content.Context;

import anet.channel.util.Utils;

/**
 * Push client. The first call with a context (the app's Umeng init) also sets
 * {@link Utils#context} to the application context.
 */
public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        if (context != null && Utils.context == null) {
            Utils.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    /** Counts an app start for push statistics; nothing is sent here. */
    public void onAppStart() {
    }
}
