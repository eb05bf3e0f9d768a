/*
 * Lists live-course previews from EntityCourse items. Each row shows the logo, name, a coloured
 * price, the buyer count and a time range. Rows are recycled through a ViewHolder stored in the
 * view tag, and images load asynchronously through the shared ImageLoader. The start of the range
 * keeps its date part while the end is reduced to clock time, so a range reads as one date
 * followed by two times.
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

public class LivePreviewAdapter extends BaseAdapter {
	private Context context;
	private List<EntityCourse> livePreview;
    /**
     * This is the same process-wide loader instance the other adapters get from getInstance.
     */
    private ImageLoader imageLoader;
	public LivePreviewAdapter(Context context, List<EntityCourse> livePreview) {
		this.context = context;
		this.livePreview = livePreview;
        imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return livePreview.size();
	}

	@Override
	public EntityCourse getItem(int position) {
		return livePreview.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		View mItemView;
		// A row is inflated only when no recycled one is passed in; otherwise the cached holder is
		// read back from its tag.
		if (arg1 == null) {
			holder = new ViewHolder();
			mItemView = LayoutInflater.from(context).inflate(R.layout.item_live_preview, null);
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
        imageLoader.displayImage(Address.IMAGE_NET + livePreview.get(position).getMobileLogo(), holder.live_image, HttpUtils.getDisPlay());
        holder.title.setText(livePreview.get(position).getName());
        float currentPrice = livePreview.get(position).getCurrentPrice();
        // An exact zero shows the free label in color_5CC982, and any other price is prefixed with
        // ￥ in color_FF4C4B, so 12.5f gives ￥12.5. Both branches set the colour because a recycled
        // row may still hold the other one.
        if (currentPrice == 0.00f) {
            holder.price.setText("免费");
            holder.price.setTextColor(context.getResources().getColor(R.color.color_5CC982));
        } else {
            holder.price.setText("￥" + currentPrice);
            holder.price.setTextColor(context.getResources().getColor(R.color.color_FF4C4B));
        }
        holder.people_number.setText(livePreview.get(position).getVirtualBuyCount()+"人已购买");
        String liveTime = livePreview.get(position).getLiveBeginTime();
        String liveEndTime = livePreview.get(position).getLiveEndTime();
        // The begin time keeps its first 16 characters, which for yyyy-MM-dd HH:mm:ss text is the
        // date plus HH:mm. The end time keeps only indices 11–15, so the label reads "yyyy-MM-dd
        // HH:mm - HH:mm". Strings of 16 characters or fewer, and null, are left as they are.
        if (liveTime!=null&&liveTime.length()>16){
            liveTime = liveTime.substring(0,16);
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
