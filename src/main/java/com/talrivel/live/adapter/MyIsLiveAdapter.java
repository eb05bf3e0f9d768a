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
 * 我的直播（正在直播）in item_is_live rows: cover, name, chapter title and HH:mm - HH:mm. These
 * lives are the user's own, so no price or buyer count is shown. Taps are handled by
 * MyIsLiveFragment.
 */
public class MyIsLiveAdapter extends BaseAdapter {
	private Context context;
	private List<EntityCourse> listLive;
	private ImageLoader imageLoader;

	public MyIsLiveAdapter(Context context, List<EntityCourse> listLive) {
		this.context = context;
		this.listLive = listLive;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return listLive.size();
	}

	@Override
	public EntityCourse getItem(int position) {
		return listLive.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_is_live, null);
			holder.live_image = (ImageView) convertView.findViewById(R.id.live_image);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.live_chapter = (TextView) convertView.findViewById(R.id.live_chapter);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.findViewById(R.id.price).setVisibility(View.GONE);
			convertView.findViewById(R.id.people_number).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EntityCourse live = listLive.get(position);
		imageLoader.displayImage(Address.IMAGE_NET + live.getMobileLogo(), holder.live_image, HttpUtils.getDisPlay());
		holder.title.setText(live.getName());
		holder.live_chapter.setText(live.getTitle());
		holder.time.setText(hourMinute(live.getLiveBeginTime()) + " - " + hourMinute(live.getLiveEndTime()));
		return convertView;
	}

	/**
	 * The HH:mm part of "yyyy-MM-dd HH:mm:ss"; shorter values are returned as they are.
	 */
	private String hourMinute(String time) {
		return time != null && time.length() > 16 ? time.substring(11, 16) : time;
	}

	class ViewHolder {
		private ImageView live_image;
		private TextView time, title, live_chapter;
	}
}
