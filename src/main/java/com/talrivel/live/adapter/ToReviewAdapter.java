/*
 * Binds a list of course entities to rows that each show a logo image, name, price, buyer count
 * and a playback label. The row's playback state picks where the price comes from. A zero review
 * id means no playback: the row shows the numeric current price and a grey "no playback" label.
 * Any other id shows the string review price and a theme-red "watch playback" label. The adapter
 * stores the caller's list reference, so changes the caller makes to it appear after a data-set
 * notification.
 */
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

public class ToReviewAdapter extends BaseAdapter {
	private Context context;
	private List<EntityCourse> toReview;
	private ImageLoader imageLoader;

	/**
	 * Keeps the given list itself rather than a copy; a null list makes getCount throw.
	 */
	public ToReviewAdapter(Context context, List<EntityCourse> toReview) {
		this.context = context;
		this.toReview = toReview;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return toReview.size();
	}

	@Override
	public EntityCourse getItem(int position) {
		return toReview.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift when rows are inserted or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and caches the child views only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_to_review, null);
			viewHolder.live_image = (ImageView) convertView.findViewById(R.id.live_image);
			viewHolder.live_chapter = (TextView) convertView.findViewById(R.id.live_chapter);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.people_number = (TextView) convertView.findViewById(R.id.people_number);
			viewHolder.text_context = (TextView) convertView.findViewById(R.id.text_context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image address is the image base address with the course's mobile logo path appended.
		imageLoader.displayImage(Address.IMAGE_NET + toReview.get(position).getMobileLogo(), viewHolder.live_image, HttpUtils.getDisPlay());
		viewHolder.title.setText(toReview.get(position).getName());
		// Each branch sets both the price text and its colour, because a recycled row keeps the
		// previous course's settings.
		if (toReview.get(position).getReviewId() == 0) {
			float price = toReview.get(position).getCurrentPrice();
			if (price == 0) {
				viewHolder.price.setText("免费");
				viewHolder.price.setTextColor(context.getResources().getColor(R.color.color_5CC982));
			} else {
				// The float is concatenated as is, so a price of 10 shows as "￥10.0" and 9.9 shows
				// as "￥9.9".
				viewHolder.price.setText("￥" + price);
				viewHolder.price.setTextColor(context.getResources().getColor(R.color.color_FF4C4B));
			}
			viewHolder.text_context.setText("暂无回放");
			viewHolder.text_context.setBackgroundColor(context.getResources().getColor(R.color.color_33));
		} else {
			viewHolder.text_context.setText("观看回放");
			viewHolder.text_context.setBackgroundColor(context.getResources().getColor(R.color.ThemeRed));
			String reviewPrice = toReview.get(position).getReviewPrice();
			// Only the exact string "0" counts as free; "0.00" or null goes to the price branch,
			// for example "￥0.00".
			if ("0".equals(reviewPrice)) {
				viewHolder.price.setText("免费");
				viewHolder.price.setTextColor(context.getResources().getColor(R.color.color_5CC982));
			} else {
				viewHolder.price.setText("￥" + reviewPrice);
				viewHolder.price.setTextColor(context.getResources().getColor(R.color.color_FF4C4B));
			}
		}
		viewHolder.people_number.setText(toReview.get(position).getVirtualBuyCount() + "人已购买");
		return convertView;
	}

	/**
	 * Holds the found child views so binding skips repeated findViewById lookups.
	 */
	class ViewHolder {
		private ImageView live_image;
		private TextView live_chapter;
		private TextView title;
		private TextView price;
		private TextView people_number;
		private TextView text_context;
	}

}
