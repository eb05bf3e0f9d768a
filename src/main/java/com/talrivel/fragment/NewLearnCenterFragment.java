/*
 * Hosts a two-page ViewPager, with MyCourseFrament first and DownloadFragment second, driven by a
 * SegmentView. The segment and the pager are kept in step in both directions. On every resume it
 * either shows a dialog asking the user to log in, when the stored user id is 0, or posts a
 * CourseMessage on the default EventBus so the course page reloads.
 */
package com.talrivel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.CourseMessage;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.SegmentView;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewLearnCenterFragment extends NewBaseFragment {

    @Override
    protected void managerArguments() {

    }

    @BindView(R.id.segment_view)
    SegmentView mSegmentView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_learn_center;
    }

    @Override
    public void initView() {
        // Only segment indexes 0 and 1 move the pager; any other value is ignored, matching the
        // two pages added below.
        mSegmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int i) {
                switch (i) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        //数据准备
        //数据List<Fragment>
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyCourseFrament());
        fragments.add(new DownloadFragment());
        // One empty title per page, so the adapter gets two lists of the same length and order.
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        // The child fragment manager owns the pages, which ties them to this fragment rather than
        // to the activity.
        CompanyFreeAdaper freeAdaper = new CompanyFreeAdaper(getChildFragmentManager(), fragments, titles);

        //setAdapter
        viewPager.setAdapter(freeAdaper);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe updates the segment, so a swipe and a tap end in the same state.
                mSegmentView.setSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages go with this fragment's child manager, so the next view builds the pager anew.
        mLayoutView = null;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onResume() {
        super.onResume();
        // A new dialog is built on each resume while no user is stored, so it reappears until an
        // id is saved. Its only button opens LoginActivity.
        if (PreferencesUtils.getUserId(getActivity()) == 0) {
            new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .content("请登录后查看学习信息")
                    .negativeText("去登录")
                    .negativeColorRes(R.color.ThemeRed)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    })
                    .build()
                    .show();
        } else {
            // MyCourseFrament acts on this only after it has resumed itself once; it then reloads
            // its lists.
            EventBus.getDefault().post(new CourseMessage());
        }
    }

}
