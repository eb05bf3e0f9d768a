/*
 * Builds a mixed home-screen list for a RecyclerView from string maps, where each map's "type"
 * value picks the row kind: "title" is a header, "item" a course card, "news" a news row, and
 * anything else a footer. getItemViewType turns that value into a view-type constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder reads the same
 * key again to fill the widgets. onAttachedToRecyclerView installs a span lookup that sets each
 * row's width from the same data. All three paths share the data list and the column count.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivel.utils.Address;
import com.talrivel.zhishang.R;

import java.util.List;
import java.util.Map;

/**
 * 新版首页适配器
 */

public class HomepageAdapter extends RecyclerView.Adapter<HomepageAdapter.ViewHolder> {
    /**
     * Item类型
     */
    private static final int VIEW_TYPE_TITLE = 0;
    /**
     * These constants are the only values getItemViewType returns. A new row kind needs a constant
     * here, a case in onCreateViewHolder and a branch in getItemViewType.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_NEWS = 2;
    private static final int VIEW_TYPE_FOOTER = 3;

    /**
     * 存储RecyclerView的数据
     */
    List<Map<String, String>> mData;
    /**
     * Column count that getSpanSize returns for full-width rows. GridLayoutManager rejects a span
     * size larger than its span count.
     */
    int ColumnNum;
    private Context mContext;
    /**
     * Assigned in every onCreateViewHolder call rather than in the constructor, so it is null
     * until the first holder is created.
     */
    private LayoutInflater mInflater;
    /**
     * 用于判断Item类型
     */
    String itemType = "type";

    /**
     * ViewHolder基类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题控件
         */
        public TextView mTitle;
        /**
         * 图片控件
         */
        public ImageView mImageView;
        /**
         * 内容
         */
        public TextView mContent;
        /**
         * 学习人数
         */
        public TextView mStudyNum;
        /**
         * 价格
         */
        public TextView mCourseHours;
        /**
         * 试听
         */
        public TextView mShiTing;
        /**
         * 课程类型
         */
        public TextView mSellType;

        /**
         * Declares every widget field that any row kind uses. Each subclass fills only the fields
         * its layout has and leaves the rest null, so a holder must be bound by the branch
         * matching its view type.
         */
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 标题ViewHolder继承ViewHolder基类
     */
    public class HolderOne extends ViewHolder {

        public HolderOne(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
            mImageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    /**
     * 构造函数
     *
     * @param context   上下文对象
     * @param data      数据
     * @param columnNum 列数
     */
    public HomepageAdapter(Context context, List<Map<String, String>> data, int columnNum) {
        // The list is kept by reference, so the caller must notify the adapter after changing it.
        this.mContext = context;
        this.ColumnNum = columnNum;
        this.mData = data;
    }

    /**
     * Inflates each layout without attaching it, because RecyclerView attaches the view itself.
     * Footer rows reuse HolderThree with the footer layout. The default case returns null, which
     * cannot happen while getItemViewType yields only the four constants.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                return new HolderOne(mInflater.inflate(R.layout.view_recyclerview_header, parent, false));
            case VIEW_TYPE_ITEM:
                return new HolderTwo(mInflater.inflate(R.layout.item_course_homepage, parent, false));
            case VIEW_TYPE_NEWS:
                return new HolderThree(mInflater.inflate(R.layout.item_news_homepage, parent, false));
            case VIEW_TYPE_FOOTER:
                return new HolderThree(mInflater.inflate(R.layout.item_footer_homepage, parent, false));
            default:
                break;
        }
        return null;
    }

    /**
     * Title rows get the header text and a local mipmap loaded through Glide. Item and news rows
     * read name, studyNum, lessonNum, isDemo, sellType and image. Footer rows match no branch and
     * are left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if ("title".equals(mData.get(position).get(itemType))) {
            holder.mTitle.setText(mData.get(position).get("headertitle"));
            mContext.getResources();
            Glide.with(mContext).load(R.mipmap.ver_line_homepage)
                    .asBitmap()
                    .placeholder(R.drawable.sprite)
                    .into(holder.mImageView);
        } else if ("item".equals(mData.get(position).get(itemType))) {
            // studyNum gets a suffix, so "120" becomes "120人学习", and lessonNum gets a ¥ prefix, so
            // "99" becomes "¥99". A missing key shows the text "null".
            holder.mContent.setText(mData.get(position).get("name"));
            holder.mStudyNum.setText(mData.get(position).get("studyNum") + "人学习");
            holder.mCourseHours.setText("¥" + mData.get(position).get("lessonNum"));
            //0:隐藏 1:显示
            String isDemo = mData.get(position).get("isDemo");
            //课程类型
            String sellType = mData.get(position).get("sellType");
            // isDemo and sellType are dereferenced directly, so these rows must carry both keys.
            // Only "1" shows the trial label. INVISIBLE keeps the label's space so the card does
            // not shift.
            if (isDemo.equals("1")) {
                holder.mShiTing.setVisibility(View.VISIBLE);
            } else {
                holder.mShiTing.setVisibility(View.INVISIBLE);
            }
            // LIVE and VOICELIVE share one badge, PACKAGE and AUDIO each have their own, and any
            // other value hides the badge. Every path sets visibility because recycled holders
            // keep the last row's state.
            if (sellType.equals("LIVE") || sellType.equals("VOICELIVE")) {
                holder.mSellType.setText("直播");
                holder.mSellType.setVisibility(View.VISIBLE);
            } else if (sellType.equals("PACKAGE")) {
                holder.mSellType.setText("套餐");
                holder.mSellType.setVisibility(View.VISIBLE);
            } else if (sellType.equals("AUDIO")) {
                holder.mSellType.setText("语音");
                holder.mSellType.setVisibility(View.VISIBLE);
            } else {
                holder.mSellType.setVisibility(View.INVISIBLE);
            }
            Glide.with(mContext).load(Address.IMAGE_NET + mData.get(position).get("image"))
                    .asBitmap()
                    .placeholder(R.drawable.sprite)
                    .into(holder.mImageView);
        } else if ("news".equals(mData.get(position).get(itemType))) {
            // Same binding as item rows, but through HolderThree, whose fields point into the news
            // layout: mStudyNum is the time view and mCourseHours is the watch-count view.
            holder.mContent.setText(mData.get(position).get("name"));
            holder.mStudyNum.setText(mData.get(position).get("studyNum") + "人学习");
            holder.mCourseHours.setText("¥" + mData.get(position).get("lessonNum"));
            //0:隐藏 1:显示
            String isDemo = mData.get(position).get("isDemo");
            //课程类型
            String sellType = mData.get(position).get("sellType");
            if (isDemo.equals("1")) {
                holder.mShiTing.setVisibility(View.VISIBLE);
            } else {
                holder.mShiTing.setVisibility(View.INVISIBLE);
            }
            if (sellType.equals("LIVE") || sellType.equals("VOICELIVE")) {
                holder.mSellType.setText("直播");
                holder.mSellType.setVisibility(View.VISIBLE);
            } else if (sellType.equals("PACKAGE")) {
                holder.mSellType.setText("套餐");
                holder.mSellType.setVisibility(View.VISIBLE);
            } else if (sellType.equals("AUDIO")) {
                holder.mSellType.setText("语音");
                holder.mSellType.setVisibility(View.VISIBLE);
            } else {
                holder.mSellType.setVisibility(View.INVISIBLE);
            }
            Glide.with(mContext).load(Address.IMAGE_NET + mData.get(position).get("image"))
                    .asBitmap()
                    .placeholder(R.drawable.sprite)
                    .into(holder.mImageView);
        }
    }

    /**
     * ViewHolder继承ViewHolder基类
     */
    public class HolderTwo extends ViewHolder {

        public HolderTwo(View view) {
            super(view);
            mContent = (TextView) view.findViewById(R.id.recommendTitle);
            mImageView = (ImageView) view.findViewById(R.id.recommendImage);
            mStudyNum = (TextView) view.findViewById(R.id.studyNum);
            mCourseHours = (TextView) view.findViewById(R.id.courseHours);
            mShiTing = (TextView) view.findViewById(R.id.shiting);
            mSellType = (TextView) view.findViewById(R.id.sellType);
        }

    }

    /**
     * ViewHolder继承ViewHolder基类
     */
    public class HolderThree extends ViewHolder {

        /**
         * Serves both news and footer rows, so any of these IDs missing from the footer layout
         * leave their field null.
         */
        public HolderThree(View view) {
            super(view);
            mContent = (TextView) view.findViewById(R.id.news_name);
            mImageView = (ImageView) view.findViewById(R.id.image);
            mStudyNum = (TextView) view.findViewById(R.id.time);
            mCourseHours = (TextView) view.findViewById(R.id.watchnum);
            mShiTing = (TextView) view.findViewById(R.id.shiting);
            mSellType = (TextView) view.findViewById(R.id.sellType);
        }

    }

    /**
     * ViewHolder继承ViewHolder基类
     */
    public class HolderFour extends ViewHolder {
        public HolderFour(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.view_more);
        }
    }

    /**
     * Any unmatched or missing type value falls to VIEW_TYPE_FOOTER, so every position gets a
     * layout. Comparing with equals on the literal tolerates a null value.
     */
    @Override
    public int getItemViewType(int position) {
        if ("title".equals(mData.get(position).get(itemType))) {
            return VIEW_TYPE_TITLE;
        } else if ("item".equals(mData.get(position).get(itemType))) {
            return VIEW_TYPE_ITEM;
        } else if ("news".equals(mData.get(position).get(itemType))) {
            return VIEW_TYPE_NEWS;
        } else {
            return VIEW_TYPE_FOOTER;
        }
    }

    /**
     * 设置每个Item占用的列数：课程项占一列，其余占满整行
     *
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView must already have a GridLayoutManager when the adapter attaches. Any
        // other manager throws ClassCastException, and having none throws NullPointerException.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Course items take one column, except position 1, which spans the full width;
                // every other row kind spans ColumnNum. With ColumnNum 2 and rows title, item,
                // item, item, position 1 fills a line and positions 2 and 3 share the next.
                if ("item".equals(mData.get(position).get(itemType))){
                    if (position == 1){
                        return ColumnNum;
                    }else {
                        return 1;
                    }
                }
                return ColumnNum;
            }
        });

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are not used for partial updates; both branches do a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
