// Stand-in for the Polyv SDK's IPolyvOnGestureClickListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    /** A single tap on the video (start and end both true). */
    void callback(boolean start, boolean end);
}
