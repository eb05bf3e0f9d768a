/*
 * Fills a list of invoice records, one row per EntityPublic. Recycled rows reuse a holder stored
 * in the view tag, so view lookups run only when a row is first inflated. Each row shows the
 * request id, content, title, amount, type, creation time and an issued status.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.zhishang.R;

import java.util.List;

public class InvoiceManageAdapter extends BaseAdapter {
	private Context context;
	private List<EntityPublic> list;

	public InvoiceManageAdapter(Context context, List<EntityPublic> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflating with a null root means the parent does not supply layout params for the
			// row's root view.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_invoice_manage,null);
			holder.order_number= (TextView) convertView.findViewById(R.id.order_number);
			holder.context_text= (TextView) convertView.findViewById(R.id.context_text);
			holder.rise_text= (TextView) convertView.findViewById(R.id.rise_text);
			holder.price= (TextView) convertView.findViewById(R.id.price);
			holder.class_text= (TextView) convertView.findViewById(R.id.class_text);
			holder.data_text= (TextView) convertView.findViewById(R.id.data_text);
			holder.open= (TextView) convertView.findViewById(R.id.open);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		holder.order_number.setText(list.get(position).getRequestId());

		// State 0 shows 未开 in color_FF2F2F, and any other state shows 已开 in color_3AC569. Both
		// text and color are set on every bind because recycled rows keep their previous values.
		if(list.get(position).getState()==0){
			holder.open.setText("未开");
			holder.open.setTextColor(context.getResources().getColor(R.color.color_FF2F2F));
		}else {
			holder.open.setText("已开");
			holder.open.setTextColor(context.getResources().getColor(R.color.color_3AC569));
		}
		holder.context_text.setText(list.get(position).getContent());
		holder.rise_text.setText(list.get(position).getInvoiceTitle());
		holder.price.setText(list.get(position).getMoney());
		holder.class_text.setText(list.get(position).getInvoiceType());
		holder.data_text.setText(list.get(position).getCreateTime());

		return convertView;
	}

	class ViewHolder{
		TextView  open,order_number,context_text,rise_text,price,class_text,data_text;
	}
}
