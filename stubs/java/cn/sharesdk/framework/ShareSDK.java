// Stand-in for ShareSDK's entry point: no share or sign-in service is reached.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Gives the platform objects used to sign in and share.
 */
public class ShareSDK {

    /** Nothing to set up: no service is contacted. */
    public static void initSDK(Context context) {
    }

    /** The platform with the given NAME (e.g. {@code Wechat.NAME}). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
