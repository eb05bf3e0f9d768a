/*
 * Collects a custom-course request form, checks that each field is non-empty, and posts it to the
 * server with the stored user id, closing the screen when the server reports success. initView
 * first wires the back and submit listeners, then creates the progress dialog and HTTP client that
 * PostMessage uses. The request's callbacks show that dialog when the call starts and dismiss it
 * on success or failure before any message appears.
 */
package com.talrivel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.ManyEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

public class NewBuildCrowdActivity extends NewBaseActivity implements View.OnClickListener {

    @BindView(R.id.newcrowd_back)
    ImageView newcrowdBack;
    @BindView(R.id.build_coursename)
    EditText buildCoursename;
    @BindView(R.id.build_coursedec)
    EditText buildCoursedec;
    @BindView(R.id.build_phone)
    EditText buildPhone;
    @BindView(R.id.build_email)
    EditText buildEmail;
    @BindView(R.id.build_projectdec)
    EditText buildProjectdec;
    @BindView(R.id.submit_crowd)
    Button submitCrowd;
    private int userId;
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is added beyond the base class's onCreate.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_build_crowd;
    }

    @Override
    public void initView() {
        addonclick();
        checkmassage();
    }

    /**
     * Sets the user id, the dialog and the client that PostMessage reads; they must exist before
     * the first submit.
     */
    private void checkmassage() {
        userId = PreferencesUtils.getUserId(this);
        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
    }

    private void addonclick() {
        newcrowdBack.setOnClickListener(this);
        submitCrowd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newcrowd_back:
                this.finish();
                break;
            case R.id.submit_crowd:
                String coursename = buildCoursename.getText().toString();//课程名称
                String coursedec = buildCoursedec.getText().toString();//课程描述
                String phone = buildPhone.getText().toString();
                String email = buildEmail.getText().toString();
                String projectdec = buildProjectdec.getText().toString();

                // Fields are checked in form order, and the first empty one stops the submit with
                // its own prompt. TextUtils.isEmpty treats whitespace-only text as filled.
                if (TextUtils.isEmpty(coursename)) {
                    ConstantUtils.showMsg(this, "请输入课程名称!");
                    return;
                }
                if (TextUtils.isEmpty(coursedec)) {
                    ConstantUtils.showMsg(this, "请输入课程简介！");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ConstantUtils.showMsg(this, "请输入手机号码！");
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    ConstantUtils.showMsg(this, "请输入电子邮件！");
                    return;
                }
                if (TextUtils.isEmpty(projectdec)) {
                    ConstantUtils.showMsg(this, "请输入项目描述");
                    return;
                }

                PostMessage(userId, coursename, coursedec, projectdec, phone, email);
                break;
        }
    }

    /**
     * The argument order differs from the form order: the project description comes before phone
     * and email.
     */
    private void PostMessage(int userId, String coursename, String coursedec, String projectdec, String phone, String email) {

        RequestParams params = new RequestParams();
        params.put("customerCourse.createuserId", userId);
        params.put("customerCourse.title", coursename);
        // The project description goes to the description key and the course summary goes to the
        // content key.
        params.put("customerCourse.description", projectdec);
        params.put("customerCourse.content", coursedec);
        params.put("customerCourse.mobile", phone);
        params.put("customerCourse.email", email);

        Log.i("xm", Address.TOCOMMITCUSCOURSE + "?" + params);
        // The post is asynchronous, so the submit button returns at once and the result arrives
        // only through these callbacks.
        httpClient.post(Address.TOCOMMITCUSCOURSE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty response leaves the screen open with no message. A parse error shows
                // the failure message.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // A body that is not valid JSON for ManyEntity throws into the catch
                        // below, which shows the failure message.
                        ManyEntity manyEntity = JSON.parseObject(responseString,
                                ManyEntity.class);
                        // On success the screen shows a confirmation and closes; otherwise it
                        // stays open and shows the server's own message.
                        if (manyEntity.isSuccess()) {
                            ConstantUtils.showMsg(NewBuildCrowdActivity.this,
                                    "提交成功");
                            NewBuildCrowdActivity.this.finish();
                        } else {
                            ConstantUtils.showMsg(NewBuildCrowdActivity.this,
                                    manyEntity.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConstantUtils.showMsg(NewBuildCrowdActivity.this, "提交失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP error dismisses the dialog and shows the failure message, and
                // the form stays filled in so the user can resubmit.
                HttpUtils.exitProgressDialog(progressDialog);
                ConstantUtils.showMsg(NewBuildCrowdActivity.this, "提交失败");

            }
        });
    }

}
