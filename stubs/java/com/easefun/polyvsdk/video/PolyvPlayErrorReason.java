// Stand-in for the Polyv SDK's PolyvPlayErrorReason (codes of play errors).
package com.easefun.polyvsdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PolyvPlayErrorReason {

    /** The vid is empty or wrong. */
    public static final int VID_ERROR = 20014;

    /** Marks an int holding one of these codes. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}
