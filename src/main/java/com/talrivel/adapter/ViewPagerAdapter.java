/*
 * Supplies fragments and tab titles to a ViewPager through FragmentPagerAdapter, pairing
 * fragmentList and list_Title by index. The page count comes from the title list, so fragmentList
 * needs at least as many entries as there are titles.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * fragment适配器
 *
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;
	private Context context;
	private List<String> list_Title;

	public ViewPagerAdapter(FragmentManager fm, Context context,
			List<Fragment> fragmentList, List<String> list_Title) {
		super(fm);
		this.context = context;
		this.fragmentList = fragmentList;
		this.list_Title = list_Title;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return list_Title.size();
	}

	/**
	 * 
	 * 此方法用来显示tab上的名字
	 */

	@Override
	public CharSequence getPageTitle(int position) {

		return list_Title.get(position);
	}
	/**
	 * 设置列表标题
	 *@param position  标题下标
	 * @param title  标题文字
	 */
	public void setPageTitle(int position,String title) {
		// Out-of-range positions are ignored. A valid one replaces the title in the shared list
		// and calls notifyDataSetChanged so the tab labels are read again.
		if (position >= 0 && position < list_Title.size()) {
			list_Title.set(position, title);
			notifyDataSetChanged();
		}
	}
}
