package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 下载选择页顶部的套餐课程格子: one course name per cell. The picked cell (setParentPosition, the
 * first one until a tap) is drawn in the theme colour, the others in the normal text colour.
 */
public class CourseParentContentsAdapter extends BaseAdapter {
    private Context context;
    private List<EntityCourse> packageList;
    private int parentPosition = 0;

    public CourseParentContentsAdapter(Context context, List<EntityCourse> packageList) {
        this.context = context;
        this.packageList = packageList;
    }

    /**
     * Marks the picked cell; the caller then calls notifyDataSetChanged.
     */
    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {
        return packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_parent, null);
            name = (TextView) convertView.findViewById(R.id.parent_course_name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(packageList.get(position).getName());
        boolean selected = position == parentPosition;
        name.setTextColor(context.getResources().getColor(selected ? R.color.ThemeRed : R.color.text_color_normal));
        return convertView;
    }
}
