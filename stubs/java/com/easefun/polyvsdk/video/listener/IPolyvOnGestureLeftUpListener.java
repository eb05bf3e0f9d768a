// Stand-in for the Polyv SDK's IPolyvOnGestureLeftUpListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {
    /** Called while the gesture goes on ({@code end} false) and once when it ends ({@code end} true). */
    void callback(boolean start, boolean end);
}
