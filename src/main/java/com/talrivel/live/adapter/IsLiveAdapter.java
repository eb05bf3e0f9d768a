/*
 * Supplies the rows of an Android list of live courses, turning each EntityCourse in the list into
 * a row showing its logo, name, price, buyer count and start–end clock times. The list is held by
 * reference, so getCount and getItem always read its current contents. getView follows the
 * view-holder pattern: the first time a row is needed it inflates the layout and caches the child
 * views in the row's tag, and later calls reuse them. Images load asynchronously through the
 * process-wide ImageLoader.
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

public class IsLiveAdapter extends BaseAdapter {
	private Context context;
	private List<EntityCourse> listLive;
	private  ImageLoader imageLoader;
	public IsLiveAdapter(Context context, List<EntityCourse> listLive) {
		this.context = context;
		this.listLive = listLive;
		// ImageLoader.getInstance returns one shared loader, the same object the other adapters
		// use.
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
		// Ids are just positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		View mItemView;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder stored as the tag; otherwise the holder is read back from the recycled row.
		if (arg1 == null) {
			holder = new ViewHolder();
			mItemView = LayoutInflater.from(context).inflate(R.layout.item_is_live, null);
			holder.live_image = (ImageView)mItemView.findViewById(R.id.live_image);
			holder.time = (TextView)mItemView.findViewById(R.id.time);
			holder.live_chapter = (TextView)mItemView.findViewById(R.id.live_chapter);
			holder.title = (TextView)mItemView.findViewById(R.id.title);
			holder.price= (TextView)mItemView.findViewById(R.id.price);
			holder.people_number = (TextView)mItemView.findViewById(R.id.people_number);
			mItemView.setTag(holder);
		} else {
			mItemView = arg1;
			holder = (ViewHolder) mItemView.getTag();
		}
        imageLoader.displayImage(Address.IMAGE_NET + listLive.get(position).getMobileLogo(), holder.live_image, HttpUtils.getDisPlay());
        holder.title.setText(listLive.get(position).getName());
        float currentPrice = listLive.get(position).getCurrentPrice();
        // Only an exact 0 shows the free label; any other value is appended as a float, so 99
        // shows as ￥99.0.
        holder.price.setText(currentPrice == 0.00f ? "免费" : "￥" + currentPrice);
        holder.people_number.setText(listLive.get(position).getVirtualBuyCount()+"人已购买");
        String liveTime = listLive.get(position).getLiveBeginTime();
        String liveEndTime = listLive.get(position).getLiveEndTime();
        // Strings longer than 16 characters are cut to indices 11–15, which for text laid out as
        // yyyy-MM-dd HH:mm:ss leaves HH:mm; shorter strings and null are left as they are.
        if (liveTime!=null&& liveTime.length()>16){
            liveTime = liveTime.substring(11,16);
        }
        if (liveEndTime!=null&&liveEndTime.length()>16){
            liveEndTime= liveEndTime.substring(11,16);
        }
        holder.time.setText(liveTime+" - "+liveEndTime);
		return mItemView;
	}

	class ViewHolder {
		private ImageView live_image;
		private TextView time, title, live_chapter, price, people_number;

	}
}
