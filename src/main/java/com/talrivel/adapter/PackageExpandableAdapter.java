/*
 * Backs an expandable list where each group is an unfinished package and its children are the
 * courses in that package. Group rows show the package name, its authorization time followed by
 * "到期", and its logo loaded from the image base address. Child rows show only the course name.
 * Both row kinds reuse recycled views through holder objects kept in the view tag. Positions serve
 * as ids, which matches hasStableIds returning false.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.MyPackageBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

public class PackageExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Each group's getPackageOfCourse list supplies its children, so counts and lookups index
     * first by group, then by child.
     */
    private List<MyPackageBean.ResultBean.PackageNoFinishBean> courseKpoints;
    private ImageLoader imageLoader;

    public PackageExpandableAdapter(Context context, List<MyPackageBean.ResultBean.PackageNoFinishBean> courseKpoints) {

        this.context = context;
        this.courseKpoints = courseKpoints;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getGroupCount() {
        return courseKpoints.size();
    }

    @Override
    //获取分组中子项的数量
    public int getChildrenCount(int groupPosition) {
        // Zero when the package has no courses, in which case the group has no child rows.
        return courseKpoints.get(groupPosition).getPackageOfCourse().size();
    }

    @Override
    //获取该分组
    public Object getGroup(int groupPosition) {
        return courseKpoints.get(groupPosition);
    }

    @Override
    //获取分组中的某一项
    public Object getChild(int groupPosition, int childPosition) {
        return courseKpoints.get(groupPosition).getPackageOfCourse().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in each group, so they are unique only within their group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewParent holder = null;
        View view;
        // A null convertView means no recycled row is available, so the group layout is inflated
        // and its views are cached in a new holder.
        if (convertView == null) {
            holder = new ViewParent();
            view = LayoutInflater.from(context).inflate(R.layout.item_parent2, null);
            holder.parent_name = (TextView) view.findViewById(R.id.pcourse_title);
            holder.pexpireDate = (TextView) view.findViewById(R.id.pexpireDate);
            holder.icon = (ImageView) view.findViewById(R.id.pcourse_image);
            view.setTag(holder);
        } else {
            holder = (ViewParent) convertView.getTag();
            view = convertView;
        }

        holder.parent_name.setText(courseKpoints.get(groupPosition).getCourse_name());
        // The raw authorization time string is shown as it is, with "到期" appended.
        holder.pexpireDate.setText(courseKpoints.get(groupPosition).getAuthTime() + "到期");

        imageLoader.displayImage(Address.IMAGE_NET + courseKpoints.get(groupPosition).getLogo(), holder.icon, HttpUtils.getDisPlay());


        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChild holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewChild();
            view = LayoutInflater.from(context).inflate(R.layout.item_child2, null);
            holder.child_name = (TextView) view.findViewById(R.id.child_name);
            holder.pprogress = (TextView) view.findViewById(R.id.pprogress);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewChild) view.getTag();
        }

        // The course name is set directly, so an empty or null name leaves the row's text blank.
        String data = courseKpoints.get(groupPosition).getPackageOfCourse().get(childPosition).getCourseName();

        holder.child_name.setText(data);

        return view;
    }

    /**
     * Holder for group row views, kept in the row's tag so recycled rows skip findViewById.
     */
    class ViewParent {
        private TextView parent_name;

        private TextView rankang;
        private TextView pexpireDate;
        private ImageView icon;
    }

    class ViewChild {
        private TextView child_name;

        private TextView pprogress;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, so the list delivers child click events.
        return true;
    }
}
