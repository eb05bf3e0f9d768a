/*
 * Renders crowdfunding entries as list rows showing start date, pay count, title, description,
 * content, per-person price, deadline and promoter name. getView inflates item_crowd_funding for
 * new rows and caches nine TextViews in a ViewHolder set as the tag. On each call it refreshes
 * their text from the entry at the requested position. Date strings are cut at the first space so
 * only the leading part is shown, and a missing promoter object falls back to a fixed label.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityMany;
import com.talrivel.zhishang.R;

import java.util.List;

public class CrowdFundingAdapter extends BaseAdapter {
    private Context context;
    private List<EntityMany> list;


    public CrowdFundingAdapter(Context context, List<EntityMany> list) {
        this.context = context;
        // The caller's list is kept by reference, so getCount and getView read it at draw time.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder viewholder;
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_crowd_funding, null);
            viewholder.launch_time = (TextView) view.findViewById(R.id.launch_time);
            viewholder.number = (TextView) view.findViewById(R.id.number);
            viewholder.head = (TextView) view.findViewById(R.id.head);
            viewholder.name = (TextView) view.findViewById(R.id.name);
            viewholder.teacher = (TextView) view.findViewById(R.id.teacher);
            viewholder.price = (TextView) view.findViewById(R.id.price);
            viewholder.up_to_date = (TextView) view.findViewById(R.id.up_to_date);
            viewholder.promoter = (TextView) view.findViewById(R.id.promoter);
            viewholder.attend = (TextView) view.findViewById(R.id.attend);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        // keep only the date part of "date time"
        String[] time = list.get(i).getCreateTime().split(" ");
        // When the create time has no space, split returns it whole in time[0], so the full value
        // follows the label.
        viewholder.launch_time.setText("发起时间" + time[0]);
        // getPayNum yields text and is shown unchanged here, whereas CrowdLvAdapter parses the
        // same value as an integer.
        viewholder.number.setText(list.get(i).getPayNum());
        viewholder.head.setText(list.get(i).getTitle());
        viewholder.name.setText(list.get(i).getDescription());
        viewholder.teacher.setText(list.get(i).getContent());
        // The per-person amount is shown as received, prefixed with the currency sign, with no
        // number formatting.
        viewholder.price.setText("￥" + list.get(i).getPersonMoney());
        String date = list.get(i).getEndTime();
        // A null or empty end time skips the split, which would throw on null, and clears
        // up_to_date.
        if (!TextUtils.isEmpty(date)) {
            String[] split = date.split(" ");
            viewholder.up_to_date.setText("截止期限" + split[0]);
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous entry's
            // deadline.
            viewholder.up_to_date.setText("");
        }
        // The promoter is a nested EntityMany whose showname is displayed; when it is absent the
        // row gets a fixed fallback label instead.
        EntityMany userExpandDto = list.get(i).getUserExpandDto();
        if(userExpandDto == null){
            viewholder.promoter.setText("示例公司");
        }else {
            viewholder.promoter.setText(userExpandDto.getShowname());
        }
        return view;
    }

    class ViewHolder {
        TextView launch_time, number, head, name, teacher, price, up_to_date, promoter, attend;
    }
}
