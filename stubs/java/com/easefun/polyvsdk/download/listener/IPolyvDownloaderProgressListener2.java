// Stand-in for the Polyv SDK's IPolyvDownloaderProgressListener2.
package com.easefun.polyvsdk.download.listener;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener2 {

    /** Bytes fetched so far of {@code total}. */
    void onDownload(long current, long total);

    /** {@code status}: the bitrate downloaded. */
    void onDownloadSuccess(int status);

    void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason);
}
