/*
 * Adapter for coupon rows over a list supplied by the caller, reusing rows through a ViewHolder.
 * Each bind formats the amount by coupon type, shows a spending threshold or "无门槛", and, in select
 * mode, draws a mark taken from the selected set. Selection is kept by position rather than by
 * coupon, so it refers to whatever coupon now sits at that index.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.zhishang.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 优惠券列表: amount (type 1 is a discount in tenths, shown as "8折"; other types are yuan), title,
 * spending threshold and validity. With isSelect the rows carry a selection mark, set on the
 * positions given to changeSelected. Taps are handled by the caller.
 */
public class AvailableCouponAdapter extends BaseAdapter {
    private Context context;
    private List<EntityPublic> data;
    private boolean isSelect;
    /**
     * Positions marked as selected. This class only adds to the set, so once a position is marked
     * it stays marked.
     */
    private Set<Integer> selected = new HashSet<>();

    public AvailableCouponAdapter(Context context, List<EntityPublic> data, boolean isSelect) {
        this.context = context;
        this.data = data;
        this.isSelect = isSelect;
    }

    /**
     * Marks the coupon at position as selected and redraws the list.
     */
    public void changeSelected(int position) {
        // Adding a position that is already in the set leaves the set unchanged, but the list is
        // still redrawn.
        selected.add(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // data is read live, so a caller that changes it must call notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
            holder.amount = (TextView) convertView.findViewById(R.id.coupon_amount);
            holder.title = (TextView) convertView.findViewById(R.id.coupon_title);
            holder.limit = (TextView) convertView.findViewById(R.id.coupon_limit);
            holder.time = (TextView) convertView.findViewById(R.id.coupon_time);
            holder.select = (ImageView) convertView.findViewById(R.id.coupon_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityPublic coupon = data.get(position);
        // For example, type 1 with amount 8 shows "8折", and any other type with amount 50 shows
        // "￥50".
        holder.amount.setText(coupon.getType() == 1 ? coupon.getAmount() + "折" : "￥" + coupon.getAmount());
        holder.title.setText(coupon.getTitle());
        // A threshold of 100 shows "满100元可用"; a threshold of 0 or less shows "无门槛".
        holder.limit.setText(coupon.getLimitAmount() > 0 ? "满" + coupon.getLimitAmount() + "元可用" : "无门槛");
        holder.time.setText(coupon.getEndTime());
        if (isSelect) {
            holder.select.setVisibility(View.VISIBLE);
            // The mark is set on every bind so that a recycled row does not keep another
            // position's state.
            holder.select.setBackgroundResource(selected.contains(position) ? R.drawable.select_icon_selected : R.drawable.select_icon_normal);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView amount, title, limit, time;
        private ImageView select;
    }
}
