/*
 * Binds a list of course package beans to ListView rows, one row per bean, each showing a two-line
 * title, purchase count, current price and a logo image loaded asynchronously. getView inflates
 * live_notice_item only when the ListView offers no recycled row. It caches that row's child views
 * in a ViewHolder stored as the view's tag, so reused rows skip the findViewById lookups. The
 * constructor keeps the caller's list by reference, so count and contents follow whatever that
 * list holds when the ListView next redraws.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.HomeDataBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

public class CoursePackageAdapter extends BaseAdapter {
    private List<HomeDataBean.ResultBean.CoursePackageBean> recommendCourseList;
    private Context context;
    /**
     * Shared Universal Image Loader singleton, which must be initialised with a configuration
     * before the first displayImage call.
     */
    private ImageLoader imageLoader;


    public CoursePackageAdapter(Context context, List<HomeDataBean.ResultBean.CoursePackageBean> recommendCourseList) {
        this.context = context;
        this.recommendCourseList = recommendCourseList;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // Row count comes straight from the backing list, so an empty list yields no rows.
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
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the ListView; the holder is filled once here and reused on every later
            // recycle of this view.
            view = LayoutInflater.from(context).inflate(R.layout.live_notice_item, null);

            holder.recommendImage = (ImageView) view.findViewById(R.id.recommendImage);
            holder.recommendTitle = (TextView) view.findViewById(R.id.recommendTitle);
            holder.recommendNum = (TextView) view.findViewById(R.id.recommendNum);
            holder.recommendMoney = (TextView) view.findViewById(R.id.recommendMoney);
            holder.recommend_currentPrice = (LinearLayout) view.findViewById(R.id.recommend_currentPrice);
            holder.recommend_freePrice = (LinearLayout) view.findViewById(R.id.recommend_freePrice);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String course_name = recommendCourseList.get(i).getName();
        // pad short titles so every item takes two lines
        if (course_name.length() < 13) {
            // Example: a 4-character name becomes the name plus a newline and a space, while a
            // name of 13 or more characters is left to fit or wrap on its own.
            course_name = course_name + "\n ";
        }
        holder.recommendTitle.setText(course_name);
        holder.recommendNum.setText(recommendCourseList.get(i).getPageBuycount() + "");
        recommendCourseList.get(i).getIsPay();
        float currentprice = recommendCourseList.get(i).getCurrentprice();

        // Float concatenation prints Java's default form, so a price of 99 shows as 99.0.
        holder.recommendMoney.setText(currentprice + "");

        // The bean's logo path is appended to the image base address; loading runs asynchronously
        // and the result lands in the holder's ImageView using the display options from HttpUtils.
        imageLoader.displayImage(Address.IMAGE_NET + recommendCourseList.get(i).getMobileLogo(), holder.recommendImage, HttpUtils.getDisPlay());
        return view;
    }

    class ViewHolder {
        private ImageView recommendImage;
        private TextView recommendTitle;
        private TextView recommendNum;

        private TextView recommendMoney;

        private LinearLayout recommend_currentPrice;
        private LinearLayout recommend_freePrice;
    }
}
