/*
 * Hosts the app's bottom tab bar and swaps one fragment per tab into a shared container, choosing
 * the enterprise or personal fragment set from a stored flag. On creation it builds the loading
 * dialog, registers itself with the application object, checks at most once a day for a newer app
 * version, sends a launch record, starts a three-minute login check and acts on any pending
 * splash-screen link. The login check is timed on a Timer thread but handed to the Handler, so the
 * request and any notification start on the main thread. A static reference lets other screens
 * reach the live instance and switch tabs. The timer, queued messages and that reference are
 * released in onDestroy.
 */
package com.talrivel.zhishang;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DataGenerator;
import com.talrivel.application.DemoApplication;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.RemoteLoginMessage;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.library.zloading.ZLoadingDialog;
import com.talrivel.library.zloading.Z_TYPE;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main Activity
 */
public class MainActivity extends BaseActivity {
    /**
     * Live instance returned by getIntence. It is set in initViewSon and cleared in onDestroy only
     * when it still points to this object.
     */
    private static MainActivity mainActivity;
    @Nullable
    @BindView(R.id.bottom_tab_layout)
    TabLayout mTabLayout;
    /**
     * Fragments for the current tab set. Index i is shown when tab i is selected, so this order
     * must match the tabs and the icon arrays.
     */
    private List<Fragment> mFragmensts = new ArrayList<>();
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Zero means there has
     * been none yet.
     */
    private long firstTime = 0;
    // 获取版本信息的相关变量
    private String android_url, android_v, updateInfo;
    /**
     * Whether the server marks the newest version as mandatory. It is read by updateAndInstall.
     */
    private boolean forceUpdate = false;
    private PhoneUtils phoneUtils;
    /**
     * Logged-in user id, 0 when nobody is logged in. It is refreshed in onResume, so the timer
     * check and the exit record see the current user.
     */
    private int userId;
    /**
     * Set once a remote-login response has been handled, so later timer ticks skip the server
     * check. Nothing in this class clears it.
     */
    public boolean isAlertOtherLogin = false;
    private Timer loginTimer;

    /**
     * Created on the main thread during construction, so messages sent from the Timer thread run
     * handleMessage there. What == 1 is the only code handled.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                checkLoginStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initLoading();
        DemoApplication.getInstance().setMainActivity(this);
        initViewSon();
        initUpdateLoginStatus();
        // A splash label other than -1 means the splash screen left a pending link. It is acted on
        // once, and the three keys are reset so a later launch does not repeat it.
        int splash_label = PreferencesUtils.getInt(MainActivity.this, "splash_label", -1);
        int splash_linkId = PreferencesUtils.getInt(MainActivity.this, "splash_linkId", 1);
        String splash_linkUrl = PreferencesUtils.getString(MainActivity.this, "splash_linkUrl");
        if (splash_label != -1) {
            splashClick(splash_label, splash_linkId, splash_linkUrl);
            PreferencesUtils.putInt(MainActivity.this, "splash_label", -1);
            PreferencesUtils.putInt(MainActivity.this, "splash_linkId", -1);
            PreferencesUtils.putString(MainActivity.this, "splash_linkUrl", "");
        }
    }

    private void initViewSon() {
        // Assigned before checkNewVersion and the tab setup, so getIntence already returns this
        // activity while they run.
        mainActivity = this;
        // Must exist before addApplyRecord, which reads brand, model and size from it.
        phoneUtils = new PhoneUtils(this);
        checkNewVersion();
        // 记录app 启动状态
        userId = PreferencesUtils.getUserId(this);
        // A launch record with state 1 is sent only for a logged-in user.
        if (userId != 0) {
            addApplyRecord(userId, 1);
        }
        initTabLayout();

    }

    public void initTabLayout() {
        // Clears the fragments, the tabs and the old listener first, so calling this again
        // rebuilds the bar instead of adding duplicate tabs and handlers.
        mFragmensts.clear();
        mTabLayout.removeAllTabs();
        if (tabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        // Read once per rebuild and captured by the listener, so the icon arrays it picks stay
        // matched to the fragment set built here.
        boolean isEnterprise = PreferencesUtils.getBoolean(MainActivity.this, "isEnterprise", false);
        if (isEnterprise) {
            mFragmensts = DataGenerator.getEnterpriseFragments();
        } else {
            mFragmensts = DataGenerator.getPersonalFragments();
        }
        // On selection the listener swaps the fragment and then repaints every tab. The chosen tab
        // gets its pressed icon and theme red, and the rest get the normal icon and dark gray. The
        // icon arrays of the active set must hold at least as many entries as there are tabs.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabItemSelected(tab.getPosition());
                // 在选中的时候 更换颜色
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    // Every tab is created with a custom view from DataGenerator.getTabView, which
                    // this lookup relies on.
                    View view_chil = Objects.requireNonNull(mTabLayout.getTabAt(i)).getCustomView();
                    ImageView imageView = (ImageView) view_chil.findViewById(R.id.tab_content_image);
                    TextView textView = (TextView) view_chil.findViewById(R.id.tab_content_text);
                    // 遍历到选中tab
                    if (i == tab.getPosition()) {
                        if (isEnterprise) {
                            imageView.setImageResource(DataGenerator.mTabResPressed_EP[i]);
                        } else {
                            imageView.setImageResource(DataGenerator.mTabResPressed[i]);
                        }
                        textView.setTextColor(getResources().getColor(R.color.ThemeRed));
                        // 未选中tab
                    } else {
                        if (isEnterprise) {
                            imageView.setImageResource(DataGenerator.mTabRes_EP[i]);
                        } else {
                            imageView.setImageResource(DataGenerator.mTabRes[i]);
                        }
                        textView.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // Registered before the tabs are added. The first addTab on an empty TabLayout selects
        // that tab, which fires onTabSelected and shows fragment 0.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The enterprise set still gets its tabs and listener, but the bar itself is hidden.
        if (isEnterprise) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        // One tab is added per fragment, so tab positions map directly to mFragmensts indexes.
        for (int i = 0; i < mFragmensts.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(DataGenerator.getTabView(MainActivity.this, i, isEnterprise)));
        }
    }

    //每三分钟验证一次用户登录状态
    private void initUpdateLoginStatus() {
        // The first tick comes after 1000 ms, then every 180000 ms (3 * 60 * 1000). The task only
        // posts message 1, because TimerTask runs on the timer's own thread.
        loginTimer = new Timer();
        loginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 3 * 60 * 1000);
    }

    private void checkLoginStatus() {
        String cookieTime = PreferencesUtils.getString(this, "memTime");
        // Checks only when a cookie time is stored and a user is logged in. Once a remote login
        // has been reported, further ticks return without a request.
        if (!TextUtils.isEmpty(cookieTime) && userId != 0) {
            if (isAlertOtherLogin) {
                return;
            }
            // Network errors are ignored, and the next tick tries again.
            OkHttpUtils.postClear().url(Address.CHECK_USERISLOGIN).addParams("cookieTime", cookieTime).addParams("userId", userId).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // An empty body is ignored in the same way as an error.
                        if (!TextUtils.isEmpty(response)) {
                            PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                            // An unsuccessful result is treated as the session being taken over
                            // elsewhere. The stored user is removed, the flag stops later checks,
                            // subscribers get a RemoteLogin event and a notification is shown.
                            if (!publicEntity.isSuccess()) {
                                PreferencesUtils.removeName(MainActivity.this, "user");
                                isAlertOtherLogin = true;
                                EventBus.getDefault().post(new RemoteLoginMessage("RemoteLogin"));
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("isSingle", true);
                                // Tapping the notification opens LoginActivity with isSingle set.
                                // FLAG_ONE_SHOT lets this PendingIntent be used only once.
                                PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                                // Posted with id 1, so a repeated notice replaces the earlier one
                                // instead of stacking.
                                Notification notification = new Notification.Builder(MainActivity.this)
                                        .setTicker("账号异地登录提示")
                                        .setContentTitle("账号异地登录提示")
                                        .setContentText("抱歉,您的账号之前在其他终端登录,请您重新登录")
                                        .setSmallIcon(R.drawable.login_logo)
                                        .setAutoCancel(true)
                                        .setDefaults(Notification.DEFAULT_SOUND)
                                        .setContentIntent(pendingIntent)
                                        .build();
                                // 获取NotificationManager实例
                                NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                // 发送Notification
                                notifyManager.notify(1, notification);
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure, or a null parse result that makes isSuccess throw, is
                        // printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initLoading() {
        // Only configures the shared dialog. Showing and hiding it is left to code that uses the
        // public dialog field.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.STAR_LOADING);
        dialog.setLoadingColor(ResourceUtils.getColor(this, R.color.ThemeRed));
        // #33000000 is black at alpha 0x33, about 20% opacity, which dims the screen behind the
        // spinner.
        dialog.setDialogBackgroundColor(Color.parseColor("#33000000")); // 设置背景色
    }

    public ZLoadingDialog dialog;


    /**
     * 监测 更新
     */
    public void checkNewVersion() {

        // The check runs at most once per calendar day: today's formatted date is compared with
        // updateDate. Only updateAndInstall writes that key, so on days with no newer version the
        // check repeats at each launch.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        String format = formatter.format(date);
        String update = PreferencesUtils.getString(this, "updateDate");
        if (format.equals(update)) {
            return;
        }
        // 获取当前软件版本
        PackageManager manager = this.getPackageManager();
        String packageName = this.getPackageName();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String localversion = info.versionName;
        // Only the first entry of the server's list is examined, and only when its kType is
        // android.
        OkHttpUtils.postClear().url(Address.VERSIONUPDATE).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EntityPublic ep = JSON.parseObject(response, EntityPublic.class);
                        if (ep.isSuccess()) {
                            List<EntityPublic> entity = ep.getEntity();
                            if (entity.get(0).getkType().equals("android")) {
                                android_url = entity.get(0).getDownloadUrl();
                                android_v = entity.get(0).getVersionNo();
                                updateInfo = entity.get(0).getDepict();
                                forceUpdate =  entity.get(0).isUpdateType();
                                //判断是否需要进行更新
                                if (compareVersion(android_v, localversion) == 1) {
                                    if (!TextUtils.isEmpty(android_url)) {
                                        Log.i("xm", android_v);
                                        Log.i("xm", android_url);
                                        checkAndUpdate();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors, and malformed version parts that make compareVersion throw
                        // NumberFormatException, are printed and skipped.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 比较App版本的大小
     *
     * @param version1 进行比较的版本号1
     * @param version2 进行比较的版本号2
     * @return if version1 > version2 return 1; if version1 < version2 return -1; else return 0
     */

    public static int compareVersion(String version1, String version2) {
        // Equal strings return at once. Otherwise the parts are split on dots and compared as
        // integers from left to right.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        // Only the shared prefix is compared here. The longer version's remaining parts are
        // handled below.
        int length = Math.min(version1Array.length, version2Array.length);
        //循环判断每位的大小
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        int diff = 0, i;
        // Stops at the first differing part and leaves i there. For example, 1.10 against 1.9
        // gives diff 10 - 9 = 1 at i = 1 and returns 1, unlike a string comparison.
        for (i = 0; i < length; i++) {
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                break;
            }
        }
        if (diff == 0) {
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < version2Array.length; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    private void checkAndUpdate() {
        // Below API 23 the storage permission is granted at install time, so the download starts
        // directly. Otherwise the permission is requested at runtime with request code 1, and the
        // answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            updateAndInstall();//default implement
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                updateAndInstall();//default implement
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    private void updateAndInstall() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        String format = formatter.format(date);
        // Storing today's date here makes checkNewVersion skip further checks until the next day,
        // whether or not the user installs.
        PreferencesUtils.putString(this, "updateDate", format);
        DownloadBuilder downloadBuilder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(android_url).setTitle("重要提示").setContent(updateInfo)).setForceRedownload(true);
        // For a mandatory update, this activity is finished when the version-checker library
        // reports that the update must be forced.
        if(forceUpdate) {
            downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                @Override
                public void onShouldForceUpdate() {
                    finish();
                }
            });
        }
        downloadBuilder.executeMission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage request from checkAndUpdate. An empty result array, which
        // a cancelled request can produce, is ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateAndInstall();//default implement
            } else {
                // When the permission is denied, no download starts. The dialog instead offers to
                // open this app's system settings page, where the permission can be granted.
                new MaterialDialog.Builder(this)
                        .content("检测到更新,暂无读写SD卡权限，将影响更新APP\n是否前往设置？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }


    @Override
    public void addOnClick() {
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read whenever the activity returns, so a login or logout elsewhere is seen by the
        // timer check and the exit record.
        userId = PreferencesUtils.getUserId(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and dropping queued message 1 keeps checkLoginStatus from running
        // against a destroyed activity.
        if (loginTimer != null) {
            loginTimer.cancel();
            loginTimer = null;
        }
        handler.removeMessages(1);
        // Cleared only if it still points to this object, so a newer instance that has already
        // registered itself is kept.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }


    /**
     * Returns null before the first initViewSon and after the current instance is destroyed.
     */
    public static MainActivity getIntence() {
        return mainActivity;

    }

    /**
     * Tabs at indexes 1 to 3 must exist, because getTabAt returns null for a missing index.
     * Selecting a tab fires the listener, which swaps the fragment and recolors the tabs.
     */
    @SuppressLint("ResourceAsColor")
    public void selectTabOne() {
        mTabLayout.getTabAt(1).select();
    }

    @SuppressLint("ResourceAsColor")
    public void selectTabTwo() {
        mTabLayout.getTabAt(2).select();
    }

    @SuppressLint("ResourceAsColor")
    public void selectTabThree() {
        mTabLayout.getTabAt(3).select();
    }

    // 切换 fragment
    public void onTabItemSelected(int position) {
        // Positions 0 to 4 each log an analytics event and pick the fragment at that index. Any
        // other position leaves currentFragment null, and no transaction is made.
        Fragment currentFragment = null;
        switch (position) {
            case 0:
                MobclickAgent.onEvent(this, "tabbar_home");
                currentFragment = mFragmensts.get(0);
                break;
            case 1:
                MobclickAgent.onEvent(this, "tabbar_video");
                currentFragment = mFragmensts.get(1);
                break;
            case 2:
                MobclickAgent.onEvent(this, "tabbar_live");
                currentFragment = mFragmensts.get(2);
                break;
            case 3:
                MobclickAgent.onEvent(this, "tabbar_taocan");
                currentFragment = mFragmensts.get(3);
                break;
            case 4:
                MobclickAgent.onEvent(this, "tabbar_mine");
                currentFragment = mFragmensts.get(4);
                break;
        }
        if (currentFragment != null) {
            // replace removes the fragment currently in home_container before adding the chosen
            // one.
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, currentFragment).commit();
        }
    }

    private void isReview() {
        if (PreferencesUtils.getBoolean(this, "isNotReviewPhone")) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Address.CHECKHUAWEIREVIEW, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mTabLayout.removeTabAt(2);
                mFragmensts.remove(2);
                PreferencesUtils.putBoolean(MainActivity.this, "isReview", true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("value")) {
                            PreferencesUtils.putBoolean(MainActivity.this, "isReview", true);
                            mTabLayout.removeTabAt(2);
                            mFragmensts.remove(2);
                        } else {
                            PreferencesUtils.putBoolean(MainActivity.this, "isNotReviewPhone", true);
                            PreferencesUtils.putBoolean(MainActivity.this, "isReview", false);
                        }
                    } catch (JSONException e) {
                        mTabLayout.removeTabAt(2);
                        mFragmensts.remove(2);
                        e.printStackTrace();
                    }
                } else {
                    PreferencesUtils.putBoolean(MainActivity.this, "isReview", true);
                    mTabLayout.removeTabAt(2);
                    mFragmensts.remove(2);
                }
            }
        });

    }

    /**
     * @return true 是华为手机 ， false 不是
     */
    public static boolean isHUAWEI() {
        // Compares the build manufacturer with a fixed name, ignoring case.
        if ("huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            // 华为手机
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Reports device details and a state code to the server. This class sends 1 at launch and 2 on
     * a confirmed back-press exit. Both callbacks are empty, so the outcome is ignored.
     */
    private void addApplyRecord(int userId, int state) {
        OkHttpUtils.postClear()
                .url(Address.ADD_APPLY_RECORD)
                .addParams("websiteUse.ip", PhoneUtils.GetIp(this))
                .addParams("websiteUse.brand", phoneUtils.getPhoneBrand())
                .addParams("websiteUse.modelNumber", phoneUtils.getPhoneModel())
                .addParams("websiteUse.size", phoneUtils.getPhoneSize())
                .addParams("websiteUse.userId", userId)
                .addParams("websiteUse.state", state)
                .addParams("websiteUse.type", "android")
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
     * splash点击
     *
     * @param splashLabel 类型 1课程 2课程 3定制详情 4推送文章 5H5页面 6我的账户
     * @param linkId      课程id, 定制客户id, 文章id
     * @param linkUrl     H5页面地址
     */
    private void splashClick(int splashLabel, int linkId, String linkUrl) {
        // Labels 1 and 2 both open the course page for linkId. Label 3 acts only on a nonzero
        // linkId, and a label outside 1 to 6 does nothing.
        if (splashLabel == 1) {
            GlobalCourseUtil.enterCoursePage(this, linkId);
        } else if (splashLabel == 2) {
            GlobalCourseUtil.enterCoursePage(this, linkId);
        } else if (splashLabel == 3) {
            if (linkId != 0) {
                // A single Intent is reused here. It first starts a new MainActivity, is then
                // retargeted to CrowdDetialActivity with customerId, and finally this instance
                // finishes.
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                intent.setClass(this, CrowdDetialActivity.class);
                intent.putExtra("customerId", linkId);
                startActivity(intent);
                finish();
            }
        } else if (splashLabel == 4) {
            Intent intent = new Intent();
            intent.setClass(this, InformationDetailsActivity.class);
            intent.putExtra("informationTitle", "推送文章");
            intent.putExtra("entity", "");
            intent.putExtra("informationId", linkId);
            startActivity(intent);
        } else if (splashLabel == 5) {
            Intent intent = new Intent();
            intent.setClass(this, BannerWebActivity.class);
            intent.putExtra("url", linkUrl);
            startActivity(intent);
        } else if (splashLabel == 6) {
            Intent intent = new Intent();
            intent.setClass(this, MyAccountActivity.class);
            startActivity(intent);
        }
    }

    private void startAnimation(View view) {
        //缩小
        ScaleAnimation animation1 = new ScaleAnimation(0.9f, 1.00f, 0.9f, 1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(300); // animationtime
        animation1.setRepeatCount(0); // 设置循环
        animation1.setFillAfter(true);
        view.startAnimation(animation1);
        //还原
        ScaleAnimation animation2 = new ScaleAnimation(1.1f, 1.00f, 1.1f, 1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(300); // animationtime
        animation2.setRepeatCount(1); // 设置循环
        animation2.setFillAfter(true);
        view.startAnimation(animation2);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press exit: a press more than 2000 ms after the last toast shows the toast
            // again and is consumed. For example, presses at 0 s and 1.5 s exit, while presses at
            // 0 s and 2.5 s only show the toast twice.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                // The exit record with state 2 is sent only for a logged-in user, before finish.
                if (userId != 0) {
                    addApplyRecord(userId, 2);
                }
                finish();
            }
        }
        // Reached by the exiting back press and by every other key.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent carrying exit=true, when delivered to this running instance, closes it.
            if (intent.getBooleanExtra("exit", false)) {
                finish();
            }
        }
    }

}
