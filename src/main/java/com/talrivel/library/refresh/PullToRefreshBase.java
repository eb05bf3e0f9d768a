/*
 * Stacks a header hint bar, the content view and a footer hint bar vertically, with both bars at
 * height 0. onInterceptTouchEvent takes over a drag once the finger passes the touch slop downward
 * with the content at its top, or upward in BOTH mode with it at its bottom. onTouchEvent then
 * sizes that bar to half the finger distance. On release at refreshHeight or more it holds the bar
 * there, sets refreshing and calls the listener. Until onRefreshComplete clears refreshing, no new
 * pull starts.
 */
package com.talrivel.library.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：上方提示条、可刷新的内容视图、下方提示条竖直排列。
 * 内容视图在顶部时下拉、在底部时上拉，拉过一定距离松手即回调监听，
 * 数据加载完后调用 onRefreshComplete() 收起提示条。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 不能刷新 */
        DISABLED,
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 下拉刷新和上拉加载都可以 */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * The minimum finger movement, from ViewConfiguration, before a move counts as a pull rather
     * than a tap.
     */
    private final int touchSlop;
    /** 提示条拉出到这个高度（像素）松手即刷新 */
    private final int refreshHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float initialY;
    /** 正在拖动的提示条，null 表示没有在拖动 */
    private TextView pullingView;
    /**
     * Set on a release past the threshold; only onRefreshComplete clears it.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 48dp, e.g. 144 px at density 3; since the bar follows half the finger, the
        // finger must travel 288 px.
        refreshHeight = (int) (48 * getResources().getDisplayMetrics().density);
        headerView = createHintView(context);
        footerView = createHintView(context);
        // Called during this constructor, so an override cannot rely on its own class's fields
        // being set yet.
        refreshableView = createRefreshableView(context, attrs);
        // super.addView bypasses the override below, which would put the bar inside the content
        // view; height 0 keeps the bar hidden.
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Weight 1 gives the content all the height the bars do not use.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** 创建被包住的内容视图 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在最顶端，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在最底端，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /** 被包住的内容视图 */
    protected T getRefreshableView() {
        return refreshableView;
    }

    private TextView createHintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        return view;
    }

    /**
     * 布局文件里写在本控件下的子视图放进内容视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * 刷新结束，收起提示条
     */
    public void onRefreshComplete() {
        refreshing = false;
        setHintHeight(headerView, 0);
        setHintHeight(footerView, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from its own ACTION_DOWN; clearing pullingView drops the
                // previous gesture's choice.
                initialY = event.getY();
                pullingView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // dy is positive when the finger moves down; with a slop of 24, a 30 px drag at
                // the top picks the header.
                if (dy > touchSlop && isReadyForPullStart()) {
                    pullingView = headerView;
                } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                    pullingView = footerView;
                }
                break;
        }
        // Returning true takes the gesture from the content, which gets ACTION_CANCEL, and later
        // events go to onTouchEvent.
        return pullingView != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No pull is in progress, so default LinearLayout handling applies.
        if (pullingView == null) {
            return super.onTouchEvent(event);
        }
        // Half the finger distance, so the hint bar feels heavier than the finger.
        boolean pullingDown = pullingView == headerView;
        // The cast truncates before integer division, and a finger moved back past the start
        // clamps to 0; e.g. start 100, now 400 gives 150.
        int distance = (int) Math.max(0, pullingDown ? event.getY() - initialY : initialY - event.getY()) / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHintHeight(pullingView, distance);
                // With a 144 px threshold, 150 shows the release prompt.
                if (distance >= refreshHeight) {
                    pullingView.setText("松开刷新");
                } else {
                    pullingView.setText(pullingDown ? "下拉刷新" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TextView released = pullingView;
                // Cleared before the listener runs, so a listener that calls onRefreshComplete at
                // once leaves no pull state behind.
                pullingView = null;
                // Without a listener the bar collapses even past the threshold, and refreshing
                // stays false.
                if (distance >= refreshHeight && listener != null) {
                    refreshing = true;
                    released.setText(pullingDown ? "正在刷新..." : "正在加载...");
                    // Held at exactly the threshold height while loading.
                    setHintHeight(released, refreshHeight);
                    if (pullingDown) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    setHintHeight(released, 0);
                }
                return true;
        }
        // Other actions are consumed while a pull is active.
        return true;
    }

    private void setHintHeight(View hint, int height) {
        // Both bars get layout params in the constructor, so this is non-null for them.
        ViewGroup.LayoutParams params = hint.getLayoutParams();
        params.height = height;
        hint.setLayoutParams(params);
    }
}
