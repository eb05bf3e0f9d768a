// Stand-in for anet.channel.util.Utils of Umeng's network layer (only its context field).
package anet.channel.util;

import android.content.Context;

public class Utils {

    /** The application context, set when the app first hands one to Umeng push (PushAgent). */
    public static Context context;
}
