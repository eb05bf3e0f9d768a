package com.talrivel.live;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.BaseActivity;
import com.talrivel.live.fragment.LiveListFragment;
import com.talrivel.live.fragment.MyIsLiveFragment;
import com.talrivel.live.fragment.MyLivePreviewFragment;
import com.talrivel.live.fragment.MyToReviewFragment;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的直播: the user's lives that are on, coming and over, then every live of the site
 * (LiveListFragment, by status). A row opens its course page.
 */
public class MyLiveActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_live);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyIsLiveFragment());
        fragments.add(new MyLivePreviewFragment());
        fragments.add(new MyToReviewFragment());
        fragments.add(new LiveListFragment());
        ViewPager pager = findViewById(R.id.my_live_pager);
        // Every page stays alive: the last one holds a pager of its own.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new CompanyFreeAdaper(getSupportFragmentManager(), fragments,
                Arrays.asList("正在直播", "我的预约", "往期回顾", "全部直播")));
        ((TabLayout) findViewById(R.id.my_live_tabs)).setupWithViewPager(pager);
    }

    @Override
    public void addOnClick() {
        findViewById(R.id.my_live_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_live_back) {
            finish();
        }
    }
}
