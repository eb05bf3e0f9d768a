/*
 * Lists the courses in an order, each row with the course name, current price and image. Images
 * load through the shared Universal Image Loader instance, using options from
 * HttpUtils.getDisPlay(). Row views are inflated once and cached in a ViewHolder tag.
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

public class OrderCourseAdapter extends BaseAdapter {

    private Context context;
    /**
     * The order's courses; the row count is this list's size.
     */
    private List<EntityCourse> detailList;
    /**
     * The loader is fetched once in the constructor from ImageLoader's singleton and reused for
     * every row.
     */
    private ImageLoader loader;
    public OrderCourseAdapter(Context context, List<EntityCourse> detailList) {
        this.context = context;
        this.detailList = detailList;
        loader=ImageLoader.getInstance();
    }
    @Override
    public int getCount() {
        return detailList.size();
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
        ViewHolder viewHolder=null;
        // A row layout is inflated only when there is no recycled view to reuse.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_order_course,null);
            viewHolder.image= (ImageView) convertView.findViewById(R.id.image);
            viewHolder.titleText= (TextView) convertView.findViewById(R.id.titleText);
            viewHolder.money_text= (TextView) convertView.findViewById(R.id.money_text);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Order rows read getCourseName, getCurrentPirce and getCourseImgUrl, not the name and
        // logo fields used by the other course lists.
        viewHolder.titleText.setText(detailList.get(position).getCourseName());
        viewHolder.money_text.setText(detailList.get(position).getCurrentPirce());
        // The image URL is the IMAGE_NET prefix followed by the course image path.
        loader.displayImage(Address.IMAGE_NET+detailList.get(position).getCourseImgUrl(),viewHolder.image, HttpUtils.getDisPlay());
        return convertView;
    }

    class ViewHolder{
        private ImageView image;
        private TextView titleText;
        private TextView money_text;
    }
}
