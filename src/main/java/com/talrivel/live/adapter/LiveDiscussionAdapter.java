/*
 * Renders discussion entries as rows with an avatar, a display name, the message text and a
 * shortened timestamp. getView reuses rows through the ViewHolder in the tag and picks the first
 * non-empty value among nickname, email and mobile for the name. It trims the creation time to
 * hour and minute and loads the avatar asynchronously through the shared ImageLoader.
 */
package com.talrivel.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.CircleImageView;
import com.talrivel.zhishang.R;

import java.util.List;

public class LiveDiscussionAdapter extends BaseAdapter {
	private Context context;
	private List<EntityPublic> entityPublics;
	private  ImageLoader imageLoader;
	public LiveDiscussionAdapter(Context context, List<EntityPublic> entityPublics) {
		this.context = context;
		this.entityPublics = entityPublics;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return entityPublics.size();
	}

	@Override
	public Object getItem(int position) {
		return entityPublics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		View mItemView;
		// The holder pattern inflates a new row only when none is recycled, and caches its four
		// child views in the tag.
		if (arg1 == null) {
			holder = new ViewHolder();
			mItemView = LayoutInflater.from(context).inflate(R.layout.item_live_discussion, null);
			holder.userHead = (CircleImageView)mItemView.findViewById(R.id.discuss_head);
			holder.userName= (TextView)mItemView.findViewById(R.id.discuss_userName);
			holder.content = (TextView)mItemView.findViewById(R.id.discuss_content);
			holder.time = (TextView)mItemView.findViewById(R.id.discuss_time);
			mItemView.setTag(holder);

		} else {
			mItemView = arg1;
			holder = (ViewHolder) mItemView.getTag();
		}
		String titleName = entityPublics.get(position).getNickname();
		String eMailName = entityPublics.get(position).getEmail();
		String phoneName = entityPublics.get(position).getMobile();
		// TextUtils.isEmpty treats null and "" alike, so a blank nickname falls back to the email
		// and then to the mobile number, which is shown even if it is empty too.
		if (!TextUtils.isEmpty(titleName)) {
			holder.userName.setText(titleName);
		} else if (!TextUtils.isEmpty(eMailName)) {
			holder.userName.setText(eMailName);
		} else {
			holder.userName.setText(phoneName);
		}
        holder.content.setText(entityPublics.get(position).getContent());
		// For a creation time whose clock part is 10:30:45, splitting on colons gives a prefix
		// ending in "10", then "30" and "45". strArr[1] holds no colon, so splitting it again
		// leaves "30", and the label ends in "10:30". A time without any colon leaves strArr[1]
		// out of range.
		String[] strArr = entityPublics.get(position).getCreateTime().split(":");
        String getTime = strArr[0];
        String split = strArr[1];
        String hTime = split.split(":")[0];
        String content = getTime + ":" + hTime;
        holder.time.setText(content);
		// The avatar path is appended to Address.IMAGE_NET, and HttpUtils.getDisPlay supplies the
		// display options.
		imageLoader.displayImage(Address.IMAGE_NET + entityPublics.get(position).getAvatar(), holder.userHead, HttpUtils.getDisPlay());
		return mItemView;
	}

	class ViewHolder {
		TextView userName,content,time;
		private CircleImageView userHead;
	}
}
