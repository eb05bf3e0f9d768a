/*
 * Read-only adapter for coupon rows that reuses the item_coupon layout. It greys out the amount
 * and hides the selection mark, which are done once when a row is inflated. The amount, title,
 * threshold and validity are set on every bind using the same formatting as
 * AvailableCouponAdapter. The list is read live, so changes to it need notifyDataSetChanged.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.CouponEntity;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 已使用的优惠券: amount (type 1 is a discount in tenths, other types are yuan), title, spending
 * threshold and validity, in the same row as AvailableCouponAdapter without a selection mark.
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<CouponEntity> couponList;

    public CouponAdapter(Context context, List<CouponEntity> couponList) {
        this.context = context;
        this.couponList = couponList;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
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
            // A used coupon is greyed out and cannot be picked.
            holder.amount.setTextColor(context.getResources().getColor(R.color.color_67));
            // The mark is hidden at inflation only and is never shown again, so recycled rows stay
            // without it.
            convertView.findViewById(R.id.coupon_select).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything below depends on the coupon, so it is rewritten on each bind rather than only
        // when the row is inflated.
        CouponEntity coupon = couponList.get(position);
        // For example, type 1 with amount 9 shows "9折", and another type with amount 20 shows
        // "￥20".
        holder.amount.setText(coupon.getType() == 1 ? coupon.getAmount() + "折" : "￥" + coupon.getAmount());
        holder.title.setText(coupon.getTitle());
        // A threshold of 200 shows "满200元可用"; 0 or less shows "无门槛".
        holder.limit.setText(coupon.getLimitAmount() > 0 ? "满" + coupon.getLimitAmount() + "元可用" : "无门槛");
        holder.time.setText(coupon.getEndTime());
        return convertView;
    }

    class ViewHolder {
        private TextView amount, title, limit, time;
    }
}
