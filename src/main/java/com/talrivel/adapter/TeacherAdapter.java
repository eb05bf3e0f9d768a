/*
 * Fills recycled item_live_teacher rows from the teacher list with the name, career and a round
 * avatar. The row's views are cached in a ViewHolder stored as the row's tag, and every bind
 * rewrites all three. The avatar is loaded asynchronously through the ImageLoader singleton with
 * the user-head display options. Positions map one-to-one to list indexes, which matches how the
 * caller's click listener reads the list.
 */
package com.talrivel.adapter;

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

/**
 * 课程介绍里的讲师列表: round avatar, name and career. Taps are handled by the caller's item
 * click listener, which indexes the same teacher list.
 */
public class TeacherAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so positions here are the same indexes the caller uses.
     */
    private List<TeacherEntity> teacherList;
    private ImageLoader imageLoader;

    public TeacherAdapter(Context context, List<TeacherEntity> teacherList) {
        this.context = context;
        this.teacherList = teacherList;
        // The ImageLoader singleton that DemoApplication configures at start-up.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params on the row's XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_teacher, null);
            holder.head_image = (CircleImageView) convertView.findViewById(R.id.head_image);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.teacher_content = (TextView) convertView.findViewById(R.id.teacher_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.teacher_name.setText(teacherList.get(position).getName());
        holder.teacher_content.setText(teacherList.get(position).getCareer());
        // The avatar URL is the Address.IMAGE_NET prefix plus the teacher's picPath, shown with
        // the user-head options.
        imageLoader.displayImage(Address.IMAGE_NET + teacherList.get(position).getPicPath(), holder.head_image, HttpUtils.getUserHeadDisPlay());
        return convertView;
    }

    /**
     * Caches the avatar and the two labels so findViewById runs only at inflation.
     */
    class ViewHolder {
        private CircleImageView head_image;
        private TextView teacher_name, teacher_content;
    }
}
