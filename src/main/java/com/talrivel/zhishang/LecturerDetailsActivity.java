/*
 * Fetches one teacher's details and course list in a single request and fills the header views and
 * a non-scrolling list from them. The courses field is filled only when that answer arrives, and
 * the list's item click reads the same list that backs the adapter, so a row position maps
 * directly to its course. A course row opens the course page through GlobalCourseUtil.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.adapter.CourseAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.TeacherEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.NoScrollListView;

import java.util.List;

import okhttp3.Call;

/**
 * 讲师详情: the teacher (extra "teacherId") with avatar, name and career, and the courses he
 * teaches; a course row opens its course page.
 */
public class LecturerDetailsActivity extends NewBaseActivity {

    private ImageView teacherHead;
    private TextView teacherName, teacherCareer;
    private NoScrollListView courseListView;
    /**
     * Null until getTeacher's response succeeds; the item listener indexes into it.
     */
    private List<EntityCourse> courses;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lecturer_details;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("讲师详情");
        teacherHead = (ImageView) findViewById(R.id.teacher_head);
        teacherName = (TextView) findViewById(R.id.teacher_name);
        teacherCareer = (TextView) findViewById(R.id.teacher_career);
        courseListView = (NoScrollListView) findViewById(R.id.teacher_course_list);
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalCourseUtil.enterCoursePage(LecturerDetailsActivity.this, courses.get(position).getId());
            }
        });
        // A missing teacherId extra falls back to 0.
        getTeacher(getIntent().getIntExtra("teacherId", 0));
    }

    /**
     * 讲师信息和他的课程
     */
    private void getTeacher(int teacherId) {
        OkHttpUtils.post().url(Address.TEACHER_DETAILS)
                .addParams("teacherId", teacherId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ConstantUtils.showMsg(LecturerDetailsActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is ignored without any message.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject json = JSON.parseObject(response);
                JSONObject entity = json.getJSONObject("entity");
                // Both a true success flag and a present entity object are required; otherwise the
                // server's message is shown and nothing is filled.
                if (!json.getBooleanValue("success") || entity == null) {
                    ConstantUtils.showMsg(LecturerDetailsActivity.this, json.getString("message"));
                    return;
                }
                TeacherEntity teacher = entity.getObject("teacher", TeacherEntity.class);
                teacherName.setText(teacher.getName());
                teacherCareer.setText(teacher.getCareer());
                // The image URL is IMAGE_NET with the teacher's picPath appended, shown with the
                // shared user-head display options.
                ImageLoader.getInstance().displayImage(Address.IMAGE_NET + teacher.getPicPath(), teacherHead, HttpUtils.getUserHeadDisPlay());
                // The courseList array under entity becomes the list shared by the adapter and the
                // click listener.
                courses = entity.getJSONArray("courseList").toJavaList(EntityCourse.class);
                courseListView.setAdapter(new CourseAdapter(LecturerDetailsActivity.this, courses));
            }
        });
    }
}
