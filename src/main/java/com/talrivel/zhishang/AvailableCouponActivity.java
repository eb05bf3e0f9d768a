/*
 * Shows the user's coupons in two panes: a usable list built from the coupon answer passed in the
 * intent, and a used pane filled by a fragment. The back, usable and used views share one click
 * handler that swaps which pane is visible. The used fragment is attached lazily, the first time
 * its tab is chosen.
 */
package com.talrivel.zhishang;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.adapter.AvailableCouponAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.fragment.UsedCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: the usable coupons handed over as extra "entity" (the GET_MY_COUPON answer, its
 * entity list) and, on the "已使用" tab, UsedCouponFragment. Opened from the Me page with
 * "isFromMe", where the rows carry no selection mark.
 */
public class AvailableCouponActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * The two panes swapped by the tabs; exactly one is VISIBLE at a time after any tab click.
     */
    private View usable_layout, used_container;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_available_coupon;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的优惠券");
        usable_layout = findViewById(R.id.usable_layout);
        used_container = findViewById(R.id.used_container);
        EntityPublic entity = (EntityPublic) getIntent().getSerializableExtra("entity");
        boolean isFromMe = getIntent().getBooleanExtra("isFromMe", false);
        // A missing extra or a null entity list becomes an empty list, so the adapter always gets
        // a list and the empty view below is shown instead.
        List<EntityPublic> coupons = entity == null || entity.getEntity() == null ? new ArrayList<EntityPublic>() : entity.getEntity();
        ListView coupon_list = (ListView) findViewById(R.id.coupon_list);
        // The flag is inverted: coming from the Me page passes false, so rows get no selection
        // mark.
        coupon_list.setAdapter(new AvailableCouponAdapter(this, coupons, !isFromMe));
        coupon_list.setEmptyView(findViewById(R.id.coupon_empty));
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.coupon_usable).setOnClickListener(this);
        findViewById(R.id.coupon_used).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.coupon_usable:
                usable_layout.setVisibility(View.VISIBLE);
                used_container.setVisibility(View.GONE);
                break;
            case R.id.coupon_used:
                // 已使用的优惠券 are loaded by the fragment the first time the tab is opened
                if (getSupportFragmentManager().findFragmentById(R.id.used_container) == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.used_container, UsedCouponFragment.getInstentce()).commit();
                }
                usable_layout.setVisibility(View.GONE);
                used_container.setVisibility(View.VISIBLE);
                break;
        }
    }
}
