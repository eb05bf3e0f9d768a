package com.talrivel.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 我的直播（回放）: ToReviewAdapter's rows (cover, name, "观看回放" when the live has a reviewId and
 * "暂无回放" when it is 0) plus the chapter title. No price or buyer count is shown, the lives being
 * the user's own. Taps are handled by MyToReviewFragment.
 */
public class MyToReviewAdapter extends ToReviewAdapter {

	public MyToReviewAdapter(Context context, List<EntityCourse> myTo) {
		super(context, myTo);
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
