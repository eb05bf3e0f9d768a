/*
 * Shows a course's introduction tab. adddata reads a CourseInfoModel from the fragment arguments
 * and fills in the title, the total duration and an HTML description in a WebView, sets the look
 * of the favourite button, and lists the teachers. It then posts a course-content request whose
 * success handler fills in or hides four sections: target audience, preparation, goals and
 * features. The fav field is shared by the first display, the click handler and both favourite
 * requests. The click reads it to choose between the add and cancel requests, and each request's
 * success flips it and restyles the button.
 */
package com.talrivel.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.TeacherAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.CourseContentBean;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.TeacherEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ResourceUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.LecturerDetailsActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

import java.util.List;

/**
 * Implements OnItemClickListener so that initClick can register the fragment itself on the teacher
 * list.
 */
public class JieshaoFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {


    @BindView(R.id.courseTitle)
    TextView courseTitle;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.jieshaowv)
    WebView jieshaowv;
    @BindView(R.id.teacher_listview)
    NoScrollListView teacherListview;
    @BindView(R.id.fittarget)
    TextView fittarget;
    @BindView(R.id.preparclass)
    TextView preparclass;
    @BindView(R.id.coursetarget)
    TextView coursetarget;
    @BindView(R.id.coursechara)
    TextView coursechara;
    @BindView(R.id.collect_image)
    ImageView collectImage;
    @BindView(R.id.collect_text)
    TextView collectText;

    /**
     * Set from the arguments in adddata; onItemClick indexes into its course's teacher list.
     */
    private CourseInfoModel courseInfoModel;
    /**
     * Cached from preferences; the checks in this class treat 0 as not logged in.
     */
    private int userId;
    private int courseId;
    /**
     * Decides which request the favourite button sends: true sends the add request, false sends
     * the cancel request.
     */
    private Boolean fav;
    /**
     * Created in adddata and reused by both favourite requests, so adddata must run before either
     * of them.
     */
    private AsyncHttpClient httpClient;
    /**
     * Field-name labels for the four sections; each is hidden together with its value and divider
     * when the value is empty.
     */
    @BindView(R.id.course_details_targatpopulation)
    TextView textView_target_population;
    @BindView(R.id.course_details_prepareforcourse)
    TextView textView_prepare_class;
    @BindView(R.id.course_details_course_goal)
    TextView textView_course_goal;
    @BindView(R.id.course_details_course_feature)
    TextView textView_course_feature;

    /**
     * One divider per section, in the order audience, preparation, goal, feature.
     */
    @BindView(R.id.divider_line_one)
    View divider_line_one;
    @BindView(R.id.divider_line_two)
    View divider_line_two;
    @BindView(R.id.divider_line_three)
    View divider_line_three;
    @BindView(R.id.divider_line_four)
    View divider_line_four;

    private static JieshaoFragment jieshaofragment;

    /**
     * Every call returns a new instance, so arguments and fields do not carry over between
     * callers.
     */
    public static JieshaoFragment getInstence() {
        return new JieshaoFragment();
    }

    @Override
    public void initView() {
        // adddata writes to the bound views, so it relies on them being set before initView runs.
        adddata();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void managerArguments() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_jiaoshao;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //老师列表的点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only clicks from teacher_listview navigate; any other list sharing this listener does
        // nothing.
        switch (adapterView.getId()) {
            case R.id.teacher_listview:
                // The position maps directly into the course's teacher list, which is the same
                // list the TeacherAdapter was built from, so rows and ids line up.
                int teach_id = courseInfoModel.getCourse().getTeacherList().get(position).getId();
                Intent intent = new Intent(getActivity(), LecturerDetailsActivity.class);
                intent.putExtra("teacherId",teach_id);
                startActivity(intent);
                break;

        }

    }

    private void adddata() {
        userId = PreferencesUtils.getUserId(getActivity());
        // Precondition: the arguments must hold a CourseInfoModel under "course"; with no
        // arguments, getArguments() returns null and this line throws.
        courseInfoModel = (CourseInfoModel) getArguments().getSerializable("course");
        EntityCourse course = courseInfoModel.getCourse();
        String totalHour = course.getTotalHour();
        String totalMinute = course.getTotalMinute();
        courseId = course.getId();
        courseTitle.setText(course.getName());
        // For example, totalHour "2" and totalMinute "30" give 总课时：2小时30分钟; the strings are joined
        // as they are, so a null shows as "null".
        courseTime.setText("总课时："+totalHour+"小时"+totalMinute+"分钟");
        WebSettings webSettings=jieshaowv.getSettings();
        // A single-column layout plus overview mode fits wide HTML to the width of the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        jieshaowv.setWebViewClient(new WebViewClient());
        String context = course.getContext();
        // course.getContext() must be non-null here. Each "<img" gains an inline style that caps
        // width at 90% and keeps proportions, e.g. "<img src=a>" becomes "<img
        // style='max-width:90%;height:auto;' src=a>".
        String replace = context.replace("<img", "<img style='max-width:90" + "%" + ";height:auto;'");
        jieshaowv.loadDataWithBaseURL(null, replace, "text/html", "utf-8", null);
        fav = courseInfoModel.isFav();
        // User id 0 gives course_new_collect with gray text whatever fav holds; otherwise fav true
        // gives course_new_collect with gray, and false gives course_new_collected with ThemeRed.
        if(PreferencesUtils.getUserId(getActivity()) == 0){
            collectImage.setBackgroundResource(R.drawable.course_new_collect);
            collectText.setTextColor(ResourceUtils.getColor(getActivity(),R.color.gray));
        }else{
            if (fav) {
                collectImage.setBackgroundResource(R.drawable.course_new_collect);
                collectText.setTextColor(ResourceUtils.getColor(getActivity(),R.color.gray));
            } else {
                collectImage.setBackgroundResource(R.drawable.course_new_collected);
                collectText.setTextColor(ResourceUtils.getColor(getActivity(),R.color.ThemeRed));
            }
        }

        // The click listeners registered here use httpClient, which is assigned just below.
        initClick();
        // 利用网络请求成功时的返回JSON数据填充以下控件
        httpClient = new AsyncHttpClient();
        // The course id is appended to the URL path; the request sends no body parameters.
        httpClient.post(Address.COURSECONTENT + courseId, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty response is ignored, and parse errors are caught and printed, so the
                // sections keep their layout defaults.
                if (!TextUtils.isEmpty(responseString)) {
                    try {

                        CourseContentBean bean = JSON.parseObject(responseString, CourseContentBean.class);
                        String message = bean.getMessage();
                        boolean success = bean.isSuccess();
                        if (success) {
                            String target = bean.getResult().getTarget();
                            String preview = bean.getResult().getPreview();
                            String goal = bean.getResult().getGoal();
                            String feature = bean.getResult().getFeature();
                            // 内容不空，显示相应条目：字段名+字段值view，不然通通隐藏
                            if (!TextUtils.isEmpty(target)) {
                                fittarget.setText(target);
                            } else {
                                fittarget.setVisibility(View.GONE);
                                textView_target_population.setVisibility(View.GONE);
                                divider_line_one.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(preview)) {
                                preparclass.setText(preview);
                            } else {
                                preparclass.setVisibility(View.GONE);
                                textView_prepare_class.setVisibility(View.GONE);
                                divider_line_two.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(goal)) {
                                coursetarget.setText(goal);
                            } else {
                                coursetarget.setVisibility(View.GONE);
                                textView_course_goal.setVisibility(View.GONE);
                                divider_line_three.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(feature)) {
                                coursechara.setText(feature);
                            } else {
                                coursechara.setVisibility(View.GONE);
                                textView_course_feature.setVisibility(View.GONE);
                                divider_line_four.setVisibility(View.GONE);
                            }
                        } else {
                            // When the server reports failure, its message is shown and no section
                            // is changed.
                            ConstantUtils.showMsg(getActivity(), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Network failures are ignored; the sections stay as laid out.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
        List<TeacherEntity> teacherList = course.getTeacherList();
        // A null or empty list sets no adapter, so the teacher list stays blank.
        if (teacherList != null && teacherList.size() != 0) {
            //设置老师
            TeacherAdapter teacherAdapter = new TeacherAdapter(getActivity(), course.getTeacherList());
            teacherListview.setAdapter(teacherAdapter);
        }

    }

    private void initClick() {
        teacherListview.setOnItemClickListener(this);
        collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read on each click, so a login after the fragment opened takes effect; id 0
                // opens LoginActivity instead.
                int userId = PreferencesUtils.getUserId(getActivity());
                if (userId == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The userId field is refreshed before either request; fav true sends the add
                    // request and false sends the cancel request.
                    if (fav) {
                        JieshaoFragment.this.userId = userId;
                        getAddCourseCollect(courseId, userId);
                    } else {
                        JieshaoFragment.this.userId = userId;
                        cancelCollect(userId,courseId);
                    }
                }
            }
        });
    }

    //加收藏
    private void getAddCourseCollect(int courseId, int userId) {
        // Posts courseId and userId as form parameters to ADD_COURSE_COLLECT.
        RequestParams requestParams = new RequestParams();
        requestParams.put("courseId",courseId);
        requestParams.put("userId",userId);
        httpClient.post(Address.ADD_COURSE_COLLECT, requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                PublicEntity entity = JSON.parseObject(responseString,
                                        PublicEntity.class);
                                String message = entity.getMessage();
                                    // The server message is shown whatever the outcome; on success
                                    // fav becomes false and the button switches to
                                    // course_new_collected with ThemeRed, so the next click sends
                                    // the cancel request.
                                    ConstantUtils.showMsg(getActivity(), message);
                                if (entity.isSuccess()) {
                                    fav = false;
                                collectImage.setBackgroundResource(R.drawable.course_new_collected);
                                collectText.setTextColor(ResourceUtils.getColor(getActivity(),R.color.ThemeRed));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // On failure fav and the button are left unchanged, so clicking again resends
                    // the same add request.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                    }
                });

    }
    //取消收藏
    private void cancelCollect(int userId,int courseId) {
        // Sends the same two form parameters as the add request, posted to CANCEL_COLLECT.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId",userId);
        requestParams.put("courseId",courseId);
        Log.i("lala",Address.DELETE_COURSE_COLLECT + "?" +requestParams);
        httpClient.post(Address.CANCEL_COLLECT, requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                PublicEntity entity = JSON.parseObject(responseString,
                                        PublicEntity.class);
                                String message = entity.getMessage();
                                boolean success = entity.isSuccess();
                                // On success fav becomes true and the button returns to
                                // course_new_collect with gray, so the next click sends the add
                                // request; on failure only the message is shown.
                                if (success) {
                                    ConstantUtils.showMsg(getActivity(), message);
                                    fav = true;
                                    collectImage.setBackgroundResource(R.drawable.course_new_collect);
                                    collectText.setTextColor(ResourceUtils.getColor(getActivity(),R.color.gray));
                                } else {
                                    ConstantUtils.showMsg(getActivity(), message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Failure is ignored; fav and the button keep their state.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                    }
                });

    }
}
