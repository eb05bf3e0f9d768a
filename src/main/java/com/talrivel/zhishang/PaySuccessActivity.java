/*
 * A static result screen: it sets the title and closes the page from either the back area or the
 * done button, with nothing to load or send.
 */
package com.talrivel.zhishang;

import android.view.View;
import android.widget.TextView;

import com.talrivel.application.NewBaseActivity;

/**
 * 支付成功: shown when Alipay or WeChat reports the payment done; "完成" closes it.
 */
public class PaySuccessActivity extends NewBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("支付结果");
        // One listener serves both views, so either tap simply finishes this activity.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.back_layout).setOnClickListener(close);
        findViewById(R.id.pay_success_done).setOnClickListener(close);
    }
}
