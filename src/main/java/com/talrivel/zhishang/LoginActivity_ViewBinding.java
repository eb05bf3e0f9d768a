/*
 * Connects LoginActivity's annotated fields and its back_image click handler to views found in a
 * given root view. The constructor looks up each required view by ID with its expected type and
 * assigns it, then wires back_image to target.back() through a debouncing listener. unbind
 * reverses all of this and may run only once per binding.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.view.FloatLabeledEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View backImage;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no explicit root, the activity window's decor view is searched, which covers the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the ID is missing or the view is not of the stated
        // class; the quoted field name appears in that error.
        target.edit_1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit_1'", FloatLabeledEditText.class);
        target.et_id = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'et_id'", EditText.class);
        target.et_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'et_account'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'et_pwd'", EditText.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.login, "field 'btn_login'", Button.class);
        target.tv_forgetpwd = Utils.findRequiredViewAsType(source, R.id.login_forgetpwd, "field 'tv_forgetpwd'", TextView.class);
        target.tv_signup = Utils.findRequiredViewAsType(source, R.id.login_registe, "field 'tv_signup'", Button.class);
        target.img_qq = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'img_qq'", ImageView.class);
        target.img_wechat = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'img_wechat'", ImageView.class);
        target.img_sina = Utils.findRequiredViewAsType(source, R.id.sina_login, "field 'img_sina'", ImageView.class);
        target.btn_security = Utils.findRequiredViewAsType(source, R.id.security, "field 'btn_security'", Button.class);
        target.login_varify_code = Utils.findRequiredViewAsType(source, R.id.login_varify_code, "field 'login_varify_code'", TextView.class);
        target.thirdLogin = Utils.findRequiredViewAsType(source, R.id.thridLogin, "field 'thirdLogin'", LinearLayout.class);
        target.nav_title = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'nav_title'", TextView.class);
        target.change_status = Utils.findRequiredViewAsType(source, R.id.change_status, "field 'change_status'", TextView.class);
        View view;
        // The view is kept in backImage so unbind can later remove its listener.
        view = Utils.findRequiredView(source, R.id.back_image, "method 'back'");
        backImage = view;
        // DebouncingOnClickListener drops rapid repeat taps, so back() is not called twice for one
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes any later unbind call throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_1 = null;
        target.et_id = null;
        target.et_account = null;
        target.et_pwd = null;
        target.btn_login = null;
        target.tv_forgetpwd = null;
        target.tv_signup = null;
        target.img_qq = null;
        target.img_wechat = null;
        target.img_sina = null;
        target.btn_security = null;
        target.login_varify_code = null;
        target.thirdLogin = null;
        target.nav_title = null;
        target.change_status = null;

        // Removing the listener stops the back_image view from holding a reference to the activity
        // after unbinding.
        backImage.setOnClickListener(null);
        backImage = null;
    }
}
