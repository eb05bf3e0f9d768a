package com.talrivel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.talrivel.zhishang.R;

/**
 * 离线播放: plays a downloaded video (vid at bitrate) full screen. When the video has been watched to
 * the end the screen closes with result code 88, on which DownLoadInsideActivity marks the chapter
 * watched, opens its offline exam and sends the study record.
 */
public class PolyvPlayerActivity extends Activity {

    public enum PlayMode {
        landScape, portrait
    }

    private PolyvVideoView videoView;
    /** Whether the video was playing when the screen was left, so it goes on when back. */
    private boolean wasPlaying;

    /**
     * @param startNow        play as soon as the video is loaded
     * @param isMustFromLocal play only the downloaded file (bitrate and this are kept as extras;
     *                        the player takes the video by its vid)
     */
    public static Intent newIntent(Context context, PlayMode playMode, String vid, int bitrate, boolean startNow, boolean isMustFromLocal) {
        Intent intent = new Intent(context, PolyvPlayerActivity.class);
        intent.putExtra("playMode", playMode.name());
        intent.putExtra("vid", vid);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("startNow", startNow);
        intent.putExtra("isMustFromLocal", isMustFromLocal);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polyv_player);
        if (PlayMode.landScape.name().equals(getIntent().getStringExtra("playMode"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        videoView.setPlayerBufferingIndicator((ProgressBar) findViewById(R.id.loading_progress));
        videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // 看完: tells the download list to mark the chapter watched
                setResult(88);
                finish();
            }
        });
        videoView.setVid(getIntent().getStringExtra("vid"));
        if (getIntent().getBooleanExtra("startNow", false)) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPlaying = videoView.isPlaying();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }
}
