package com.talrivel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 我的直播（回放）in item_to_review rows: cover, name, chapter title and a replay label, "观看回放"
 * when the live has a reviewId and "暂无回放" when it is 0. No price is shown, the lives being the
 * user's own. Taps are handled by MyToReviewFragment.
 */
public class MyToReviewAdapter extends BaseAdapter {
	private Context context;
	private List<EntityCourse> myTo;
	private ImageLoader imageLoader;

	public MyToReviewAdapter(Context context, List<EntityCourse> myTo) {
		this.context = context;
		this.myTo = myTo;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return myTo.size();
	}

	@Override
	public EntityCourse getItem(int position) {
		return myTo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_to_review, null);
			viewHolder.live_image = (ImageView) convertView.findViewById(R.id.live_image);
			viewHolder.live_chapter = (TextView) convertView.findViewById(R.id.live_chapter);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.text_context = (TextView) convertView.findViewById(R.id.text_context);
			// The label sits on a dark or red background.
			viewHolder.text_context.setTextColor(context.getResources().getColor(R.color.White));
			convertView.findViewById(R.id.price).setVisibility(View.GONE);
			convertView.findViewById(R.id.people_number).setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EntityCourse course = myTo.get(position);
		imageLoader.displayImage(Address.IMAGE_NET + course.getMobileLogo(), viewHolder.live_image, HttpUtils.getDisPlay());
		viewHolder.title.setText(course.getName());
		viewHolder.live_chapter.setText(course.getTitle());
		// Both branches set text and colour, since rows are recycled.
		if (course.getReviewId() == 0) {
			viewHolder.text_context.setText("暂无回放");
			viewHolder.text_context.setBackgroundColor(context.getResources().getColor(R.color.color_33));
		} else {
			viewHolder.text_context.setText("观看回放");
			viewHolder.text_context.setBackgroundColor(context.getResources().getColor(R.color.ThemeRed));
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView live_image;
		private TextView live_chapter, title, text_context;
	}
}
