/*
 * Shows a titled screen with two swipeable tabs, a resource-download page and a free-course page.
 * initView sets the title, sends left title clicks to finish, and hands both fragments with their
 * tab titles to a pager adapter; setupWithViewPager then builds the tabs from that pager.
 * getContentViewId names the layout holding these views.
 */
package com.talrivel.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.fragment.FreeCourseFrament;
import com.talrivel.fragment.FreeResourceFragment;
import com.talrivel.view.FFTitlebar;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

public class WelfareActivity extends NewBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.fftitlebar)
    FFTitlebar ffTitlebar;




    @Override
    public void initView() {
        ffTitlebar.setTitle_text("福利专区");
        ffTitlebar.setOnTitleClickListener(new FFTitlebar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
               finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Fragments and titles are added in the same order, so position 0 of each list describes
        // the resource page and position 1 the course page.
        List<Fragment>   fragmentList = new ArrayList<>();
        fragmentList.add(new FreeResourceFragment());
        fragmentList.add(new FreeCourseFrament());
        List<String>titles = new ArrayList<>();
        titles.add("资源下载");
        titles.add("免费课程");
        CompanyFreeAdaper adaper = new CompanyFreeAdaper(getSupportFragmentManager(),fragmentList,titles);
        viewPager.setAdapter(adaper);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tablayout;
    }
}
