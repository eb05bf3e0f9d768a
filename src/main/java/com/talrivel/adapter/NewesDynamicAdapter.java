/*
 * Maps each article in the shared list to a recycled item_news_dynamic row with its title, update
 * time and picture. The row's views come from a ViewHolder kept in the row's tag and are rewritten
 * on every call. The picture is loaded asynchronously through the ImageLoader singleton, using the
 * course-picture display options.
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
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 资讯列表: picture, title and update time of each article. The list is kept by reference, so
 * the fragments append pages to it and only notify. Taps are handled by the fragments.
 */
public class NewesDynamicAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter holds the fragments' own list, and getCount reads its size on every call.
     */
    private List<EntityCourse> articleList;
    private ImageLoader imageLoader;

    public NewesDynamicAdapter(Context context, List<EntityCourse> articleList) {
        this.context = context;
        this.articleList = articleList;
        // The ImageLoader singleton that DemoApplication configures at start-up.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_dynamic, null);
            holder.image = (ImageView) convertView.findViewById(R.id.news_image);
            holder.title = (TextView) convertView.findViewById(R.id.news_title);
            holder.time = (TextView) convertView.findViewById(R.id.news_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityCourse article = articleList.get(position);
        holder.title.setText(article.getTitle());
        holder.time.setText(article.getUpdateTime());
        // The picture URL is the Address.IMAGE_NET prefix plus the article's picture path, shown
        // with HttpUtils.getDisPlay options.
        imageLoader.displayImage(Address.IMAGE_NET + article.getPicture(), holder.image, HttpUtils.getDisPlay());
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        private ImageView image;
        private TextView title, time;
    }
}
