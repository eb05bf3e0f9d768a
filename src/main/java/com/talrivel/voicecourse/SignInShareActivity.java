/*
 * Displays a sign-in image fetched from the server for one user and course, and lets the user
 * share that image to WeChat friends or Moments. The image URL is built once in initView and
 * reused by both share buttons. Share results come back through PlatformActionListener and are
 * packed into a Message whose arg1 codes the outcome. handleMessage then shows that outcome as a
 * toast. While the activity is alive it is registered on EventBus, so a remote-login event can
 * send the user to the login screen.
 */
package com.talrivel.voicecourse;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.mob.tools.utils.UIHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.RemoteLoginMessage;
import com.talrivel.utils.Address;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInShareActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    @BindView(R.id.back_image)
    ImageView backBtn;
    @BindView(R.id.imageView_share)
    ImageView mainImageView;
    @BindView(R.id.pengyouquan_share)
    Button pyqBtn;
    @BindView(R.id.pengyou_share)
    Button pyBtn;

    /**
     * All three share callbacks use this same what-code. handleMessage switches on arg1 instead,
     * so the outcome travels there.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    private String imageUrl;
    private Bitmap bitmap;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String localUrl;
    @Override
    public void initView() {
        setContentView(R.layout.view_signin_share);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing extras fall back to 0, which still yields a URL. For example, userId=7 and
        // courseId=3 give DOMIN followed by mobile/sign/createSign?userId=7&courseId=3.
        int courseId = intent.getIntExtra("courseId",0);
        int userId = intent.getIntExtra("userId",0);
        imageUrl = Address.DOMIN+"mobile/sign/createSign?userId="+userId+"&courseId="+courseId;
        // Skipping both the disk and memory caches makes every visit fetch the image anew, and
        // bg_loading shows until it arrives.
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.bg_loading).into(mainImageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //异地登录时，LoginActivity添加标志isSingle=true,实现异地登录提示效果。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessage(RemoteLoginMessage order) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isSingle",true);
        startActivity(intent);
        // Finishing keeps the user from returning to this screen with the back button after
        // logging in again.
        finish();
    }

    @Override
    public void addOnClick() {
        backBtn.setOnClickListener(this);
        pyqBtn.setOnClickListener(this);
        pyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
            case R.id.pengyouquan_share:

                // Without write permission, both storage permissions are requested and nothing is
                // shared; the user has to tap again once they are granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE);
                } else{
                    WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
                    // Appends a random v value from 0 to 9999, e.g. &v=4821, so each share sends a
                    // URL that differs from the plain one used for display.
                    shareParams.setImageUrl(imageUrl+"&v="+new Random().nextInt(10000));
                    shareParams.setTitle("图片");
                    shareParams.setText("图片");
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    platform.setPlatformActionListener(SignInShareActivity.this);
                    platform.share(shareParams);
                    // Clears the stored Moments login after the share call; the friends branch
                    // below does not do this.
                    platform.removeAccount(true);
                }
                break;
            case R.id.pengyou_share:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE);
                } else{
                    Wechat.ShareParams shareParams = new Wechat.ShareParams();
                    // Uses the same image URL with its own random v value, sent as an image share
                    // to a WeChat chat.
                    shareParams.setImageUrl(imageUrl+"&v="+new Random().nextInt(10000));
                    shareParams.setTitle("图片");
                    shareParams.setText("图片");
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.setPlatformActionListener(SignInShareActivity.this);
                    platform.share(shareParams);
                }
                break;
        }
    }

    //分享成功的接口回调
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // arg1 = 1 marks success, arg2 keeps the platform's action code and obj holds the
        // platform.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }
    //分享出错的接口也回调
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();

        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 = 2 marks failure, and obj carries the throwable instead of the platform;
        // handleMessage reads only arg1.
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }
    //分享中途取消的接口回调
    @Override
    public void onCancel(Platform platform, int i) {
        // Same shape as onComplete, with arg1 = 3 for a cancel.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }
    //利用Handler来处理分享回调
    @Override
    public boolean handleMessage(Message msg) {
        // Only arg1 picks the toast, and any other value shows nothing. Returning false reports
        // the message as not consumed.
        switch (msg.arg1) {
            case 1: {
                // 成功
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                // 失败
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                // 取消
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    /**
     * Blocks the calling thread on future.get() until Glide has downloaded the image at full size,
     * then returns the cached file's absolute path. If the wait is interrupted or the download
     * fails, it prints the error and returns null. Because it blocks, it must not run on the main
     * thread.
     */
    private String getImagePath(String url) {
        String localPath = null;
        FutureTarget<File> future = Glide.with(this)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            // 阻塞等待下载完成，得到图片本地路径
            final File cacheFile = future.get();
            localPath = cacheFile.getAbsolutePath();
            return localPath;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return localPath;
    }

}
