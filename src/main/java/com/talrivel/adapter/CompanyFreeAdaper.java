/*
 * Supplies fragments and tab titles to a pager, matching the fragment and the title at the same
 * position.
 */
package com.talrivel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司免费模块的适配器
 */
public class CompanyFreeAdaper extends FragmentPagerAdapter
{
    private List<Fragment> list_fragment;
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<String> title_list = new ArrayList<>();
    
    public CompanyFreeAdaper(FragmentManager fm, List<Fragment> list_fragment, List<String> title_list)
    {
        super(fm);
        this.list_fragment = list_fragment;
        this.title_list = title_list;
    }
    
    @Override
    public Fragment getItem(int position)
    {
        return list_fragment.get(position);
    }
    
    @Override
    public int getCount()
    {
        // The page count comes from the titles, so the fragment list needs at least as many
        // entries or getItem throws.
        return title_list.size();
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
        return title_list.get(position);
    }
    
}
