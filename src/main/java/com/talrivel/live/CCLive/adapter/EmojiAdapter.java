/*
 * Shows an array of drawable resource ids as images, one row of item_emoji per entry.
 */
package com.talrivel.live.CCLive.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talrivel.zhishang.R;

public class EmojiAdapter extends CommonArrayAdapter<Integer> {


    public EmojiAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.id_item_emoji);
        // A null entry fails here when it is unboxed to an int.
        imageView.setImageResource(datas[position]);
    }

    @Override
    protected int getItemViewId() {
        return R.layout.item_emoji;
    }
}
