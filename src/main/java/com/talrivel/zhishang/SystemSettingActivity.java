/*
 * Holds two settings: a checkbox that stores the inverse of its state under
 * "downloadNeedNotAlert", and a logout entry shown only when a non-zero user id is saved. Logging
 * out removes the saved user and sets the membership flag to false. It then asks the main activity
 * held by the application to rebuild its tabs and closes this page.
 */
package com.talrivel.zhishang;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.utils.PreferencesUtils;

/**
 * 系统设置: 下载前的离线观看提示 ("downloadNeedNotAlert", read by CourseActivity) and 退出登录.
 */
public class SystemSettingActivity extends NewBaseActivity implements View.OnClickListener {

    private CheckBox download_alert;
    private TextView exit_login;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("系统设置");
        LinearLayout back_layout = (LinearLayout) findViewById(R.id.back_layout);
        download_alert = (CheckBox) findViewById(R.id.download_alert);
        exit_login = (TextView) findViewById(R.id.exit_login);
        // 勾选 = 下载前提示; CourseActivity skips the notice once "downloadNeedNotAlert" is true
        download_alert.setChecked(!PreferencesUtils.getBoolean(this, "downloadNeedNotAlert"));
        download_alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putBoolean(SystemSettingActivity.this, "downloadNeedNotAlert", !isChecked);
            }
        });
        // 未登录时没有可退出的账号
        exit_login.setVisibility(PreferencesUtils.getUserId(this) == 0 ? View.GONE : View.VISIBLE);
        exit_login.setOnClickListener(this);
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.exit_login:
                // 退出登录: the saved user and the PLUS flag go, and the tabs are built again in
                // the logged-out state.
                PreferencesUtils.removeName(this, "user");
                // The membership flag lives in its own preferences file, which has the same name
                // as the key, and apply writes it in the background.
                getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE).edit().putBoolean("isPlusMembership", false).apply();
                // The tabs are rebuilt before this page finishes, so the main screen is already in
                // the logged-out state when it comes back to the front.
                DemoApplication.getInstance().getsMainActivity().initTabLayout();
                finish();
                break;
        }
    }
}
