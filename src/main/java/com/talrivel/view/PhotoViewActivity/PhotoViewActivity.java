/*
 * Shows a full-screen black ViewPager of remote images, one zoomable page per address in the
 * "urls" extra, opened at "currentPosition". Each page is a ZoomImageView that Picasso fills, and
 * the pager adds and removes pages as the user swipes. Within a page, pinch and double tap change
 * the view's own scale, drags move it while zoomed, and a single tap closes the activity. While
 * zoomed or touched by more than one finger, a page asks the pager not to intercept, so swipes
 * turn pages only at normal size.
 */
package com.talrivel.view.PhotoViewActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 全屏看图：左右滑动切换图片，双指或双击缩放，放大后可拖动，单击关闭。
 * Intent参数: "urls" 图片地址列表，"currentPosition" 打开时显示的位置。
 */
public class PhotoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives an empty pager instead of a crash.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView imageView = new ZoomImageView(PhotoViewActivity.this);
                // Loading is asynchronous, so the view stays empty until Picasso delivers the
                // image.
                Picasso.get().load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position exists; ViewPager clamps an index outside the list
        // into range.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
        setContentView(viewPager);
    }

    /**
     * 可缩放的图片：缩放和拖动直接改变控件自身的scale和translation
     */
    private class ZoomImageView extends ImageView {
        /**
         * Upper zoom limit; the lower limit of 1 is fixed in zoomTo.
         */
        private static final float MAX_SCALE = 4f;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scale factors multiply: at 2× a pinch factor of 1.5 asks for 3×, and zoomTo
                    // keeps any result within 1 to 4.
                    zoomTo(getScaleX() * detector.getScaleFactor());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Only confirmed single taps count, so the first tap of a double tap does not
                    // close the viewer.
                    finish();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Toggles between fit (1×) and 2×; from any zoom above 1×, including 3×, a
                    // double tap returns to 1×.
                    zoomTo(getScaleX() > 1f ? 1f : 2f);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (getScaleX() > 1f) {
                        // Scaling about the centre pushes each edge out by half the added size, so
                        // at 2× on a 1000-pixel-wide view the picture may move 500 pixels either
                        // way before an edge shows.
                        float maxX = getWidth() * (getScaleX() - 1f) / 2f;
                        float maxY = getHeight() * (getScaleY() - 1f) / 2f;
                        // distanceX is the old position minus the new one since the last event, so
                        // it is subtracted to follow the finger.
                        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - distanceX)));
                        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - distanceY)));
                    }
                    return true;
                }
            });
        }

        private void zoomTo(float scale) {
            scale = Math.max(1f, Math.min(MAX_SCALE, scale));
            setScaleX(scale);
            setScaleY(scale);
            // Back at normal size, any offset is dropped so the picture is centred again.
            if (scale == 1f) {
                setTranslationX(0);
                setTranslationY(0);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Gestures are read in the pager's coordinates; this view's own coordinates move with
            // its scale and translation.
            MotionEvent parentEvent = MotionEvent.obtain(event);
            parentEvent.transform(getMatrix());
            scaleDetector.onTouchEvent(parentEvent);
            gestureDetector.onTouchEvent(parentEvent);
            // Only the copy is recycled; the original event belongs to the caller.
            parentEvent.recycle();
            // While zoomed in, drags move the picture instead of turning the page.
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
            // Every event is consumed so the detectors see whole gesture sequences.
            return true;
        }
    }
}
