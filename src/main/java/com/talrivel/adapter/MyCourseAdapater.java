/*
 * Lists courses with their title, joined teacher names, total duration, time left and logo.
 * Recycled rows reuse a holder kept in the view tag. The isStudyed flag, fixed at construction,
 * decides whether every row shows a progress button that opens CheckProgressActivity with that
 * course's id. The constructor also reads an int user id from the "userId" shared preferences,
 * defaulting to 0.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.activity.CheckProgressActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapater extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with its argument, so the adapter works on the
	 * caller's list by reference.
	 */
	private List<EntityCourse> datas=new ArrayList<EntityCourse>();
	private ImageLoader instance;
	private boolean isStudyed;
	private final int userId;
	public MyCourseAdapater(Context context, List<EntityCourse> datas,boolean isStudyed) {
		this.context=context;
		this.datas=datas;
		this.isStudyed=isStudyed;
		instance = ImageLoader.getInstance();
		userId = context.getSharedPreferences("userId", Context.MODE_PRIVATE).getInt("userId", 0);
	}

	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the course.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_my_course, null);
			holder.course_image = (ImageView) convertView.findViewById(R.id.course_image);
			holder.course_title=(TextView) convertView.findViewById(R.id.course_title);
			holder.course_teacher=(TextView) convertView.findViewById(R.id.course_teacher);
			holder.course_lessionnum=(TextView) convertView.findViewById(R.id.course_lessionnum);
			holder.checkprogress = (Button) convertView.findViewById(R.id.check_progress);
			holder.expireDate = (TextView) convertView.findViewById(R.id.expireDate);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Joins the teacher names with commas, then drops the trailing comma. For example, "A,B,"
		// becomes "A,B". An empty teacher list shows "暂无", as a null list does.
		StringBuffer sb=new StringBuffer();
		holder.course_title.setText(datas.get(position).getName());
		if(datas.get(position).getTeacherList()!=null){
			for (int i = 0; i < datas.get(position).getTeacherList().size(); i++) {
				sb.append(datas.get(position).getTeacherList().get(i).getName());
				sb.append(",");
			}
			if(!TextUtils.isEmpty(sb.toString())){
				holder.course_teacher.setText(sb.toString().substring(0, sb.toString().length()-1));
			}else {
				holder.course_teacher.setText("暂无");
			}
		}else {
			holder.course_teacher.setText("暂无");
		}

		// Duration shows only when both hour and minute are non-null, so 2 and 30 give "2小时30分钟".
		// Otherwise the label is cleared so a recycled row does not keep old text.
		if (datas.get(position).getTotalMinute()!=null&&datas.get(position).getTotalHour()!=null){
			holder.course_lessionnum.setText(""+datas.get(position).getTotalHour()+"小时"+datas.get(position).getTotalMinute()+"分钟");
		}else {
			holder.course_lessionnum.setText("");
		}
		String remainDays = datas.get(position).getRemainDays();
		String remainHours = datas.get(position).getRemainHours();
		// The first matching case wins: days and hours give "剩3天5小时", days alone give "剩3天", hours
		// alone give "剩5小时", and neither clears the text.
		if (!TextUtils.isEmpty(remainDays)&&!TextUtils.isEmpty(remainHours)){
			holder.expireDate.setText("剩"+remainDays+"天"+remainHours+"小时");
		}else if (!TextUtils.isEmpty(remainDays)){
			holder.expireDate.setText("剩"+remainDays+"天");
		}else if (!TextUtils.isEmpty(remainHours)){
			holder.expireDate.setText("剩"+remainHours+"小时");
		}else {
			holder.expireDate.setText("");
		}
		if (!isStudyed){
			holder.checkprogress.setVisibility(View.VISIBLE);
			// A new listener is set on each bind because a recycled button would otherwise keep an
			// earlier position's listener.
			holder.checkprogress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The captured position is checked against the current size because the list
					// can shrink between binding and the click.
					if (position < datas.size()){
						Intent intent=new Intent();
						intent.setClass(context, CheckProgressActivity.class);

						intent.putExtra("courseId", datas.get(position).getCourseId());
						context.startActivity(intent);
					}


				}
			});
		}else {
			// GONE removes the button and its space while progress checking is off.
			holder.checkprogress.setVisibility(View.GONE);
		}
		instance.displayImage(Address.IMAGE_NET+datas.get(position).getMobileLogo(), holder.course_image, HttpUtils.getDisPlay());
		return convertView;
	}
	class ViewHolder{
		private ImageView course_image;
		private TextView course_title;
		private TextView course_teacher;
		private TextView course_lessionnum;
		private Button checkprogress;
		private TextView expireDate;
		
	}

}
