/*
 * Binds a third-party login to an existing account and then finishes the login. The click handler
 * checks the typed account and password, then posts them with the third-party appId and appType.
 * On success, bound either hands the user data to the profile-completion page or stores the login
 * locally. Both paths post a BinDingMsg event so subscribers can react, then close this page. A
 * login record is sent without waiting for its result.
 */
package com.talrivel.zhishang;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.BinDingMsg;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.GenericityData;
import com.talrivel.entity.LoginEntity;
import com.talrivel.entity.UserModel;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方账号(微信/QQ/微博)还没有绑定账号时打开: 输入已有账号和密码, 绑定后直接登录.
 * extras: appId, appType, cusName (第三方昵称), photo.
 */
public class BinDingActivity extends NewBaseActivity implements View.OnClickListener {

    private EditText edit_account, edit_pwd;
    /**
     * Third-party identity from the intent extras; both are sent unchanged with the bind request.
     */
    private String appId, appType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bin_ding;
    }

    @Override
    public void initView() {
        appId = getIntent().getStringExtra("appId");
        appType = getIntent().getStringExtra("appType");
        ((TextView) findViewById(R.id.binding_name)).setText(getIntent().getStringExtra("cusName") + "，请绑定已有账号");
        edit_account = (EditText) findViewById(R.id.edit_account);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        findViewById(R.id.binding_submit).setOnClickListener(this);
        findViewById(R.id.back_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the submit button have this listener, so every other click is a
        // submit.
        if (v.getId() == R.id.back_image) {
            finish();
            return;
        }
        String account = edit_account.getText().toString();
        String pwd = edit_pwd.getText().toString();
        // Checks run in order, so an empty account is reported before an empty password.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, "请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        OkHttpUtils.getInstance().post(this).url(Address.BINDING_USER)
                .addParams("appId", appId)
                .addParams("appType", appType)
                .addParams("account", account)
                .addParams("userPassword", pwd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(BinDingActivity.this, "绑定失败");
            }

            @Override
            public void onResponse(String response, int id) {
                GenericityData<LoginEntity> data = JSON.parseObject(response, new TypeReference<GenericityData<LoginEntity>>() {});
                // The server message is shown whether or not the bind succeeded; only a successful
                // answer goes on to bound.
                ToastUtil.showToast(BinDingActivity.this, data.getMessage());
                if (data.isSuccess()) {
                    bound(data);
                }
            }
        });
    }

    /** 绑定成功: 需要完善信息时去完善, 否则保存登录用户; 登录页随之关闭 */
    private void bound(GenericityData<LoginEntity> data) {
        LoginEntity result = data.getResult();
        EntityPublic user = result.getUser();
        // The branch is chosen only by the server message text: if it contains 完善信息, the user is
        // sent to fill in the profile; otherwise the login is completed here.
        if (data.getMessage().contains("完善信息")) {
            Intent intent = new Intent(this, PerfectInformationActivity.class);
            String birthday = user.getBirthday();
            // Keeps only the date part of the birthday, for example "1990-01-01 00:00:00" becomes
            // "1990-01-01"; a null or empty value is passed through unchanged.
            intent.putExtra("birthday", TextUtils.isEmpty(birthday) ? birthday : birthday.split(" ")[0]);
            intent.putExtra("userId", user.getId());
            intent.putExtra("nickname", user.getNickname());
            intent.putExtra("companyName", user.getCompanyName());
            intent.putExtra("addressProvince", user.getAddressProvince());
            intent.putExtra("addressCity", user.getAddressCity());
            intent.putExtra("profession", user.getProfession());
            intent.putExtra("firstIndustry", user.getFirstIndustry());
            intent.putExtra("secondIndustry", user.getSecondIndustry());
            intent.putExtra("department", user.getDepartment());
            intent.putExtra("gender", user.getGender());
            intent.putExtra("realname", user.getRealname());
            intent.putExtra("addressProvinceName", user.getAddressProvinceName());
            intent.putExtra("addressCityName", user.getAddressCityName());
            // The whole LoginEntity also goes along so the next page has the full login result.
            intent.putExtra("publicEntity", result);
            startActivity(intent);
        } else {
            String endDate = result.getMember() == null ? null : result.getMember().getEndDate();
            // Plus is true only when a member end date exists and LoginActivity.isDateOneBigger
            // returns false for it; a missing member or end date gives false.
            boolean plus = endDate != null && !LoginActivity.isDateOneBigger(endDate);
            addLoginRecord(user.getId());
            PreferencesUtils.putString(this, "memTime", result.getMemTime());
            if (plus) {
                // The flag is only ever set to true here, never cleared, so an earlier true value
                // survives a non-plus login.
                getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE).edit().putBoolean("isPlusMembership", true).apply();
            }
            UserModel um = new UserModel();
            um.setAvatar(result.getAvatar());
            um.setName(user.getRealname());
            um.setEnglishName(user.getEnglishName());
            um.setId(user.getId());
            um.setMobile(user.getMobile());
            um.setNickname(user.getNickname());
            um.setPlus(plus);
            PreferencesUtils.saveLoginInfo(this, um);
            PreferencesUtils.putBoolean(this, "isEnterprise", false);
            // Reaches into the main activity held by the application and clears its
            // isAlertOtherLogin flag.
            DemoApplication.getInstance().getsMainActivity().isAlertOtherLogin = false;
        }
        // Posted on both branches, just before this page closes.
        EventBus.getDefault().post(new BinDingMsg());
        finish();
    }

    /** 登录记录 */
    private void addLoginRecord(int id) {
        PhoneUtils phoneUtils = new PhoneUtils(this);
        // The login record request is posted with empty callbacks, so its outcome never affects
        // the bind flow.
        OkHttpUtils.postClear().url(Address.ADD_LOGIN_RECORD)
                .addParams("websiteLogin.ip", PhoneUtils.GetIp(this))
                .addParams("websiteLogin.brand", phoneUtils.getPhoneBrand())
                .addParams("websiteLogin.modelNumber", phoneUtils.getPhoneModel())
                .addParams("websiteLogin.size", phoneUtils.getPhoneSize())
                .addParams("websiteLogin.userId", id)
                .addParams("websiteLogin.type", "android")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }
}
