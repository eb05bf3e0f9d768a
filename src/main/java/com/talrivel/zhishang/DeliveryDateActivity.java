/*
 * Lets the user pick one of three delivery options and hands the choice back to the screen that
 * opened it. Each option row stores 1, 2 or 3 in temp and shows only its own check image. Save
 * returns temp as the shippingType extra with result code 2; back finishes with no result. Since
 * temp starts at 1, saving without a tap returns 1.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;

/**
 * 送货日期
 */
public class DeliveryDateActivity extends BaseActivity {
    // 选中的送货方式 1、2、3
    private int temp = 1;
    /**
     * Check images for the three rows; after any tap exactly one of them is visible.
     */
    private ImageView manImage, womanImage, serviceImage;
    // 返回
    private LinearLayout back_layout;
    // 头部
    private TextView title_text;
    // 保存
    private TextView save_message;
    private LinearLayout manLayout;
    private LinearLayout serviceLayout;
    private LinearLayout womanLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, since initView looks up views in it.
        setContentView(R.layout.activity_delivery_date);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // 返回键
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        // 保存
        save_message = (TextView) findViewById(R.id.save_message);
        manLayout = (LinearLayout) findViewById(R.id.manLayout);
        // 人
        manImage = (ImageView) findViewById(R.id.manImage);
        // 女人
        womanImage = (ImageView) findViewById(R.id.womanImage);
        // 女人
        womanLayout = (LinearLayout) findViewById(R.id.womanLayout);
        // 头部
        title_text = (TextView) findViewById(R.id.title_text);
        // 客服
        serviceLayout = (LinearLayout) findViewById(R.id.serviceLayout);
        // 客服
        serviceImage = (ImageView) findViewById(R.id.serviceImage);
        title_text.setText("送货日期");
    }

    /**
     * 设置监听
     */
    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        save_message.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
    }

    /**
     * 监听实现
     */
    @Override
    public void onClick(View v) {
        // 默认实现
        super.onClick(v);
        // 判断
        switch (v.getId()) {
            // top返回
            case R.id.back_layout:
                finish();
                break;
            // Each row sets temp and shows its image while hiding the other two, so temp and the
            // visible check always agree after a tap.
            case R.id.manLayout:
                temp = 1;
                manImage.setVisibility(View.VISIBLE);
                womanImage.setVisibility(View.GONE);
                serviceImage.setVisibility(View.GONE);
                break;
            case R.id.womanLayout:
                temp = 2;
                manImage.setVisibility(View.GONE);
                womanImage.setVisibility(View.VISIBLE);
                serviceImage.setVisibility(View.GONE);
                break;
            case R.id.serviceLayout:
                temp = 3;
                manImage.setVisibility(View.GONE);
                womanImage.setVisibility(View.GONE);
                serviceImage.setVisibility(View.VISIBLE);
                break;
            // 保存
            case R.id.save_message:
                // The launching intent is reused as the result, so its own extras go back along
                // with shippingType.
                Intent intent = getIntent();
                intent.putExtra("shippingType", temp);
                // Result code 2 is the only place this screen sets a result; back or a system
                // close gives the caller no shippingType.
                setResult(2, intent);
                finish();
                break;
        }
    }
}
