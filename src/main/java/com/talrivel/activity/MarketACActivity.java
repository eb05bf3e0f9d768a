/*
 * Hosts a single NewsListViewFragment in market_container under a title bar whose text comes from
 * the "title" extra and whose left button closes the screen.
 */
package com.talrivel.activity;

import android.os.Bundle;

import com.talrivel.application.NewBaseActivity;
import com.talrivel.fragment.NewsListViewFragment;
import com.talrivel.view.FFTitlebar;
import com.talrivel.zhishang.R;

/**
 * One article list: extra "title" titles the page, extra "type" (int) picks the articles.
 */
public class MarketACActivity extends NewBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_market_ac;
    }

    @Override
    public void initView() {
        FFTitlebar titlebar = (FFTitlebar) findViewById(R.id.fftitlebar);
        titlebar.setTitle_text(getIntent().getStringExtra("title"));
        titlebar.setOnTitleClickListener(new FFTitlebar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        NewsListViewFragment fragment = new NewsListViewFragment();
        Bundle bundle = new Bundle();
        // The int extra becomes a string because the fragment's "type" argument is a string. A
        // missing extra gives "0", and for example type 15 gives "15".
        bundle.putString("type", String.valueOf(getIntent().getIntExtra("type", 0)));
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, so it holds only this one list.
        getSupportFragmentManager().beginTransaction().replace(R.id.market_container, fragment).commit();
    }
}
