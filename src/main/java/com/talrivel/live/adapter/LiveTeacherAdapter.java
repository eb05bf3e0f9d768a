/*
 * Shows a list of TeacherEntity items as rows with a circular head image, the teacher's name and
 * career text. Rows are recycled through a ViewHolder kept in the view tag, and the picture path
 * is appended to the image host prefix and loaded asynchronously by the shared ImageLoader.
 */
package com.talrivel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.TeacherEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.CircleImageView;
import com.talrivel.zhishang.R;

import java.util.List;

public class LiveTeacherAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held by reference, and getCount and getItem read it on each call.
	 */
	private List<TeacherEntity> teacherList;
    private  ImageLoader imageLoader;
	public LiveTeacherAdapter(Context context, List<TeacherEntity> teacherList) {
		this.context = context;
		this.teacherList = teacherList;
        imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return teacherList.size();
	}

	@Override
	public Object getItem(int position) {
		return teacherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		View mItemView;
		// A new row is inflated only when no recycled view is supplied; its three child views are
		// looked up once and cached in the holder.
		if (arg1 == null) {
			holder = new ViewHolder();
			mItemView = LayoutInflater.from(context).inflate(R.layout.item_live_teacher, null);
			holder.head_image = (CircleImageView)mItemView.findViewById(R.id.head_image);
			holder.teacher_name = (TextView)mItemView.findViewById(R.id.teacher_name);
			holder.teacher_content= (TextView)mItemView.findViewById(R.id.teacher_content);
			mItemView.setTag(holder);
		} else {
			mItemView = arg1;
			holder = (ViewHolder) mItemView.getTag();
		}
        // The name, career and image are rebound on every call, since a recycled row still shows
        // the previous teacher until overwritten.
        holder.teacher_name.setText(teacherList.get(position).getName());
        holder.teacher_content.setText(teacherList.get(position).getCareer());
        // Address.IMAGE_NET is placed directly before the stored picture path, and
        // HttpUtils.getDisPlay supplies the display options.
        imageLoader.displayImage(Address.IMAGE_NET+teacherList.get(position).getPicPath(),holder.head_image, HttpUtils.getDisPlay());

		return mItemView;
	}

	class ViewHolder {
		private CircleImageView head_image;
		private TextView  teacher_name,teacher_content;

	}
}
