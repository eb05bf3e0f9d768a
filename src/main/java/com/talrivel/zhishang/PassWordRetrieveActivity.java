/*
 * Runs the registration screen's phone, SMS code and password flow, with its own title, code
 * purpose and submit endpoint supplied through three overrides.
 */
package com.talrivel.zhishang;

import com.talrivel.utils.Address;

/**
 * 找回密码: 手机号 + 短信验证码设置新密码 (与注册同一页面).
 */
public class PassWordRetrieveActivity extends RegistrActivity {

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected String getCodeType() {
        return "forget";
    }

    @Override
    protected String getSubmitUrl() {
        return Address.FORGET_PASSWORD;
    }
}
