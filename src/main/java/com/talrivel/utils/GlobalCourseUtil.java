/*
 * Opens the course page only after a COURSE_DETAILS call has returned a usable answer. The call
 * runs asynchronously: the method returns at once, and either a toast or the page start follows
 * later from the callback.
 */
package com.talrivel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.talrivel.application.DemoApplication;
import com.talrivel.course.CourseActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.GenericityData;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 进入课程详情页的唯一入口.
 */
public class GlobalCourseUtil {

    /**
     * Asks COURSE_DETAILS for the course and the logged-in user. On success the answer is handed
     * to CourseActivity through {@link DemoApplication#response} and the page opens; otherwise the
     * server's message (or "网络异常") is shown.
     */
    public static void enterCoursePage(final Context context, int courseId) {
        OkHttpUtils.getInstance().post(context).url(Address.COURSE_DETAILS)
                .addParams("courseId", courseId)
                .addParams("userId", PreferencesUtils.getUserId(context))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ConstantUtils.showMsg(context, "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                GenericityData<CourseInfoModel> data = null;
                try {
                    data = JSON.parseObject(response, new TypeReference<GenericityData<CourseInfoModel>>() {
                    });
                } catch (Exception e) {
                    // A parse error is only logged; data stays null and the check below treats it
                    // as a failure.
                    e.printStackTrace();
                }
                // Unparsable text, isSuccess false and a null result all end here. A reply that
                // cannot be parsed has no message, so the fallback text is shown.
                if (data == null || !data.isSuccess() || data.getResult() == null) {
                    String message = data == null ? null : data.getMessage();
                    ConstantUtils.showMsg(context, TextUtils.isEmpty(message) ? "数据获取失败，请稍后重试" : message);
                    return;
                }
                // This is set only on success and right before the start, so a failed call leaves
                // the previous course's response in place.
                DemoApplication.response = response;
                Intent intent = new Intent(context, CourseActivity.class);
                // A non-Activity context, such as the application, cannot start an activity
                // without NEW_TASK. An Activity context keeps the page in its own task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
