/*
 * Supplies rows for a list of answers, each showing the answer text and its time, plus the
 * author's nickname and avatar from the image server when user details are present. Rows reuse
 * their views through a holder stored in the view tag.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.AnswerBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.CircleImageView;
import com.talrivel.zhishang.R;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {
	private Context context;
	private List<AnswerBean.ResultBean> list;
	/**
	 * This is the shared ImageLoader singleton, which loads avatars asynchronously into the row's
	 * CircleImageView.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public AnswerAdapter(Context context, List<AnswerBean.ResultBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		viewHolder vh=null;
		if (view==null){
			vh=new viewHolder();
			view= LayoutInflater.from(context).inflate(R.layout.item_course_discuss,null);
			vh.userHead=(CircleImageView)view.findViewById(R.id.discuss_head);
			vh.userName=(TextView)view.findViewById(R.id.discuss_userName);
			vh.content=(TextView)view.findViewById(R.id.discuss_content);
			vh.time=(TextView)view.findViewById(R.id.discuss_time);
			view.setTag(vh);
		}else {
			vh=(viewHolder)view.getTag();
		}
		vh.time.setText(list.get(position).getAddTime());
		vh.content.setText(list.get(position).getContent());
		// Without user details, the row shows a fixed fallback name and makes no avatar request.
		if (list.get(position).getUserExpandDto()!=null){
			vh.userName.setText(list.get(position).getUserExpandDto().getNickname());
			// Avatar paths are relative: the stored path is appended to Address.IMAGE_NET, and the
			// display options come from HttpUtils.getDisPlay().
			imageLoader.displayImage(Address.IMAGE_NET + list.get(position).getUserExpandDto().getAvatar(), vh.userHead,
					HttpUtils.getDisPlay());
		}else {
			vh.userName.setText("不愿意透漏姓名的用户");
		}
		return view;
	}
	class viewHolder{
		CircleImageView userHead;
		TextView userName;
		TextView content;
		TextView time;
	}
}
