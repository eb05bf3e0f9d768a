/*
 * Binds each joined crowdfunding course to a recycled item_crowd_funding row, filling the launch
 * date, pay count, title, description, content, per-person price, deadline and promoter name. The
 * launch and attend labels are hidden once, when the row is inflated. No bind shows them again, so
 * recycled rows keep them hidden. dateOf reduces both timestamps to their date part.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityMany;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 我的众筹（已报名）: one crowdfunding course the user joined per row in item_crowd_funding. The
 * launch / join labels are hidden; row taps are handled by RegisteredFragment.
 */
public class RegisteredAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read afresh by getCount and getItem.
     */
    private List<EntityMany> list;

    public RegisteredAdapter(Context context, List<EntityMany> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crowd_funding, null);
            holder.launch_time = (TextView) convertView.findViewById(R.id.launch_time);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.head = (TextView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.up_to_date = (TextView) convertView.findViewById(R.id.up_to_date);
            holder.promoter = (TextView) convertView.findViewById(R.id.promoter);
            // Done only at inflation; this is enough because nothing in getView makes these labels
            // visible again.
            convertView.findViewById(R.id.launch).setVisibility(View.GONE);
            convertView.findViewById(R.id.attend).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityMany course = list.get(position);
        // The date part comes from dateOf, and a null or empty time gives just the "发起时间" prefix.
        holder.launch_time.setText("发起时间" + dateOf(course.getCreateTime()));
        holder.number.setText(course.getPayNum());
        holder.head.setText(course.getTitle());
        holder.name.setText(course.getDescription());
        holder.teacher.setText(course.getContent());
        holder.price.setText("￥" + course.getPersonMoney());
        holder.up_to_date.setText("截止期限" + dateOf(course.getEndTime()));
        // The promoter comes from the nested user DTO, and a missing DTO leaves the label empty
        // instead of keeping a recycled name.
        EntityMany user = course.getUserExpandDto();
        holder.promoter.setText(user == null ? "" : user.getShowname());
        return convertView;
    }

    /**
     * The date part of "date time"; null or empty gives "".
     */
    private String dateOf(String time) {
        // Keeps the text before the first space; text with no space comes back whole.
        return TextUtils.isEmpty(time) ? "" : time.split(" ")[0];
    }

    class ViewHolder {
        /**
         * The holder also covers the promoter label, which PurchaseAdapter does not fill.
         */
        TextView launch_time, number, head, name, teacher, price, up_to_date, promoter;
    }
}
