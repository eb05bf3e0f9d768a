package com.talrivel.utils;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带标题栏的页面基类: a tool bar with a back button, a title and a right-hand text button above
 * a content area (ids bound by TitleActivity_ViewBinding).
 */
public abstract class TitleActivity extends AppCompatActivity {

    Toolbar mTitleBar;
    ImageView mLeft;
    TextView mTitle;
    TextView mRight;
    FrameLayout mContent;

    /** 返回: closes the page. */
    protected void onLeftClick() {
        finish();
    }

    /** 标题栏右侧按钮 */
    protected abstract void onRightClick();
}
