// Stand-in for the Polyv SDK's PolyvDownloaderManager (one downloader per vid and bitrate).
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> downloaders = new LinkedHashMap<>();

    /** The key of a vid at a bitrate. */
    public static String getKey(String vid, int bitrate) {
        return vid + "_" + bitrate;
    }

    /** The downloader of {@code vid} at {@code bitrate}, created on first use. */
    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = getKey(vid, bitrate);
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    /** Stops and forgets the downloader of {@code vid} at {@code bitrate}; returns it. */
    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader = downloaders.remove(getKey(vid, bitrate));
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
        }
        downloader.stop();
        return downloader;
    }

    /** Starts every known downloader except those whose key is in {@code finishedKeys}. */
    public static synchronized void startUnfinished(List<String> finishedKeys, Context context) {
        for (Map.Entry<String, PolyvDownloader> e : downloaders.entrySet()) {
            if (finishedKeys == null || !finishedKeys.contains(e.getKey())) {
                e.getValue().start(context);
            }
        }
    }

    public static synchronized void stopAll() {
        for (PolyvDownloader downloader : downloaders.values()) {
            downloader.stop();
        }
    }
}
