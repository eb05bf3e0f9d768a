/*
 * Binds a list of EntityCourse items for upcoming live sessions to rows showing the begin time,
 * course name, chapter title and logo. The first row shows view_one and every later row shows
 * view_two. getView recycles rows through a ViewHolder kept in the tag, and the logo loads
 * asynchronously through the shared ImageLoader.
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

public class MyLivePreviewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held by reference, so getCount and getItem reflect the caller's current list.
	 */
	private List<EntityCourse> myPreview;
    private ImageLoader imageLoader;

	public MyLivePreviewAdapter(Context context, List<EntityCourse> myPreview) {
		this.context = context;
		this.myPreview = myPreview;
        imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return myPreview.size();
	}

	@Override
	public Object getItem(int position) {
		return myPreview.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		View mItemView;
		// A row is inflated only when none is recycled, and its eight child views are cached in
		// the holder for later reuse.
		if (arg1 == null) {
			holder = new ViewHolder();
			mItemView = LayoutInflater.from(context).inflate(R.layout.item_my_live_preview, null);
			holder.time = (TextView)mItemView.findViewById(R.id.time);
			holder.name= (TextView)mItemView.findViewById(R.id.name);
			holder.chapter = (TextView)mItemView.findViewById(R.id.chapter);
			holder.content= (TextView)mItemView.findViewById(R.id.content);
			holder.cours_image= (ImageView)mItemView.findViewById(R.id.cours_image);
			holder.teacher = (TextView)mItemView.findViewById(R.id.teacher);
			holder.view_one = (View)mItemView.findViewById(R.id.view_one);
			holder.view_two = (View)mItemView.findViewById(R.id.view_two);
			mItemView.setTag(holder);
		} else {
			mItemView = arg1;
			holder = (ViewHolder) mItemView.getTag();
		}
        // Both views are set in each branch because a recycled row may last have been position 0.
        // Position 0 gives view_one visible and view_two gone, while position 3 gives the reverse.
        if (position==0){
            holder.view_one.setVisibility(View.VISIBLE);
            holder.view_two.setVisibility(View.GONE);
        }else {
            holder.view_one.setVisibility(View.GONE);
            holder.view_two.setVisibility(View.VISIBLE);
        }
        // The begin time is shown as stored, with none of the substring trimming the other course
        // adapters apply.
        holder.time.setText(myPreview.get(position).getLiveBeginTime());
        holder.name.setText(myPreview.get(position).getName());
        holder.chapter.setText(myPreview.get(position).getTitle());
        // The logo path is appended to Address.IMAGE_NET, with display options from
        // HttpUtils.getDisPlay.
        imageLoader.displayImage(Address.IMAGE_NET+myPreview.get(position).getMobileLogo(),holder.cours_image, HttpUtils.getDisPlay());
		return mItemView;
	}

	class ViewHolder {
		TextView time,name,chapter,content,teacher;
        ImageView cours_image;
        View view_one,view_two;
	}
}
