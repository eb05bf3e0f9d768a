/*
 * Backs an expandable list of packages, with each group a package and each child a course within
 * it, and a button on both row kinds that requests a certificate from the server. The user id is
 * read once from shared preferences at construction and sent with every request. A click posts the
 * user id and a course id (the package's main course id for a group, or the child's own course id
 * for a child), then parses the reply as JSON. The reply's message is shown in every parsed case.
 * Status "1" opens the certificate screen with the returned certificate id, and any status other
 * than "1" or "2" adds a failure toast.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.MyPackageBean;
import com.talrivel.entity.RequestSFBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ZhengshuActivity;

import java.util.List;

import org.apache.http.Header;

public class PackagefinishedExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MyPackageBean.ResultBean.PackageNoFinishBean> courseKpoints;
    private ImageLoader imageLoader;
    /**
     * Read from the private "userId" preferences file; it is 0 when no id has been stored.
     */
    private int userId;


    public PackagefinishedExpandableAdapter(Context context, List<MyPackageBean.ResultBean.PackageNoFinishBean> courseKpoints) {
        this.context = context;
        this.courseKpoints = courseKpoints;
        imageLoader = ImageLoader.getInstance();
        SharedPreferences sharedPreferences = context.getSharedPreferences("userId", context.MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", 0);

    }

    @Override
    public int getGroupCount() {
        return courseKpoints.size();
    }

    @Override
    //获取分组中子项的数量
    public int getChildrenCount(int groupPosition) {
        // Children come from the group's getPackageOfCourse list; an empty list gives a group with
        // no children.
        return courseKpoints.get(groupPosition).getPackageOfCourse().size();
    }

    @Override
    //获取该分组
    public Object getGroup(int groupPosition) {
        return courseKpoints.get(groupPosition);
    }

    @Override
    //获取分组中的某一项
    public Object getChild(int groupPosition, int childPosition) {
        return courseKpoints.get(groupPosition).getPackageOfCourse().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewParent holder = null;
        View view;
        // A new row inflates the group layout and caches its four views in the tag holder,
        // including the certificate button rankang.
        if (convertView == null) {
            holder = new ViewParent();
            view = LayoutInflater.from(context).inflate(R.layout.item_parent3, null);
            holder.parent_name = (TextView) view.findViewById(R.id.pcourse_title);
            holder.rankang = (TextView) view.findViewById(R.id.prankang);
            holder.pexpireDate = (TextView) view.findViewById(R.id.pexpireDate);
            holder.icon = (ImageView) view.findViewById(R.id.pcourse_image);
            view.setTag(holder);
        } else {
            holder = (ViewParent) convertView.getTag();
            view = convertView;
        }
        holder.parent_name.setText(courseKpoints.get(groupPosition).getCourse_name());

        holder.pexpireDate.setText(courseKpoints.get(groupPosition).getAuthTime() + "到期");

        // The logo URL is the image base address followed by the package's relative logo path.
        imageLoader.displayImage(Address.IMAGE_NET + courseKpoints.get(groupPosition).getLogo(), holder.icon, HttpUtils.getDisPlay());


        // The listener is replaced on every bind, so a recycled row always sends its request for
        // the group position it now shows, captured through the final parameter.
        holder.rankang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams requestParams = new RequestParams();
                requestParams.put("userId", userId);
                // A group request uses the package's main course id.
                requestParams.put("courseId",  courseKpoints.get(groupPosition).getMain_course_id());

                // A new client is created for each click and the request runs asynchronously;
                // onFailure, which covers both network errors and error HTTP statuses, only shows
                // a network message.
                new AsyncHttpClient().post(Address.REQUSETZHENGSHU, requestParams, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        ConstantUtils.showMsg(context, "网络异常");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        // An empty or null body is ignored without any message.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                RequestSFBean requestSFBean = JSON.parseObject(s, RequestSFBean.class);
                                String message = requestSFBean.getStatus();

                                // The server's message is shown before the status is checked, so a
                                // status outside "1" and "2" produces two toasts.
                                Toast.makeText(context, requestSFBean.getMessage(), Toast.LENGTH_SHORT).show();
                                // On status "1", the result's certificate id is passed to
                                // ZhengshuActivity as the "certificateId" extra.
                                if (message.equals("1")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, ZhengshuActivity.class);

                                    intent.putExtra("certificateId", requestSFBean.getResult().getCertificateId());
                                    context.startActivity(intent);

                                } else if (message.equals("2")) {

                                } else {
                                    // Any status other than "1" or "2" gets this extra failure
                                    // toast; for "2" the server message is the only feedback.
                                    Toast.makeText(context, "申请失败", Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {
                                // Malformed JSON, or a null status or result, lands here and is
                                // only logged.
                                e.printStackTrace();


                            }
                        }


                    }
                });
            }
        });


        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChild holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewChild();
            // A new child row caches the name view and the pprogress button that triggers the
            // certificate request.
            view = LayoutInflater.from(context).inflate(R.layout.item_child3, null);
            holder.child_name = (TextView) view.findViewById(R.id.child_name);
            holder.pprogress = (TextView) view.findViewById(R.id.pprogress);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewChild) view.getTag();
        }


        String data = courseKpoints.get(groupPosition).getPackageOfCourse().get(childPosition).getCourseName();



        // Follows the same request flow as the group button, rebound on every bind with the final
        // group and child positions so that recycled rows target the course they now show.
        holder.pprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams requestParams = new RequestParams();
                requestParams.put("userId", userId);
                // A child request sends this course's own id rather than the package's main course
                // id.
                requestParams.put("courseId", courseKpoints.get(groupPosition).getPackageOfCourse().get(childPosition).getCouresId());
                new AsyncHttpClient().post(Address.REQUSETZHENGSHU, requestParams, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        ConstantUtils.showMsg(context, "网络异常");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                RequestSFBean requestSFBean = JSON.parseObject(s, RequestSFBean.class);
                                String message = requestSFBean.getStatus();

                                Toast.makeText(context, requestSFBean.getMessage(), Toast.LENGTH_SHORT).show();
                                // Handled as for groups: status "1" opens the certificate screen,
                                // and any status other than "1" or "2" adds a failure toast.
                                if (message.equals("1")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, ZhengshuActivity.class);

                                    intent.putExtra("certificateId", requestSFBean.getResult().getCertificateId());
                                    context.startActivity(intent);

                                } else if (message.equals("2")) {

                                } else {
                                    Toast.makeText(context, "申请失败", Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {
                                // Parsing errors, or a missing status or result, are caught here
                                // and only logged.
                                e.printStackTrace();


                            }
                        }


                    }
                });
            }
        });


        // Only a non-empty course name is written to the row.
        if (!TextUtils.isEmpty(data)) {

            holder.child_name.setText(data);
        }


        return view;
    }

    /**
     * Holder for a group row, including the rankang view used as the certificate button.
     */
    class ViewParent {
        private TextView parent_name;
        private TextView rankang;
        private TextView pexpireDate;
        private ImageView icon;
    }

    class ViewChild {
        private TextView child_name;
        private TextView pprogress;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
