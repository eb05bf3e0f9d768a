package com.talrivel.noticelive;

import android.view.View;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;
import com.talrivel.voicecourse.VoiceAudioFragment;
import com.talrivel.voicecourse.VoiceLiveFragment;
import com.talrivel.zhishang.R;

/**
 * 语音直播 / 语音文课 list (extra isLive: true for the voice lives, false for the voice courses);
 * a row opens its course page.
 */
public class VoiceLiveListActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_voice_live_list);
        boolean isLive = getIntent().getBooleanExtra("isLive", true);
        ((TextView) findViewById(R.id.voice_live_list_title)).setText(isLive ? "语音直播" : "语音文课");
        // 0 = the whole list, page by page (1 would be the user's own).
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.voice_live_list_container, isLive ? VoiceLiveFragment.newInstance(0) : VoiceAudioFragment.newInstance(0))
                .commit();
    }

    @Override
    public void addOnClick() {
        findViewById(R.id.voice_live_list_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_live_list_back) {
            finish();
        }
    }
}
