/*
 * Builds the news screen from a title bar and a ViewPager of four fragment tabs linked to a
 * TabLayout. The title bar's left button closes the screen. initView fills a fragment list and a
 * title list in the same order, so the tab at index i is labelled by the title at index i. Both
 * lists go to CompanyFreeAdaper together with the support fragment manager.
 */
package com.talrivel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.fragment.CompanyNewsFragment;
import com.talrivel.fragment.MarketActivityFragment;
import com.talrivel.fragment.NewsListViewFragment;
import com.talrivel.fragment.PerspectiveFragment;
import com.talrivel.view.FFTitlebar;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯: one tab per article list (公司新闻 type 2, 市场活动 15, 猎头服务 16, 专家视角 3).
 */
public class AllNewsActivity extends NewBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_news;
    }

    @Override
    public void initView() {
        FFTitlebar titlebar = (FFTitlebar) findViewById(R.id.fftitlebar);
        titlebar.setTitle_text("资讯");
        titlebar.setOnTitleClickListener(new FFTitlebar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        // 猎头服务 has no fragment of its own: the typed list serves it
        NewsListViewFragment lietouFragment = new NewsListViewFragment();
        Bundle bundle = new Bundle();
        // The "type" argument is stored as a string, just as MarketACActivity turns its int extra
        // into a string before handing it to the same fragment class.
        bundle.putString("type", "16");
        lietouFragment.setArguments(bundle);
        // The order here fixes the tab order: index 0 is company news and index 2 is the typed
        // list made above.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CompanyNewsFragment());
        fragmentList.add(new MarketActivityFragment());
        fragmentList.add(lietouFragment);
        fragmentList.add(new PerspectiveFragment());
        // These titles must stay in step with fragmentList, so adding or moving a tab means
        // changing both lists at the same index.
        List<String> titles = new ArrayList<>();
        titles.add("公司新闻");
        titles.add("市场活动");
        titles.add("猎头服务");
        titles.add("专家视角");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new CompanyFreeAdaper(getSupportFragmentManager(), fragmentList, titles));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
