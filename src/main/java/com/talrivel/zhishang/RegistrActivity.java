/*
 * Drives a phone sign-up form with an SMS code; through its three overridable getters, it also
 * serves any screen that reuses the form with another title, code purpose or submit endpoint.
 * Asking for a code posts the phone number, country code and purpose. Only a reply whose status is
 * "1" starts a 60-second countdown on the button, and while that countdown is set, further
 * requests are ignored. Submitting checks that phone, code and password are non-empty, posts them
 * to the submit endpoint, shows the server's message and closes the page on success.
 */
package com.talrivel.zhishang;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.MessageEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ToastUtil;

import okhttp3.Call;

/**
 * 手机号注册: 手机号 + 短信验证码 + 密码. 注册成功后回到登录页, 用手机号和密码登录.
 * {@link PassWordRetrieveActivity} 用同一页面设置新密码.
 */
public class RegistrActivity extends NewBaseActivity implements View.OnClickListener {

    private EditText edit_phone, edit_code, edit_pwd;
    private Button get_code;
    /**
     * Set when a countdown starts and cleared in onFinish; while it is set, getCode returns at
     * once.
     */
    private CountDownTimer countDown;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_registr;
    }

    @Override
    public void initView() {
        edit_phone = (EditText) findViewById(R.id.regist_phone);
        edit_code = (EditText) findViewById(R.id.regist_code);
        edit_pwd = (EditText) findViewById(R.id.regist_pwd);
        get_code = (Button) findViewById(R.id.regist_get_code);
        ((TextView) findViewById(R.id.regist_title)).setText(getTitleText());
        get_code.setOnClickListener(this);
        findViewById(R.id.regist_submit).setOnClickListener(this);
        findViewById(R.id.back_image).setOnClickListener(this);
    }

    /** 页面标题 */
    protected String getTitleText() {
        return "注册";
    }

    /** 验证码用途 (GETCODE 的 type) */
    protected String getCodeType() {
        return "register";
    }

    /** 提交地址 */
    protected String getSubmitUrl() {
        return Address.REGISTER;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.regist_get_code:
                getCode();
                break;
            case R.id.regist_submit:
                submit();
                break;
        }
    }

    /** 获取验证码, 成功后倒计时60秒 */
    private void getCode() {
        // A running countdown means a code was just sent, so another tap does nothing.
        if (countDown != null) {
            return;
        }
        String mobile = edit_phone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this, "请输入您的手机号");
            return;
        }
        // The country code is fixed at 86, and the purpose comes from getCodeType, which
        // subclasses change.
        OkHttpUtils.getInstance().post(this).url(Address.GETCODE)
                .addParams("mobile", mobile)
                .addParams("countryCode", "86")
                .addParams("type", getCodeType())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(RegistrActivity.this, "验证码发送失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSON.parseObject(response);
                // The server's message is shown in both cases, but only status "1" starts the
                // countdown, so after a refusal the user can ask again at once.
                if ("1".equals(json.getString("status"))) {
                    startCountDown();
                }
                ToastUtil.showToast(RegistrActivity.this, json.getString("message"));
            }
        });
    }

    private void startCountDown() {
        // Any older timer is cancelled first, so two timers never write to the button.
        if (countDown != null) {
            countDown.cancel();
        }
        // Runs 60000 ms in ticks of 1000 ms, and the label shows whole seconds left by integer
        // division: 59400 ms remaining prints "59s".
        countDown = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                get_code.setText("获取验证码");
                // Clearing the field lets getCode send a request again.
                countDown = null;
            }
        }.start();
    }

    /** 提交手机号、验证码和密码 */
    private void submit() {
        String mobile = edit_phone.getText().toString();
        String code = edit_code.getText().toString();
        String pwd = edit_pwd.getText().toString();
        // The checks run in the order phone, code, password, and the first empty field stops with
        // its own toast; no format or length is checked.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this, "请输入您的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入您的验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        OkHttpUtils.getInstance().post(this).url(getSubmitUrl())
                .addParams("mobile", mobile)
                .addParams("countryCode", "86")
                .addParams("smsCode", code)
                .addParams("password", pwd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(RegistrActivity.this, "提交失败");
            }

            @Override
            public void onResponse(String response, int id) {
                MessageEntity msg = JSON.parseObject(response, MessageEntity.class);
                ToastUtil.showToast(RegistrActivity.this, msg.getMessage());
                // On failure the page stays open with what was typed, so the user can correct it
                // and submit again.
                if (msg.isSuccess()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button of a destroyed page.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
