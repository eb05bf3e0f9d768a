/*
 * Builds one row per course from item_course_list, reusing rows through a ViewHolder. Each bind
 * sets the name, the learner count and the price. The cover image is loaded asynchronously through
 * the Universal Image Loader singleton using the display options from HttpUtils. A price of
 * exactly 0 is shown as "免费".
 */
package com.talrivel.adapter;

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

/**
 * 课程列表（套餐、语音课程、语音直播）: cover, name, learner count and price per row. The list is
 * kept by reference, so callers may append to it and call notifyDataSetChanged. Row clicks are
 * handled by the list's own item click listener.
 */
public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<EntityCourse> courseList;
    /**
     * Universal Image Loader's process-wide instance, which must be initialised before
     * displayImage is called.
     */
    private ImageLoader imageLoader;

    public CourseAdapter(Context context, List<EntityCourse> courseList) {
        this.context = context;
        this.courseList = courseList;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_list, null);
            holder.courseImage = (ImageView) convertView.findViewById(R.id.course_image);
            holder.courseName = (TextView) convertView.findViewById(R.id.course_name);
            holder.courseNum = (TextView) convertView.findViewById(R.id.course_num);
            holder.coursePrice = (TextView) convertView.findViewById(R.id.course_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityCourse course = courseList.get(position);
        holder.courseName.setText(course.getName());
        // For example, 120 buyers show "120人学习".
        holder.courseNum.setText(course.getPageBuycount() + "人学习");
        // The price is a float, so 99 shows as "￥99.0", and only an exact 0 counts as free.
        float price = course.getCurrentprice();
        // Set in both branches, since a recycled row keeps the previous row's text.
        if (price == 0) {
            holder.coursePrice.setText("免费");
        } else {
            holder.coursePrice.setText("￥" + price);
        }
        // The URL is Address.IMAGE_NET followed by the course's mobile logo path, and the image is
        // loaded asynchronously into the row's ImageView.
        imageLoader.displayImage(Address.IMAGE_NET + course.getMobileLogo(), holder.courseImage, HttpUtils.getDisPlay());
        return convertView;
    }

    class ViewHolder {
        private ImageView courseImage;
        private TextView courseName, courseNum, coursePrice;
    }
}
