/*
 * Runs the pay-now screen for a crowdfunded course order. It reads the order from the launching
 * intent and fetches the user's account to show how much cash balance covers and how much is left
 * to pay. It lets the user choose Alipay or WeChat. Paying first validates the order with the
 * server and then posts the payment request. The reply either settles the order outright or
 * carries data for an Alipay or WeChat client call. Alipay results return as a Handler message
 * from a worker thread, while WeChat success arrives as a "wxSuccess" broadcast.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityUserAccount;
import com.talrivel.entity.OrderPay;
import com.talrivel.entity.PayRes;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.pay.alipay.PayResult;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;

import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;

/*
 * 立即支付＋余额不足立即支付
 */
public class CrowdPayActivity extends NewBaseActivity implements
		View.OnClickListener {
	/**
	 * Value of Message.what that marks an Alipay result posted to mHandler; handleMessage switches
	 * on it.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private LinearLayout back_layout, select_pay, alipay_layout,
			wxpay_layout;
	private AsyncHttpClient httpClient;
	private ProgressDialog progressDialog;
	private PublicEntity publicEntity, payEntity, weixinEntity,
			payMessageEntity;
	private TextView title_text, order_number, course_price, promptly_pay,
			accout_money, balance_pay, need_pay;
	private String bodyOrderNo;
	private int orderId;
	private ImageView alipay_select, wxpay_select;
	/**
	 * Starts as Alipay and is changed only by tapping a payment row; orderPay sends it to the
	 * server and uses it again to choose the client call.
	 */
	private String payType = "ALIPAY";
	private String amount;
	/**
	 * Becomes true only after getAccountMoney gets a successful response, and onClick refuses to
	 * pay until then.
	 */
	private boolean isgettedAccount = false;

	private boolean isPayment;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_pay;
	}

	@Override
	public void initView() {
		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		select_pay = (LinearLayout) findViewById(R.id.select_pay);
		title_text = (TextView) findViewById(R.id.title_text);
		order_number = (TextView) findViewById(R.id.order_number);
		course_price = (TextView) findViewById(R.id.course_price);
		promptly_pay = (TextView) findViewById(R.id.promptly_pay);
		accout_money = (TextView) findViewById(R.id.accout_money);
		balance_pay = (TextView) findViewById(R.id.balance_pay);
		need_pay = (TextView) findViewById(R.id.need_pay);
		alipay_select = (ImageView) findViewById(R.id.alipay_select);
		wxpay_select = (ImageView) findViewById(R.id.wxpay_select);
		alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
		wxpay_layout = (LinearLayout) findViewById(R.id.wxpay_layout);
		title_text.setText(getResources().getString(R.string.promptly_pay));
		// Must run before the lines below, which read publicEntity, and before getAccountMoney,
		// which sends userId.
		getIntentMessage();
		addOnClick();
		order_number.setText(publicEntity.getEntity().getOrder()
				.getRequestId());
		amount = publicEntity.getEntity().getBankAmount();
		course_price.setText("￥"
				+ publicEntity.getEntity().getOrder().getAmount());
		// Asynchronous, so the balance labels and isgettedAccount are filled in only when the
		// response arrives.
		getAccountMoney();
	}

	public void addOnClick() {
		back_layout.setOnClickListener(this);
		promptly_pay.setOnClickListener(this);
		alipay_layout.setOnClickListener(this);
		wxpay_layout.setOnClickListener(this);
	}

	private MyBrodCast brodCast;

	private int userId;

	@Override
	protected void onResume() {
		super.onResume();
		// The null check registers the receiver only on the first resume, so later resumes don't
		// register it twice. It stays registered until onDestroy, including while the screen is in
		// the background.
		if (brodCast == null) {
			brodCast = new MyBrodCast();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("wxSuccess");
			registerReceiver(brodCast, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		if (brodCast != null) {
			unregisterReceiver(brodCast);
		}
		super.onDestroy();
	}

	/**
	 * Receives the WeChat success signal, opens the success screen and closes this one; other
	 * actions are ignored.
	 */
	class MyBrodCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("wxSuccess".equals(action)) {
				Intent gintent = new Intent(CrowdPayActivity.this,
						PaySuccessActivity.class);
				startActivity(gintent);
				finish();
			}
		}
	}

	/**
	 * The launching intent must carry a PublicEntity with an order under the key "publicEntity",
	 * because orderId is read from it at once.
	 */
	private void getIntentMessage() {
		publicEntity = (PublicEntity) getIntent().getSerializableExtra(
				"publicEntity");
		userId = PreferencesUtils.getUserId(this);
		orderId = publicEntity.getEntity().getOrder().getId();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.promptly_pay:
			// Blocks payment when the account request has failed or not yet answered, since the
			// amounts shown would not be valid.
			if (!isgettedAccount) {
				ToastUtil.showToast(CrowdPayActivity.this, "网络请求错误，请重新进入此页面");
			} else {
				// Only validates the order here; the payment request itself is sent by orderPay
				// after the check succeeds.
				getByOrder(publicEntity.getEntity().getOrder().getId());
			}
			break;
		case R.id.alipay_layout:
			// Each row sets payType and swaps both selection images, so exactly one channel
			// appears selected.
			payType = "ALIPAY";
			alipay_select.setBackgroundResource(R.drawable.pay_selected);
			wxpay_select
					.setBackgroundResource(R.drawable.pay_not_selected);
			break;
		case R.id.wxpay_layout:
			payType = "WEIXIN";
			wxpay_select.setBackgroundResource(R.drawable.pay_selected);
			alipay_select
					.setBackgroundResource(R.drawable.pay_not_selected);
			break;
		}
	}

	/**
	 * Posts orderId, the chosen payType and the fixed product type "customercourse". The reply's
	 * payres string is used either as an Alipay order string or as JSON for WeChat, depending on
	 * payType.
	 */
	private void orderPay() {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("payType", payType);
		params.put("productType", "customercourse");
		httpClient.post(Address.ORDER_PAY, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				HttpUtils.exitProgressDialog(progressDialog);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				HttpUtils.exitProgressDialog(progressDialog);
				if (!TextUtils.isEmpty(responseString)) {
					try {
						OrderPay orderPay = JSON.parseObject(responseString,
								OrderPay.class);
						String message = orderPay.getMessage();
						// When the server reports the order already paid, its message is shown and
						// the screen closes without launching any payment client.
						if (orderPay.getResult().isPaySuccess()) {
							ConstantUtils.showMsg(CrowdPayActivity.this, message);
							CrowdPayActivity.this.finish();
						} else if ("ALIPAY".equals(payType)) {
							alipay(orderPay.getResult().getPayres());
						} else if ("WEIXIN".equals(payType)) {
							PayRes res = JSON.parseObject(orderPay.getResult().getPayres(), PayRes.class);
							weixinPay(res);
						}
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * The progress dialog is shown for this check and then again for orderPay, because the two
	 * requests run one after the other.
	 */
	private void getByOrder(int customerOrderId) {
		RequestParams params = new RequestParams();
		params.put("customerOrderId", customerOrderId);
		Log.i("xm",
				Address.CHECKCUSTOMERAVAILABLEBYORDER + "?" + params + "------"
						+ "众筹课程立即支付验证课程");
		httpClient.post(Address.CHECKCUSTOMERAVAILABLEBYORDER, params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						HttpUtils.showProgressDialog(progressDialog);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						HttpUtils.exitProgressDialog(progressDialog);
						if (!TextUtils.isEmpty(responseString)) {
							try {
								PublicEntity entity = JSON.parseObject(responseString,
										PublicEntity.class);
								String message = entity.getMessage();
								// Only a successful check goes on to orderPay; otherwise the
								// server's message is shown and nothing is charged here.
								if (entity.isSuccess()) {
									orderPay();
								} else {
									ConstantUtils.showMsg(CrowdPayActivity.this,
											message);
								}
							} catch (Exception e) {
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						HttpUtils.exitProgressDialog(progressDialog);
					}
				});

	}

	/**
	 * Requests the user's account data for page 1 and derives the split between balance and
	 * external payment.
	 */
	private void getAccountMoney() {
		OkHttpUtils.post().url(Address.USER_MESSAGE).addParams("userId", userId)
				.addParams("page.currentPage", 1).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						if (!TextUtils.isEmpty(response)) {
							PublicEntity entity = JSON.parseObject(response,
									PublicEntity.class);
							if (entity.isSuccess()) {
								entity.getEntity().getPage();
								EntityUserAccount userAccount = entity
										.getEntity().getUserAccount();
								isgettedAccount = true;
								accout_money.setText(userAccount
										.getCashAmount()
										+ "(现金余额)+"
										+ userAccount.getVmAmount()
										+ "(虚拟余额)");
								// Only the cash balance enters the calculation; the virtual
								// balance is displayed but not subtracted.
								float coursePrice = Float.parseFloat(publicEntity
										.getEntity().getOrder().getAmount());// 课程价格
								float cashAmount = (float) userAccount
										.getCashAmount();
								// Example: price 100 and cash 30 give payCha 70, showing ¥30 from
								// balance and ¥70 to pay with the selector visible. Price 50 and
								// cash 80 give -30, showing ¥50 from balance, ¥0.0 due and the
								// selector hidden. Equal amounts give 0, which takes the else
								// branch and keeps the selector visible.
								float payCha = coursePrice - cashAmount;
								if (payCha < 0) {
									balance_pay.setText("￥" + coursePrice);
									need_pay.setText("￥0.0");
									select_pay.setVisibility(View.GONE);
								} else {
									balance_pay.setText("￥" + cashAmount);
									need_pay.setText("￥" + payCha);
									select_pay.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
	}

	/**
	 * Created on the main thread as a field of the activity, so handleMessage runs there and may
	 * update the UI.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// The unchecked cast relies on alipay() always putting the Map returned by payV2
				// in msg.obj.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				Log.i("lala", payResult.getResult() + "wo....");
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Intent intent = new Intent(CrowdPayActivity.this,
							PaySuccessActivity.class);
					startActivity(intent);
					CrowdPayActivity.this.finish();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// A pending result only shows a toast and keeps this screen open, unlike
						// success, which moves to PaySuccessActivity.
						Toast.makeText(CrowdPayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(CrowdPayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result travels back
	 * to the main thread through mHandler.
	 */
	private void alipay(String orderInfo) {
		final String orderStr = orderInfo; 
		// 完整的符合支付宝参数规范的订单信息
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(CrowdPayActivity.this);
				Map<String, String> result = alipay.payV2(orderStr, true);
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

	/**
	 * Builds a PayReq from the server-supplied fields, with a fixed package value, and hands it to
	 * the WeChat app. The outcome is not returned here; this screen reacts only to the "wxSuccess"
	 * broadcast.
	 */
	private void weixinPay(PayRes res) {
		IWXAPI api = WXAPIFactory.createWXAPI(
				CrowdPayActivity.this, null);
		// The app is registered with the server's appid before the request, since sendReq is sent
		// under that id.
		api.registerApp(res.getAppid());
		PayReq request = new PayReq();
		request.appId = res.getAppid();
		request.partnerId = res.getPartnerid();
		request.prepayId = res.getPrepayid();
		request.nonceStr = res.getNoncestr();
		request.timeStamp = res.getTimestamp();
		request.packageValue ="Sign=WXPay";
		request.sign = res.getSign();
		api.sendReq(request);
	}
}
