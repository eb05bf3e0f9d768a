package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 下载选择: chapters as groups, their sections (childKpoints) as children with a check mark, name
 * and length. A section shows as checked while it is in downloads; DownLoadSelectActivity adds and
 * removes it there in its child click listener and recolours the row itself.
 */
public class DownloadListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<EntityCourse> courseKpoints;
    private List<EntityCourse> downloads;

    public DownloadListAdapter(Context context, List<EntityCourse> courseKpoints, List<EntityCourse> downloads) {
        this.context = context;
        this.courseKpoints = courseKpoints;
        this.downloads = downloads;
    }

    @Override
    public int getGroupCount() {
        return courseKpoints.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<EntityCourse> children = courseKpoints.get(groupPosition).getChildKpoints();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courseKpoints.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_group, null);
        }
        ((TextView) convertView.findViewById(R.id.download_group_text)).setText(courseKpoints.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChild holder;
        if (convertView == null) {
            holder = new ViewChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_child, null);
            holder.chile_image = (ImageView) convertView.findViewById(R.id.chile_image);
            holder.child_text = (TextView) convertView.findViewById(R.id.download_child_text);
            holder.coursetime = (TextView) convertView.findViewById(R.id.coursetime);
            convertView.setTag(holder);
        } else {
            holder = (ViewChild) convertView.getTag();
        }
        EntityCourse course = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
        holder.child_text.setText(course.getName());
        holder.coursetime.setText(String.format("%02d", course.getCourseMinutes()) + ":" + String.format("%02d", course.getCourseSeconds()));
        // Same marks and colours the activity sets when a section is tapped.
        boolean selected = downloads.contains(course);
        holder.chile_image.setBackgroundResource(selected ? R.drawable.ticketchecked : R.drawable.ticketcheck);
        int color = context.getResources().getColor(selected ? R.color.ThemeRed : R.color.text_color_normal);
        holder.child_text.setTextColor(color);
        holder.coursetime.setTextColor(color);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the activity's child click listener to fire.
        return true;
    }

    class ViewChild {
        private ImageView chile_image;
        private TextView child_text, coursetime;
    }
}
