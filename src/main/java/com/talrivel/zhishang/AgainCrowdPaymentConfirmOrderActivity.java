/*
 * Shows the confirm-order screen for paying again on an existing crowdfunding order, whose id
 * arrives as the cusCourseId extra. initView starts two requests without waiting for either:
 * getOrderData fills the order labels, prices and any stored invoice, and getShare reports which
 * payment methods are switched on. Both callbacks can set payType and the selection icons. The
 * user picks ALIPAY or WEIXIN and may tick an invoice, whose details come back from
 * InvoiceInformationActivity through onActivityResult and are kept in fields. Submitting posts the
 * requestId, payType and, when ticked, the invoice fields; on success it opens CrowdPayActivity
 * with the reply and closes.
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
 * 众筹重新显示的确认订单页面
 *
 */
public class AgainCrowdPaymentConfirmOrderActivity extends BaseActivity {

    private Intent intent;
    private LinearLayout back_layout;
    private TextView title_text;
    private TextView submitOrder;
    private LinearLayout alipay_layout, wxpay_layout;
    private ImageView alipay_select, wxpay_select;
    /**
     * Payment method sent on submit. It starts as ALIPAY and is changed by getShare, by
     * getOrderData and by taps on the two pay rows.
     */
    private String payType = "ALIPAY";
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;
    private EntityPublic entityPublic;
    private TextView zong_price, reality_price;

    private int cusCourseId;//订单ID：
    private int userId;

    private String couponCode = "";
    private LinearLayout coupon_layout;
    private TextView coupon_text;
    private boolean isCoupon;
    /**
     * Set true once getShare sees Alipay is not ON. Both getShare and getOrderData then move any
     * ALIPAY preselection to WEIXIN.
     */
    private boolean alipayBoolean = false;
    private View view_pay;


    //订单提交成功的实体类
    private EntityPublic trxorder;
    /**
     * Request id taken from the order detail reply. getBuy sends it, and it stays null until
     * getOrderData succeeds.
     */
    private String requestId;

    private View view_one,view_two;
    private LinearLayout rise_layou,edit_layout;
    private TextView rise_text,head,name,teacher;

    /**
     * Whether the invoice option is ticked. getBuy reads it to choose the verdict value and to
     * decide whether to send the invoice fields.
     */
    private boolean temp = false;
    private ImageView selected;

    /**
     * Invoice details are first loaded from the order reply when it already has an invoice. They
     * are replaced by a result from the invoice screen and passed to getBuy on submit.
     */
    private int ressId,telConfirm,shippingType;
    private String invoice,rise_string,content_string;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the intent values read before the base class's onCreate runs.
        // Anything that call triggers therefore already finds the views and cusCourseId in place.
        setContentView(R.layout.activity_crowd_payment_confirm_order);
        getIntentMessage();
        super.onCreate(savedInstanceState);
    }

    private void getIntentMessage() {
        // Defaults to 0 when the extra is missing; it is sent to the server as customerOrderId.
        cusCourseId = getIntent().getIntExtra("cusCourseId",0);
        userId = PreferencesUtils.getUserId(this);
    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
        intent = new Intent();
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
        wxpay_layout = (LinearLayout) findViewById(R.id.wxpay_layout);
        alipay_select = (ImageView) findViewById(R.id.alipay_select);
        wxpay_select = (ImageView) findViewById(R.id.wxpay_select);
        submitOrder = (TextView) findViewById(R.id.submitOrder);
        zong_price = (TextView) findViewById(R.id.zong_price);
        reality_price = (TextView) findViewById(R.id.reality_price);
        coupon_layout = (LinearLayout) findViewById(R.id.coupon_layout);
        coupon_text = (TextView) findViewById(R.id.coupon_text);
        title_text.setText(getResources().getString(R.string.confirm_order));

        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);

        rise_layou = (LinearLayout) findViewById(R.id.rise_layou);
        edit_layout = (LinearLayout) findViewById(R.id.edit_layout);

        rise_text = (TextView) findViewById(R.id.rise_text);

        selected = (ImageView) findViewById(R.id.selected);

        head = (TextView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        teacher = (TextView) findViewById(R.id.teacher);

        // getOrderData and getShare run side by side, so their replies can land in either order.
        // Both share the one progressDialog.
        getOrderData(cusCourseId, userId);

        //再支付时的横线
        view_pay = findViewById(R.id.view_pay);
        getShare();
    }

    /**
     * 获取支付方式的开关状态
     */
    private void getShare() {
        Log.i("lala", Address.WEBSITE_VERIFY_LIST);
        httpClient.get(Address.WEBSITE_VERIFY_LIST, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);

                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        PublicEntity entity = JSON.parseObject(responseString, PublicEntity.class);
                        if (entity.isSuccess()) {
                            EntityPublic entity2 = entity.getEntity();
                            String verifyAlipay = entity2.getVerifyAlipay();
                            String verifywx = entity2.getVerifywx();
                            // Any value other than ON, including null, hides the Alipay row and
                            // its divider line.
                            if("ON".equals(verifyAlipay)){
                                alipay_layout.setVisibility(View.VISIBLE);
                            }else {
                                alipayBoolean = true;
                                view_pay.setVisibility(View.GONE);
                                alipay_layout.setVisibility(View.GONE);
                            }
                            if("ON".equals(verifywx)){
                                // With Alipay off and WEIXIN on, WEIXIN becomes the preselected
                                // method. Its icon is marked as selected even before any order
                                // reply arrives.
                                if (alipayBoolean){
                                    payType = "WEIXIN";
                                    wxpay_select.setBackgroundResource(R.drawable.pay_selected);
                                    alipay_select.setBackgroundResource(R.drawable.pay_not_selected);
                                }
                                wxpay_layout.setVisibility(View.VISIBLE);
                            }else {
                                wxpay_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);

            }
        });
    }

    /**
     * 根据订单的id拿到订单详情
     * @param cusCourseId
     * @param userId
     */
    private void getOrderData(int cusCourseId, int userId) {
        RequestParams params = new RequestParams();
        // The order id is sent under the name customerOrderId, together with the user id.
        params.put("customerOrderId",cusCourseId);
        params.put("userId",userId);
        Log.i("xm",Address.CUSTOMERREPAY+"?"+params+"--------众筹重新支付显示页面");
        httpClient.post(Address.CUSTOMERREPAY, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)){
                    try {
                        ManyEntity entity = JSON.parseObject(s, ManyEntity.class);
                        if (entity.isSuccess()){
                            EntityMany entity1 = entity.getEntity();
                            EntityMany user = entity1.getCustomerTrxorder();
                            // All three labels and both price fields come from the first detail
                            // entry only. For example, a personMoney of 99 shows as ￥99 in both
                            // the total and the amount to pay. An empty detail list throws at this
                            // point, and the catch below leaves the rest of the screen unfilled.
                            head.setText(user.getCustomerTrxorderDetailList().get(0).getCustomerTitle());
                            name.setText(user.getCustomerTrxorderDetailList().get(0).getCustomerContent());
                            teacher.setText(user.getCustomerTrxorderDetailList().get(0).getTeacherName());
                            zong_price.setText("￥"+user.getCustomerTrxorderDetailList().get(0).getPersonMoney());
                            reality_price.setText("￥"+user.getCustomerTrxorderDetailList().get(0).getPersonMoney());
                            //开发票的根据开发票的标识来进行判断
                            boolean isok = entity1.isIsok();
                            // When the order already carries an invoice, the option starts ticked
                            // and its stored values are copied into the fields. A submit made
                            // without editing then resends those same values.
                            if (isok){
                                temp = true;
                                selected.setBackground(getResources().getDrawable(R.drawable.selected_image));
                                view_one.setVisibility(View.VISIBLE);
                                view_two.setVisibility(View.VISIBLE);
                                rise_layou.setVisibility(View.VISIBLE);
                                edit_layout.setVisibility(View.VISIBLE);
                                EntityMany invoice  = entity1.getUserInvoice();
                                rise_string = invoice.getInvoiceTitle();
                                rise_text.setText(rise_string);

                                ressId = invoice.getAddressId();
                                telConfirm = invoice.getTelConfirm();
                                shippingType = invoice.getShippingType();
                                // Qualified with the outer class because the local variable named
                                // invoice hides the field of that name.
                                AgainCrowdPaymentConfirmOrderActivity.this.invoice = invoice.getInvoiceType();
                                content_string = invoice.getContent();
                            }else {
                                selected.setBackground(getResources().getDrawable(R.drawable.unchecked));
                                view_one.setVisibility(View.GONE);
                                view_two.setVisibility(View.GONE);
                                rise_layou.setVisibility(View.GONE);
                                edit_layout.setVisibility(View.GONE);
                            }

                            // Overwrites any payType set by getShare. Whichever of the two
                            // responses arrives last decides the preselected method, but Alipay
                            // is not kept once it is known to be switched off.
                            payType = user.getPayType();
                            if (alipayBoolean && "ALIPAY".equals(payType)) {
                                payType = "WEIXIN";
                            }

                            //保存提交订单成功的实体类里面的Id
                            requestId = user.getRequestId();
                            // Any value other than ALIPAY shows the WEIXIN row as the selected
                            // one.
                            if (payType.equals("ALIPAY")){
                                alipay_select.setBackgroundResource(R.drawable.pay_selected);
                                wxpay_select.setBackgroundResource(R.drawable.pay_not_selected);
                            }else {
                                wxpay_select.setBackgroundResource(R.drawable.pay_selected);
                                alipay_select.setBackgroundResource(R.drawable.pay_not_selected);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        submitOrder.setOnClickListener(this);
        alipay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        selected.setOnClickListener(this);
        edit_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.selected://是否开启发票
                // A second tap unticks the option. The stored invoice values stay in their fields
                // but are no longer sent by getBuy.
                if (temp){
                    untickInvoice();
                }else {
                    temp = true;
                    Intent intent=new Intent();
                    intent.setClass(this,InvoiceInformationActivity.class);
                    // The rows are shown immediately, before any result arrives. If the invoice
                    // screen returns without result code 2, temp stays true with the earlier field
                    // values, or is turned off again when no invoice title was ever set.
                    startActivityForResult(intent,2);
                    selected.setBackground(getResources().getDrawable(R.drawable.selected_image));
                    view_one.setVisibility(View.VISIBLE);
                    view_two.setVisibility(View.VISIBLE);
                    rise_layou.setVisibility(View.VISIBLE);
                    edit_layout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.edit_layout://发票修改按钮
                // Opens the invoice screen filled with the current values, under the same request
                // code 2. onActivityResult therefore handles a first-time entry and an edit in the
                // same way.
                Intent intent=new Intent();
                intent.setClass(this,InvoiceInformationActivity.class);
                intent.putExtra("telConfirm",telConfirm);
                intent.putExtra("shippingType",shippingType);
                intent.putExtra("content_string",content_string);
                intent.putExtra("rise_string",rise_string);
                startActivityForResult(intent,2);
                break;

            case R.id.back_layout:
                finish();
                break;
            case R.id.alipay_layout:
                payType = "ALIPAY";
                alipay_select.setBackgroundResource(R.drawable.pay_selected);
                wxpay_select.setBackgroundResource(R.drawable.pay_not_selected);
                break;
            case R.id.wxpay_layout:
                payType = "WEIXIN";
                wxpay_select.setBackgroundResource(R.drawable.pay_selected);
                alipay_select.setBackgroundResource(R.drawable.pay_not_selected);
                break;
            case R.id.submitOrder://确认订单按钮
                // Passes the current field values. getBuy checks temp itself to decide whether the
                // invoice values are included.
                getBuy(requestId,payType,ressId,telConfirm,shippingType,invoice,content_string,rise_string);
                break;
            default:
                break;
        }
    }

    /**
     * 再支付时调用接口，判断当前的支付类型是否更改了
     * @param requestId
     * @param payType
     */
    private void getBuy(String requestId, final String payType, int ressId, int telConfirm, int shippingType, String invoiceType, String content, String invoiceTitle) {
        RequestParams params = new RequestParams();
        params.put("requestId", requestId);
        params.put("payType", payType);
        // With the invoice ticked, verdict is OFF and the six invoice values go out under
        // invoice.-prefixed names. Otherwise verdict is NO and no invoice values are sent.
        if (temp){
            params.put("verdict", "OFF");
            params.put("invoice.invoiceTitle", invoiceTitle);
            params.put("invoice.content", content);
            params.put("invoice.invoiceType", invoiceType);
            params.put("invoice.shippingType", shippingType);
            params.put("invoice.telConfirm",telConfirm);
            params.put("invoice.addressId",ressId);
        }else {
            params.put("verdict", "NO");

        }

        Log.i("xm", Address.CUSTOMERREPAYUPDATE + "?" + params.toString() + "-------------------验证是否修改支付类型到支付页面");
        httpClient.post(Address.CUSTOMERREPAYUPDATE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity entity = JSON.parseObject(s, PublicEntity.class);
                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            // The whole parsed reply is handed to the payment screen. This screen
                            // then finishes, so going back skips it.
                            Intent intent = new Intent(AgainCrowdPaymentConfirmOrderActivity.this, CrowdPayActivity.class);//跳转到支付页面
                            intent.putExtra("publicEntity", entity);
                            startActivity(intent);
                            finish();
                        }else {
                            // An unsuccessful reply shows the server's own message and keeps the
                            // user on this screen.
                            ConstantUtils.showMsg(AgainCrowdPaymentConfirmOrderActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A network failure only closes the dialog, and the user can submit again.
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the invoice screen carries the new values, and any missing int extra
        // becomes 0. Only the title is shown again on screen; the other values wait in fields for
        // submit.
        if(requestCode==2 && resultCode==2){
            ressId = data.getIntExtra("ressId",0);
            invoice = data.getStringExtra("invoice");
            rise_string = data.getStringExtra("rise_string");
            telConfirm = data.getIntExtra("telConfirm",0);
            shippingType = data.getIntExtra("shippingType",0);
            content_string = data.getStringExtra("content_string");
            Log.i("xm",invoice+"-"+rise_string+"-"+telConfirm+"-"+ressId+"-"+shippingType+"-"+content_string);
            rise_text.setText(rise_string);
        }else if(requestCode==2 && TextUtils.isEmpty(rise_string)){
            untickInvoice();
        }
    }

    /** Unticks the invoice option and hides its rows; the stored invoice values stay. */
    private void untickInvoice() {
        temp = false;
        selected.setBackground(getResources().getDrawable(R.drawable.unchecked));
        view_one.setVisibility(View.GONE);
        view_two.setVisibility(View.GONE);
        rise_layou.setVisibility(View.GONE);
        edit_layout.setVisibility(View.GONE);
    }
}
