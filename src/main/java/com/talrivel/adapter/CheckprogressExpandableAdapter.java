/*
 * Feeds an expandable list of course knowledge points: each group is one ResultBean and its
 * children come from that bean's getChildKpoints list. Group rows show only a name, while child
 * rows show the name plus a watched badge and an exam badge chosen from the child's status codes.
 * Tapping the exam badge of a watched child either opens the practice report or, after a yes/no
 * dialog, starts the exam screen. Unwatched children ignore the tap. The course id sent to the
 * exam screen is read once, from the first group, when the adapter is built.
 */
package com.talrivel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talrivel.entity.CheckProgressBean;
import com.talrivel.exam.BeginExamPaperActivity;
import com.talrivel.exam.PracticeReportActivity;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 课程学习计划的适配器
 */
public class CheckprogressExpandableAdapter extends BaseExpandableListAdapter
{
    /**
     * Overwritten each time a child row is bound, so between calls it holds only the last bound
     * child's value; the click handler reads fresh values from the bean instead.
     */
    private int viewstatus;
    private Context context;
    private List<CheckProgressBean.ResultBean> courseKpoints;
    private int examStatus;
    /**
     * Taken from the first group only and passed to the exam screen for every child, whatever
     * group the child is in.
     */
    private final  int courseId;
    
    public CheckprogressExpandableAdapter(Context context, List<CheckProgressBean.ResultBean> courseKpoints)
    {
        this.context = context;
        this.courseKpoints = courseKpoints;
        // Requires a non-empty list; with an empty list get(0) throws IndexOutOfBoundsException
        // before any row is shown.
        courseId = courseKpoints.get(0).getCourseId();
    }
    
    /**
     * 获得childView需要的数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
    }
    
    /**
     * 获得childView的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids are only the index within the group, so children of different groups share
        // ids; this is why hasStableIds returns false.
        return childPosition;
    }
    
    /**
     * 获得childView
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        ViewChild holder = null;
        // A new row is inflated on every call rather than reusing convertView, so each child
        // starts from the layout's default badge text and colour.
        View view = LayoutInflater.from(context).inflate(R.layout.item_child1, null);
        holder = new ViewChild();
        holder.child_name = (TextView)view.findViewById(R.id.child_name);
        holder.weixue = (TextView)view.findViewById(R.id.weixue);
        holder.weikao = (TextView)view.findViewById(R.id.weikao);
        view.setTag(holder);
        holder.child_name.setText(courseKpoints.get(groupPosition).getChildKpoints().get(childPosition).getName());
        String viewLink = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition).getName();
        // Only 1 counts as watched; any other value shows the unwatched badge.
        viewstatus = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition).getViewStatus();
        if (viewstatus == 1)
        {
            holder.weixue.setText("已看");
            holder.weixue.setBackgroundResource(R.color.Gray);
        } else
        {
            holder.weixue.setText("未看");
            holder.weixue.setBackgroundResource(R.color.color_button);
        }
        examStatus = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition).getExamStatus();
        // Exam codes 0, 1 and 2 are handled; any other value leaves the badge as the layout
        // defines it.
        if (examStatus == 0)
        {
            holder.weikao.setText("未考");
            holder.weikao.setBackgroundResource(R.color.color_button);
        } else if (examStatus == 1)
        {
            holder.weikao.setText("已考");
            holder.weikao.setBackgroundResource(R.color.Gray);
        }else if(examStatus==2){
            holder.weikao.setText("无考试");
            // Code 2 hides the badge, so that child has nothing to tap.
            holder.weikao.setVisibility(View.GONE);
            holder.weikao.setBackgroundResource(R.color.Gray);
        }

        // Captured as final so the listener reads this child's statuses at click time, not the
        // shared fields.
        final CheckProgressBean.ResultBean.ChildKpointsBean bean = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
        holder.weikao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int viewStatus = bean.getViewStatus();
                int examStatus = bean.getExamStatus();
                // Nothing happens for unwatched children, whatever their exam status.
                if (viewStatus == 1)
                {
                    // Any nonzero exam status opens the report, using the paper record id as
                    // paperId.
                    if (examStatus != 0)
                    {
                        Intent intent = new Intent();
                        intent.setClass(context,PracticeReportActivity.class);
                        intent.putExtra("paperId", bean.getPaperRecordId());
                        // The exam link must parse as an int, or parseInt throws before the report
                        // starts; the value is stored under "subjectId" ahead of startActivity.
                        context.getSharedPreferences("subjectId", Context.MODE_PRIVATE)
                                .edit()
                                .putInt("subjectId", Integer.parseInt(bean.getExamLink()))
                                .apply();
                        context.startActivity(intent);
                    } else
                    {
                        // 跳转到考试页面
                        new AlertDialog.Builder(context).setMessage("    去考试？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        Intent intent = new Intent();
                                        intent.setClass(context, BeginExamPaperActivity.class);
                                        String examLink = bean.getExamLink();
                                        // Here the exam link itself becomes paperId, unlike the
                                        // report path, which uses the paper record id.
                                        intent.putExtra("paperId", Integer.parseInt(examLink));
                                        intent.putExtra("examName", "阶段测试和真题练习");
                                        intent.putExtra("kpointId", bean.getId());
                                        intent.putExtra("courseId",courseId);
                                        context.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("否", null)
                                .show();
                    }
                }
            }
        });
        return view;
    }
    
    /**
     * 获得某个父项的子项数目
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each group's child list must be non-null, or the count lookup throws.
        return courseKpoints.get(groupPosition).getChildKpoints().size();
    }
    
    /**
     * 获得parentView需要的数据
     */
    @Override
    public Object getGroup(int groupPosition)
    {
        return courseKpoints.get(groupPosition);
    }
    
    /**
     * 获得父项的数目
     */
    @Override
    public int getGroupCount()
    {
        return courseKpoints.size();
    }
    
    /**
     * 获得parentView的id
     */
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }
    
    /**
     * 获得parentView
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        ViewParent holder = null;
        if (convertView == null)
        {
            holder = new ViewParent();
            // Group rows are recycled: a new row and holder are made only when convertView is
            // null, otherwise the holder comes back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parent1, null);
            holder.parent_name = (TextView)convertView.findViewById(R.id.parent_name);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewParent)convertView.getTag();
        }
        
        holder.parent_name.setText(courseKpoints.get(groupPosition).getName());
        return convertView;
    }
    
    @Override
    public boolean hasStableIds()
    {
        // False matches the position-based ids above, which change if the data changes.
        return false;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true lets the list deliver child click events; the exam badge still has its
        // own listener.
        return true;
    }
    
    /**
     * 一级条目View
     */
    class ViewParent
    {
        /** 章节名称 */
        private TextView parent_name;
    }
    
    /**
     * 二级条目View
     */
    class ViewChild
    {
        /** 二级章节名称 */
        private TextView child_name;
        private TextView weixue;
        private TextView weikao;
    }
    
}
