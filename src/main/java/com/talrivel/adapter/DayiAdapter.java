/*
 * Binds each question in the shared list to an item_course_discuss row: the asker's nickname, a
 * shortened time, the question text, a reply count and a round avatar. getView reuses a recycled
 * row and its ViewHolder when it can, and on every call it rewrites every field, so a recycled row
 * never keeps the text of an earlier question. The avatar is loaded asynchronously through the
 * process-wide ImageLoader with the user-head display options.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.QustionBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.CircleImageView;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 答疑列表: asker's avatar and nickname, time (to the minute), question and answer count.
 */
public class DayiAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so getCount and getItem always read the caller's current list; changes
     * show after notifyDataSetChanged.
     */
    private List<QustionBean.ResultBean.DataBean> data;
    private ImageLoader imageLoader;

    public DayiAdapter(Context context, List<QustionBean.ResultBean.DataBean> data) {
        this.context = context;
        this.data = data;
        // The shared singleton that DemoApplication.initImageLoader configures at start-up.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params on the row's XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_discuss, null);
            holder.head = (CircleImageView) convertView.findViewById(R.id.discuss_head);
            holder.userName = (TextView) convertView.findViewById(R.id.discuss_userName);
            holder.time = (TextView) convertView.findViewById(R.id.discuss_time);
            holder.content = (TextView) convertView.findViewById(R.id.discuss_content);
            holder.count = (TextView) convertView.findViewById(R.id.ascount);
            // The else branch below relies on every recycled row having been inflated here with a
            // ViewHolder as its tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QustionBean.ResultBean.DataBean item = data.get(position);
        holder.userName.setText(item.getQueryCustomer().getNickname());
        // "yyyy-MM-dd HH:mm:ss" is cut after the minutes.
        String addTime = item.getAddTime();
        // Only strings longer than 16 characters are cut, so a full 19-character "yyyy-MM-dd
        // HH:mm:ss" keeps its first 16 characters; a shorter string or null is passed to setText
        // unchanged.
        if (addTime != null && addTime.length() > 16) {
            addTime = addTime.substring(0, 16);
        }
        holder.time.setText(addTime);
        holder.content.setText(item.getContent());
        // With a reply count of 3, the label reads "回答(3)".
        holder.count.setText("回答(" + item.getReplyCount() + ")");
        // The avatar path is appended to the Address.IMAGE_NET prefix to form the image URL.
        imageLoader.displayImage(Address.IMAGE_NET + item.getQueryCustomer().getAvatar(), holder.head, HttpUtils.getUserHeadDisPlay());
        return convertView;
    }

    /**
     * Caches the row's views in its tag so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private CircleImageView head;
        private TextView userName, time, content, count;
    }
}
