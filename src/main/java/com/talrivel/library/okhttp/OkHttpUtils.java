package com.talrivel.library.okhttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talrivel.library.okhttp.builder.GetBuilder;
import com.talrivel.library.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口: GET with query parameters, POST with a form body. Callbacks run on the main
 * thread.
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * Sets the client every request goes through (DemoApplication.onCreate). Without it the first
     * request creates a default one.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            initClient(new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build());
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Runs r on the main thread. */
    public void deliver(Runnable r) {
        mDelivery.post(r);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 不带加载框的表单 POST, for requests that run in the background (login check, version check,
     * records).
     */
    public static PostFormBuilder postClear() {
        return new PostFormBuilder();
    }

    /**
     * 表单 POST that shows a loading dialog on the given activity until the answer (or the error)
     * arrives. A context that is not an activity shows none.
     */
    public PostFormBuilder post(Context context) {
        PostFormBuilder builder = new PostFormBuilder();
        if (context instanceof Activity) {
            ProgressDialog dialog = new ProgressDialog(context);
            builder.progressDialog(dialog);
        }
        return builder;
    }
}
