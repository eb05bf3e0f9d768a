/*
 * Expandable-list adapter over a list of chapters, where each chapter's getChildKpoints gives its
 * sections. A group row shows the chapter name and a section count from getChildrenCount. A child
 * row shows the section name and a zero-padded length. Highlighting compares each chapter by
 * reference with the object given to setSelectEntity, so only an element of courseKpoints itself
 * can be highlighted. Both row kinds reuse their views through holder objects.
 */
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
 * 课程目录: chapters as groups (name and section count), their childKpoints as children (name and
 * length mm:ss). The chapter given to setSelectEntity is drawn in the theme colour. Clicks are
 * handled by ZhangjieFragment's group / child listeners.
 */
public class CatalogueExpandableAdapter extends BaseExpandableListAdapter {
    protected Context context;
    protected List<EntityCourse> courseKpoints;

    /**
     * The highlighted chapter, or null for none. It is compared with ==, so an equal but different
     * object is not highlighted.
     */
    private EntityCourse entityCourse = null;

    public CatalogueExpandableAdapter(Context context, List<EntityCourse> courseKpoints) {
        this.context = context;
        this.courseKpoints = courseKpoints;
    }

    /**
     * Marks the tapped chapter; the caller then calls notifyDataSetChanged.
     */
    public void setSelectEntity(EntityCourse entityCourse) {
        this.entityCourse = entityCourse;
    }

    @Override
    public int getGroupCount() {
        return courseKpoints.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<EntityCourse> children = courseKpoints.get(groupPosition).getChildKpoints();
        // A null section list counts as zero, so such a chapter shows "共0节" and has no children to
        // expand.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courseKpoints.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list view asks only for child positions below getChildrenCount, so a null section
        // list is never indexed here.
        return courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (child 0 of every group is 0); hasStableIds returning
        // false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewParent viewParent;
        if (view == null) {
            viewParent = new ViewParent();
            view = LayoutInflater.from(context).inflate(R.layout.item_parent, null);
            viewParent.parent_name = (TextView) view.findViewById(R.id.parent_name);
            viewParent.child_number = (TextView) view.findViewById(R.id.child_number);
            view.setTag(viewParent);
        } else {
            viewParent = (ViewParent) view.getTag();
        }
        EntityCourse chapter = courseKpoints.get(groupPosition);
        viewParent.parent_name.setText(chapter.getName());
        // For example, a chapter with 5 sections shows "共5节".
        viewParent.child_number.setText("共" + getChildrenCount(groupPosition) + "节");
        // The colour is set on every bind so that a recycled row that was highlighted goes back to
        // the normal colour.
        viewParent.parent_name.setTextColor(context.getResources().getColor(
                chapter == entityCourse ? R.color.ThemeRed : R.color.color_33));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewChild viewChild;
        if (view == null) {
            viewChild = new ViewChild();
            view = LayoutInflater.from(context).inflate(R.layout.item_child, null);
            viewChild.chile_image = (ImageView) view.findViewById(R.id.chile_image);
            viewChild.child_name = (TextView) view.findViewById(R.id.child_name);
            viewChild.longtime = (TextView) view.findViewById(R.id.longtime);
            // The icon is set only when the row is inflated, because it is the same for every
            // section.
            viewChild.chile_image.setBackgroundResource(R.drawable.section);
            view.setTag(viewChild);
        } else {
            viewChild = (ViewChild) view.getTag();
        }
        EntityCourse section = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
        viewChild.child_name.setText(section.getName());
        // For example, 5 minutes and 7 seconds show "05:07"; three-digit values are printed in
        // full, so 120 minutes show as "120:00".
        viewChild.longtime.setText(String.format("%02d", section.getCourseMinutes()) + ":" + String.format("%02d", section.getCourseSeconds()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the caller's child click listener to fire.
        return true;
    }

    class ViewChild {
        private ImageView chile_image;
        private TextView child_name;
        private TextView longtime;
    }

    class ViewParent {
        private TextView parent_name;
        private TextView child_number;
    }
}
