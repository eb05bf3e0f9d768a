/*
 * Binds upcoming live sessions to list rows. Each row shows the name, current price, presenter and
 * a remote logo loaded by the shared Universal Image Loader instance. Recycled rows reuse a holder
 * kept in the view tag.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.HomeDataBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

public class LivePreAdapter extends BaseAdapter {
	private Context context;
	private List<HomeDataBean.ResultBean.PreviewLiveBean> recommendCourseList;
	private ImageLoader imageLoader;
	public LivePreAdapter(Context context,List<HomeDataBean.ResultBean.PreviewLiveBean> recommendCourseList)
	{
		this.context=context;
		this.recommendCourseList=recommendCourseList;
		imageLoader= ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		return recommendCourseList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the session object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;

		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.live_notice_item, null);
			holder.livepre_image = (ImageView) convertView.findViewById(R.id.livepre_image);
			holder.livepre_name = (TextView) convertView.findViewById(R.id.livepre_name);
			holder.livepre_price = (TextView) convertView.findViewById(R.id.livepre_price);
			holder.livepre_teacher = (TextView) convertView.findViewById(R.id.livepre_teacher);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}

		
		holder.livepre_name.setText(recommendCourseList.get(position).getName());


		//实际售价
		float currentprice = recommendCourseList.get(position).getCurrentprice();
		// The float price becomes text by concatenation, so 99f shows as "99.0".
		holder.livepre_price.setText(currentprice+"");

		//老师名字
		String teacherName=recommendCourseList.get(position).getTeacher().getName();
		// An empty name clears the teacher label.
		if(!TextUtils.isEmpty(teacherName)){
			// getTeacher() is dereferenced without a check, so each session must carry a teacher.
			// A name N is shown as "主讲：N".
			holder.livepre_teacher.setText("主讲："+teacherName);
		}else{
			holder.livepre_teacher.setText("");
		}
		// The logo path is appended to Address.IMAGE_NET and loaded with the display options from
		// HttpUtils.getDisPlay().
		imageLoader.displayImage(Address.IMAGE_NET+recommendCourseList.get(position).getMobileLogo(), holder.livepre_image,HttpUtils.getDisPlay());
		return convertView;
	}
	class ViewHolder{
		private ImageView livepre_image;
		private TextView livepre_name;
		private TextView livepre_price;
		private TextView livepre_teacher;

	}

}
