/*
 * Shows the order confirmation for a crowd-funded course, lets the user pick a payment method and
 * optional invoice details, and submits the order. initView sends two requests: getOrderData fills
 * the course title, text, teacher and price, and getShare shows or hides the Alipay and WeChat
 * rows from server switches. Clicks on the invoice tick or edit row open
 * InvoiceInformationActivity with request code 2, and onActivityResult copies its answer into the
 * invoice fields. Submitting calls getBuy with payType, temp and those fields; on success it opens
 * CrowdPayActivity with the server reply and closes this screen.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityMany;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.ManyEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;

import org.apache.http.Header;

/**
 * 确认购买订单
 */
public class CrowdPaymentConfirmOrderActivity extends BaseActivity {

    // 支付方式 ALIPAY 或 WEIXIN
    private String payType = "ALIPAY";
    // 优惠券
    private String couponCode = "";
    // 固定是否有优惠券
    private boolean isCoupon;
    // 支付宝是否关闭
    private boolean alipayBoolean = false;
    // 支付宝选中
    private ImageView alipay_select;
    // 微信选中
    private ImageView wxpay_select;
    // 支付宝布局
    private LinearLayout alipay_layout;
    // 微信布局
    private LinearLayout wxpay_layout;
    // 总金额折扣后
    private TextView zong_price, reality_price;
    // 优惠券
    private LinearLayout coupon_layout;
    // 共课id
    private int cusCourseId;
    // userID
    private int userId;
    // 优惠券码
    private TextView coupon_text;
    // 引入网络访问对象
    private AsyncHttpClient httpClient;
    /**
     * One dialog is shared by all three requests; each shows it in onStart and dismisses it on
     * success or failure.
     */
    private ProgressDialog progressDialog;
    // 引出实体类
    private EntityPublic entityPublic;
    // 发票信息与地址
    private int ressId;
    /**
     * Invoice type and title, filled only from onActivityResult; both stay null until the invoice
     * screen first answers with result code 2.
     */
    private String invoice, rise_string;
    /**
     * Both are 0 until an invoice result arrives, and getBuy sends them as they are.
     */
    private int telConfirm, shippingType;
    private String content_string;
    // 标题与返回
    private TextView title_text;
    private LinearLayout back_layout;
    // 提交
    private TextView submitOrder;
    private EntityPublic trxorder;
    // 发票信息
    private ImageView selected;
    /**
     * True while the invoice option is ticked; getBuy adds the invoice parameters only when it is
     * true.
     */
    private boolean temp = false;
    private LinearLayout rise_layou, edit_layout;
    private View view_one, view_two;
    private TextView rise_text;
    // 头部
    private TextView head, name, teacher;
    private View view_pay;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the intent read before super.onCreate, since initView looks up
        // views in this layout and sends cusCourseId and userId.
        setContentView(R.layout.activity_crowd_payment_confirm_order);
        getIntentMessage();
        super.onCreate(savedInstanceState);
    }

    // 接收Intent数据
    private void getIntentMessage() {
        // Falls back to 0 when the launching intent carries no cusCourseId.
        this.cusCourseId = getIntent().getIntExtra("cusCourseId", 0);
        userId = PreferencesUtils.getUserId(this);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        progressDialog = new ProgressDialog(this);
        // 初始化网络访问对象
        httpClient = new AsyncHttpClient();
        // Intent
        intent = new Intent();
        // 返回键
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        // 标题
        title_text = (TextView) findViewById(R.id.title_text);
        // 支付宝
        alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
        // 微信
        wxpay_layout = (LinearLayout) findViewById(R.id.wxpay_layout);
        // 支付宝选中按钮
        alipay_select = (ImageView) findViewById(R.id.alipay_select);
        // 微信选中按钮
        wxpay_select = (ImageView) findViewById(R.id.wxpay_select);
        // 提交按钮；
        submitOrder = (TextView) findViewById(R.id.submitOrder);
        // 课程金额
        zong_price = (TextView) findViewById(R.id.zong_price);
        // 折扣金额
        reality_price = (TextView) findViewById(R.id.reality_price);
        // 优惠券layout
        coupon_layout = (LinearLayout) findViewById(R.id.coupon_layout);
        // 优惠券code
        coupon_text = (TextView) findViewById(R.id.coupon_text);
        title_text.setText(getResources().getString(R.string.confirm_order));
        // 开发票线
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        // 开发票layout
        rise_layou = (LinearLayout) findViewById(R.id.rise_layou);
        // 编辑
        edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
        // 打开发票文字
        rise_text = (TextView) findViewById(R.id.rise_text);
        // 开发票选中按钮
        selected = (ImageView) findViewById(R.id.selected);
        // head
        head = (TextView) findViewById(R.id.head);
        // name
        name = (TextView) findViewById(R.id.name);
        // teacher
        teacher = (TextView) findViewById(R.id.teacher);
        // 请求订单信息
        getOrderData(cusCourseId, userId);
        // view_pay must be assigned before getShare, whose success handler hides it when Alipay is
        // switched off.
        view_pay = findViewById(R.id.view_pay);
        getShare();
    }

    // 获取是否开启支付宝，微信方式
    private void getShare() {
        Log.i("lala", Address.WEBSITE_VERIFY_LIST);
        // The reply holds one switch per payment method; it decides which rows are shown and which
        // method is preselected.
        httpClient.get(Address.WEBSITE_VERIFY_LIST, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // 展示对话框
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 取消对话框
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty body changes nothing, so both rows stay as laid out and payType stays
                // ALIPAY.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Parse errors and a null entity are caught and ignored below, again
                        // leaving the default rows and payType.
                        PublicEntity entity = JSON.parseObject(responseString,
                                PublicEntity.class);
                        if (entity.isSuccess()) {
                            // 得到实体对象
                            EntityPublic entity1 = entity.getEntity();
                            // 支付宝
                            String verifyAlipay = entity1.getVerifyAlipay();
                            // 微信
                            String verifywx = entity1.getVerifywx();
                            // 开启或关闭
                            if ("ON".equals(verifyAlipay)) {
                                alipay_layout.setVisibility(View.VISIBLE);
                            } else {
                                // Records that Alipay is off, so the WeChat branch below can move
                                // the default choice.
                                alipayBoolean = true;
                                view_pay.setVisibility(View.GONE);
                                alipay_layout.setVisibility(View.GONE);
                            }

                            if ("ON".equals(verifywx)) {
                                // With Alipay hidden and WeChat on, payType switches to WEIXIN so
                                // the submitted method matches the only visible row; if both are
                                // off, payType stays ALIPAY with no row shown.
                                if (alipayBoolean) {
                                    payType = "WEIXIN";
                                    wxpay_select.setBackgroundResource(R.drawable.pay_selected);
                                    alipay_select.setBackgroundResource(R.drawable.pay_not_selected);
                                }
                                wxpay_layout.setVisibility(View.VISIBLE);
                            } else {
                                wxpay_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 取消对话框
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    // 请求订单信息
    private void getOrderData(int customerId, int userId) {
        RequestParams params = new RequestParams();
        // The same cusCourseId is sent as customerId here and again in getBuy.
        params.put("customerId", customerId);
        params.put("userId", userId);
        Log.i("xm", Address.TOCUSTOMERSHOPCART + "?" + params + "查询众筹课程");
        httpClient.post(Address.TOCUSTOMERSHOPCART, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // 展示对话框
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 取消对话框
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty or unparsable reply leaves the course header and prices blank;
                // exceptions, including a null customerCourse, are swallowed.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ManyEntity entity = JSON.parseObject(responseString, ManyEntity.class);
                        if (entity.isSuccess()) {
                            EntityMany customerCourse = entity.getEntity().getCustomerCourse();
                            // 课程标题、内容与讲师
                            head.setText(customerCourse.getTitle());
                            name.setText(customerCourse.getContent());
                            // A missing or empty teacher name is shown as "未知".
                            if (TextUtils.isEmpty(customerCourse.getTeacherName())) {
                                teacher.setText("未知");
                            } else {
                                teacher.setText(customerCourse.getTeacherName());
                            }
                            // Both price fields show personMoney unchanged, since no coupon is
                            // applied; a personMoney of 99 shows "￥99" in both.
                            zong_price.setText("￥" + customerCourse.getPersonMoney());
                            reality_price.setText("￥" + customerCourse.getPersonMoney());
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 取消对话框
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * 设置监听
     */
    @Override
    public void addOnClick() {
        // This activity is the listener for all six views; onClick dispatches on the view id.
        back_layout.setOnClickListener(this);
        submitOrder.setOnClickListener(this);
        alipay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        selected.setOnClickListener(this);
        edit_layout.setOnClickListener(this);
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
            // 返回
            case R.id.back_layout:
                finish();
                break;
            // 开发票选中按钮
            case R.id.selected:
                // A second tap on the tick clears it through untickInvoice, which hides the rows
                // but keeps the values already returned.
                if (temp) {
                    untickInvoice();
                } else {
                    // The rows are shown at once, before the invoice screen returns. If it closes
                    // without result code 2, they show the earlier values, or are turned off again
                    // when no invoice title was ever set.
                    temp = true;
                    Intent intent = new Intent();
                    intent.setClass(CrowdPaymentConfirmOrderActivity.this, InvoiceInformationActivity.class);
                    // Request code 2 must match the check in onActivityResult, or the answer is
                    // ignored.
                    startActivityForResult(intent, 2);
                    selected.setBackground(getResources().getDrawable(R.drawable.selected_image));
                    view_one.setVisibility(View.VISIBLE);
                    view_two.setVisibility(View.VISIBLE);
                    rise_layou.setVisibility(View.VISIBLE);
                    edit_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_layout:
                // The edit row sends the values last returned, so the invoice screen gets the
                // current choice; before any result these are 0 and null.
                Intent intent = new Intent();
                intent.setClass(CrowdPaymentConfirmOrderActivity.this, InvoiceInformationActivity.class);
                intent.putExtra("telConfirm", telConfirm);
                // 送货方式
                intent.putExtra("shippingType", shippingType);
                // 发票
                intent.putExtra("content_string", content_string);
                intent.putExtra("rise_string", rise_string);
                startActivityForResult(intent, 2);
                break;
            case R.id.alipay_layout:
                // Choosing a method only updates payType and swaps the two check icons; nothing is
                // sent until submit.
                payType = "ALIPAY";
                alipay_select.setBackgroundResource(R.drawable.pay_selected);
                wxpay_select.setBackgroundResource(R.drawable.pay_not_selected);
                break;
            case R.id.wxpay_layout:
                payType = "WEIXIN";
                wxpay_select.setBackgroundResource(R.drawable.pay_selected);
                alipay_select.setBackgroundResource(R.drawable.pay_not_selected);
                break;
            // 提交订单
            case R.id.submitOrder:
                // 发票内容是否选中
                getBuy(userId, cusCourseId, payType, ressId, telConfirm, shippingType, invoice, content_string, rise_string);
                break;
        }
    }

    // 确认购买
    private void getBuy(int userId, int customerId, String payType, int shippingAddressId, int telConfirm, int shippingType, String invoice, String content, String title) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("customerId", customerId);
        params.put("payType", payType);
        // 如果选中拿到发票内容如果没选中默认传no
        if (temp) {
            params.put("verdict", "OFF");
            params.put("invoice.invoiceTitle", title);
            params.put("invoice.content", content);
            params.put("invoice.invoiceType", invoice);
            params.put("invoice.shippingType", shippingType);
            params.put("invoice.telConfirm", telConfirm);
            // ressId is 0 when no invoice result has arrived.
            params.put("invoice.addressId", shippingAddressId);
        } else {
            params.put("verdict", "NO");
        }
        Log.i("xm", Address.SHOPCART + "?" + params.toString() + "-------------------创建众筹订单");
        httpClient.post(Address.SHOPCART, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // 展示对话框
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 取消对话框
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        PublicEntity entity = JSON.parseObject(responseString,
                                PublicEntity.class);
                        // The message is read before the success check so it can be shown when the
                        // server refuses the order.
                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            Intent intent = new Intent(CrowdPaymentConfirmOrderActivity.this, CrowdPayActivity.class);
                            // The whole parsed reply goes to the payment screen, so PublicEntity
                            // has to be an extra type an Intent accepts.
                            intent.putExtra("publicEntity", entity);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the payment screen
                            // does not reach this order again.
                            finish();
                        } else {
                            ConstantUtils.showMsg(CrowdPaymentConfirmOrderActivity.this, message);
                        }
                    } catch (Exception e) {
                        // A parse error is only printed; the user sees no message and stays on
                        // this screen.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 取消对话框
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 2 is applied, so the invoice screen must answer
        // with setResult(2, ...). A cancel leaves the earlier values, or unticks when none was set.
        if (requestCode == 2 && resultCode == 2) {
            Log.i("xm", "走了");
            // 结果
            ressId = data.getIntExtra("ressId", 0);
            invoice = data.getStringExtra("invoice");
            rise_string = data.getStringExtra("rise_string");
            telConfirm = data.getIntExtra("telConfirm", 0);
            shippingType = data.getIntExtra("shippingType", 0);
            content_string = data.getStringExtra("content_string");
            Log.i("xm", invoice + "-" + rise_string + "-" + telConfirm + "-" + ressId + "-" + shippingType + "-" + content_string);
            // Only the title is shown; the other values are kept for getBuy and for the next edit.
            rise_text.setText(rise_string);
        } else if (requestCode == 2 && TextUtils.isEmpty(rise_string)) {
            untickInvoice();
        }
    }

    /** Unticks the invoice option and hides its rows; the stored invoice values stay. */
    private void untickInvoice() {
        temp = false;
        // Restores the unchecked icon that matches temp being false.
        selected.setBackground(getResources().getDrawable(R.drawable.unchecked));
        view_one.setVisibility(View.GONE);
        view_two.setVisibility(View.GONE);
        rise_layou.setVisibility(View.GONE);
        edit_layout.setVisibility(View.GONE);
    }
}
