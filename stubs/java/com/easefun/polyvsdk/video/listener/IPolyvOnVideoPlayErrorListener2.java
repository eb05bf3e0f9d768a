// Stand-in for the Polyv SDK's IPolyvOnVideoPlayErrorListener2.
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;

public interface IPolyvOnVideoPlayErrorListener2 {
    /** The video cannot be played, for the given reason code; true if handled. */
    boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int errorReason);
}
