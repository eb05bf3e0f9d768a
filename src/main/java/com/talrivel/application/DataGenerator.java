/*
 * Supplies bottom-tab data for two modes. Personal mode has four icons, pressed icons, titles and
 * fragments. Enterprise mode has three icons, pressed icons and titles, and its fragment list
 * holds one fragment. getTabView builds one tab view from the icon and title arrays for a given
 * position.
 */
package com.talrivel.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.enterprise.homepage.EPAllFrament;
import com.talrivel.fragment.HomePageFragment;
import com.talrivel.fragment.NewCourseListFrament;
import com.talrivel.fragment.NewLearnCenterFragment;
import com.talrivel.fragment.NewMeFragment;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部tab类
 */
public class DataGenerator {
	
	
	
	/**
	 * Index i in mTabRes, mTabResPressed, mTabTitle and the getPersonalFragments list all describe
	 * the same tab, so their orders must stay in step.
	 */
	public static final int[] mTabRes = new int[] {
		R.mipmap.homepage_tabbar, R.mipmap.course_tabbar, R.mipmap.study_tabbar,R.mipmap.me_tabbar
		};
		public static final int[] mTabResPressed = new int[] { R.mipmap.homepage_selected_tabbar, R.mipmap.course_selected_tabbar, 
			R.mipmap.study_selected_tabbar,R.mipmap.me_selected_tabbar};
		public static final String[] mTabTitle = new String[] { "首页", "课程", "已购课程","我的" };
		
		
		/**
		 * Parallel arrays for enterprise mode, indexed the same way as the personal ones.
		 */
		public static final int[] mTabRes_EP = new int[] {
			R.drawable.home_button, R.drawable.course_button, R.drawable.me_button
			};
			public static final int[] mTabResPressed_EP = new int[] { R.drawable.home_button_selected, R.drawable.course_button_selected, 
				R.drawable.me_button_selected};
			public static final String[] mTabTitle_EP = new String[] { "首页", "课程", "我的" };
	
	/**
	 * 返回碎片
	 */
	public static List<Fragment> getPersonalFragments() {
		// Builds new fragment instances on each call, in the same order as mTabTitle.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomePageFragment());
		fragments.add(new NewCourseListFrament());
		fragments.add(new NewLearnCenterFragment());
		fragments.add(new NewMeFragment());

		return fragments;
	}
	
	
	/**
	 * 返回碎片
	 */
	public static List<Fragment> getEnterpriseFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new EPAllFrament());

		return fragments;
	}
	
	public static View getTabView(Context ac, int position, boolean isEnterprise){
        // Inflated with a null root; the caller attaches the returned view.
        View view = LayoutInflater.from(ac).inflate(R.layout.tabbar_btn, null);
        ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_content_image);
        TextView tabTextView = (TextView) view.findViewById(R.id.tab_content_text);
        // Example: position 2 with isEnterprise false gives study_tabbar and 已购课程. Position must
        // be 0 to 3 for personal or 0 to 2 for enterprise, else the array access throws.
        if(isEnterprise){
        	tabImageView.setImageResource(mTabRes_EP[position]);
        	tabTextView.setText(mTabTitle_EP[position]);
        }else{
        	tabImageView.setImageResource(mTabRes[position]);
        	tabTextView.setText(mTabTitle[position]);
        }
        
        return view;
    }	
}
