// Stand-in for the Polyv SDK's IPolyvDownloaderProgressListener.
package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener {

    /** Bytes fetched so far of {@code total}. */
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason error);
}
