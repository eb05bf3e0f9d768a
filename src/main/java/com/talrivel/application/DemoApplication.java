package com.talrivel.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.MainActivity;
import com.umeng.message.PushAgent;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口: sets up the libraries the pages use without setting them up themselves, and keeps
 * the open activities, the main activity and the activity on top.
 */
public class DemoApplication extends Application {

    private static DemoApplication instance;

    /**
     * 课程详情 JSON handed to CourseActivity (set by GlobalCourseUtil, cleared by CourseActivity).
     */
    public static String response;

    /** 最近创建或回到前台的 Activity */
    public static Activity topActivity;

    private final List<Activity> activityList = new ArrayList<>();
    private MainActivity mainActivity;

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new TopActivityCallbacks());
        initImageLoader();
        // Picasso.get() takes this instance (no manifest merging brings Picasso's own provider);
        // it can be set once per process.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
        }
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        LitePal.initialize(this);
        // 友盟推送: hands the push client this application (BaseActivity reads it back through
        // anet's Utils.context). Polyv, CC live and Meiqia need no set-up call.
        PushAgent.getInstance(this);
    }

    /** ImageLoader: the course-picture options (HttpUtils.getDisPlay) unless a call gives others. */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(HttpUtils.getDisPlay())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /** 记录打开的 Activity */
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /** 关闭一个 Activity */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
            activity.finish();
        }
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainActivity getsMainActivity() {
        return mainActivity;
    }

    /**
     * 企业编号 the user logged in with (pref "enterpriseId"), 0 when there is none.
     */
    public int getCompany() {
        String enterpriseId = PreferencesUtils.getString(this, "enterpriseId");
        if (!TextUtils.isEmpty(enterpriseId) && TextUtils.isDigitsOnly(enterpriseId)) {
            return Integer.parseInt(enterpriseId);
        }
        return 0;
    }

    /**
     * Keeps topActivity on the activity last created or resumed, and drops destroyed activities
     * from the list.
     */
    private class TopActivityCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityList.remove(activity);
        }
    }
}
