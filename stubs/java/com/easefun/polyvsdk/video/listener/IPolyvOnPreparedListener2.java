// Stand-in for the Polyv SDK's IPolyvOnPreparedListener2.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    /** The video is loaded and can play. */
    void onPrepared();
}
