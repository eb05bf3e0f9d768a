/*
 * Shows the user's balance, split into cash and virtual amounts, and opens a payment-method dialog
 * for recharging. The balance request runs in onResume, so it also repeats when the user comes
 * back after recharging. The back and recharge views share one click handler.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityUserAccount;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.PayWayDialog;

import okhttp3.Call;

/**
 * 我的账户: the balance from USER_MESSAGE (reloaded on every return) and 充值 through PayWayDialog.
 */
public class MyAccountActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Filled only by a successful balance response; otherwise they keep their previous text.
     */
    private TextView account_balance, account_detail;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的账户");
        account_balance = (TextView) findViewById(R.id.account_balance);
        account_detail = (TextView) findViewById(R.id.account_detail);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.account_recharge).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAccountMoney();
    }

    /**
     * 获取账户余额; failures leave the text as it was.
     */
    private void getAccountMoney() {
        // Only page 1 is requested; only the userAccount object in the answer is read.
        OkHttpUtils.post().url(Address.USER_MESSAGE).addParams("userId", PreferencesUtils.getUserId(this))
                .addParams("page.currentPage", 1).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is dropped without a message, like a network error.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                if (entity.isSuccess()) {
                    EntityUserAccount userAccount = entity.getResult().getUserAccount();
                    // For a balance of 100.0 this shows "￥100.0".
                    account_balance.setText("￥" + userAccount.getBalance());
                    // For cash 80 and virtual 20 this reads "80(现金余额)+20(虚拟余额)".
                    account_detail.setText(userAccount.getCashAmount() + "(现金余额)+" + userAccount.getVmAmount() + "(虚拟余额)");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.account_recharge:
                // The dialog is shown through the framework fragment manager under the tag
                // "payway".
                PayWayDialog.getInstance(this).show(getFragmentManager(), "payway");
                break;
        }
    }
}
