/*
 * Splash screen that shows an optional banner image and then opens MainActivity. initView reads
 * the stored first-run flag, requests banner data and schedules a runnable that launches the main
 * screen after 3000 ms. A tap on the banner, a tap on the jumpout view or the runnable all lead to
 * start(). start() does nothing once isstart is true, and each caller sets isstart after calling
 * it, so later paths do nothing; onDestroy drops the pending runnable.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.LoadBanner;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;

import okhttp3.Call;

public class StartActivity extends BaseActivity {

    private boolean isFrist;
    private Intent intent;
    private Handler handler;
    @BindView(R.id.start_guanggao)
    ImageView startGuanggao;
    @BindView(R.id.jumpout_progress)
    ProgressBar jumpoutProgress;
    @BindView(R.id.jumpout)
    RelativeLayout jumpout;
    @BindView(R.id.timer)
    TextView timer;
    private ImageLoader imageLoader;
    private boolean isstart = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and ButterKnife binding come before super.onCreate, so the bound view
        // fields are already filled when the base onCreate runs.
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        // Reads isFrist from the preferences file of the same name, defaulting to true when
        // nothing is stored.
        SharedPreferences settings = getSharedPreferences("isFrist", MODE_PRIVATE);
        isFrist = settings.getBoolean("isFrist", true);
        intent = new Intent();
        handler = new Handler();
        imageLoader = ImageLoader.getInstance();
        getBannerData();
        // Timed launch: the runnable calls start() after 3000 ms if nothing else has.
        handler.postDelayed(runnable, 3000);


    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            start();
            isstart = true;
        }
    };

    private void start() {
        if (!isstart) {
            intent.setClass(StartActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            // Removing the runnable keeps the delayed launch from firing after a tap has already
            // started MainActivity.
            handler.removeCallbacks(runnable);
        }

    }

    private void getBannerData() {
        OkHttpUtils
                .get()
                .url(Address.LOADBANNER)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On request failure the image is hidden and the splash waits for the
                        // timed launch.
                        startGuanggao.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                final LoadBanner banner = JSON.parseObject(response, LoadBanner.class);
                                // The banner appears only when status is the string "1", result is
                                // non-null and imagesUrl is non-empty; otherwise the screen stays
                                // as it was.
                                if (banner.getStatus().equals("1")&&banner.getResult()!=null&&!TextUtils.isEmpty(banner.getResult().getImagesUrl())) {
                                    jumpout.setVisibility(View.VISIBLE);
                                    startGuanggao.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage(Address.IMAGE_NET + banner.getResult().getImagesUrl(), startGuanggao, HttpUtils.getDisPlaycopy());

                                    startGuanggao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping the banner stores its label, linkId and
                                            // linkUrl in preferences under splash_ keys before
                                            // launching MainActivity.
                                            LoadBanner.ResultBean result = banner.getResult();
                                            PreferencesUtils.putInt(StartActivity.this, "splash_label", result.getLabel());
                                            PreferencesUtils.putInt(StartActivity.this, "splash_linkId", result.getLinkId());
                                            PreferencesUtils.putString(StartActivity.this, "splash_linkUrl", result.getLinkUrl());
                                            start();
                                            isstart=true;

                                        }
                                    });

                                }
                            } catch (Exception e) {
                                // A parse failure is only printed; the timed launch still
                                // proceeds.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // handler is null if initView never ran; removing the runnable stops it from launching
        // MainActivity after this activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void addOnClick() {
        jumpout.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {

        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.jumpout:
                start();
                isstart = true;
                break;
        }
    }


}
