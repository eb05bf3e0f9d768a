/*
 * Binds course entities to list rows showing name, purchase count, current price, a cover image
 * and a trial badge. Rows are built from item_dianbocourse on first use and then recycled. A
 * ViewHolder kept in the view tag holds the child views, so each getView only rewrites their
 * contents. Cover images load asynchronously through the shared ImageLoader, with the base image
 * address prepended to each course's logo path. The list passed in is held directly, so the
 * adapter reflects its contents whenever the ListView redraws.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

public class CourseVideoAdapter extends BaseAdapter {

    private List<EntityCourse> recommendCourseList;
    private Context context;
    private ImageLoader imageLoader;


    public CourseVideoAdapter(Context context, List<EntityCourse> recommendCourseList) {
        this.context = context;
        this.recommendCourseList = recommendCourseList;
        // Universal Image Loader singleton; it must have been initialised with a configuration
        // before the first displayImage call.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return recommendCourseList.size();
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
            // A null parent at inflate time means the row root's layout params are not resolved
            // against the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.item_dianbocourse, null);

            holder.recommendImage = (ImageView) view.findViewById(R.id.recommendImage);
            holder.listShiting = (ImageView) view.findViewById(R.id.list_shiting);
            holder.recommendTitle = (TextView) view.findViewById(R.id.recommendTitle);
            holder.recommendNum = (TextView) view.findViewById(R.id.recommendNum);
            holder.recommendMoney = (TextView) view.findViewById(R.id.recommendMoney);
            holder.recommend_currentPrice = (LinearLayout) view.findViewById(R.id.recommend_currentPrice);
            holder.recommend_freePrice = (LinearLayout) view.findViewById(R.id.recommend_freePrice);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String courseName = recommendCourseList.get(i).getName();
        // Unlike CoursePackageAdapter's rows, names are set as-is with no padding, so a short
        // title takes a single line.
        holder.recommendTitle.setText(courseName);
        holder.recommendNum.setText(recommendCourseList.get(i).getPageBuycount() + "");
        float currentprice = recommendCourseList.get(i).getCurrentprice();

        // Default float text, so a price of 0 reads 0.0 and 12.5 reads 12.5.
        holder.recommendMoney.setText(currentprice + "");
        // show the trial badge only when a demo video exists
        String demoId = recommendCourseList.get(i).getDemoVid();
        // TextUtils.isEmpty treats both null and an empty id as no demo; the else branch matters
        // because a recycled row may still show the badge.
        if (!TextUtils.isEmpty(demoId)) {
            holder.listShiting.setVisibility(View.VISIBLE);
        } else {
            holder.listShiting.setVisibility(View.GONE);
        }
        // Loading is asynchronous, with the display options from HttpUtils and the holder's cover
        // ImageView as the target.
        imageLoader.displayImage(Address.IMAGE_NET + recommendCourseList.get(i).getMobileLogo(), holder.recommendImage, HttpUtils.getDisPlay());
        return view;
    }

    class ViewHolder {
        private ImageView recommendImage;
        private ImageView listShiting;
        private TextView recommendTitle;
        private TextView recommendNum;

        private TextView recommendMoney;

        private LinearLayout recommend_currentPrice;
        private LinearLayout recommend_freePrice;
    }
}
