/*
 * Shows one course passed in as the "course" argument: its title, validity days, free badge,
 * current and original price, a web page of course content, and a list of teachers. getLayoutView
 * inflates the layout and reads the argument. initView depends on both, because it finds every
 * view through inflate and fills them from courseInfoModel's course. Tapping a teacher row opens
 * that teacher's detail screen by id. getCheckCourse posts the user and course ids. On a
 * successful check it opens order confirmation with the whole model; otherwise it opens the order
 * list.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.TeacherAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.ConfirmOrderActivity;
import com.talrivel.zhishang.LecturerDetailsActivity;
import com.talrivel.zhishang.MyOrderActivity;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

public class CourseRecommendFragment extends BaseFragment {
    private static CourseRecommendFragment courseRecommendFragment;
    private View inflate;
    private CourseInfoModel courseInfoModel;
    private NoScrollListView teacher_listview;
    private AsyncHttpClient httpClient;
    private ProgressDialog progressDialog;
    private WebView course_webView;
    private LinearLayout webView_layout;
    private RelativeLayout price_pay_layout, two_relative;
    private ImageView free_view;
    private boolean flag = true;
    private EntityCourse course;
    private TextView course_price,coursetime;
    private TextView priceTwo;
    private TextView courseTitle;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every view through this root rather than
        // through getView().
        inflate = inflater.inflate(R.layout.fragment_course_recommend, container, false);
        // The arguments must hold a serializable "course"; if it is missing, courseInfoModel is
        // null and initView fails at courseInfoModel.getCourse().
        courseInfoModel = (CourseInfoModel) getArguments().getSerializable("course");
        return inflate;
    }

    /**
     * Hands out a new instance on every call, with no arguments or views yet.
     */
    public static CourseRecommendFragment getInstence() {
        return new CourseRecommendFragment();
    }

    @Override
    public void initView() {
        // One client per fragment instance, used by getCheckCourse.
        httpClient = new AsyncHttpClient();
        progressDialog = new ProgressDialog(getActivity());
        courseTitle = (TextView) inflate.findViewById(R.id.courseTitle);
        coursetime = (TextView) inflate.findViewById(R.id.course_time);
        price_pay_layout = (RelativeLayout) inflate.findViewById(R.id.price_pay_layout);
        course_price = (TextView) inflate.findViewById(R.id.course_price);
        free_view = (ImageView) inflate.findViewById(R.id.free_view);
        course_webView = (WebView) inflate.findViewById(R.id.course_webView);
        teacher_listview = (NoScrollListView) inflate.findViewById(R.id.teacher_listview);
        priceTwo = (TextView) inflate.findViewById(R.id.price_two);
        // The original price is drawn struck through, so it reads as the price before a discount.
        priceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        two_relative = (RelativeLayout) inflate.findViewById(R.id.two_relative);

        webView_layout = (LinearLayout) inflate.findViewById(R.id.webView_layout);
        //设置数据
        course = courseInfoModel.getCourse();
        courseTitle.setText(course.getName());
        // The label is the validity prefix, the course's loseTime, then the days unit, e.g.
        // loseTime 365 gives 有效期：365天.
        coursetime.setText("有效期："+course.getLoseTime()+"天");
        
        // An isPay of 0 shows the free badge; any other value leaves the badge at the visibility
        // set in the layout.
        if (course.getIsPay() == 0) {
            free_view.setVisibility(View.VISIBLE);
        }

        course_price.setText(course.getCurrentprice() + "");

        // When both prices match, e.g. 99 and 99, the original-price row is hidden; with 99 and
        // 199 the row shows 199 struck through.
        if (course.getCurrentprice() == course.getSourceprice()) {
            two_relative.setVisibility(View.GONE);
        } else {
            two_relative.setVisibility(View.VISIBLE);
        }
        // Filled in even when the row is hidden.
        priceTwo.setText(course.getSourceprice() + "");
        WebSettings setting = course_webView.getSettings();
        // Single-column layout with overview mode fits the content page to the screen width.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);
        course_webView.setWebViewClient(new WebViewClient());//这个是为了本地打开，不掉用手机浏览器
        // The page address is COURSE_CONTENT with the course id appended, e.g. id 12 gives the
        // base followed by "12".
        course_webView.loadUrl(Address.COURSE_CONTENT + course.getId());

        // With a null or empty teacher list no adapter is set, so the list shows no rows and item
        // clicks cannot occur.
        if (course.getTeacherList() != null && course.getTeacherList().size() != 0) {
            teacher_listview.setAdapter(new TeacherAdapter(getActivity(), course.getTeacherList()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void addOnClick() {
        // The fragment is the listener; its onItemClick picks the action by the list's view id.
        teacher_listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.price_pay_layout:
                break;
        }
    }

    /**
     * 判断是否可以报班
     */
    private void getCheckCourse(final int value) {
        RequestParams params = new RequestParams();
        params.put("userId", PreferencesUtils.getUserId(getActivity()));
        params.put("courseId", value);
        Log.i("xm", Address.CHECKCOURSEAVAILABLEBYCOURSE + "?" + params.toString());
        httpClient.post(Address.CHECKCOURSEAVAILABLEBYCOURSE,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown when the request starts and dismissed in both onSuccess and
                        // onFailure.
                        HttpUtils.showProgressDialog(progressDialog);
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        HttpUtils.exitProgressDialog(progressDialog);
                        // An empty body does nothing further: no screen is opened.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                PublicEntity entity = com.alibaba.fastjson.JSON.parseObject(result, PublicEntity.class);
                                // A successful check goes to order confirmation with the model and
                                // an empty "price" extra; otherwise the user is sent to the order
                                // list. Any parse error is caught and ignored, leaving the screen
                                // as it was.
                                if (entity.isSuccess()) {
                                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                                    intent.putExtra("course", courseInfoModel);
                                    intent.putExtra("price", "");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), MyOrderActivity.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                            }

                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        HttpUtils.exitProgressDialog(progressDialog);
                    }
                });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.teacher_listview:
                // The row position is used as an index into the same teacher list that was given
                // to TeacherAdapter.
                int teacherId = course.getTeacherList().get(position).getId();
                Intent intentTeacher = new Intent(getActivity(), LecturerDetailsActivity.class);
                intentTeacher.putExtra("teacherId", teacherId);
                startActivity(intentTeacher);
                break;
        }
    }
}
