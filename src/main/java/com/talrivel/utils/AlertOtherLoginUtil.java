/*
 * Shows a modal dialog saying the account was logged in on another terminal. The back key and
 * outside taps cannot dismiss it, so the positive button is the only way out. That button clears
 * the main activity's alert flag and opens the login screen with the "isSingle" extra set to true.
 */
package com.talrivel.utils;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talrivel.application.DemoApplication;
import com.talrivel.zhishang.LoginActivity;

public class AlertOtherLoginUtil {

    public void Alert(final Activity context) {

        new MaterialDialog.Builder(context)
                .content("抱歉,您的账号之前在其他终端登录,请您重新登录")
                .title("提示")
                .cancelable(false)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        //重置异地登录弹窗标记
                        DemoApplication.getInstance().getsMainActivity().isAlertOtherLogin = false;

                        // The login screen is launched from the passed activity, which is not
                        // finished here and stays on the back stack.
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("isSingle", true);
                        context.startActivity(intent);
                    }

                })
                .show();

    }
}
