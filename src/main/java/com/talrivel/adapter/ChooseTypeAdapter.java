/*
 * Lists course purchase options as single text rows, each showing a price with a currency sign and
 * then the title. Rows are recycled: a holder is stored in the row's tag on first inflation and
 * fetched back when convertView is reused.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityCourse;
import com.talrivel.zhishang.R;

import java.util.List;

/***
 * 商品类型的适配器
 */
public class ChooseTypeAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<EntityCourse> list;
 	
    public ChooseTypeAdapter(Context context,List<EntityCourse> list)
    {
    	this.context=context;
        this.list=list;
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HolderView holder = null;
        if (convertView == null)
        {
            holder = new HolderView();
            // Inflated only when no recycled row is given; later calls rebind text on the reused
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choosetypr, null);
            holder.user_address_name = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else
        {
            holder = (HolderView)convertView.getTag();
        }
         // Float.toString keeps a decimal, so price 99 and title "A" give "￥99.0,A".
         holder.user_address_name.setText("￥"+Float.toString(list.get(position).getPrice())
                                                 +","+list.get(position).getTitle());
        
        return convertView;
    }
    
    class HolderView
    {
        private TextView user_address_name;
    }
    
}
