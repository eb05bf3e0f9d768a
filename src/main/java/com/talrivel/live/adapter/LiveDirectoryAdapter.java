/*
 * Builds the rows of a live-session directory from a list of VoiceLiveBean items and styles each
 * row by the item's live type. Type 3 gets a replay look, type 2 an in-progress look with the
 * enter label shown, and type 1 a not-yet-started look. getView recycles rows through a ViewHolder
 * kept in the row tag. Each of the three branches resets the background, label visibility, name
 * and time text and their colours, so a reused row does not carry over another item's styling.
 */
package com.talrivel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.VoiceLiveBean;
import com.talrivel.zhishang.R;

import java.util.List;

public class LiveDirectoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held by reference, so after the caller changes it, notifyDataSetChanged is
	 * needed before the list redraws.
	 */
	private List<VoiceLiveBean> list;

	public LiveDirectoryAdapter(Context context, List<VoiceLiveBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mItemView;
		ViewHolder holder;
		// A new row is inflated only when none is recycled, and its five child views are looked up
		// once and cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			mItemView = LayoutInflater.from(context).inflate(R.layout.item_live_directory, null);
			holder.image_bg = (ImageView)mItemView.findViewById(R.id.image_bg);
			holder.see_text = (TextView)mItemView.findViewById(R.id.see_text);
			holder.name = (TextView)mItemView.findViewById(R.id.name);
			holder.time = (TextView)mItemView.findViewById(R.id.time);
			holder.get_into = (TextView)mItemView.findViewById(R.id.get_into);
			mItemView.setTag(holder);
		} else {
			mItemView = convertView;
			holder = (ViewHolder) mItemView.getTag();
		}
        // Type 3 shows a grey name and a duration built from getMinute, so 45 becomes "45分钟"; the
        // enter label is hidden.
        if (list.get(position).getLiveType() == 3) {
            holder.image_bg.setBackground(context.getResources().getDrawable(R.drawable.look_back));
            holder.see_text.setVisibility(View.VISIBLE);
            holder.see_text.setText("[回看]");
            holder.name.setText(list.get(position).getLiveName());
            holder.name.setTextColor(context.getResources().getColor(R.color.color_66));
            holder.time.setText(list.get(position).getMinute() + "分钟");
            holder.time.setTextColor(context.getResources().getColor(R.color.color_66));
            holder.get_into.setVisibility(View.GONE);
        } else if (list.get(position).getLiveType() == 2) {
            holder.image_bg.setBackground(context.getResources().getDrawable(R.drawable.being_broadcast_live));
            holder.see_text.setVisibility(View.GONE);
            holder.name.setText(list.get(position).getLiveName());
            holder.name.setTextColor(context.getResources().getColor(R.color.color_E7530B));
            holder.time.setText(list.get(position).getStartTime()+"  直播中");
            holder.time.setTextColor(context.getResources().getColor(R.color.color_E7530B));
            holder.get_into.setVisibility(View.VISIBLE);
        } else if (list.get(position).getLiveType() == 1) {
            holder.image_bg.setBackground(context.getResources().getDrawable(R.drawable.no_live_state));
            holder.see_text.setVisibility(View.VISIBLE);
            holder.see_text.setText("[直播]");
            holder.name.setText(list.get(position).getLiveName());
            holder.name.setTextColor(context.getResources().getColor(R.color.color_66));
            holder.time.setText(list.get(position).getStartTime());
            holder.time.setTextColor(context.getResources().getColor(R.color.color_66));
            holder.get_into.setVisibility(View.GONE);
        }
		return mItemView;
	}

	class ViewHolder {
		ImageView image_bg;
		TextView see_text,name,time,get_into;
	}
}
