/*
 * Runs the sign-in screen in two modes, personal and enterprise, plus third-party sign-in through
 * ShareSDK. The visibility of edit_1, the enterprise-ID field, decides the mode for validation,
 * for which endpoint is called and for the saved isEnterprise flag. getLogin and loginToEnterPrise
 * parse the server reply into GenericityData<LoginEntity> and, on success, pass it to
 * LoginScuessMethod. LoginScuessMethod either opens PerfectInformationActivity or stores the user,
 * records the login and refreshes the main activity's tabs. Platform authorization returns through
 * onComplete, which calls thirdPartyLogin on the UI thread; any BinDingMsg on the default EventBus
 * closes this screen.
 */
package com.talrivel.zhishang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.enterprise.Mine.PhoneLoginActivity;
import com.talrivel.entity.BinDingMsg;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.GenericityData;
import com.talrivel.entity.LoginEntity;
import com.talrivel.entity.UserModel;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.view.FloatLabeledEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends NewBaseActivity implements PlatformActionListener, View.OnClickListener {

    @BindView(R.id.edit_1)
    FloatLabeledEditText edit_1;
    @BindView(R.id.edit_id)
    EditText et_id;
    @BindView(R.id.edit_account)
    EditText et_account;
    @BindView(R.id.edit_pwd)
    EditText et_pwd;
    @BindView(R.id.login)
    Button btn_login;
    @BindView(R.id.login_forgetpwd)
    TextView tv_forgetpwd;
    @BindView(R.id.login_registe)
    Button tv_signup;
    @BindView(R.id.qq_login)
    ImageView img_qq;
    @BindView(R.id.wechat_login)
    ImageView img_wechat;
    @BindView(R.id.sina_login)
    ImageView img_sina;
    @BindView(R.id.security)
    Button btn_security;
    @BindView(R.id.login_varify_code)
    TextView login_varify_code;
    @BindView(R.id.thridLogin)
    LinearLayout thirdLogin;
    @BindView(R.id.nav_title)
    TextView nav_title;
    @BindView(R.id.change_status)
    TextView change_status;

    /**
     * Platform handles from the most recent third-party button press; each press fetches the
     * handle again before authorizing.
     */
    private Platform QQfd, Wechatfd, Sinafd;
    /**
     * Set to "WEIXIN", "QQ" or "SINA" just before authorize() so onComplete can tell
     * thirdPartyLogin which platform answered; it stays "" until a third-party button is pressed.
     */
    private String thridType = "";
    /**
     * True while the password is masked; the security button flips it and then applies the
     * matching transformation.
     */
    private boolean isSecurity = true;
    private PhoneUtils phoneUtils;
    /**
     * Read from the launching intent in initView; when true, a notice dialog is shown and leaving
     * the screen restarts MainActivity.
     */
    private boolean isSingle;

    @OnClick(R.id.back_image)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so BinDingMsg events reach
        // only a live screen.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode means finish() runs on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessage(BinDingMsg msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initView() {
        // A missing extra counts as false, so a normal launch skips the single-login dialog and
        // the MainActivity restart.
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        // A stored isEnterprise of true opens the screen in enterprise mode, the same view state
        // the change_status toggle sets.
        if (PreferencesUtils.getBoolean(this, "isEnterprise", false)) {
            edit_1.setVisibility(View.VISIBLE);
            tv_signup.setVisibility(View.GONE);
            login_varify_code.setVisibility(View.GONE);
            thirdLogin.setVisibility(View.GONE);
            nav_title.setText("企业版登录");
            change_status.setText("切换至个人版登录");
        } else {
            // INVISIBLE rather than GONE keeps the switch link's layout space while hiding it in
            // personal mode.
            change_status.setVisibility(View.INVISIBLE);
            thirdLogin.setVisibility(View.VISIBLE);
        }
        phoneUtils = new PhoneUtils(LoginActivity.this);
        //三方登录初始化SDK
        ShareSDK.initSDK(this);
        //如果之前登陆新保存的账号密码 进行显示
        String account = PreferencesUtils.getString(this, "acc");
        String pwd = PreferencesUtils.getString(this, "pwd");
        String emId = PreferencesUtils.getString(this, "enterpriseId");

        // Saved credentials are restored only when an account was stored; the enterprise ID is
        // filled only if the ID field is showing.
        if (!TextUtils.isEmpty(account)) {
            et_account.setText(account);
            et_pwd.setText(pwd);
            if (edit_1.getVisibility() == View.VISIBLE) {
                et_id.setText(emId);
            }
        }

        //对单点登录情况进行处理
        if (isSingle) {
            // Not cancelable and with an empty positive callback, so the dialog only informs the
            // user; nothing else happens when it is confirmed.
            new MaterialDialog.Builder(LoginActivity.this).content("抱歉,您的账号之前在其他终端登录,请您重新登录").title("提示").cancelable(false).positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {}
            }).show();
        }
        btn_security.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        img_qq.setOnClickListener(this);
        img_sina.setOnClickListener(this);
        img_wechat.setOnClickListener(this);
        change_status.setOnClickListener(this);
        login_varify_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID; only views registered at the end of initView reach
        // this method.
        switch (v.getId()) {
            case R.id.back:
                // After a single-login kick-out, the existing MainActivity is finished and a new
                // one started so the app comes back fresh instead of returning to the old stack.
                if (isSingle) {
                    DemoApplication.getInstance().finishActivity(MainActivity.getIntence());
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.change_status://切换版本
                // A GONE ID field means personal mode, so this branch switches to enterprise by
                // showing the ID field and hiding signup, code login and third-party login; the
                // else branch reverses every change.
                if (edit_1.getVisibility() == View.GONE) {
                    edit_1.setVisibility(View.VISIBLE);
                    tv_signup.setVisibility(View.GONE);
                    login_varify_code.setVisibility(View.GONE);
                    thirdLogin.setVisibility(View.GONE);
                    nav_title.setText("企业版登录");
                    change_status.setText("切换至个人版登录");
                } else {
                    edit_1.setVisibility(View.GONE);
                    tv_signup.setVisibility(View.VISIBLE);
                    login_varify_code.setVisibility(View.VISIBLE);
                    thirdLogin.setVisibility(View.VISIBLE);
                    nav_title.setText("个人版登录");
                    change_status.setText("切换至企业版登录");
                }
                break;
            case R.id.login:
                String account = et_account.getText().toString();
                String password = et_pwd.getText().toString();
                // Checks run in order: account, then password, then the enterprise ID in
                // enterprise mode only; the first empty value shows a toast and stops.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(LoginActivity.this, "请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(LoginActivity.this, "请输入密码");
                    return;
                }

                if (edit_1.getVisibility() == View.GONE) {
                    getLogin(account, password);
                } else {
                    String empId = et_id.getText().toString();
                    if (TextUtils.isEmpty(empId)) {
                        ToastUtil.showToast(LoginActivity.this, "请输入企业ID");
                        return;
                    }
                    loginToEnterPrise(account, password, empId);
                }
                break;
            case R.id.login_forgetpwd:
                Intent intent = new Intent();
                intent.setClass(this, PassWordRetrieveActivity.class);
                startActivity(intent);
                break;
            case R.id.login_registe:
                signUp();
                break;
            case R.id.login_varify_code:
                // Phone-code login replaces this screen instead of stacking on it.
                startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));
                finish();
                break;
            case R.id.wechat_login:
                // The type must be set before authorize(), because the result arrives later in
                // onComplete, which reads thridType.
                thridType = "WEIXIN";
                Wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                Wechatfd.setPlatformActionListener(this); // 设置授权事件回调
                Wechatfd.authorize();
                break;
            case R.id.qq_login:
                thridType = "QQ";
                QQfd = ShareSDK.getPlatform(QQ.NAME);
                QQfd.setPlatformActionListener(this);
                QQfd.authorize();
                break;
            case R.id.sina_login:
                thridType = "SINA";
                Sinafd = ShareSDK.getPlatform(SinaWeibo.NAME);
                Sinafd.setPlatformActionListener(this);
                // Sina alone has its single-sign-on setting changed before authorization.
                Sinafd.SSOSetting(true);
                Sinafd.authorize();
                break;
            case R.id.security:
                // Flipping first means the new value chooses the mode: true applies
                // PasswordTransformationMethod (masked), false HideReturnsTransformationMethod
                // (plain text).
                isSecurity = !isSecurity;
                if (isSecurity) {
                    btn_security.setBackgroundResource(R.mipmap.login_security_on);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    btn_security.setBackgroundResource(R.mipmap.login_security_off);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    //企业版登录
    private void loginToEnterPrise(final String account, final String pwd, String empId) {

        // Sends the enterprise ID as companyCode; a network failure only shows a toast.
        OkHttpUtils.getInstance().post(this).url(Address.ENTERPRISELOGIN).addParams("account", account).addParams("password", pwd).addParams("companyCode", empId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(LoginActivity.this, "登录失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty reply is ignored without a message; a parse or processing exception
                // shows the login-failed toast.
                if (!TextUtils.isEmpty(response))
                    try {
                        GenericityData<LoginEntity> data = JSON.parseObject(response, new TypeReference<GenericityData<LoginEntity>>() {});
                        String message = data.getMessage();
                        if (data.isSuccess()) {
                            //successful login
                            LoginScuessMethod(data);
                            //对用户信息 进行存储
                            PreferencesUtils.putString(LoginActivity.this, "acc", account);
                            PreferencesUtils.putString(LoginActivity.this, "pwd", pwd);
                            PreferencesUtils.putString(LoginActivity.this, "enterpriseId", empId);
                            // Runs after LoginScuessMethod, whose normal branch saves a new
                            // UserModel without account or password; reading it back and adding
                            // them here keeps those values. Doing this first would let that save
                            // drop them.
                            UserModel userModel = PreferencesUtils.getLoginInfo(LoginActivity.this);
                            userModel.setAccount(account);
                            userModel.setPassword(pwd);
                            userModel.setEnterpriseId(empId);
                            PreferencesUtils.saveLoginInfo(LoginActivity.this, userModel);
                        } else {
                            //failed, prompt the user
                            ConstantUtils.showMsg(LoginActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(LoginActivity.this, "登录失败");
                    }
            }
        });

    }

    private void signUp() {
        Intent intent = new Intent();
        intent.setClass(this, RegistrActivity.class);
        startActivity(intent);
    }

    private void getLogin(final String account, final String userPassword) {
        // Personal login posts account and userPassword; the reply handling matches
        // loginToEnterPrise.
        OkHttpUtils.getInstance().post(this).url(Address.LOGIN).addParams("account", account).addParams("userPassword", userPassword).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(LoginActivity.this, "登录失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response))
                    try {
                        GenericityData<LoginEntity> data = JSON.parseObject(response, new TypeReference<GenericityData<LoginEntity>>() {});
                        String message = data.getMessage();
                        if (data.isSuccess()) {
                            //successful login prompted
                            ConstantUtils.showMsg(LoginActivity.this, message);
                            LoginScuessMethod(data);
                            //对用户信息 进行存储
                            PreferencesUtils.putString(LoginActivity.this, "acc", account);
                            PreferencesUtils.putString(LoginActivity.this, "pwd", userPassword);
                            UserModel userModel = PreferencesUtils.getLoginInfo(LoginActivity.this);
                            userModel.setAccount(account);
                            userModel.setPassword(userPassword);
                            // No enterprise ID is set, so the stored "enterpriseId" preference
                            // from an earlier enterprise login stays as it was.
                            PreferencesUtils.saveLoginInfo(LoginActivity.this, userModel);
                        } else {
                            //failed, prompt the user
                            ConstantUtils.showMsg(LoginActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(LoginActivity.this, "登录失败");
                    }
            }
        });
    }

    /**
     * Routes on the server message: if it contains "完善信息" (complete information), the user goes to
     * PerfectInformationActivity; otherwise the login is finished here. thirdPartyLogin uses it
     * too, so third-party and password logins end the same way.
     */
    @SuppressLint("WrongConstant")
    private void LoginScuessMethod(GenericityData<LoginEntity> data) {
        String message = data.getMessage();
        //需要完善信息
        if (message.contains("完善信息")) {
            Intent intent = new Intent(LoginActivity.this, PerfectInformationActivity.class);
            int id = data.getResult().getUser().getId();
            String companyName = data.getResult().getUser().getCompanyName();
            int addressProvince = data.getResult().getUser().getAddressProvince();
            int addressCity = data.getResult().getUser().getAddressCity();
            String profession = data.getResult().getUser().getProfession();
            String firstIndustry = data.getResult().getUser().getFirstIndustry();
            int gender = data.getResult().getUser().getGender();
            String secondIndustry = data.getResult().getUser().getSecondIndustry();
            String realname = data.getResult().getUser().getRealname();
            String addressProvinceName = data.getResult().getUser().getAddressProvinceName();
            String addressCityName = data.getResult().getUser().getAddressCityName();
            String birthday = data.getResult().getUser().getBirthday();
            String department = data.getResult().getUser().getDepartment();
            String nickname = data.getResult().getUser().getNickname();
            // An empty or null birthday is passed on unchanged; otherwise only the text before the
            // first space is kept, e.g. "1990-05-01 00:00:00" becomes "1990-05-01".
            if (TextUtils.isEmpty(birthday)) {
                intent.putExtra("birthday", birthday);
            } else {
                String s = birthday.split(" ")[0];
                intent.putExtra("birthday", s);
            }
            intent.putExtra("userId", id);
            intent.putExtra("nickname", nickname);
            intent.putExtra("companyName", companyName);
            intent.putExtra("addressProvince", addressProvince);
            intent.putExtra("addressCity", addressCity);
            intent.putExtra("profession", profession);
            intent.putExtra("firstIndustry", firstIndustry);
            intent.putExtra("secondIndustry", secondIndustry);
            intent.putExtra("department", department);
            intent.putExtra("gender", gender);
            intent.putExtra("realname", realname);
            intent.putExtra("addressProvinceName", addressProvinceName);
            intent.putExtra("addressCityName", addressCityName);
            // The whole result also travels as publicEntity; putExtra accepts it only because
            // LoginEntity is Serializable or Parcelable.
            intent.putExtra("publicEntity", data.getResult());
            startActivity(intent);
            // In this branch no login info is saved, so the callers' getLoginInfo reads whatever
            // was stored before.
            finish();
        }
        //登录成功
        else {
            int id = data.getResult().getUser().getId();
            String memTime = data.getResult().getMemTime();
            String avatar = data.getResult().getAvatar();
            String nickname = data.getResult().getUser().getNickname();
            // Stays null when the result has no member object; a null endTime means neither plus
            // flag is set below.
            String endTime = null;
            if (data.getResult().getMember() != null) {
                //为null说明不是会员
                endTime = data.getResult().getMember().getEndDate();
            }
            //登录记录
            addLoginRecord(id);
            //会员有效期
            PreferencesUtils.putString(LoginActivity.this, "memTime", memTime);
            // The flag is written to a separate "isPlusMembership" preferences file when the
            // membership end date has not passed; this code only ever sets it to true.
            if (endTime != null && !isDateOneBigger(endTime)) {
                SharedPreferences sharedPreferences = getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("isPlusMembership", true).apply();
            }

            EntityPublic user = data.getResult().getUser();
            // A new UserModel replaces the stored login info, so any field not set here is dropped
            // until the caller adds account and password back.
            UserModel loginUser = new UserModel();
            loginUser.setAvatar(avatar);
            loginUser.setName(user.getRealname());
            // The English name is copied only when non-empty, leaving the model's default
            // otherwise.
            if (!TextUtils.isEmpty(user.getEnglishName())) {
                loginUser.setEnglishName(user.getEnglishName());
            }
            loginUser.setId(id);
            loginUser.setMobile(user.getMobile());
            loginUser.setNickname(nickname);
            if (endTime != null && !isDateOneBigger(endTime)) {
                loginUser.setPlus(true);
            }
            PreferencesUtils.saveLoginInfo(LoginActivity.this, loginUser);
            // Clears the main activity's other-login alert flag so a fresh session does not set
            // off that warning.
            DemoApplication.getInstance().getsMainActivity().isAlertOtherLogin = false;

            // finish() only schedules closing, so the version setup below still runs in this call.
            finish();
            //配置登录版本
            boolean isWhatVersion = PreferencesUtils.getBoolean(this, "isEnterprise");
            if (edit_1.getVisibility() == View.GONE) {
                PreferencesUtils.putBoolean(LoginActivity.this, "isEnterprise", false);
                if (isWhatVersion) {
                    DemoApplication.getInstance().getsMainActivity().initTabLayout();
                }
            } else {
                PreferencesUtils.putBoolean(LoginActivity.this, "isEnterprise", true);
                DemoApplication.getInstance().getsMainActivity().initTabLayout();
            }
        }
    }

    //true 为到期，false为未到期
    public static boolean isDateOneBigger(String endDate) {
        boolean isBigger = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        //获取当前系统时间
        long dateTimeLong = System.currentTimeMillis();
        Date nowDate = new Date(dateTimeLong);
        Date endTime = null;
        try {
            endTime = simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (nowDate.getTime() > endTime.getTime()) {
            isBigger = true;
        } else {
            nowDate.getTime();
            endTime.getTime();
            // Both arms of the nested conditional give false, so on this path equal times and
            // future end times both count as not expired.
            isBigger = nowDate.getTime() < endTime.getTime() ? false : nowDate.getTime() == endTime.getTime() ? false : false;
        }
        return isBigger;
    }

    /**
     * 记录登录信息
     *
     * @param id
     */
    private void addLoginRecord(int id) {
        OkHttpUtils
                .postClear()
                .url(Address.ADD_LOGIN_RECORD)
                .addParams("websiteLogin.ip", PhoneUtils.GetIp(LoginActivity.this))
                .addParams("websiteLogin.brand", phoneUtils.getPhoneBrand())
                .addParams("websiteLogin.modelNumber", phoneUtils.getPhoneModel())
                .addParams("websiteLogin.size", phoneUtils.getPhoneSize())
                .addParams("websiteLogin.userId", id)
                .addParams("websiteLogin.type", "android")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 登获取授权权后的回调方法
     *
     * @param platform      平台值
     * @param action        状态
     * @param HashMapdate， 返回数据
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> HashMapdate) {
        // After authorization the user's name, icon and ID are read from the platform's local
        // store instead of the returned HashMap.
        final String tvName = platform.getDb().getUserName();
        final String userIcon = platform.getDb().getUserIcon();
        final String loggerId = platform.getDb().getUserId();
        // The gender value is read but discarded.
        platform.getDb().getUserGender();
        // WeChat logins identify the user by this unionid rather than by the platform user ID; see
        // thirdPartyLogin.
        final String unionid = platform.getDb().get("unionid");
        Log.i("lala", "登录第三方成功的回调" + unionid);
        // Posting to the UI thread makes sure the request and any toast or activity start it
        // causes begin on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                thirdPartyLogin(loggerId, thridType, tvName, userIcon, unionid);

            }
        });


    }

    /**
     * 授权登录错误时的回调方法
     *
     * @param platform，平台来源
     * @param action，状态
     * @param t
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Authorization failures show a message and change no state.
        ConstantUtils.showMsg(LoginActivity.this, "登录失败");
    }

    /**
     * 授权登录取消时的回调方法
     *
     * @param platform
     * @param action
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling authorization only shows a message; thridType keeps its last value until the
        // next button press.
        ConstantUtils.showMsg(LoginActivity.this, "您取消了登录");
    }


    /**
     * 接口名称 thirdPartyLogin
     * appid	string：微信、qq等根据appid可获取头像、名字，依据该信息进行注册
     * usserName	string：微信名字
     * appType	string：QQ,SINA,WEIXIN
     */
    private void thirdPartyLogin(final String appId, String appType,
                                 final String usserName, final String photo, String unionId) {
        // WeChat sends the unionid as appId and the other platforms send their user ID. For
        // example, appType "QQ" sends loggerId, while "WEIXIN" sends unionId.
        OkHttpUtils.postClear().url(Address.THIRDPARTYLOGIN_URL)
                .addParams("appId", "WEIXIN".equals(appType) ? unionId : appId)
                .addParams("appType", appType)
                .addParams("cusName", usserName)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                ToastUtil.showToast(LoginActivity.this, "登录失败");
            }

            @Override
            public void onResponse(String json, int arg1) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // The reply is first read loosely to get success, message and entity; only
                        // on success is it parsed again into the typed result for
                        // LoginScuessMethod.
                        JSONObject obj = JSON.parseObject(json);
                        String message = obj.getString("message");
                        boolean success = obj.getBoolean("success");
                        if (success) {
                            //直接进入登录了
                            GenericityData<LoginEntity> data = JSON.parseObject(json, new TypeReference<GenericityData<LoginEntity>>() {});
                            LoginScuessMethod(data);
                        } else {
                            String entity = obj.getString("entity");
                            Intent mIntent = new Intent();

                            // An entity of "NOT_USER" means no account is linked, so the binding
                            // screen opens with the same appId choice as the request. This screen
                            // stays open until a BinDingMsg closes it. Any other failure shows the
                            // server message, and exceptions are caught with no message.
                            if ("NOT_USER".equals(entity)) {
                                mIntent.setClass(LoginActivity.this, BinDingActivity.class);
                                mIntent.putExtra("cusName", usserName);
                                if (appType.equals("WEIXIN")) {
                                    mIntent.putExtra("appId", unionId);
                                } else {
                                    mIntent.putExtra("appId", appId);
                                }
                                mIntent.putExtra("appType", appType);
                                mIntent.putExtra("photo", photo);
                                startActivity(mIntent);
                            } else {
                                ConstantUtils.showMsg(LoginActivity.this, message);
                            }
                        }
                    } catch (Exception e) {}
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        // The super call runs the default back handling first; when isSingle is true, MainActivity
        // is then restarted as in the back case of onClick.
        super.onBackPressed();
        if (isSingle) {
            DemoApplication.getInstance().finishActivity(MainActivity.getIntence());
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        // Supplies the layout that NewBaseActivity inflates for this screen.
        return R.layout.activity_login_new;
    }
}
