/*
 * Extends ScrollView to tell any number of registered listeners the scroll offset, when the top or
 * bottom is reached, and a three-value scroll state. Touch events drive the state: a move sets
 * drag; lifting the finger sets fling and starts a 50 ms poll on idleCheck, which sets idle once
 * the offset stops changing. Listeners hear about a state only when it actually changes.
 */
package com.talrivel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可监听滚动位置和滚动状态的ScrollView。
 * 状态：0 停止，1 手指拖动，2 松手后惯性滑动。
 */
public class ListenScrollView extends ScrollView {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAG = 1;
    private static final int SCROLL_STATE_FLING = 2;

    private final List<OnMyScrollListener> listeners = new ArrayList<>();
    private int scrollState = SCROLL_STATE_IDLE;
    private int lastY;

    /** 松手后每隔一段时间检查一次位置，位置不再变化即为停止 */
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Two equal readings 50 ms apart mean the fling has ended; otherwise the new offset is
            // stored and the poll runs again.
            if (lastY == getScrollY()) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public ListenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollListner(OnMyScrollListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Cancels any pending poll so that a check left from the last fling cannot report
                // idle during a new drag.
                removeCallbacks(idleCheck);
                setScrollState(SCROLL_STATE_DRAG);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_FLING);
                // The offset the first poll compares against.
                lastY = getScrollY();
                postDelayed(idleCheck, 50);
                break;
        }
        // The event always goes on to ScrollView, so normal scrolling and flinging still happen.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnMyScrollListener listener : listeners) {
            listener.onScroll(this, t);
            // t is the new vertical offset. The bottom counts as reached when offset plus visible
            // height covers the child's measured height, e.g. 1500 + 800 >= 2300.
            if (t <= 0) {
                listener.onScrollToTop();
            } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                listener.onScrollToBottom();
            }
        }
    }

    /**
     * Repeats are ignored, so a stream of ACTION_MOVE events reports drag once.
     */
    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (OnMyScrollListener listener : listeners) {
            listener.onScrollStateChanged(this, state);
        }
    }

    public interface OnMyScrollListener {
        void onScrollToTop();

        void onScrollToBottom();

        void onScrollStateChanged(ListenScrollView scrollView, int newState);

        void onScroll(ListenScrollView scrollView, int scrollY);
    }
}
