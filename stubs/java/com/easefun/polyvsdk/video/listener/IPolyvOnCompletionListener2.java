// Stand-in for the Polyv SDK's IPolyvOnCompletionListener2.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    /** The video played to its end. */
    void onCompletion();
}
