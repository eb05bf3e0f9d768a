/*
 * Shows a user's courses in a list, with title, image, sale-type label, a remaining-time or status
 * line, and a button that opens a progress screen. The mode is fixed at construction. MyCourseBean
 * items carry both a course and the user's enrolment with remaining time; bare EntityCourse items
 * have no time data. getCount and getView test whether courseList is null to pick the mode, and
 * each constructor sets only one of the two lists. Row views are cached in a ViewHolder tag and
 * rebound on every call.
 */
package com.talrivel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivel.activity.CheckProgressActivity;
import com.talrivel.activity.PackageCheckProgressActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.MyCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ResourceUtils;
import com.talrivel.zhishang.R;

import java.util.List;

public class NewMyCourseAdapter extends BaseAdapter {

    private Context context;
    private List<MyCourseBean> courseList;
    private Resources resources;
    /**
     * This list is set only by the three-argument constructor, and courseList then stays null.
     */
    private List<EntityCourse> onlyCourseList;
    public NewMyCourseAdapter(Context context, List<MyCourseBean> courseList) {
        this.context = context;
        this.courseList = courseList;
        resources = context.getResources();
    }

    /**
     * The boolean only selects this overload; its value is never read.
     */
    public NewMyCourseAdapter(Context context, List<EntityCourse> onlyCourseList, boolean isTrue) {
        this.context = context;
        this.onlyCourseList = onlyCourseList;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        // A null courseList marks the bare-course mode, so the count comes from onlyCourseList.
        if (courseList == null) {
            return onlyCourseList.size();
        }
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_new_my_course,null);
            viewHolder.courseImage= (ImageView) convertView.findViewById(R.id.courseImage);
            viewHolder.titleText= (TextView) convertView.findViewById(R.id.titleText);
            viewHolder.expiredate= (TextView) convertView.findViewById(R.id.expire_time);
            viewHolder.checkProgress= (TextView) convertView.findViewById(R.id.check_progress);
            viewHolder.courseType= (TextView) convertView.findViewById(R.id.sellType);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // In enrolment mode the course is unwrapped from the MyCourseBean; otherwise the bare list
        // item is used directly.
        EntityCourse course;
        if(courseList!=null){
            course=courseList.get(position).getCourse();

        }else {
            course=onlyCourseList.get(position);
        }
        viewHolder.titleText.setText(course.getName());
        // A new listener is set on every bind and captures this row's course, so a recycled row
        // opens the course it now shows, not its earlier one.
        final EntityCourse course1=course;
        viewHolder.checkProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Plain COURSE items open CheckProgressActivity with a courseId extra. Every other
                // sale type, packages included, opens PackageCheckProgressActivity with a
                // packageId extra. Both extras carry the same course id.
                if(course1.getSellType().equals("COURSE")) {
                    intent.setClass(context,CheckProgressActivity.class);
                    intent.putExtra("courseId", course1.getId());
                }else {
                    intent.setClass(context,PackageCheckProgressActivity.class);
                    intent.putExtra("packageId", course1.getId());
                }
                context.startActivity(intent);
            }
        });
        if(courseList!=null){
            String sellType=courseList.get(position).getCourse().getSellType();
            int livePlayStatu = courseList.get(position).getCourse().getLivePlayStatu();
            MyCourseBean.UserCourse userCourse = courseList.get(position).getUserCourse();
            int remainDays = userCourse.getRemainDays();
            int remainHour = userCourse.getRemainHour();
            int remainMinutes = userCourse.getRemainMinutes();
                // Live courses are judged by live status, where only 1 and 2 count as active; all
                // other types are judged by the remaining time.
                if(sellType.equals("LIVE")){//直播
                    if (livePlayStatu == 1 || livePlayStatu == 2) {

                        // The days-and-hours text is set first and replaced when no whole day is
                        // left. So 2 days 5 hours shows "剩2天5小时", while 0 days 3 hours 20 minutes
                        // shows "剩3小时20分钟".
                        viewHolder.expiredate.setText("剩" + remainDays + "天" + remainHour + "小时");
                        if (remainDays==0){
                            viewHolder.expiredate.setText("剩" + remainHour + "小时" + remainMinutes + "分钟");
                        }
                        // Active rows get the theme-red button style, and ended or expired rows
                        // get the gray one.
                        viewHolder.checkProgress.setTextColor(ResourceUtils.getColor(context, R.color.ThemeRed));
                        viewHolder.checkProgress.setBackground(resources.getDrawable(R.drawable.corner_theme_white_5));

                    } else {
                        viewHolder.expiredate.setText("直播已结束");
                        viewHolder.checkProgress.setTextColor(ResourceUtils.getColor(context, R.color.gray));
                        viewHolder.checkProgress.setBackground(resources.getDrawable(R.drawable.corner_gray_white_5));
                    }
                }else {
                    // Any positive minutes count as still valid, as do zero minutes with days or
                    // hours left. For example, 0 days, 0 hours, 0 minutes falls through to the
                    // expired text.
                    if (remainMinutes > 0 || (remainMinutes == 0 && remainDays > 0) || (remainMinutes == 0 && remainHour > 0)) {
                        viewHolder.expiredate.setText("剩" + remainDays + "天" + remainHour + "小时");
                        if (remainDays==0){
                            viewHolder.expiredate.setText("剩" + remainHour + "小时" + remainMinutes + "分钟");
                        }
                        viewHolder.checkProgress.setTextColor(ResourceUtils.getColor(context, R.color.ThemeRed));
                        viewHolder.checkProgress.setBackground(resources.getDrawable(R.drawable.corner_theme_white_5));
                    } else {
                        viewHolder.expiredate.setText("已过期");
                        viewHolder.checkProgress.setTextColor(ResourceUtils.getColor(context, R.color.gray));
                        viewHolder.checkProgress.setBackground(resources.getDrawable(R.drawable.corner_gray_white_5));
                    }
                }

        } else {
            // With no enrolment data there is nothing to count down, so the expiry line is hidden
            // and the button keeps the active style. Because an instance never changes mode, a
            // hidden expiry line is never recycled into a row that shows one.
            viewHolder.expiredate.setVisibility(View.INVISIBLE);
            viewHolder.checkProgress.setTextColor(ResourceUtils.getColor(context, R.color.ThemeRed));
            viewHolder.checkProgress.setBackground(resources.getDrawable(R.drawable.corner_theme_white_5));
        }
        // The label mapping matches the new-course list: live and voice-live share one label,
        // package and audio have their own, and any other type is hidden.
        String sellType=course.getSellType();
        if(sellType.equals("LIVE")||sellType.equals("VOICELIVE")){
            viewHolder.courseType.setText("直播");
            viewHolder.courseType.setVisibility(View.VISIBLE);
        }else if(sellType.equals("PACKAGE")){
            viewHolder.courseType.setText("套餐");
            viewHolder.courseType.setVisibility(View.VISIBLE);
        }else if(sellType.equals("AUDIO")){
            viewHolder.courseType.setText("语音");
            viewHolder.courseType.setVisibility(View.VISIBLE);
        }else {
            viewHolder.courseType.setVisibility(View.INVISIBLE);
        }
        // The image URL is the IMAGE_NET prefix plus the course logo path, with the sprite
        // drawable shown while loading.
        Glide.with(context).load(Address.IMAGE_NET+course.getMobileLogo()).asBitmap().placeholder
                (R.drawable.sprite).into(viewHolder.courseImage);

        return convertView;
    }
    class ViewHolder{
        private ImageView courseImage;
        private TextView titleText;
        private TextView courseType;//课程类型
        private TextView expiredate;
        private TextView checkProgress;
    }
}
