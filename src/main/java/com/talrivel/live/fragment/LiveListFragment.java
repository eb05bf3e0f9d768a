/*
 * Shows three live-course tabs in a view pager, each an IsliveFragment for one status. Status 2
 * pairs with the first title, 1 with the second and 3 with the third. A pager adapter receives the
 * pages and titles, and the tab layout follows the pager. getInstance keeps and returns a single
 * static instance.
 */
package com.talrivel.live.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：直播列表
 **/

public class LiveListFragment extends NewBaseFragment {
    private TabLayout mTableLayout;
    private ViewPager mViewPager;

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static LiveListFragment liveListFragment;

    /**
     * The order must match the page order in initView, because titles are paired with pages by
     * index.
     */
    private String[] titles = new String[]{"正在直播", "直播预告", "往期回顾"};

    private List<Fragment> fragmentArray = new ArrayList<>();

    public LiveListFragment() {
    }

    public static LiveListFragment getInstance() {
        if (liveListFragment == null)
            liveListFragment = new LiveListFragment();
        return liveListFragment;
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public void initView() {
        // Clears the list first so pages do not pile up when initView runs again for a new view.
        fragmentArray.clear();
        // Status 2, 1 and 3 pair with the first, second and third title.
        fragmentArray.add(IsliveFragment.getInstance(2));
        fragmentArray.add(IsliveFragment.getInstance(1));
        fragmentArray.add(IsliveFragment.getInstance(3));
        mTableLayout = (TabLayout) mLayoutView.findViewById(R.id.main_TabLayout);
        mViewPager = (ViewPager) mLayoutView.findViewById(R.id.main_ViewPager);
        // Uses the child fragment manager, so the tab pages are nested in this fragment and tied
        // to its lifecycle.
        mViewPager.setAdapter(new CompanyFreeAdaper(getChildFragmentManager(), fragmentArray, Arrays.asList(titles)));
        mTableLayout.setupWithViewPager(mViewPager);
        addOnClick();
    }

    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages go with this fragment's child manager, so the next view builds the pager anew.
        mLayoutView = null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_live;
    }

}
