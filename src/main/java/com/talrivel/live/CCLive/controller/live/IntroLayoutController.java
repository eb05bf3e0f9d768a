/*
 * Fills the intro page with the course name as its title and one text row for each remaining
 * argument.
 */
package com.talrivel.live.CCLive.controller.live;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.live.CCLive.controller.BaseLayoutController;
import com.talrivel.zhishang.R;

/**
 * 直播间简介页: the course as title, then one line per detail (lesson, start time).
 */
public class IntroLayoutController extends BaseLayoutController {

    @BindView(R.id.tv_intro_title)
    TextView title;
    @BindView(R.id.content_layer)
    LinearLayout content_layer;

    private Context mContext;

    public IntroLayoutController(Context context, View view) {
        mContext = context;
        ButterKnife.bind(this, view);
    }

    public void setIntro(String courseName, String... lines) {
        title.setText(courseName);
        // Old rows are removed first, so a second call replaces the content instead of adding to
        // it.
        content_layer.removeAllViews();
        // Each argument gets a row even when empty: with no start time the activity passes "",
        // which makes a blank row.
        for (String line : lines) {
            TextView text = new TextView(mContext);
            text.setText(line);
            content_layer.addView(text);
        }
    }
}
