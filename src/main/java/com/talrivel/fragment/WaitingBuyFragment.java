/*
 * Shows the orders whose trxStatus is "INIT", taken from an EntityMany passed in the arguments
 * under "publicEntity". There is no network request. A NodataView stands in when the list is
 * empty. Tapping a row opens that order's crowdfunding detail with its customerId, or the login
 * screen when no user id is stored.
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
import com.talrivel.adapter.PurchaseAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.EntityMany;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

public class WaitingBuyFragment extends BaseFragment{
    private View inflat;
    private ListView waiting_listview;
    private PurchaseAdapter adapter;
    private List<EntityMany> list;
    private EntityMany publicEntity;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        inflat = inflater.inflate(R.layout.fragment_waiting_buy, container, false);
        // The arguments are read here because getLayoutView runs before initView, which needs
        // publicEntity.
        publicEntity=((EntityMany) getArguments().getSerializable("publicEntity"));
        return inflat;
    }

    @Override
    public void initView() {
        list=new ArrayList<EntityMany>();
        waiting_listview= (ListView) inflat.findViewById(R.id.waiting_listview);
        NodataView nodataView = (NodataView) inflat.findViewById(R.id.no_data_view);
        nodataView.setUpImageView(getActivity(), R.mipmap.no_data_crowdfund);
        // The ListView shows nodataView whenever its adapter is missing or empty, which covers
        // both a null publicEntity and no INIT orders.
        waiting_listview.setEmptyView(nodataView);
        if(publicEntity!=null){
            List<EntityMany> customerOrderList= publicEntity.getCustomerOrderList();
            if(customerOrderList!=null&&customerOrderList.size()>0){
                for (int i = 0; i < customerOrderList.size(); i++) {
                    EntityMany many=customerOrderList.get(i);
                    // Putting the constant first means an order with a null status is skipped
                    // rather than throwing.
                    if("INIT".equals(many.getTrxStatus())){
                        list.add(customerOrderList.get(i));
                    }
                }
            }
            adapter=new PurchaseAdapter(getActivity(),list);
            waiting_listview.setAdapter(adapter);
        }
    }

    @Override
    public void addOnClick() {
        waiting_listview.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The position indexes the filtered list, which is the same list the adapter shows.
        int customerId=list.get(position).getCustomerId();
        Intent intent=new Intent();
        // A stored user id of 0 counts as not logged in. In that case the login screen opens
        // without the customerId.
        if(PreferencesUtils.getUserId(getActivity())==0){
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else {
            intent.setClass(getActivity(), CrowdDetialActivity.class);
            intent.putExtra("customerId",customerId);
            startActivity(intent);
        }
    }
}
