// Stand-in for the Polyv SDK's IPolyvOnVideoStatusListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoStatusListener {
    /** The video's status code as the video host reports it. */
    void onStatus(int status);
}
