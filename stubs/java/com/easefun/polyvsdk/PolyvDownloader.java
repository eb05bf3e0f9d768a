// Stand-in for the Polyv SDK's PolyvDownloader: fetches nothing, reports progress and completes.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;

/**
 * Downloads one video at one bitrate. No video host is reached: once started, the download
 * advances a tenth of {@link Video#FILE_SIZE} every {@link #STEP_MS} ms on the main looper,
 * reporting progress and speed, then success. An empty vid fails with VID_IS_NULL.
 */
public class PolyvDownloader {

    private static final long STEP_MS = 200;
    private static final long STEP_BYTES = Video.FILE_SIZE / 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String vid;
    private final int bitrate;
    private long current;
    private boolean downloading;
    private IPolyvDownloaderProgressListener progressListener;
    private IPolyvDownloaderProgressListener2 progressListener2;
    private IPolyvDownloaderSpeedListener speedListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            current = Math.min(current + STEP_BYTES, Video.FILE_SIZE);
            if (speedListener != null) speedListener.onSpeed((int) (STEP_BYTES * 1000 / STEP_MS));
            if (progressListener != null) progressListener.onDownload(current, Video.FILE_SIZE);
            if (progressListener2 != null) progressListener2.onDownload(current, Video.FILE_SIZE);
            if (current < Video.FILE_SIZE) {
                handler.postDelayed(this, STEP_MS);
                return;
            }
            downloading = false;
            if (progressListener != null) progressListener.onDownloadSuccess();
            if (progressListener2 != null) progressListener2.onDownloadSuccess(bitrate);
        }
    };

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        progressListener = listener;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        progressListener2 = listener;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener listener) {
        speedListener = listener;
    }

    /** Starts, or resumes where it stopped; a finished download is not fetched again. */
    public void start(Context context) {
        if (downloading || current >= Video.FILE_SIZE) {
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            PolyvDownloaderErrorReason reason =
                    new PolyvDownloaderErrorReason(PolyvDownloaderErrorReason.ErrorType.VID_IS_NULL);
            if (progressListener != null) progressListener.onDownloadFail(reason);
            if (progressListener2 != null) progressListener2.onDownloadFail(reason);
            return;
        }
        downloading = true;
        handler.postDelayed(step, STEP_MS);
    }

    public void stop() {
        downloading = false;
        handler.removeCallbacks(step);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Stops and drops what was fetched. */
    public boolean deleteVideo() {
        stop();
        current = 0;
        return true;
    }
}
