// Stand-in for the Polyv SDK's Video (a video's details); no video host is reached.
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Details of a video by its vid. There is no video host here: every non-empty vid is a
 * {@link #DURATION_SECONDS}-second video of {@link #FILE_SIZE} bytes.
 */
public class Video {

    static final int DURATION_SECONDS = 60;
    static final long FILE_SIZE = 4L * 1024 * 1024;

    /** Receives the loaded details, or null when the vid is empty. */
    public interface OnVideoLoaded {
        void onloaded(Video video);
    }

    /** Loads the details of {@code vid}; the callback runs on the main looper. */
    public static void loadVideo(String vid, final OnVideoLoaded callback) {
        final Video video = TextUtils.isEmpty(vid) ? null : new Video();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onloaded(video);
            }
        });
    }

    /** Length in seconds, as text. */
    public String getDuration() {
        return String.valueOf(DURATION_SECONDS);
    }

    /** File size in bytes for a bitrate (1 = lowest); all bitrates are the same size here. */
    public long getFileSizeMatchVideoType(int bitrate) {
        return FILE_SIZE;
    }
}
