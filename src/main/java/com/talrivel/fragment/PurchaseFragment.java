/*
 * Lists the successful orders carried by an EntityMany passed in the arguments and opens their
 * details on tap. getLayoutView inflates the layout and reads the entity. initView filters its
 * customer orders into list and sets the adapter and the empty view. onItemClick works out the
 * days left before the order's end time and starts the details screen, or the login screen when no
 * user is stored.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.adapter.PurchaseAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.EntityMany;
import com.talrivel.utils.DateUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹成功详情 -- 已下单
 *
 */

public class PurchaseFragment extends BaseFragment {
    private View inflat;
    private EntityMany publicEntity;
    private ListView purchase_listview;
    private PurchaseAdapter adapter;
    private List<EntityMany> list;
    private String leftDays;
    private String left;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflat = inflater.inflate(R.layout.fragment_purchase, container, false);
        // Arguments must be set with a publicEntity entry; without arguments this call throws
        // NullPointerException.
        publicEntity = (EntityMany) getArguments().getSerializable("publicEntity");
        return inflat;
    }

    @Override
    public void initView() {
        list = new ArrayList<EntityMany>();
        purchase_listview = (ListView) inflat.findViewById(R.id.purchase_listview);
        if (publicEntity != null) {
            List<EntityMany> customerOrderList = publicEntity.getCustomerOrderList();
            if (customerOrderList != null && customerOrderList.size() > 0) {
                for (int i = 0; i < customerOrderList.size(); i++) {
                    //判断是当前众筹支付是否成功
                    if ("SUCCESS".equals(customerOrderList.get(i).getTrxStatus())) {
                        list.add(customerOrderList.get(i));
                        leftDays = customerOrderList.get(i).getEndTime();
                    }
                }
            }
            // When publicEntity is null no adapter is set, and the empty view below is shown.
            adapter = new PurchaseAdapter(getActivity(), list);
            purchase_listview.setAdapter(adapter);
        }
        NodataView no_data_view = (NodataView) inflat.findViewById(R.id.no_data_view);
        no_data_view.setUpImageView(getActivity(), R.mipmap.no_data_crowdfund);
        purchase_listview.setEmptyView(no_data_view);
    }

    @Override
    public void addOnClick() {
        purchase_listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        int customerId = list.get(position).getCustomerId();
        leftDays = list.get(position).getEndTime();
        left = null;
        // When no end time is known, left stays null.
        if (!TextUtils.isEmpty(leftDays)) {
            long leftday = DateUtils.formatDateToDay(leftDays) - System.currentTimeMillis();
            // Integer division of milliseconds truncates toward zero: 2.5 days ahead gives "2",
            // and 1.5 days past gives "-1".
            left="" + leftday / (1000 * 60 * 60 * 24);
        }
        Intent intent = new Intent();
        ///判断是否登录
        if (PreferencesUtils.getUserId(getActivity()) == 0) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(getActivity(), CrowdDetialActivity.class);
            intent.putExtra("customerId", customerId);
            // leftday is a String extra and may be null.
            intent.putExtra("leftday", left);
            startActivity(intent);
        }
    }
}
