/*
 * Adapts a plain array to list-style widgets. Subclasses supply the row layout id and fill a
 * ViewHolder for each position. getView lets ViewHolder.get reuse the recycled view.
 */
package com.talrivel.live.CCLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CommonArrayAdapter<T> extends BaseAdapter {

    protected T[] datas;
    protected Context mContext;

    public CommonArrayAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the array. A visible list needs notifyDataSetChanged afterwards to redraw.
     */
    public void bindData(T[] datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null array behaves as an empty list.
        return datas == null ? 0 : datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the array is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, getItemViewId());
        onBindViewHolder(viewHolder, position);
        return viewHolder.getConvertView();
    }

    protected abstract int getItemViewId();

    protected abstract void onBindViewHolder(ViewHolder holder, int position);
}
