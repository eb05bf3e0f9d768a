/*
 * Shows crowdfunding entries as compact list rows with a cover image, title, number of payers,
 * per-person amount and a status badge. Pay count and amount arrive as strings and are parsed to
 * numbers before display. The entry's customer status picks which badge drawable, if any, appears.
 * Rows come from crowd_lv_item, and a ViewHolder in the view tag limits child lookups to the first
 * inflation so recycled rows are only rebound.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.EntityMany;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

public class CrowdLvAdapter extends BaseAdapter {
    private List<EntityMany> courseList;
    private Context context;
    private ImageLoader imageLoader;


    public CrowdLvAdapter(Context context, List<EntityMany> courseList) {
        this.context = context;
        this.courseList = courseList;
        // Universal Image Loader singleton, used for the asynchronous cover image in each row.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.crowd_lv_item, null);
            holder.crowd_icon = (ImageView) view.findViewById(R.id.crowd_icon);
            holder.crowd_coursename = (TextView) view.findViewById(R.id.crowd_coursename);
            holder.crowd_paynum = (TextView) view.findViewById(R.id.crowd_paynum);
            holder.money = (TextView) view.findViewById(R.id.crowd_money);
            holder.status_view = (ImageView) view.findViewById(R.id.status_view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null title is shown as the literal text null rather than left empty.
        holder.crowd_coursename.setText(courseList.get(i).getTitle() == null ? "null" : courseList.get(i).getTitle());
        String paynum = courseList.get(i).getPayNum();
        String pmoney = courseList.get(i).getPersonMoney();
        // paynum must hold a plain integer and pmoney a float, since Integer.parseInt and
        // Float.parseFloat throw on null or other text, which stops the row from binding.
        int pay = Integer.parseInt(paynum);
        float personMoney = Float.parseFloat(pmoney);
        holder.crowd_paynum.setText(pay + "人");
        // Example: paynum "12" shows 12人, and pmoney "10" parses to 10.0 and shows 10.0元.
        holder.money.setText(personMoney + "元");
        imageLoader.displayImage(Address.IMAGE_NET + courseList.get(i).getUrl(), holder.crowd_icon, HttpUtils.getDisPlay());
        // pick the status badge for the crowdfunding state; other states show none
        int customerStatus = courseList.get(i).getCustomerStatus();
        // 0 marks no badge; Android resource ids are never 0, so it cannot clash with a real
        // drawable.
        int icon = 0;
        // Statuses 3 and 4 share the processing badge, 5 maps to success, 6 to fail and 7 to
        // stopping; any other value, say 2, leaves icon at 0.
        switch (customerStatus) {
            case 3:
            case 4:
                icon = R.mipmap.crowdfund_processing;
                break;
            case 5:
                icon = R.mipmap.crowdfund_success;

                break;
            case 6:
                icon = R.mipmap.crowdfund_fail;
                break;
            case 7:
                icon = R.mipmap.crowdfund_stoping;
                break;
        }
        // Both branches set visibility because a recycled row may still show the badge of the
        // entry it held before; the drawable is applied as the view background, not its image
        // source.
        if (icon == 0) {
            holder.status_view.setVisibility(View.GONE);
        } else {
            holder.status_view.setVisibility(View.VISIBLE);
            holder.status_view.setBackgroundResource(icon);
        }

        return view;
    }

    class ViewHolder {
        private ImageView crowd_icon, status_view;
        private TextView crowd_coursename;
        private TextView crowd_paynum;
        private TextView money;
    }
}
