/*
 * Fills recycled item_public_order rows from the order list, showing the order number, creation
 * time, amount and a state label. Each call to getView first hides the pay button and then chooses
 * the state from trxStatus. Only the unpaid branch shows the button and binds a new click
 * listener. That listener captures the order for this position and starts
 * AgainCrowdPaymentConfirmOrderActivity with the order's id.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.zhishang.AgainCrowdPaymentConfirmOrderActivity;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 对公订单列表: order number, time, amount and state (trxStatus INIT / SUCCESS / CANCEL, the same
 * filters MyPublicOrder offers). An unpaid order shows "去支付", which opens the repay page with the
 * order id as "cusCourseId".
 */
public class MyPublicOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; after the caller changes the list, it must call notifyDataSetChanged.
     */
    private List<EntityPublic> orderList;

    public MyPublicOrderAdapter(Context context, List<EntityPublic> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_public_order, null);
            holder.orderNo = (TextView) convertView.findViewById(R.id.order_no);
            holder.orderState = (TextView) convertView.findViewById(R.id.order_state);
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderMoney = (TextView) convertView.findViewById(R.id.order_money);
            holder.orderPay = (TextView) convertView.findViewById(R.id.order_pay);
            // Rows are inflated once and then reused, and the ViewHolder tag saves repeated view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the order bound at this position.
        final EntityPublic order = orderList.get(position);
        holder.orderNo.setText("订单号：" + order.getOrderNo());
        holder.orderTime.setText(order.getCreateTime());
        // The amount is appended as given, with no formatting.
        holder.orderMoney.setText("￥" + order.getAmount());
        String status = order.getTrxStatus();
        // The pay button is set in every branch, since rows are recycled.
        holder.orderPay.setVisibility(View.GONE);
        // The comparisons are null-safe, so a null trxStatus or any value other than SUCCESS or
        // CANCEL shows as 待支付.
        if ("SUCCESS".equals(status)) {
            holder.orderState.setText("已完成");
        } else if ("CANCEL".equals(status)) {
            holder.orderState.setText("已取消");
        } else {
            holder.orderState.setText("待支付");
            holder.orderPay.setVisibility(View.VISIBLE);
            // A new listener replaces any listener left from a previous binding, so a recycled row
            // opens the order it shows now.
            holder.orderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AgainCrowdPaymentConfirmOrderActivity.class);
                    // The payment page reads the order id under the key "cusCourseId".
                    intent.putExtra("cusCourseId", order.getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the five text views of one row.
     */
    class ViewHolder {
        private TextView orderNo, orderState, orderTime, orderMoney, orderPay;
    }
}
