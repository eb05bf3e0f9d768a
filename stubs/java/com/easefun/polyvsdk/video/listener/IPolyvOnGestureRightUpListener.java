// Stand-in for the Polyv SDK's IPolyvOnGestureRightUpListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    /** Called while the gesture goes on ({@code end} false) and once when it ends ({@code end} true). */
    void callback(boolean start, boolean end);
}
