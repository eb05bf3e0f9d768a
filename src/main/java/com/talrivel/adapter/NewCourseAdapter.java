/*
 * Binds a list of EntityCourse items to list rows, each showing the course image, name, price,
 * learner count, a free-trial badge and a sale-type label. getView inflates item_new_course only
 * when no row can be recycled. It caches the child views in a ViewHolder stored as the row's tag,
 * then rebinds every field for the current position. refreshData swaps the list that getCount and
 * getView read.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.Address;
import com.talrivel.zhishang.R;

import java.util.List;

public class NewCourseAdapter extends BaseAdapter {

    private Context context;
    /**
     * The rows come from this list: its size is the row count, and each row reads its item by
     * position.
     */
    private List<EntityCourse> courseList;

    public NewCourseAdapter(Context context, List<EntityCourse> courseList) {
        this.context = context;
        this.courseList = courseList;
    }
    @Override
    public int getCount() {
        return courseList.size();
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
        // A null convertView means no row is free to recycle, so the layout is inflated and its
        // views are looked up once; later calls reuse them through the tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_new_course,null);
            viewHolder.courseImage= (ImageView) convertView.findViewById(R.id.courseImage);
            viewHolder.courseDemoVid= (TextView) convertView.findViewById(R.id.free_demo);
            viewHolder.titleText= (TextView) convertView.findViewById(R.id.titleText);
            viewHolder.playNum= (TextView) convertView.findViewById(R.id.play_number);
            viewHolder.recommendMoney= (TextView) convertView.findViewById(R.id.course_price);
            viewHolder.courseType= (TextView) convertView.findViewById(R.id.sellType);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.titleText.setText(courseList.get(position).getName());
        float currentprice = courseList.get(position).getCurrentprice();
        // Concatenating with an empty string prints the float as Java formats it, so a price of 99
        // shows as "99.0".
        viewHolder.recommendMoney.setText(currentprice+"");

        // Visibility is set in both branches because a recycled row may still carry the badge
        // state of the course it showed before.
        if(TextUtils.isEmpty(courseList.get(position).getDemoVid())){
            viewHolder.courseDemoVid.setVisibility(View.GONE);
        }else {
            viewHolder.courseDemoVid.setVisibility(View.VISIBLE);
        }
        String sellType=courseList.get(position).getSellType();
        // LIVE and VOICELIVE share the live label, and PACKAGE and AUDIO each get their own label.
        // Any other type hides the label with INVISIBLE, which keeps its space in the row.
        if(sellType.equals("LIVE")||sellType.equals("VOICELIVE")){
            viewHolder.courseType.setText("直播");
            viewHolder.courseType.setVisibility(View.VISIBLE);
        }else if(sellType.equals("PACKAGE")){
            viewHolder.courseType.setText("套餐");
            viewHolder.courseType.setVisibility(View.VISIBLE);
        }else if(sellType.equals("AUDIO")){
            viewHolder.courseType.setText("语音");
            viewHolder.courseType.setVisibility(View.VISIBLE);
        }else {
            viewHolder.courseType.setVisibility(View.INVISIBLE);
        }
        // The learner count is joined with a fixed suffix, so 120 buyers shows as "120人学习".
        viewHolder.playNum.setText(courseList.get(position).getPageBuycount()+"人学习");

        // The image URL is the IMAGE_NET prefix plus the course's logo path; the sprite drawable
        // shows until Glide finishes loading the bitmap.
        Glide.with(context).load(Address.IMAGE_NET+courseList.get(position).getMobileLogo()).asBitmap()
                .placeholder(R.drawable.sprite).into(viewHolder.courseImage);

        return convertView;
    }
    /**
     * Only the list reference is replaced; nothing here asks the list view to redraw.
     */
    public void refreshData(List<EntityCourse> courses){
        this.courseList=courses;
    }
    class ViewHolder{
        private ImageView courseImage;
        private TextView titleText;
        private TextView playNum;
        private TextView recommendMoney;
        private TextView courseDemoVid;//试听
        private TextView courseType;//课程类型
    }
}
