/*
 * Screen with a single view that saves a bundled image into a gallery folder on long press. The
 * long-click handler checks write-storage permission first. Without it, the handler only requests
 * the storage permissions; with it, the handler decodes the image and calls saveImageToGallery,
 * closing the screen when that returns true. saveImageToGallery writes a JPEG into a DCIM
 * subfolder, registers it with MediaStore and asks the media scanner to index it.
 */
package com.talrivel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talrivel.application.NewBaseActivity;
import com.talrivel.utils.ToastUtil;
import com.talrivel.zhishang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ServiceDialog extends NewBaseActivity {
    @BindView(R.id.service)
    LinearLayout service;
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_service;
    }

    @Override
    public void initView() {
        service.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int request = ContextCompat.checkSelfPermission(ServiceDialog.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without permission nothing is saved on this press; saving needs another long
                // press once the permission is granted.
                if (request != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ServiceDialog.this, PERMISSIONS, 1);
                } else {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.service_pic);
                    if (saveImageToGallery(ServiceDialog.this, bmp)) {
                        ToastUtil.showToast(ServiceDialog.this, "保存成功,请在打开微信识别");
                        // On a failed save the screen stays open with no message.
                        finish();
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        String path;
        // One exact brand value selects a folder under DCIM/Camera; every other device uses DCIM
        // directly.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/小Q";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/小Q";
        }
        File appDir = new File(path);
        if (!appDir.exists()) {
            // mkdir creates only the last folder, so DCIM must already exist, and its result is
            // not checked.
            appDir.mkdir();
        }
        // Timestamp names keep repeated saves from overwriting each other, unless two fall in the
        // same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        boolean isSuccess = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 60; the returned flag becomes the method's result when no exception
            // occurs.
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException while writing, inserting or scanning returns false.
            return false;
        }
        if (isSuccess) {
            return true;
        }
        return false;
    }
}
