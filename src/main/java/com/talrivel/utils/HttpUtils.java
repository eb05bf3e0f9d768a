package com.talrivel.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrivel.zhishang.R;

/**
 * 加载框 and ImageLoader 显示配置.
 */
public class HttpUtils {

    /**
     * 显示加载框 (once: a dialog already showing stays as it is).
     */
    public static void showProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog == null || progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭加载框, if it is showing.
     */
    public static void exitProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 课程图等: placeholder while loading, on an empty address and on failure; cached in memory
     * and on disk.
     */
    public static DisplayImageOptions getDisPlay() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 广告图 (splash, home dialog): no placeholder, so nothing shows until the image arrives.
     */
    public static DisplayImageOptions getDisPlaycopy() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 用户头像: the default head while loading, on an empty address and on failure.
     */
    public static DisplayImageOptions getUserHeadDisPlay() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_bg)
                .showImageForEmptyUri(R.drawable.head_bg)
                .showImageOnFail(R.drawable.head_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
