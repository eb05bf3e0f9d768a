/*
 * Lists the names of course entities as selectable rows behind a leading "全部" row, so adapter
 * positions run one ahead of list indices. The stored index marks one row blue with its check
 * image shown and leaves the rest black. Because the index is read on each getView, the caller
 * sets it with setPostion and then refreshes the list.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

public class CourseTeacherAdapter extends BaseAdapter {
    private Context context;
    private List<EntityCourse> subjectList;
    /**
     * Counted in adapter positions including the leading row, so 0 selects the all row and k
     * selects subjectList.get(k - 1).
     */
    private int index = 0;

    public CourseTeacherAdapter(Context context, List<EntityCourse> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @Override
    public int getCount() {
        // One extra row for the leading entry: an empty list still yields one row, and two
        // entities give a count of 3.
        return subjectList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    public void setPostion(int index) {
        this.index = index;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (view == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.item_subject, null);
            viewholder.subjectText = (TextView) view.findViewById(R.id.subject_text);
            viewholder.select_image = (ImageView) view.findViewById(R.id.select_image);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        // first row is the "all" entry, the rest map to subjectList shifted by one
        if (i == 0) {
            viewholder.subjectText.setText("全部");
        } else {
            // Example: with entities A and B, position 2 reads index 1 and shows B's name.
            viewholder.subjectText.setText(subjectList.get(i - 1).getName());
        }
        // Both states are written every time because a recycled row keeps the colour and
        // visibility of whatever position used it last.
        if (index == i) {
            viewholder.subjectText.setTextColor(context.getResources().getColor(R.color.Blue));
            viewholder.select_image.setVisibility(View.VISIBLE);
        } else {
            viewholder.subjectText.setTextColor(context.getResources().getColor(R.color.Black));
            viewholder.select_image.setVisibility(View.GONE);
        }
        return view;
    }

    class Viewholder {
        private TextView subjectText;
        private ImageView select_image;

    }
}
