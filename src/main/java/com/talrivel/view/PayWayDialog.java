/*
 * Shows a bottom-anchored dialog where the user types a top-up amount and pays it through WeChat
 * or Alipay. A tap on either option sends the amount to Address.CHONGZHI in getservicemessage; a
 * successful reply gives an order id that orderPay posts to Address.ORDER_PAY, and that reply
 * either reports the order as already paid or carries a payment payload. Alipay payloads go to a
 * worker thread running PayTask, whose result map comes back through mHandler for a toast; WeChat
 * payloads become a PayReq sent to the WeChat app. A receiver for the "wxSuccess" action is
 * registered on the host activity, and mReceiverTag links onDestroyView and onDestroy so unbinding
 * and unregistering each run once.
 */
package com.talrivel.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talrivel.entity.DingdanBean;
import com.talrivel.entity.OrderPay;
import com.talrivel.entity.PayRes;
import com.talrivel.entity.PublicEntity;
import com.talrivel.pay.alipay.PayResult;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ScreenUtils;
import com.talrivel.zhishang.MyAccountActivity;
import com.talrivel.zhishang.R;

import java.util.Map;

import org.apache.http.Header;

/**
 * Get instances through getInstance, which stores the host activity only in mActivity; the show
 * override adds the fragment itself.
 */
public class PayWayDialog extends DialogFragment implements View.OnClickListener {
    private View mView;
    private Context mContext;
    private Unbinder unbinder;
    private MyAccountActivity mActivity;
    @BindView(R.id.payway_cancle)
    TextView paywayCancle;
    @BindView(R.id.howmunch)
    EditText howmunch;
    @BindView(R.id.wechat_pay)
    LinearLayout wechatPay;
    @BindView(R.id.alipay_pay)
    LinearLayout alipayPay;
    /**
     * Read from preferences in onCreateView and sent as "userid" with each recharge request.
     */
    private int userId;
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    private ProgressDialog progressDialog;
    private PublicEntity payMessageEntity;
    private DingdanBean dingdanBeanw;
    /**
     * Holds the last parsed recharge reply; its result id is what orderPay receives.
     */
    private DingdanBean dingdanBeanz;
    private StringBuffer sb = new StringBuffer();
    private MyBrodCast brodCast;
    /**
     * False until onDestroyView first runs and sets it, which tells onDestroy to unregister
     * brodCast; onDestroy then clears it again.
     */
    private boolean mReceiverTag;
    /**
     * The what value the Alipay worker thread tags its result message with; mHandler ignores any
     * other value.
     */
    private static final int SDK_PAY_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Log.i("lala", payResult.getResult() + "wo....");
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    if (getActivity() == null) return;
                    // The result can arrive after the fragment is detached, when getActivity
                    // returns null and a toast would have no context.
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (getActivity() == null) return;
                    // Any other status, including a missing one, ends here.
                    Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        // The null check stops onResume from registering a second receiver; registration is on the
        // activity, so unregistering must go through the activity too.
        if (brodCast == null) {
            brodCast = new MyBrodCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wxSuccess");
            getActivity().registerReceiver(brodCast, intentFilter);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.payway_layout, container, false);
        mContext = getActivity().getApplicationContext();
        unbinder = ButterKnife.bind(this, mView);
        // The listeners need the views that ButterKnife.bind has just filled in, so this call must
        // follow the bind.
        addonclick();
        userId = PreferencesUtils.getUserId(getActivity());
        return mView;
    }

    public static PayWayDialog getInstance(MyAccountActivity mActivitys) {
        PayWayDialog examFragment = new PayWayDialog();
        examFragment.mActivity = mActivitys;
        return examFragment;
    }

    private void addonclick() {
        paywayCancle.setOnClickListener(this);
        wechatPay.setOnClickListener(this);
        alipayPay.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so init can size and place it.
        init();
    }

    private void init() {
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        //为获取屏幕宽、高
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Full display width and a fixed 300 dp height converted to pixels by ScreenUtils.dp2px.
        p.width = d.getWidth();
        p.height = ScreenUtils.dp2px(mContext, 300);
        // Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone; dimAmount 0.5
        // darkens the screen behind to half.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.5f;
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Created here and shared by orderPay's callbacks, which show it when a request starts and
        // close it when the reply or failure arrives.
        progressDialog =  new ProgressDialog(getActivity());

    }


    @Override
    public void onClick(View v) {

        // Both pay buttons take the same path and differ only in the payType string; only an empty
        // field is rejected, so text such as "0" or "12.5" is sent to the server as typed.
        switch (v.getId()) {
            case R.id.payway_cancle:
                dismiss();
                break;

            case R.id.wechat_pay:
                String payWechartMoney = howmunch.getText().toString();
                if (!TextUtils.isEmpty(payWechartMoney)) {
                    getservicemessage(payWechartMoney, "WEIXIN");

                } else {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "请输入充值金额", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.alipay_pay:
                String payMoney = howmunch.getText().toString();
                if (!TextUtils.isEmpty(payMoney)) {
                    getservicemessage(payMoney, "ALIPAY");

                } else {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "请输入充值金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Second request: asks the server to pay the recharge order created by getservicemessage,
     * always with productType "cash".
     */
    private void orderPay(int id, final String payType) {
        RequestParams params = new RequestParams();
        params.put("orderId", id);
        params.put("payType", payType);
        params.put("productType", "cash");
        httpClient.post(Address.ORDER_PAY, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty body ends here with no message; only the progress dialog is closed.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        OrderPay pay = JSON.parseObject(responseString, OrderPay.class);
                        String message = pay.getMessage();
                        // When the server reports the order as already paid, no third-party
                        // payment is started; only its message is shown.
                        if (pay.getResult().isPaySuccess()) {
                            ConstantUtils.showMsg(getActivity(), message);
                        } else {
                            if ("ALIPAY".equals(payType)) {
                                alipay(pay.getResult().getPayres());
                            } else if ("WEIXIN".equals(payType)) {
                                // The WeChat payload is itself a JSON string, parsed a second time
                                // into PayRes, while the Alipay payload is passed to the SDK
                                // unchanged.
                                PayRes payRes = JSON.parseObject(pay.getResult().getPayres(), PayRes.class);
                                weixinPay(payRes);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse error or missing field, such as a null result, is logged and
                        // reported with a generic server-error toast.
                        Log.e("orderPay", "order pay response failed", e);
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    private void alipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands its
        // result map to mHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };


        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private void weixinPay(PayRes payRes) {
        // The app id comes from the server payload and is registered before the request is sent;
        // the request only hands off to the WeChat app, and no result is read here.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxapi.registerApp(payRes.getAppid());
        PayReq request = new PayReq();
        request.appId = payRes.getAppid();
        request.partnerId = payRes.getPartnerid();
        request.prepayId = payRes.getPrepayid();
        request.nonceStr = payRes.getNoncestr();
        request.timeStamp = payRes.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = payRes.getSign();
        wxapi.sendReq(request);
    }

    /**
     * First request: creates a recharge order for the typed amount with channel "APP"; when the
     * reply parses and isSuccess holds it chains to orderPay with the order id, otherwise it shows
     * the server's message, and a reply that fails to parse ends with no message.
     */
    public void getservicemessage(String paynecessary, final String payType) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", userId);
        requestParams.put("payType", payType);
        requestParams.put("paycash", paynecessary);
        requestParams.put("reqchanle", "APP");
        Log.i("chongzhi", Address.CHONGZHI + "?" + requestParams.toString());
        httpClient.post(Address.CHONGZHI, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        dingdanBeanz = JSON.parseObject(s, DingdanBean.class);
                        if (dingdanBeanz.isSuccess()) {
                            Log.i("dingdanhao", dingdanBeanz.getResult().getRequestId());
                            orderPay(dingdanBeanz.getResult().getId(), payType);
                        } else {
                            if (getActivity() == null) return;
                            ConstantUtils.showMsg(getActivity(), dingdanBeanz.getMessage());
                        }

                    } catch (Exception e) {

                    }

                }


            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Called for network errors and error status codes; shows the same generic
                // server-error toast.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // After onCreate brodCast is already set, so this registers only if it was never created.
        if (brodCast == null) {
            brodCast = new MyBrodCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wxSuccess");
            getActivity().registerReceiver(brodCast, intentFilter);
        }

    }

    /**
     * Receives the "wxSuccess" broadcast; onReceive only compares the action and changes no state.
     */
    class MyBrodCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean b = "wxSuccess".equals(intent.getAction());

        }
    }


    @Override
    public void onDestroy() {
        try {
            // Unregisters only after onDestroyView has set the flag; an IllegalArgumentException
            // saying the receiver is not registered is ignored and any other is rethrown.
            if (mReceiverTag) {
                mReceiverTag = false;
                getActivity().unregisterReceiver(brodCast);
            }
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {

            } else {
                throw e;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag makes unbind run once, since a second unbind throws, and marks the receiver for
        // unregistering in onDestroy.
        if (!mReceiverTag) {
            mReceiverTag = true;
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // The fragment is added with its own transaction, and commitAllowingStateLoss lets show
        // succeed even after the activity has saved its state, at the cost of the add being lost
        // if that state is restored.
        ft.commitAllowingStateLoss();
    }
}
