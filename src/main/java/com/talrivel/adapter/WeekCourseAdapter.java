/*
 * Shows recommended package courses as list rows with a title, buy count, price, trial marker and
 * cover image. The image is fetched through the shared Universal Image Loader instance. Each bind
 * reads the row's WeekDiscountBean.ResultBean and that bean's getCourseVideo afresh. Inflation
 * happens only when no recycled view is passed, with the child views cached in a ViewHolder tag.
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
import com.talrivel.entity.WeekDiscountBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 套餐推荐
 *
 */
public class WeekCourseAdapter extends BaseAdapter {

    private Context context;
    private List<WeekDiscountBean.ResultBean> recommendCourseList;
    private ImageLoader imageLoader;

    public WeekCourseAdapter(Context context, List<WeekDiscountBean.ResultBean> recommendCourseList) {
        this.context = context;
        this.recommendCourseList = recommendCourseList;
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getCount() {
        return recommendCourseList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the ResultBean, so callers of getItem receive an
        // Integer.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        View view1 = view;

        if (view == null) {
            holder = new ViewHolder();
            view1 = LayoutInflater.from(context).inflate(R.layout.item_dianbocourse, null);
            holder.recommendImage = (ImageView) view1.findViewById(R.id.recommendImage);
            holder.listShiting = (ImageView) view1.findViewById(R.id.list_shiting);
            holder.recommendTitle = (TextView) view1.findViewById(R.id.recommendTitle);
            holder.recommendNum = (TextView) view1.findViewById(R.id.recommendNum);
            holder.recommendMoney = (TextView) view1.findViewById(R.id.recommendMoney);
            holder.recommend_currentPrice = (LinearLayout) view1.findViewById(R.id.recommend_currentPrice);
            holder.recommend_freePrice = (LinearLayout) view1.findViewById(R.id.recommend_freePrice);
            view1.setTag(holder);
        } else {
            holder = (ViewHolder) view1.getTag();
        }

        String recommendtitle1 = recommendCourseList.get(i).getCourseVideo().getName();

        // Titles shorter than 13 characters get a line break and a space appended, so a
        // 6-character name is set as two lines. Names of 13 or more characters are set unchanged.
        if (recommendtitle1.length() < 13) {

            recommendtitle1 = recommendtitle1 + "\n ";

        }
        holder.recommendTitle.setText(recommendtitle1);
        // Concatenating with an empty string turns the buy count into a String before setText,
        // whatever type the getter returns.
        holder.recommendNum.setText(recommendCourseList.get(i).getCourseVideo().getPageBuycount() + "");
        String moneystr = recommendCourseList.get(i).getPrice();
        holder.recommendMoney.setText(moneystr + "");


        // TextUtils.isEmpty treats both a null and an empty demo id as absent, which hides the
        // trial icon. Visibility is set in both branches because rows are recycled.
        if (!TextUtils.isEmpty(recommendCourseList.get(i).getCourseVideo().getDemoVid())) {
            holder.listShiting.setVisibility(View.VISIBLE);
        } else {
            holder.listShiting.setVisibility(View.GONE);

        }

        // The image URL is the IMAGE_NET prefix followed by the course's mobile logo path, and the
        // display options come from HttpUtils.getDisPlay.
        imageLoader.displayImage(Address.IMAGE_NET + recommendCourseList.get(i).getCourseVideo().getMobileLogo(), holder.recommendImage,
                HttpUtils.getDisPlay());
        return view1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        private ImageView recommendImage, listShiting;
        private TextView recommendTitle, recommendNum, recommendMoney;
        private LinearLayout recommend_currentPrice, recommend_freePrice;
    }
}
