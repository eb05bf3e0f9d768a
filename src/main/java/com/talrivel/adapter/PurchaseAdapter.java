/*
 * Binds each EntityMany order to a recycled item_crowd_funding row. It fills the launch date, join
 * count, titles, per-person price and deadline, and it always hides the launch label. The attend
 * label is set from trxStatus on every bind, and its click listener is added or cleared each time
 * so a recycled row never keeps the action of another order. dateOf cuts timestamps down to their
 * date part for both date fields.
 */
package com.talrivel.adapter;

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

/**
 * 我的众筹订单（已下单 / 待付款）: one crowdfunding order per row in item_crowd_funding. The state
 * label follows trxStatus: "SUCCESS" shows 已付款, any other state 待付款, whose label opens the
 * order list (MyPublicOrder) to pay. Row taps are handled by the fragments.
 */
public class PurchaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read afresh by getCount and getItem.
     */
    private List<EntityMany> list;

    public PurchaseAdapter(Context context, List<EntityMany> list) {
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
            holder.attend = (TextView) convertView.findViewById(R.id.attend);
            holder.launch = (TextView) convertView.findViewById(R.id.launch);
            // The tag stores the holder, so later binds skip the nine findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityMany order = list.get(position);
        // Shows only the part before the first space of the creation time, or an empty date when
        // the time is null or empty.
        holder.launch_time.setText("发起时间" + dateOf(order.getCreateTime()));
        // Appending "" turns the value into a String, so the CharSequence overload of setText is
        // used.
        holder.number.setText(order.getJoinNum() + "");
        holder.head.setText(order.getCustomerTitle());
        holder.name.setText(order.getDescription());
        holder.teacher.setText(order.getCustomerContent());
        holder.price.setText("￥" + order.getPersonMoney());
        holder.up_to_date.setText("截止期限" + dateOf(order.getEndTime()));
        // Hidden on every bind, because this layout is shared with other lists.
        holder.launch.setVisibility(View.GONE);
        // The comparison is null-safe, so a null or unknown status shows 待付款.
        if ("SUCCESS".equals(order.getTrxStatus())) {
            holder.attend.setText("已付款");
            // Clears a listener a recycled row may still carry from an unpaid order.
            holder.attend.setOnClickListener(null);
        } else {
            holder.attend.setText("待付款");
            holder.attend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order list with no extras, so the user picks the order to pay
                    // there.
                    context.startActivity(new Intent(context, MyPublicOrder.class));
                }
            });
        }
        return convertView;
    }

    /**
     * The date part of "date time"; null or empty gives "".
     */
    private String dateOf(String time) {
        // Splits on a single space and keeps the first piece, so text with no space comes back
        // whole.
        return TextUtils.isEmpty(time) ? "" : time.split(" ")[0];
    }

    class ViewHolder {
        /**
         * One field for each label in item_crowd_funding that this adapter reads or sets.
         */
        TextView launch_time, number, head, name, teacher, price, up_to_date, attend, launch;
    }
}
