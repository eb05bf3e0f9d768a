/*
 * Shows a two-tab pager of study fragments, one tab for unfinished items and one for finished
 * items. The content depends on the "tag" intent extra: 1 gives course fragments and the course
 * title from resources, and 2 gives package fragments and a fixed title. The fragment list and the
 * two tab labels go to one adapter, and the tab layout is then linked to the pager.
 */
package com.talrivel.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.fragment.StudyCourseFragment;
import com.talrivel.fragment.StudyPackageFragment;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

public class MyStudyActivity extends NewBaseActivity {

    @BindView(R.id.course_tab)
    TabLayout courseTab;
    @BindView(R.id.course_view_pager)
    ViewPager courseViewPager;
    @BindView(R.id.back_layout)
    LinearLayout back_layout;

    private List<Fragment> fragmentList = new ArrayList<>();
    private CompanyFreeAdaper adaper;
    private TextView title;
    /**
     * Copied from the intent in initView and reset to 0 in onDestroy.
     */
    private int tag;


    @Override
    protected int getContentViewId() {
        return R.layout.my_course;
    }

    @Override
    public void initView() {
        // A tag other than 1 or 2 leaves the title unset and the fragment list empty, so the pager
        // has no pages.
        tag = getIntent().getIntExtra("tag", 0);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only requests the close, so the rest of this handler still runs: the list
                // is cleared and the adapter is told about it.
                finish();
                fragmentList.clear();
                adaper.notifyDataSetChanged();
            }
        });
        title = (TextView) findViewById(R.id.title_text);
        if (tag == 1) {
            title.setText(getResources().getString(R.string.sliding_course));
        } else if (tag == 2) {
            title.setText("我的套餐");
        }

        courseTab.setTabMode(TabLayout.MODE_FIXED);

        if (tag == 1) {
            fragmentList.clear();
            // The 0 and 1 arguments follow the same order as the two tab labels below.
            fragmentList.add(StudyCourseFragment.getInstance(0));
            fragmentList.add(StudyCourseFragment.getInstance(1));
        } else if (tag == 2) {
            fragmentList.clear();
            fragmentList.add(StudyPackageFragment.getInstance(0));
            fragmentList.add(StudyPackageFragment.getInstance(1));
        }

        final List<String> mStrings = new ArrayList<>();
        mStrings.add("未学完");
        mStrings.add("已学完");
        adaper = new CompanyFreeAdaper(getSupportFragmentManager(), fragmentList, mStrings);
        courseViewPager.setAdapter(adaper);
        courseTab.setupWithViewPager(courseViewPager);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and tag reset so nothing from this screen carries into the next
        // creation of the activity.
        fragmentList.clear();
        tag = 0;
    }
}
