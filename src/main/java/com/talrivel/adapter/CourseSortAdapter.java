/*
 * Shows a fixed array of sort-option labels as a single-choice list. The row at the stored index
 * is drawn blue with its check image visible, and every other row is drawn black with the image
 * hidden. The caller moves the selection through setPostion and then has to refresh the list,
 * because the index only takes effect as getView redraws rows.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.zhishang.R;

/**
 * 课程排序的Adapter
 */
public class CourseSortAdapter extends BaseAdapter {
    private Context context;
    private String[] sortList;
    /**
     * Position of the highlighted row; starting at 0 highlights the first option until setPostion
     * is called, and an index outside the array highlights nothing.
     */
    private int index = 0;

    public CourseSortAdapter(Context context, String[] sortList) {
        this.context = context;
        this.sortList = sortList;
    }

    @Override
    public int getCount() {
        return sortList.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    public void setPostion(int index) {
        // Only stores the value with no notifyDataSetChanged, so visible rows keep their old
        // colours until the caller triggers a redraw.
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

        viewholder.subjectText.setText(sortList[i]);
        // Both branches set colour and visibility because a recycled row may still carry the
        // highlighted state of the row it showed before.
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
