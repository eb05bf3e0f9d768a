/*
 * Signs a user in with a phone number and an SMS code. The area-code dialog sets areaNum, which
 * both the code request and the login request send as countryCode. getCode asks the server to send
 * a code, and on status "1" starts a one-second countdown on the security button; while
 * currentIndex is not 60, further requests are refused. login posts the number and code and parses
 * the reply. On success it either forwards the user's profile to PerfectInformationActivity, or
 * saves membership, hours and user details to preferences, records the login and closes; onDestroy
 * stops any running countdown.
 */
package com.talrivel.enterprise.Mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseActivity;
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
import com.talrivel.zhishang.PerfectInformationActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.RegistrActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated view fields are assigned by PhoneLoginActivity_ViewBinding when views are bound
 * and set back to null on unbind, so they are only usable between those two points.
 */
public class PhoneLoginActivity extends NewBaseActivity implements View.OnClickListener {
    @BindView(R.id.area_num)
    Button area_num;
    @BindView(R.id.edit_account)
    EditText edit_account;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.security)
    Button security;
    @BindView(R.id.login_sign_in)
    Button login_sign_in;
    @BindView(R.id.login_registe)
    Button login_registe;

    /**
     * timer and timerTask are created together in getCodeSuccess and both cleared in stopTimer; a
     * non-null pair means a countdown is running.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the resend countdown; 60 is the idle value that getCode checks. For example,
     * one tick after the countdown starts it is 59 and the button reads "59s".
     */
    private int currentIndex = 60;
    /**
     * Sent without a plus sign as countryCode; only the area_num button shows the "+" prefix. It
     * stays "86" until the user picks another entry.
     */
    private String areaNum = "86";
    @OnClick(R.id.back_image)
    public void back(){
        finish();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView() {
        // back_image is not registered here; its click goes to back() through the @OnClick binding
        // instead.
        area_num.setOnClickListener(this);
        security.setOnClickListener(this);
        login_sign_in.setOnClickListener(this);
        login_registe.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.area_num:
                selectAreaNum();
                break;
            case R.id.security:
                getCode();
                break;
            case R.id.login_sign_in:
                login();
                break;
            case R.id.login_registe:
                Intent intent2=new Intent();
                intent2.setClass(PhoneLoginActivity.this,RegistrActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void selectAreaNum() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择区号");
        // The tapped row index selects from this array; picking the third row sets areaNum to
        // "852" and the button to "+852".
        final String[] cities = {"86", "886", "852", "65","60","63","49"};
        //    设置一个下拉的列表选择项
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                areaNum = cities[which];
                area_num.setText("+" + areaNum);
            }
        });
        builder. create().show();
    }

    //点击登录
    private void login() {
        // Only emptiness is checked, so any non-empty text, including spaces, reaches the server
        // as mobile and smsCode.
        String accountNum = edit_account.getText().toString();//获取手机号和验证码
        String pwd = edit_code.getText().toString();
        if (accountNum.length() == 0) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入您的手机号");
            return;
        }
        if (pwd.length() == 0) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入您的验证码");
            return;
        }
        //登录接口
        OkHttpUtils.getInstance().post(this).url(Address.PHONELOGIN)
                .addParams("mobile", accountNum)
                .addParams("countryCode", areaNum)
                .addParams("smsCode", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        //登录失败
                        ToastUtil.showToast(PhoneLoginActivity.this, "登录失败");
                    }
                    @Override
                    public void onResponse(String response, int i) {
                        // An empty body shows no message; a non-empty one is parsed as
                        // GenericityData<LoginEntity>.
                        if (!TextUtils.isEmpty(response)) {
                            // Any exception from parsing or from LoginScuessMethod lands in the
                            // catch below and shows the generic failure toast.
                            try {
                                //解析返回结果
                                GenericityData<LoginEntity> baseData = JSON.parseObject(response,
                                        new TypeReference<GenericityData<LoginEntity>>() {
                                        });
                                String message = baseData.getMessage();
                                // The server message is shown in both branches; only isSuccess
                                // decides whether the post-login steps run.
                                if (baseData.isSuccess()) {
                                    //提示消息
                                    ToastUtil.showToast(PhoneLoginActivity.this, message);
                                    //登录成功操作以及跳转
                                    LoginScuessMethod(baseData);
                                } else {
                                    ToastUtil.showToast(PhoneLoginActivity.this, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(PhoneLoginActivity.this, "登录失败");
                            }
                        }
                    }
                });
    }

    /**
     * 登陆后一些列的操作
     * @param baseData
     */
    @SuppressLint("WrongConstant")
    private void LoginScuessMethod(GenericityData<LoginEntity> baseData) {
        // The user object is read before the branch because both paths take fields from it.
        EntityPublic user = baseData.getResult().getUser();
        //提示用户完善信息
        if (baseData.getMessage().contains("完善信息")) {
            // Chosen when the success message contains the profile-completion phrase. This path
            // forwards the profile to the next screen and saves no login info here.
            Intent intent = new Intent(PhoneLoginActivity.this, PerfectInformationActivity.class);
            int id = user.getId();
            String companyName = user.getCompanyName();
            int addressProvince = user.getAddressProvince();
            int addressCity = user.getAddressCity();
            String profession = user.getProfession();
            String firstIndustry = user.getFirstIndustry();
            int gender = user.getGender();
            String secondIndustry = user.getSecondIndustry();
            String name = user.getRealname();
            String addressProvinceName = user.getAddressProvinceName();
            String addressCityName = user.getAddressCityName();
            String birthday = user.getBirthday();
            String department = user.getDepartment();
            String nickname = user.getNickname();
            String[] split;
            // A non-empty birthday keeps only the text before the first space, so "1990-01-02
            // 00:00:00" is passed as "1990-01-02"; an empty or null value is passed unchanged.
            if (TextUtils.isEmpty(birthday)) {
                intent.putExtra("birthday", birthday);
            } else {
                split = birthday.split(" ");
                intent.putExtra("birthday", split[0]);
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
            intent.putExtra("realname", name);
            intent.putExtra("addressProvinceName", addressProvinceName);
            intent.putExtra("addressCityName", addressCityName);
            // Besides the individual extras, the whole result object is passed as "publicEntity".
            intent.putExtra("publicEntity", baseData.getResult());
            startActivity(intent);
            // Closing here means pressing back on the next screen does not return to this login
            // form.
            finish();
        } else {
            //登录成功保存当前用户信息
            int id = user.getId();
            // Normal login: the remaining steps store what the rest of the app reads about the
            // signed-in user.
            String memTime = baseData.getResult().getMemTime();
            String avatar = baseData.getResult().getAvatar();
            String nickname = user.getNickname();
            // endDate stays null when the result has no member object, so neither membership flag
            // below is set.
            String endDate = null;
            if (baseData.getResult().getMember() != null)
                endDate = baseData.getResult().getMember().getEndDate();
            //登录成功行为记录
            addLoginRecord(id);
            //保存学时信息
            PreferencesUtils.putString(PhoneLoginActivity.this, "memTime", memTime);
            //保存是否是会员
            if (endDate != null && !isDateOneBigger(endDate)) {
                // Written only when endDate has not yet passed, because isDateOneBigger returns
                // false then. Only true is ever written here, so an expired endDate leaves any
                // earlier stored value as it was.
                getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE).edit().putBoolean("isPlusMembership", true).apply();
            }
            EntityPublic entityPublic = baseData.getResult().getUser();
            UserModel um = new UserModel();
            //头像
            um.setAvatar(avatar);
            //姓名
            um.setName(entityPublic.getRealname());
            // The English name is copied only when non-empty, so an empty value never overwrites
            // the model's default.
            if (!TextUtils.isEmpty(entityPublic.getEnglishName()))
                um.setEnglishName(entityPublic.getEnglishName());
            //用户id
            um.setId(id);
            //手机号
            um.setMobile(entityPublic.getMobile());
            //昵称
            um.setNickname(nickname);
            //是否vip
            if (endDate != null && !isDateOneBigger(endDate))
                um.setPlus(true);
            //保存用户信息
            PreferencesUtils.saveLoginInfo(PhoneLoginActivity.this, um);
            // Clears the main activity's isAlertOtherLogin flag through the application singleton.
            DemoApplication.getInstance().getsMainActivity().isAlertOtherLogin = false;
            // finish only schedules closing, so the lines after it still run in this call.
            finish();
            //判断是否是运营中心
            boolean isEnterprise = PreferencesUtils.getBoolean(PhoneLoginActivity.this, "isEnterprise");
            //重置运营中心标记
            PreferencesUtils.putBoolean(PhoneLoginActivity.this, "isEnterprise", false);
            if (isEnterprise) {
                //登录成功，重新初始化底部栏
                DemoApplication.getInstance().getsMainActivity().initTabLayout();
            }
        }
    }

    /**
     * 记录登录情况
     *
     * @param id
     */
    private void addLoginRecord(int id) {
        // Fire-and-forget: both callbacks are empty, so a failed record does not affect the login.
        // It is built with postClear rather than post(this).
        PhoneUtils phoneUtils = new PhoneUtils(PhoneLoginActivity.this);
        OkHttpUtils
                .postClear()
                .url(Address.ADD_LOGIN_RECORD)
                .addParams("websiteLogin.ip", PhoneUtils.GetIp(PhoneLoginActivity.this))
                .addParams("websiteLogin.brand", phoneUtils.getPhoneBrand())
                .addParams("websiteLogin.modelNumber", phoneUtils.getPhoneModel())
                .addParams("websiteLogin.size", phoneUtils.getPhoneSize())
                .addParams("websiteLogin.userId", id)
                .addParams("websiteLogin.type", "android")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {

                    }
                });
    }

    /**
     * 判断当前时间是否晚于 date1
     *
     * @param date1 格式为 yyyy-MM-dd HH:mm:ss
     * @return true:当前时间晚于 date1; false:不晚于
     */
    public static boolean isDateOneBigger(String date1) {
        // Parses date1 as "yyyy-MM-dd HH:mm:ss" and compares epoch milliseconds with now. Equal
        // times give false, so a membership ending exactly now still counts as active.
        boolean isBigger = false;
        SimpleDateFormat every = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateNow = new Date(System.currentTimeMillis());
        Date curDate = null;
        try {
            curDate = every.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long L1 = dateNow.getTime();
        long L2 = curDate.getTime();
        isBigger = L1 > L2;
        return isBigger;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Any value other than 60 means a countdown is running, so repeated taps send no new
        // request until it finishes.
        if (currentIndex != 60)
            return;
        String num = edit_account.getText().toString();
        if (num.length() == 0) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入您的手机号");
            return;
        }
        OkHttpUtils.getInstance().post(this).url(Address.GETCODE)
                .addParams("mobile", num)
                .addParams("countryCode", areaNum)
                .addParams("type","login")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status "1" starts the countdown; the server message is shown
                            // whatever the status.
                            if (status.equals("1"))
                                getCodeSuccess();
                            ToastUtil.showToast(PhoneLoginActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(PhoneLoginActivity.this, "验证码发送失败");
                        }
                    }
                });
    }

    /**
     * 获取验证码成功
     */
    private void getCodeSuccess() {
        // Lazy creation means a second success while the pair exists schedules nothing new,
        // because the countdown is already running.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread, so the button text is set through runOnUiThread.
                    // The posted Runnable reads currentIndex when it runs.
                    if (currentIndex > 0) {
                        currentIndex--;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                security.setText(currentIndex + "s");
                            }
                        });
                    } else {
                        // Resetting to 60 before stopping re-enables getCode. stopTimer runs on
                        // the UI thread, after this tick has finished.
                        currentIndex = 60;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                security.setText("获取验证码");
                                stopTimer();
                            }
                        });
                    }
                }
            };
            // Scheduled only when made: scheduling the same task twice would throw.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Both are cancelled and nulled because a cancelled java.util.Timer cannot take new tasks; the
     * next getCodeSuccess builds a fresh pair.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping here keeps the timer thread from posting button updates after the activity is
        // destroyed.
        stopTimer();
        super.onDestroy();
    }

}
