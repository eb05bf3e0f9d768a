/*
 * Shows the user's certificates as two swipeable tabs, each backed by its own fragment. initView
 * hooks up the back button, builds the fragment list and the matching titles, hands both to a
 * pager adapter, and then links the tab bar to the pager.
 */
package com.talrivel.zhishang;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.fragment.DaishenqingFragment;
import com.talrivel.fragment.YishenqingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的证书
 */
public class MyZhengShuActivity extends NewBaseActivity {

    @BindView(R.id.zhengshuback)
    LinearLayout zhengshuback;
    @BindView(R.id.myzhengshu_lv)
    ListView myzhengshuLv;
    @BindView(R.id.myzhengshu_tab)
    TabLayout myzhengshuTab;
    @BindView(R.id.myzhengshu_vp)
    ViewPager myzhengshuVp;
    /**
     * Fragment order must match the title order in initView: index 0 is "已申请", index 1 is "待申请".
     */
    private List<Fragment> fragmentList =new ArrayList<>();

    @Override
    public void initView() {
        addonclick();
        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        myzhengshuTab.setTabMode(TabLayout.MODE_FIXED);
        fragmentList.add(new YishenqingFragment());
        fragmentList.add(new DaishenqingFragment());
        List<String> titles=new ArrayList<>();
        titles.add("已申请" );
        titles.add("待申请");
        CompanyFreeAdaper companyFreeAdaper=new CompanyFreeAdaper(getSupportFragmentManager(),fragmentList,titles);
        myzhengshuVp.setAdapter(companyFreeAdaper);
        // Called after the pager has its adapter, so the tabs are built from it and stay in step
        // with swipes.
        myzhengshuTab.setupWithViewPager(myzhengshuVp);
    }

    private void addonclick() {

        zhengshuback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_zheng_shu;
    }
}
