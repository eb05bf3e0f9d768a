/*
 * Lists the courses that are waiting for a certificate, each row with an apply button. A tap posts
 * the user id and the course id to REQUSETZHENGSHU through a new AsyncHttpClient. Every parsed
 * reply toasts the server message. Status "1" also opens ZhengshuActivity with the new certificate
 * id, and any status other than "1" or "2" adds a "申请失败" toast. The list itself is not changed
 * after an application.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.RequestSFBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ZhengshuActivity;

import java.util.List;

import org.apache.http.Header;

/**
 * 待申请证书列表: the course name and a "申请证书" button per row. The button posts
 * REQUSETZHENGSHU (userId, courseId) and, on status "1", opens the new certificate, the same way
 * PackagefinishedExpandableAdapter applies.
 */
public class DaiShenqingZhengshuListAdapter extends BaseAdapter {
    private Context mContext;
    private List<EntityCourse> data;

    public DaiShenqingZhengshuListAdapter(Context mContext, List<EntityCourse> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daishenqing, null);
            holder.coursename = (TextView) convertView.findViewById(R.id.item_coursename);
            holder.apply = (TextView) convertView.findViewById(R.id.apply_zhengshu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row shows getCourseName, while apply sends getCourseId of the same element.
        holder.coursename.setText(data.get(position).getCourseName());
        // Rebound on every bind, so a recycled row applies for the course it now shows.
        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply(data.get(position).getCourseId());
            }
        });
        return convertView;
    }

    /**
     * Each tap sends its own request; a tap made while a request is pending is not merged or
     * blocked.
     */
    private void apply(int courseId) {
        RequestParams params = new RequestParams();
        params.put("userId", PreferencesUtils.getUserId(mContext));
        params.put("courseId", courseId);
        new AsyncHttpClient().post(Address.REQUSETZHENGSHU, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Transport failures show only this message, and nothing else is retried.
                ConstantUtils.showMsg(mContext, "网络异常");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // An empty body ends silently, without a toast.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    RequestSFBean bean = JSON.parseObject(s, RequestSFBean.class);
                    // This toast comes before the status check, so a failed application shows the
                    // server message and then "申请失败".
                    Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    // "1" = issued: show it; "2" = only the server message; else a failure.
                    if ("1".equals(bean.getStatus())) {
                        Intent intent = new Intent(mContext, ZhengshuActivity.class);
                        // If status is "1" but the result is missing, the exception is caught
                        // below and no screen opens.
                        intent.putExtra("certificateId", bean.getResult().getCertificateId());
                        mContext.startActivity(intent);
                    } else if (!"2".equals(bean.getStatus())) {
                        Toast.makeText(mContext, "申请失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the user sees no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    static class ViewHolder {
        private TextView coursename;
        private TextView apply;
    }
}
