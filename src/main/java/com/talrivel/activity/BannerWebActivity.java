package com.talrivel.activity;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.MessageWrap;
import com.talrivel.view.FFTitlebar;
import com.talrivel.zhishang.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页: shows the page at extra "url" (banners, PLUS introduction, feedback...). The title bar
 * takes the page's title; back goes back in the page history first. On leaving, "BannerWeb" is
 * posted so the home page reads the PLUS state again (a PLUS purchase happens on these pages).
 */
public class BannerWebActivity extends NewBaseActivity {

    private WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_banner_web;
    }

    @Override
    public void initView() {
        final FFTitlebar titlebar = (FFTitlebar) findViewById(R.id.fftitlebar);
        titlebar.setOnTitleClickListener(new FFTitlebar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                goBack();
            }

            @Override
            public void onRightClick() {
            }
        });
        webView = (WebView) findViewById(R.id.banner_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titlebar.setTitle_text(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new MessageWrap("BannerWeb"));
    }
}
