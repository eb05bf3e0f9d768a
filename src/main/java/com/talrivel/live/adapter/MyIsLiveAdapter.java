package com.talrivel.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 我的直播（正在直播）: IsLiveAdapter's rows (cover, name, HH:mm - HH:mm) plus the chapter title.
 * These lives are the user's own, so no price or buyer count is shown. Taps are handled by
 * MyIsLiveFragment.
 */
public class MyIsLiveAdapter extends IsLiveAdapter {

	public MyIsLiveAdapter(Context context, List<EntityCourse> listLive) {
		super(context, listLive);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (convertView == null) {
			view.findViewById(R.id.price).setVisibility(View.GONE);
			view.findViewById(R.id.people_number).setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.live_chapter)).setText(getItem(position).getTitle());
		return view;
	}
}
