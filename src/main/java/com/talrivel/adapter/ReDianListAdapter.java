/*
 * Shows one picture per activity in the shared list, in recycled item_redian rows. Because a row
 * holds only the ImageView, the view itself is stored as the row's tag instead of a holder object.
 * Each bind starts an asynchronous load of the activity's image with the course-picture display
 * options.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.HomeBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 首页热点活动: one picture per activity. Where a tap leads (label / linkId / linkUrl) is decided
 * by HomeFragment's item click listener.
 */
public class ReDianListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the caller changes it and then notifies the adapter.
     */
    private List<HomeBean.ResultBean.ActivityList> list;
    private ImageLoader imageLoader;

    public ReDianListAdapter(Context context, List<HomeBean.ResultBean.ActivityList> list) {
        this.context = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_redian, null);
            image = (ImageView) convertView.findViewById(R.id.redian_image);
            // The ImageView is its own tag, because a row has only this one view to look up.
            convertView.setTag(image);
        } else {
            image = (ImageView) convertView.getTag();
        }
        // The URL is the Address.IMAGE_NET prefix plus the activity's imagesUrl.
        imageLoader.displayImage(Address.IMAGE_NET + list.get(position).getImagesUrl(), image, HttpUtils.getDisPlay());
        return convertView;
    }
}
