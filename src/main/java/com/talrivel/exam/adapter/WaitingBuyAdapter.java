/*
 * Binds a list of EntityMany records to rows built from the item_crowd_funding layout, showing
 * each record's creation date, join count, texts, per-person price and deadline. Every row labels
 * its attend button as pending payment, and tapping that button opens MyPublicOrder through the
 * supplied context. Rows are recycled: a new view is inflated only when none is passed in, and its
 * TextViews are cached in a ViewHolder stored as the view's tag.
 */
package com.talrivel.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityMany;
import com.talrivel.zhishang.MyPublicOrder;
import com.talrivel.zhishang.R;

import java.util.List;

public class WaitingBuyAdapter extends BaseAdapter {
    private Context context;
    private List<EntityMany> list;

    public WaitingBuyAdapter(Context context, List<EntityMany> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is stored, not copied, so the row count follows whatever the caller's list
        // holds.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the EntityMany at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item layout's root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crowd_funding, null);
            holder.launch_time = (TextView) convertView.findViewById(R.id.launch_time);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.head = (TextView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.up_to_date = (TextView) convertView.findViewById(R.id.up_to_date);
            holder.attend = (TextView) convertView.findViewById(R.id.attend);
            holder.launch = (TextView) convertView.findViewById(R.id.launch);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text before the first space is shown, so "A B" displays as "A"; a value with no
        // space is shown whole.
        String[] split = list.get(position).getCreateTime().split(" ");
        holder.launch_time.setText("发起时间" + split[0]);
        holder.number.setText(list.get(position).getJoinNum() + "");
        holder.head.setText(list.get(position).getCustomerTitle());
        holder.name.setText(list.get(position).getDescription());
        holder.teacher.setText(list.get(position).getCustomerContent());
        holder.price.setText("￥" + list.get(position).getPersonMoney());
        String endTime = list.get(position).getEndTime();
        // The else branch blanks the deadline so a recycled row does not keep the previous
        // record's date.
        if (!TextUtils.isEmpty(endTime)) {
            String[] split1 = endTime.split(" ");
            holder.up_to_date.setText("截止期限" + split1[0]);
        } else {
            holder.up_to_date.setText("");
        }
        holder.attend.setText("待付款");
        holder.launch.setVisibility(View.GONE);
        // A fresh listener replaces any left on a recycled view; it ignores the position and
        // always opens the same screen.
        holder.attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyPublicOrder.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView launch_time;
        TextView number;
        TextView head;
        TextView name;
        TextView teacher;
        TextView price;
        TextView up_to_date;
        TextView attend;
        TextView launch;
    }
}
