/*
 * Builds its own top and bottom bars in code and drives a PolyvVideoView, which initConfig finds
 * inside the given layout. show() makes the bars visible, starts progressTask and schedules
 * hideTask; hide() undoes all three, and the constructor ends with hide(). The full-screen text
 * toggles changeToLandscape and changeToPortrait, which change orientation, the fullscreen flag
 * and the layout height, then notify the course page. videoView and viewLayout stay null until
 * initConfig runs, so the buttons and progress do nothing before it.
 */
package com.talrivel.library.baoli.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.talrivel.course.CourseActivity;
import com.talrivel.library.baoli.BLCourseDetailsActivity;
import com.talrivel.zhishang.R;

import java.util.Locale;

/**
 * 保利威视频的播放控制栏：顶部标题（R.id.tv_title），底部播放/暂停、进度条、时间和全屏切换。
 * 显示5秒后自动隐藏。initConfig() 传入视频所在的布局，控制栏在其中找到 PolyvVideoView 并控制它。
 */
public class PolyvPlayerMediaController1 extends FrameLayout {
    /**
     * Milliseconds the bars stay up after the latest show() call.
     */
    private static final int SHOW_TIME = 5000;

    private PolyvVideoView videoView;
    private ViewGroup viewLayout;
    /** 竖屏时视频布局的高度，退出全屏时恢复 */
    private int portraitHeight;
    /**
     * True from show() until hide(); progressTask reposts itself only while this is set.
     */
    private boolean showing;
    /**
     * Which mode the full-screen text last chose; only changeToLandscape and changeToPortrait set
     * it.
     */
    private boolean landscape;

    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView currentTime;
    private final TextView totalTime;
    private final TextView fullScreen;

    /**
     * show() posts this with a SHOW_TIME delay after removing any pending copy, so each show()
     * restarts the countdown.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /** 显示期间每秒刷新一次进度 */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The update runs once more even if hide() has just run; hide() also removes pending
            // posts, which ends the loop.
            updateProgress();
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    public PolyvPlayerMediaController1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; at density 2.0 this is 16 px, so the play button below is 48 px square.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0x80000000);
        topBar.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        // Gets R.id.tv_title so that it can be found with findViewById.
        title.setId(R.id.tv_title);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        topBar.addView(title);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setBackgroundColor(0x80000000);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(padding, padding, padding, padding);
        playButton = new ImageView(context);
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        currentTime = createTimeView(context, padding);
        bottomBar.addView(currentTime);
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 makes the seek bar take all the width the button and labels leave.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTime = createTimeView(context, padding);
        bottomBar.addView(totalTime);
        // The full-screen toggle reuses the white padded label style, so it is a clickable text.
        fullScreen = createTimeView(context, padding);
        fullScreen.setText("全屏");
        bottomBar.addView(fullScreen);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before initConfig, or when no PolyvVideoView was found, taps do nothing.
                if (videoView == null) return;
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // show() restarts the hide timer and, through progressTask, updates the play icon
                // right away.
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // While dragging only the label follows the thumb; the video seeks once, on
                // release.
                if (fromUser) {
                    currentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops the auto-hide so the bar cannot vanish during a drag; the show() call on
                // release schedules it again.
                removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (videoView != null) {
                    // Progress is in milliseconds, because updateProgress sets max to the duration
                    // and progress to the position.
                    videoView.seekTo(bar.getProgress());
                }
                show();
            }
        });
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (landscape) {
                    changeToPortrait();
                } else {
                    changeToLandscape();
                }
                show();
            }
        });
        // The bars start hidden and no callbacks are pending.
        hide();
    }

    private TextView createTimeView(Context context, int padding) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /**
     * 记下视频所在的布局，并在其中找到要控制的 PolyvVideoView
     */
    public void initConfig(ViewGroup viewLayout) {
        this.viewLayout = viewLayout;
        // Records the layout's height before any full-screen change so changeToPortrait can
        // restore it; it may be a pixel value or a constant such as WRAP_CONTENT.
        this.portraitHeight = viewLayout.getLayoutParams().height;
        this.videoView = findVideoView(viewLayout);
    }

    /**
     * Depth-first in child order: the first PolyvVideoView met, direct or nested, is returned;
     * null if there is none.
     */
    private PolyvVideoView findVideoView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PolyvVideoView) {
                return (PolyvVideoView) child;
            }
            if (child instanceof ViewGroup) {
                PolyvVideoView found = findVideoView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 视频准备好后调用：刷新时长并显示控制栏
     */
    public void preparedView() {
        // The duration is refreshed by the progressTask that show() posts.
        show();
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        // Removing before posting keeps a single progress loop even when show() is called
        // repeatedly.
        removeCallbacks(progressTask);
        post(progressTask);
        // Restarts the 5000 ms countdown instead of stacking a second hide.
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_TIME);
    }

    public void hide() {
        showing = false;
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        removeCallbacks(progressTask);
        removeCallbacks(hideTask);
    }

    private void updateProgress() {
        if (videoView == null) return;
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        // Max is set to the duration on every tick, so a duration known only later still scales
        // the bar correctly.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        currentTime.setText(formatTime(position));
        totalTime.setText(formatTime(duration));
        // Pause icon while playing, play icon otherwise.
        playButton.setImageResource(videoView.isPlaying() ? R.drawable.audio_pause : R.drawable.audio_play);
    }

    /**
     * 毫秒转为 分:秒
     */
    static String formatTime(int millis) {
        // Negative input clamps to 0 and integer division drops leftover milliseconds. For
        // example, 125900 ms becomes 125 s and "02:05". Minutes are not capped, so 3725000 ms
        // gives "62:05".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 全屏：横屏、隐藏状态栏，视频布局占满屏幕
     */
    public void changeToLandscape() {
        // The controller's context must be an Activity; any other Context makes this cast throw.
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setLayoutHeight ignores a null viewLayout, so before initConfig only the orientation and
        // flag change.
        setLayoutHeight(viewLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreen.setText("退出全屏");
        landscape = true;
        onOrientationChanged(true);
    }

    /**
     * 退出全屏：竖屏、显示状态栏，视频布局恢复原高度
     */
    public void changeToPortrait() {
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Restores the height captured in initConfig.
        setLayoutHeight(viewLayout, portraitHeight);
        fullScreen.setText("全屏");
        landscape = false;
        onOrientationChanged(false);
    }

    static void setLayoutHeight(View view, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params; setLayoutParams re-applies them so the new
        // height takes effect.
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 告诉课程页横竖屏变化，由它隐藏或恢复页面上的按钮
     */
    protected void onOrientationChanged(boolean landscape) {
        Context context = getContext();
        // Only the two course pages are told; each has its own PlayMode enum, converted with
        // getCode. In any other activity the change is not passed on.
        if (context instanceof CourseActivity) {
            CourseActivity.PlayMode mode = landscape ? CourseActivity.PlayMode.landScape : CourseActivity.PlayMode.portrait;
            ((CourseActivity) context).landScapegoneView(mode.getCode());
        } else if (context instanceof BLCourseDetailsActivity) {
            BLCourseDetailsActivity.PlayMode mode = landscape ? BLCourseDetailsActivity.PlayMode.landScape : BLCourseDetailsActivity.PlayMode.portrait;
            ((BLCourseDetailsActivity) context).landScapegoneView(mode.getCode());
        }
    }
}
