package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 下载选择: chapters as groups, their sections (childKpoints) as children with a check mark, name
 * and length. A section shows as checked while it is in downloads; DownLoadSelectActivity adds and
 * removes it there in its child click listener and recolours the row itself. Groups and children
 * are counted and fetched as in CatalogueExpandableAdapter; only the rows differ.
 */
public class DownloadListAdapter extends CatalogueExpandableAdapter {
    private List<EntityCourse> downloads;

    public DownloadListAdapter(Context context, List<EntityCourse> courseKpoints, List<EntityCourse> downloads) {
        super(context, courseKpoints);
        this.downloads = downloads;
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
        DownloadChild holder;
        if (convertView == null) {
            holder = new DownloadChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_child, null);
            holder.chile_image = (ImageView) convertView.findViewById(R.id.chile_image);
            holder.child_text = (TextView) convertView.findViewById(R.id.download_child_text);
            holder.coursetime = (TextView) convertView.findViewById(R.id.coursetime);
            convertView.setTag(holder);
        } else {
            holder = (DownloadChild) convertView.getTag();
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

    class DownloadChild {
        private ImageView chile_image;
        private TextView child_text, coursetime;
    }
}
