/*
 * Lists the courses a study card can open, one per row with a check image. Checked state is a set
 * of positions held inside the adapter. Tapping the image, not the row, toggles that position and
 * redraws the whole list.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.OpenCourseBean;
import com.talrivel.zhishang.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 学习卡开通课程: one course of the card per row with a check mark; tapping the mark checks or
 * unchecks that course.
 */
public class CheckCardAdapter extends BaseAdapter {
    private Context context;
    private List<OpenCourseBean.ResultBean.NoOpenBean> list;
    /**
     * Checked positions, keyed by index, so each one refers to whatever course sits at that
     * position in list.
     */
    private Set<Integer> checked = new HashSet<>();

    public CheckCardAdapter(Context context, List<OpenCourseBean.ResultBean.NoOpenBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_card, null);
            holder.image = (ImageView) convertView.findViewById(R.id.check_image);
            holder.name = (TextView) convertView.findViewById(R.id.check_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        // The image is set on every bind so that a recycled row shows its own position's state.
        holder.image.setBackgroundResource(checked.contains(position) ? R.drawable.ticketchecked : R.drawable.ticketcheck);
        // The listener is replaced on each bind, and the final position ties it to the row's
        // current index.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true when the position was checked, which unchecks it; otherwise
                // the position is added. Tapping row 2 twice checks it and then unchecks it.
                if (!checked.remove(position)) {
                    checked.add(position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView image;
        private TextView name;
    }
}
