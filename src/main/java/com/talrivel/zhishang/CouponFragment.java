/*
 * Shows a coupon list that the host passes in under the "data" argument. A tap on a row returns
 * that coupon to the host activity with result code 3 and finishes the activity, unless the
 * fragment was created with status 1. The tapped coupon's code is also saved in preferences under
 * "selectCouponCode". On the next display, rows with that code are marked selected. The list must
 * be set with setArguments before initView runs.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.talrivel.adapter.AvailableCouponAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;

import java.util.List;

public class CouponFragment extends NewBaseFragment {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.no_data_view)
    NodataView nodata_view;

    /**
     * Set only through getInstance and restored in onCreate; the value 1 turns off tapping.
     */
    private int status;

    // 1 代表不可选择
    public static CouponFragment getInstance(int status) {
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.status = status;
        return couponFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A fragment recreated by the system loses this field, so it is read back from the
            // saved state, with the current value as the fallback.
            status = savedInstanceState.getInt("status", status);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("status", status);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public void initView() {
        final List<EntityPublic> data = (List<EntityPublic>) getArguments().getSerializable("data");
        final AvailableCouponAdapter adapter = new AvailableCouponAdapter(getActivity(), data,true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read-only tab: taps do nothing and the activity stays open.
                if (status == 1) {
                    return;
                }
                EntityPublic ep = data.get(position);
                // 点击的优惠券为可以使用的优惠券
                Intent intent = new Intent();
                intent.putExtra("data", ep);
                // Code 3 is the same result code the "no coupon" button in CouponListActivity
                // uses, so the caller always sees 3 and tells the cases apart by the coupon's
                // type.
                getActivity().setResult(3, intent);
                PreferencesUtils.putString(getActivity(), "selectCouponCode", ep.getCouponCode());
                getActivity().finish();
            }
        });
        String selectCouponCode = PreferencesUtils.getString(getActivity(), "selectCouponCode");
        if (!TextUtils.isEmpty(selectCouponCode)) {
            // Every row whose code equals the saved one is marked. For example, a saved "1" marks
            // the 60-yuan PLUS gift whenever that gift is in the list.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCouponCode().equals(selectCouponCode)) {
                    adapter.changeSelected(i);
                }

            }
        }

        nodata_view.setUpImageView(getActivity(),R.mipmap.no_data_coupon);
        // The empty view replaces the list whenever the adapter has zero rows.
        listView.setEmptyView(nodata_view);
    }
}
