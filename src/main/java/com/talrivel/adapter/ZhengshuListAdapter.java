/*
 * Lists the user's certificates, one row per AppliedZhengshuListBean.ResultBean, showing course
 * name, opening date, validity and certificate id. Each row's checkmore text opens
 * ZhengshuActivity with that row's certificate id. The list passed to the constructor replaces the
 * empty initial list and is read on every call.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.entity.AppliedZhengshuListBean;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ZhengshuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书列表适配器
 *
 */

public class ZhengshuListAdapter extends BaseAdapter {

    private List<AppliedZhengshuListBean.ResultBean> data = new ArrayList<>();

    private Context mContext;

    public ZhengshuListAdapter(Context mContext,List data)

    {
        this.mContext = mContext ;

        this.data = data;

    }

    @Override

    public int getCount() {
        return data.size();
    }

    @Override

    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // LinearLayout.inflate is the static View.inflate, so this inflates
            // my_zhengshu_list_item without a parent.
            convertView = LinearLayout.inflate(mContext, R.layout.my_zhengshu_list_item, null);
            holder.coursename = (TextView) convertView
                    .findViewById(R.id.item_coursename);
            holder.coursetime = (TextView)convertView.findViewById(R.id.item_coursetime);
            holder.zhengshuid = (TextView)convertView.findViewById(R.id.item_zhengshuid);
            holder.item_extime = (TextView)convertView.findViewById(R.id.item_extime);
            holder.checkmore = (TextView)convertView.findViewById(R.id.checkmore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            if (data != null) {
                // A null field shows 数据错误 in place of the value, so a missing field does not leave
                // the recycled row's old text in place.
                holder.coursename.setText(data.get(position).getCourseName()==null?"数据错误":data.get(position).getCourseName());
                holder.coursetime.setText(data.get(position).getOpeningDate()==null?"数据错误":data.get(position).getOpeningDate());
                holder.item_extime.setText(data.get(position).getUsefulLife()==null?"数据错误":data.get(position).getUsefulLife());
                holder.zhengshuid.setText(data.get(position).getCertificateId()!=null?data.get(position).getCertificateId():"数据错误");
                // A new listener is set on each bind and captures the final position. A recycled
                // row therefore opens the certificate it currently shows, not the one it was
                // inflated for.
                holder.checkmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ZhengshuActivity.class);
                        // The id is read from data at click time, so the target screen receives
                        // the list's value at that moment, under the key certificateId.
                        intent.putExtra("certificateId",data.get(position).getCertificateId());
                        mContext.startActivity(intent);
                    }
                });
            }



        return convertView;

    }

    static class ViewHolder {

        private TextView coursetime;

        private TextView item_extime;

        private TextView zhengshuid;

        private TextView coursename;

        private TextView checkmore;
    }
}
