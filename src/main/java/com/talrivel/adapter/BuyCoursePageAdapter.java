/*
 * Feeds a pager from a caller-supplied list of fragments and labels its tabs with four fixed
 * titles matched to the fragments by index.
 */
package com.talrivel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuyCoursePageAdapter extends FragmentPagerAdapter{

	private List<Fragment> fragments;
	private List<String> title_list = new ArrayList<>();
	
	public BuyCoursePageAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		title_list = new ArrayList<String>();
		title_list.add("介绍");
		title_list.add("章节");
		title_list.add("评论");
		title_list.add("问答");
	}


	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override  
    public CharSequence getPageTitle(int position) {
		// Titles exist only for positions 0 to 3, so this lookup requires the fragment list to
		// hold at most four pages.
		return title_list.get(position);
	}

}
