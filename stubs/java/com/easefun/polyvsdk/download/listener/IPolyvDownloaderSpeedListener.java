// Stand-in for the Polyv SDK's IPolyvDownloaderSpeedListener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    /** Bytes per second. */
    void onSpeed(int speed);
}
