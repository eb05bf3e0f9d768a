/*
 * Lists every entry of the customer list carried by an EntityMany passed in the arguments and
 * opens the details screen for a tapped entry. getLayoutView inflates the layout and reads the
 * entity. initView copies the list into the adapter and sets an empty view. onItemClick checks the
 * stored user id before starting a screen.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.adapter.RegisteredAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.EntityMany;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹成功详情 -- 已拍下
 *
 */

public class RegisteredFragment extends BaseFragment {
    private View inflat;
    private EntityMany publicEntity;
    private ListView registered_listview;
    private RegisteredAdapter adapter;
    private List<EntityMany> list;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflat = inflater.inflate(R.layout.fragment_registered, container, false);
        // Arguments must be set with a publicEntity entry, or this call throws
        // NullPointerException.
        publicEntity = (EntityMany) getArguments().getSerializable("publicEntity");
        return inflat;
    }

    @Override
    public void initView() {
        list = new ArrayList<EntityMany>();
        registered_listview = (ListView) inflat.findViewById(R.id.registered_listview);
        if (publicEntity != null) {
            List<EntityMany> cusList = publicEntity.getCustomerListForUser();
            if (cusList != null && cusList.size() > 0) {
                for (int i = 0; i < cusList.size(); i++) {
                    // Unlike the orders list, entries are copied without any status filter.
                    list.add(cusList.get(i));
                }
            }
            // No adapter is set when publicEntity is null, which leaves the empty view shown.
            adapter = new RegisteredAdapter(getActivity(), list);
            registered_listview.setAdapter(adapter);
        }

        NodataView no_data_view = (NodataView) inflat.findViewById(R.id.no_data_view);
        no_data_view.setUpImageView(getActivity(), R.mipmap.no_data_crowdfund);
        registered_listview.setEmptyView(no_data_view);
    }

    @Override
    public void addOnClick() {
        registered_listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The course-side id is what goes out as the customerId extra.
        int customerId = list.get(position).getCustomerCourseId();
        Intent intent = new Intent();
        ///判断是否登录
        if (PreferencesUtils.getUserId(getActivity()) == 0) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(getActivity(), CrowdDetialActivity.class);
            intent.putExtra("customerId", customerId);
            startActivity(intent);
        }
    }
}
