// Stand-in for the Polyv SDK's IPolyvOnErrorListener2.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnErrorListener2 {
    /** The player failed; true if handled. */
    boolean onError();
}
