/*
 * Fades in each loaded image the first time its URI is shown in the process, using a static record
 * of URIs that every listener instance shares.
 */
package com.talrivel.library.baoli;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    boolean cacheFound;//判断本地是否有缓存

    /**
     * Static and synchronized, so every listener and every loader thread sees the same set of
     * shown URIs; entries are never removed, so a URI fades in only once until the process ends.
     */
    public static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed or empty load gives no bitmap, and then no fade runs and the URI stays
        // unrecorded.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // The cast assumes the loader only ever passes an ImageView as the target.
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                // Checking and then adding are two separate calls, so two loads of one URI
                // finishing together may both fade in over the 500 ms.
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
