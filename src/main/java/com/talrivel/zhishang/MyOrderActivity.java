/*
 * Loads the user's orders once, when the page is built, and shows each one with its number, state,
 * amount, time and a nested list of its courses. A successful answer creates a new adapter over
 * the order list in the answer; each row builds its own course adapter when it is bound.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.adapter.OrderCourseAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import okhttp3.Call;

/**
 * 我的订单: the user's course orders from MY_ORDER, newest first, each with its number, amount,
 * state (trxStatus SUCCESS = 已支付) and its courses (OrderCourseAdapter).
 */
public class MyOrderActivity extends NewBaseActivity {

    private ListView order_list;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_orders;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的订单");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order_list = (ListView) findViewById(R.id.order_list);
        order_list.setEmptyView(findViewById(R.id.order_empty));
        // Loaded only here, not in onResume, so changes made on other pages show only after the
        // page is reopened.
        getOrderList();
    }

    private void getOrderList() {
        OkHttpUtils.post().url(Address.MY_ORDER).addParams("userId", PreferencesUtils.getUserId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ConstantUtils.showMsg(MyOrderActivity.this, "加载失败，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                EntityPublic entity;
                // A body that cannot be parsed shows 加载失败 and leaves the list untouched.
                try {
                    entity = JSON.parseObject(response, EntityPublic.class);
                } catch (Exception e) {
                    ConstantUtils.showMsg(MyOrderActivity.this, "加载失败");
                    return;
                }
                if (!entity.isSuccess()) {
                    ConstantUtils.showMsg(MyOrderActivity.this, entity.getMessage());
                    return;
                }
                // The answer's entity list is the order list; a new adapter replaces the previous
                // one on each successful response.
                order_list.setAdapter(new CommonAdapter<EntityPublic>(MyOrderActivity.this, R.layout.item_my_orders, entity.getEntity()) {
                    @Override
                    protected void convert(ViewHolder holder, EntityPublic order, int position) {
                        holder.setText(R.id.order_no, "订单号：" + order.getOrderNo());
                        // Any trxStatus other than SUCCESS, including null, shows 待支付; calling
                        // equals on the constant avoids a null check.
                        holder.setText(R.id.order_state, "SUCCESS".equals(order.getTrxStatus()) ? "已支付" : "待支付");
                        holder.setText(R.id.order_amount, "￥" + order.getAmount());
                        holder.setText(R.id.order_time, order.getCreateTime());
                        ListView courses = holder.getView(R.id.order_courses);
                        // Each bind gives the row's inner list a fresh adapter for that order's
                        // courses, because recycled rows may hold another order's courses.
                        courses.setAdapter(new OrderCourseAdapter(MyOrderActivity.this, order.getCourseList()));
                    }
                });
            }
        });
    }
}
