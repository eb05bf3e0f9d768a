/*
 * Feeds a list of EntityPublic area records to an AdapterView, one text row per record showing its
 * area name. The caller's list is held by reference and read on every call. Row count and text
 * therefore follow that list, as long as the caller notifies the adapter after changing it.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 地区信息适配器
 *
 */
public class UserAreaAdapter extends BaseAdapter {

    private Context context;
    private List<EntityPublic> addressList;

    public UserAreaAdapter(Context context, List<EntityPublic> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {

        return addressList.size();
    }

    @Override
    public Object getItem(int i) {

        return addressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates item_user_area only when no recycled row is passed, and caches its TextView in
        // the tag. A recycled row reuses that cached holder, so every row handed back here must
        // have been created by this method.
        ViewHolder viewHolder = null;
        View view1 = view;
        if (view == null) {
            viewHolder = new ViewHolder();
            view1 = LayoutInflater.from(context).inflate(R.layout.item_user_area,null);
            viewHolder.item_address_text = (TextView) view1.findViewById(R.id.item_address_text);
            view1.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view1.getTag();
        }
        viewHolder.item_address_text.setText(addressList.get(i).getAreaName());
        return view1;
    }

    class ViewHolder{
        TextView item_address_text;//地址
    }
}
