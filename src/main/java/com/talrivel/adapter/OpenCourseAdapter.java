/*
 * Lists opened courses, each row showing the course name, a creation time and an authorisation
 * time. The values are read straight from OpenedCourseBean data items, and row views are cached in
 * a ViewHolder tag.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.OpenedCourseBean;
import com.talrivel.zhishang.R;

import java.util.List;

public class OpenCourseAdapter extends BaseAdapter {

    private Context context;
    /**
     * The data items nested in OpenedCourseBean's result; the row count is this list's size.
     */
    private List<OpenedCourseBean.ResultBean.DataBean> list;
    public OpenCourseAdapter(Context context, List<OpenedCourseBean.ResultBean.DataBean> list) {
        this.context = context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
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
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_openedcourse,null);
            viewHolder.name= (TextView) convertView.findViewById(R.id.name);
            // time1 holds the creation time and time2 the authorisation time, as bound below.
            viewHolder.time1= (TextView) convertView.findViewById(R.id.time1);
            viewHolder.time2= (TextView) convertView.findViewById(R.id.time2);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // A null entry is skipped, which leaves the row's text views as they were.
        if(list.get(position)!=null) {
            // Each check passes null to setText either way, and TextView shows null as empty text,
            // so a missing value just clears the field.
            viewHolder.name.setText(list.get(position).getCourseName() == null ? null : list.get(position).getCourseName());
            viewHolder.time1.setText(list.get(position).getCreateTime() == null ? null : list.get(position).getCreateTime());
            viewHolder.time2.setText(list.get(position).getAuthTime() == null ? null : list.get(position).getAuthTime());

        }
        return convertView;
    }

    class ViewHolder{
        private TextView name;
        private TextView time1;
        private TextView time2;
    }
}
