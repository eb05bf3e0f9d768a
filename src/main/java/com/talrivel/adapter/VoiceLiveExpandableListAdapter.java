/*
 * Builds a two-level expandable list of live sessions. Each group is a CourseInfoModel.OneLive,
 * and its children are the entries of that group's getCourseWeekLivelist. Group rows show the name
 * and a session count, and child rows show the name plus a status text and colour. Both levels
 * inflate a layout only when no recycled view is passed; otherwise they reuse the holder kept in
 * the view's tag. Ids are plain positions, so hasStableIds reports false.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

public class VoiceLiveExpandableListAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<CourseInfoModel.OneLive> courseKpoints;

    private EntityCourse entityCourse = null;

    public VoiceLiveExpandableListAdapter(Context context,List<CourseInfoModel.OneLive> courseKpoints){
        this.context = context;
        this.courseKpoints = courseKpoints;
    }
    public void setSelectEntity(EntityCourse entityCourse)
    {
        this.entityCourse = entityCourse;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the same nested list that getChildView and getChildrenCount use, so a child
        // position indexes into getCourseWeekLivelist of the given group.
        return courseKpoints.get(groupPosition).getCourseWeekLivelist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup viewGroup) {
        ViewChild viewChild = null;
        if (view == null) {
            viewChild = new ViewChild();
            view = LayoutInflater.from(context).inflate(R.layout.item_child, null);
            viewChild.chile_image = (ImageView) view.findViewById(R.id.chile_image);
            viewChild.child_name = (TextView) view.findViewById(R.id.child_name);
            viewChild.course_isfree = (TextView) view.findViewById(R.id.course_isfree);
            viewChild.longtime = (TextView) view.findViewById(R.id.longtime);
            view.setTag(viewChild);
        }else {
            viewChild = (ViewChild) view.getTag();
        }
        CourseInfoModel.OneLive OneLive = courseKpoints.get(groupPosition).getCourseWeekLivelist().get(childPosition);
        viewChild.child_name.setText(OneLive.getLiveName());
        // Status 1 shows the live-now label in the theme red, status 2 shows the replay label in
        // grey, and status 3 shows the session's start time in grey. Any other value leaves
        // longtime with whatever text was last set on this recycled row.
        if (OneLive.getStatus() == 1) {
            viewChild.longtime.setText("正在直播");
            viewChild.longtime.setTextColor(context.getResources().getColor(
                    R.color.ThemeRed));
        } else if (OneLive.getStatus() == 2) {
            viewChild.longtime.setText("回看");
            viewChild.longtime.setTextColor(context.getResources().getColor(
                    R.color.color_67));
        } else if (OneLive.getStatus() == 3) {
            viewChild.longtime.setText(OneLive.getStartTime());
            viewChild.longtime.setTextColor(context.getResources().getColor(
                    R.color.color_67));
        }

        // The icon and name colour are set on every bind because the view may be reused from
        // another child.
        viewChild.chile_image.setBackgroundResource(R.drawable.section);
        viewChild.child_name.setTextColor(context.getResources().getColor(R.color.color_67));
        // Every status except 1 ends grey here, so a recycled row that was painted red for a live
        // session does not keep that colour.
        if (OneLive.getStatus() != 1) {
            viewChild.longtime.setTextColor(context.getResources().getColor(R.color.color_67));
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getCourseWeekLivelist is sized directly here, so it must be non-null for
        // any group the list may expand.
        return courseKpoints.get(groupPosition).getCourseWeekLivelist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courseKpoints.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return courseKpoints.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup viewGroup) {
        ViewParent viewParent = null;
        if (view == null) {
            viewParent = new ViewParent();
            view = LayoutInflater.from(context).inflate(R.layout.item_parent, null);
            viewParent.parent_name = (TextView) view.findViewById(R.id.parent_name);
            viewParent.child_number = (TextView) view.findViewById(R.id.child_number);
            view.setTag(viewParent);
        }else {
            viewParent = (ViewParent) view.getTag();
        }
        CourseInfoModel.OneLive courseKpoint=courseKpoints.get(groupPosition);
        viewParent.parent_name.setText(courseKpoint.getLiveName());
        List list=courseKpoint.getCourseWeekLivelist();
        // A null or empty child list shows 共0节. Otherwise the count is embedded in the text; for
        // example, three sessions give 共3节.
        if (list!=null&&list.size()>0){
            viewParent.child_number.setText("共"+list.size()+"节");
        }else {
            viewParent.child_number.setText("共0节");
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions rather than keys taken from the data, so they change whenever the list
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewChild{
        private ImageView chile_image;
        private TextView child_name;
        private TextView course_isfree;
        private TextView longtime;
    }
    class ViewParent{
        private ImageView parent_headImage;
        private TextView parent_name;
        private TextView child_number;
    }

}
