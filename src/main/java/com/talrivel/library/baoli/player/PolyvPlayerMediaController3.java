/*
 * Hides the page's purchase bar and its back and share buttons while the player is landscape, and
 * stretches the app bar to fill the screen. Returning to portrait restores them and the app bar's
 * saved height. addview must run first, because orientation changes do nothing until it sets the
 * app bar.
 */
package com.talrivel.library.baoli.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 购买页用的播放控制栏：全屏时隐藏页面底部的购买栏和返回、分享按钮，并让顶部栏（视频所在处）占满屏幕
 */
public class PolyvPlayerMediaController3 extends PolyvPlayerMediaController1 {
    private View courseButtom;
    private View back;
    private View share;
    private View appbar;
    /** 竖屏时顶部栏的高度 */
    private int appbarHeight;

    public PolyvPlayerMediaController3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 传入横竖屏切换时要隐藏或恢复的页面控件
     */
    public void addview(View courseButtom, View back, View share, View appbar) {
        this.courseButtom = courseButtom;
        this.back = back;
        this.share = share;
        this.appbar = appbar;
        // The height is saved only here, so addview should be called while the app bar still has
        // its portrait height.
        this.appbarHeight = appbar.getLayoutParams().height;
    }

    @Override
    protected void onOrientationChanged(boolean landscape) {
        if (appbar == null) return;
        int visibility = landscape ? GONE : VISIBLE;
        courseButtom.setVisibility(visibility);
        back.setVisibility(visibility);
        share.setVisibility(visibility);
        setLayoutHeight(appbar, landscape ? ViewGroup.LayoutParams.MATCH_PARENT : appbarHeight);
    }
}
