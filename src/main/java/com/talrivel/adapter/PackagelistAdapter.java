/*
 * Fills a plain list with course rows, each showing the course name, current price, number of
 * learners and mobile logo. getView reuses recycled rows through a holder kept in the view tag. It
 * writes every field on each bind, so no text from an earlier row remains.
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

public class PackagelistAdapter extends BaseAdapter {

    /**
     * The row count tracks this list's size; entries are read by position and never modified here.
     */
    private List<EntityCourse> recommendCourseList;
    private Context context;
    private ImageLoader imageLoader;

    public PackagelistAdapter(Context context, List<EntityCourse> recommendCourseList) {
        this.context = context;
        this.recommendCourseList = recommendCourseList;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return recommendCourseList.size();
    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only a new row inflates homepackagelist and looks up its four views; recycled rows take
        // the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.homepackagelist, null);
            holder.livepre_image = (ImageView) view.findViewById(R.id.livepre_image);
            holder.livepre_name = (TextView) view.findViewById(R.id.livepre_name);
            holder.livepre_price = (TextView) view.findViewById(R.id.livepre_price);
            holder.livepre_teacher = (TextView) view.findViewById(R.id.livepre_teacher);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.livepre_name.setText(recommendCourseList.get(position).getName());
        float currentprice = recommendCourseList.get(position).getCurrentprice();
        // Concatenating the float keeps Java's float text form, so a price of 99 appears as
        // "99.0".
        holder.livepre_price.setText(currentprice + "");
        int pageBuycount = recommendCourseList.get(position).getPageBuycount();
        // The purchase count gets "人已学习" appended, e.g. 12 becomes "12人已学习".
        holder.livepre_teacher.setText(pageBuycount + "人已学习");
        // The logo URL is the image base address followed by the course's mobile logo path.
        imageLoader.displayImage(Address.IMAGE_NET + recommendCourseList.get(position).getMobileLogo(), holder.livepre_image, HttpUtils.getDisPlay());
        return view;
    }

    class ViewHolder {
        private ImageView livepre_image;//封面
        private TextView livepre_name;//标题
        private TextView livepre_price;//价格
        private TextView livepre_teacher;//学习人数
    }
}
