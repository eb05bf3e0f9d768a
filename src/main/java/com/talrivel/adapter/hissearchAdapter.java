/*
 * Renders a list of search-history strings, one TextView row each, taken by reference from the
 * caller's list. Rows are inflated from item_search only when no recycled view is given, and the
 * TextView is cached in the tag.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.zhishang.R;

import java.util.List;

public class hissearchAdapter extends BaseAdapter{

	private Context context;
	private List<String> data;
	private ImageLoader imageLoader;

	public hissearchAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position; the string itself is read only inside getView.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ViewHolder holder = null;
		View view1 = view;

		if (view == null) {
			holder = new ViewHolder();
			view1 = LayoutInflater.from(context).inflate(
					R.layout.item_search, null);
			holder.context = (TextView) view1.findViewById(R.id.tv_hotsearch);
			view1.setTag(holder);
		} else {
			holder = (ViewHolder) view1.getTag();
		}

		// Set on every bind, because a recycled row still holds its previous string.
		holder.context.setText(data.get(i));
		return view1;
	}
	class ViewHolder {
		private TextView context;
	}
}
