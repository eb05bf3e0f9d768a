// Stand-in for the Polyv SDK's PolyvVideoView: plays nothing; keeps vid, position and state.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;

/**
 * The video player. No video host is reached and no picture is shown: every vid is a
 * {@link #DURATION_MS} ms video whose position runs with the clock while it plays. setVid loads
 * it (the prepared listener is called on the main looper; an empty vid gives the play error
 * {@link PolyvPlayErrorReason#VID_ERROR}); start plays it once prepared, and the completion
 * listener is called on the main looper when the position reaches the end. With the gesture
 * detector on, taps and drags call the gesture listeners.
 */
public class PolyvVideoView extends PolyvVideoViewListenerEvent {

    /** Length of every video here (the same 60 s as com.easefun.polyvsdk.Video). */
    private static final int DURATION_MS = 60 * 1000;

    private static final int IDLE = 0, ERROR = 1, PREPARING = 2, PREPARED = 3, PLAYING = 4,
            PAUSED = 5, COMPLETED = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private String vid;
    private int state = IDLE;
    private boolean startWanted;
    private int position;
    private long playStartedAt;
    private int volume = 50;
    private int brightness = 50;
    private ProgressBar bufferingIndicator;
    private IPolyvOnVideoPlayErrorListener2 playErrorListener;
    private boolean gestures;
    private Object gesture;
    private boolean gestureStarted;
    private float lastX, lastY;
    private IPolyvOnGestureClickListener clickListener;
    private IPolyvOnGestureSwipeLeftListener swipeLeftListener;
    private IPolyvOnGestureSwipeRightListener swipeRightListener;
    private IPolyvOnGestureLeftUpListener leftUpListener;
    private IPolyvOnGestureLeftDownListener leftDownListener;
    private IPolyvOnGestureRightUpListener rightUpListener;
    private IPolyvOnGestureRightDownListener rightDownListener;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            state = PREPARED;
            showBuffering(false);
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            if (startWanted) start();
        }
    };

    private final Runnable completed = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            state = COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        }
    };

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Loads the video {@code vid}, dropping the one before. */
    public void setVid(String vid) {
        stopClock();
        handler.removeCallbacks(prepared);
        this.vid = vid;
        position = 0;
        startWanted = false;
        if (TextUtils.isEmpty(vid)) {
            state = ERROR;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playErrorListener != null) playErrorListener.onVideoPlayError(PolyvPlayErrorReason.VID_ERROR);
                }
            });
            return;
        }
        state = PREPARING;
        showBuffering(true);
        handler.post(prepared);
    }

    /** Plays from the current position (from the start after completion); waits while loading. */
    public void start() {
        if (state == PREPARING) {
            startWanted = true;
        } else if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (position >= DURATION_MS) position = 0;
            state = PLAYING;
            playStartedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completed, DURATION_MS - position);
        }
    }

    public void pause() {
        startWanted = false;
        if (state == PLAYING) {
            stopClock();
            state = PAUSED;
        }
    }

    /** Moves to {@code ms} (kept within the video). */
    public void seekTo(int ms) {
        boolean playing = state == PLAYING;
        stopClock();
        position = Math.max(0, Math.min(ms, DURATION_MS));
        if (playing) {
            state = PAUSED;
            start();
        }
    }

    public int getCurrentPosition() {
        if (state == PLAYING) {
            return (int) Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - playStartedAt);
        }
        return position;
    }

    /** Length in ms once loaded, else 0. */
    public int getDuration() {
        return state >= PREPARED ? DURATION_MS : 0;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isInPlaybackState() {
        return state >= PREPARED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    public void release() {
        stopClock();
        handler.removeCallbacks(prepared);
        showBuffering(false);
        vid = null;
        state = IDLE;
    }

    /** As {@link #release()}; the flag (whether to keep the surface) changes nothing here. */
    public void release(boolean keepSurface) {
        release();
    }

    /** Stops the running clock, keeping the position reached. */
    private void stopClock() {
        if (state == PLAYING) {
            position = getCurrentPosition();
        }
        handler.removeCallbacks(completed);
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The controller bar is shown and hidden by the app itself; nothing is kept. */
    public void setMediaController(View controller) {
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView auxiliaryVideoView) {
    }

    /** Shown while a video loads. */
    public void setPlayerBufferingIndicator(ProgressBar indicator) {
        bufferingIndicator = indicator;
        showBuffering(state == PREPARING);
    }

    // Ads, teasers, questions, subtitles, preloading and resume-where-left come from the video
    // host, which is not reached here: these options are accepted and have no effect.

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int count) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    /** Status checks come from the video host; none are made here. */
    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
    }

    /** Nothing decodes video here, so no player error happens. */
    public void setOnErrorListener(IPolyvOnErrorListener2 listener) {
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        playErrorListener = listener;
    }

    /** Volume, 0 to 100. */
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** Screen brightness, 0 to 100. */
    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setNeedGestureDetector(boolean need) {
        gestures = need;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) {
        clickListener = l;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener l) {
        swipeLeftListener = l;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener l) {
        swipeRightListener = l;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener l) {
        leftUpListener = l;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener l) {
        leftDownListener = l;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener l) {
        rightUpListener = l;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener l) {
        rightDownListener = l;
    }

    /**
     * A tap calls the click listener; a drag calls, once per touch-slop step and once more at its
     * end, the swipe listener (sideways) or the left/right up/down listener (by the half of the
     * view it started in).
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!gestures) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gesture = null;
                gestureStarted = false;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX, dy = ev.getY() - lastY;
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) break;
                if (gesture == null) {
                    boolean left = lastX < getWidth() / 2f;
                    gesture = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? swipeLeftListener : swipeRightListener)
                            : left ? (dy < 0 ? leftUpListener : leftDownListener)
                            : (dy < 0 ? rightUpListener : rightDownListener);
                }
                fire(gesture, !gestureStarted, false);
                gestureStarted = true;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (gestureStarted) {
                    fire(gesture, false, true);
                } else if (clickListener != null) {
                    clickListener.callback(true, true);
                }
                break;
        }
        return true;
    }

    private static void fire(Object l, boolean start, boolean end) {
        if (l instanceof IPolyvOnGestureSwipeLeftListener) ((IPolyvOnGestureSwipeLeftListener) l).callback(start, end);
        else if (l instanceof IPolyvOnGestureSwipeRightListener) ((IPolyvOnGestureSwipeRightListener) l).callback(start, end);
        else if (l instanceof IPolyvOnGestureLeftUpListener) ((IPolyvOnGestureLeftUpListener) l).callback(start, end);
        else if (l instanceof IPolyvOnGestureLeftDownListener) ((IPolyvOnGestureLeftDownListener) l).callback(start, end);
        else if (l instanceof IPolyvOnGestureRightUpListener) ((IPolyvOnGestureRightUpListener) l).callback(start, end);
        else if (l instanceof IPolyvOnGestureRightDownListener) ((IPolyvOnGestureRightDownListener) l).callback(start, end);
    }
}
