/*
 * Shows the payment screen for an order passed in through the intent, splits the order price
 * between the account balance and the amount still owed, and hands off to Alipay or WeChat
 * payment. initView reads the intent extras through getIntentMessage first, then fills the price
 * labels from publicEntity. The pay button posts orderId and payType to the order-pay endpoint.
 * The reply either reports the order already paid or carries payres, which goes to Alipay on a
 * worker thread or to WeChat. Alipay results come back through mHandler, and WeChat results arrive
 * as a "wxSuccess" broadcast to MyBrodCast, which is registered in onResume and unregistered in
 * onDestroy.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;

/**
 * 支付界面
 * 
 */
public class PayActivity extends NewBaseActivity implements OnClickListener {
	private LinearLayout back_layout, select_pay;
	private TextView title_text, promptly_pay, order_number, balance_pay, need_pay, course_price, accout_money;
	private LinearLayout order_number_view;
	// 显示选中去的图片
	private ImageView wxpay_select, alipay_select;
	private AsyncHttpClient httpClient;
	private ProgressDialog progressDialog;
	/**
	 * Read from preferences in getIntentMessage and sent only by getAccountMoney.
	 */
	private int userId;
	private String needPayAmount;
	private int orderId;
//  需要支付的流程
	private String amount;
	//该界面需要不需要选择的支付方式
	private boolean isSelectPlus;
//	产品名称
	private String productName;
	// 一个字段存放选择的付款方式
	private String payType;
	private PublicEntity publicEntity;
	private PublicEntity payEntity;
	private PublicEntity weixinEntity;
	// 表示是一个续费的订单
	private boolean isPayment;
	// 需要支付的 intent 里面过来的数据
	private PublicEntity payMessageEntity;
	// 接收支付结果
	private MyBrodCast brodCast;
	private String bodyOrderNo;
	/**
	 * The what code on Alipay result messages, which handleMessage checks before casting obj to a
	 * result map.
	 */
	private static final int SDK_PAY_FLAG = 1;
	// Context.RECEIVER_NOT_EXPORTED（API 33）
	private static final int RECEIVER_NOT_EXPORTED = 0x4;
	@Override
	public void initView() {
		// Must run first, because every line below reads publicEntity or isPayment, which this
		// call sets.
		getIntentMessage();
		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		select_pay = (LinearLayout) findViewById(R.id.select_pay);
		title_text = (TextView) findViewById(R.id.title_text);
		order_number = (TextView) findViewById(R.id.order_number);
		course_price = (TextView) findViewById(R.id.course_price);
		promptly_pay = (TextView) findViewById(R.id.promptly_pay);
		balance_pay = (TextView) findViewById(R.id.balance_pay);
		accout_money = (TextView) findViewById(R.id.accout_money);
		need_pay = (TextView) findViewById(R.id.need_pay);
		order_number_view = (LinearLayout) findViewById(R.id.order_number_view);
//		选择微信支付
		wxpay_select = (ImageView) findViewById(R.id.wxpay_select);
//		选择支付宝支付
		alipay_select = (ImageView) findViewById(R.id.alipay_select);
		// The order number row is hidden in both flows, so the order number set below is not
		// visible.
		order_number_view.setVisibility(View.GONE);
		wxpay_select.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wxpay_select.setBackgroundResource(R.drawable.pay_selected);
				alipay_select.setBackgroundResource(R.drawable.pay_not_selected);
				
				// These literals must match the ones orderPay compares against; any other value
				// gets no SDK call when the order is not already paid.
				payType = "WEIXIN";
			}
		});
		alipay_select.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alipay_select.setBackgroundResource(R.drawable.pay_selected);
				wxpay_select.setBackgroundResource(R.drawable.pay_not_selected);
				payType = "ALIPAY";
			}
		});
		title_text.setText(getResources().getString(R.string.promptly_pay));
		if (isPayment) {// 代表续费的 支付的流程
			order_number.setText(publicEntity.getEntity().getRequestId());//一个本地生成的订单号
			amount = publicEntity.getEntity().getBankAmount();
			course_price.setText("￥" + publicEntity.getEntity().getAmount());// 需要支付的钱
			accout_money.setText("￥" + publicEntity.getEntity().getBalance());// 用户账户
			String m1 = publicEntity.getEntity().getOrder().getAmount();
			float price = Float.parseFloat(m1);
			float accountMoney = (float) publicEntity.getEntity().getUserAccount().getBalance();
			// Example: balance 30 and order amount 50 give price1 = -20, so the balance row shows
			// ￥30.0, the amount owed shows ￥20.0 and the method picker appears. With balance 80,
			// price1 = 30, so the balance shows ￥50.0, the amount owed shows ￥0.0 and the picker
			// is hidden.
			float price1 = accountMoney - price;
			if (price1 < 0) {
				balance_pay.setText("￥" + accountMoney);
				need_pay.setText("￥" + -price1);// 需要支付
				select_pay.setVisibility(View.VISIBLE);
			} else {
				balance_pay.setText("￥" + price);
				need_pay.setText("￥0.0");// 需要支付
				select_pay.setVisibility(View.GONE);
			}
		} else {
			order_number.setText(publicEntity.getEntity().getOrderNo());
			amount = publicEntity.getResult().getAmount();
			course_price.setText("￥" + amount);
			accout_money.setText("￥" + publicEntity.getEntity().getBalance());
			// The need_pay text set here is replaced by the balance comparison below.
			needPayAmount = "" + publicEntity.getResult().getOrder().getCashAmount();
			need_pay.setText(needPayAmount);
			// Replaces the balance text set two lines above with the cash and virtual amounts.
			accout_money.setText(publicEntity.getResult().getUserAccount().getCashAmount() + "(现金余额)+"
					+ publicEntity.getResult().getUserAccount().getVmAmount() + "(虚拟余额)");
			// 余额支付
			String m1 = publicEntity.getEntity().getOrder().getAmount();
			float price = Float.parseFloat(m1);
			float accountMoney = (float) publicEntity.getEntity().getUserAccount().getBalance();
			float price1 = accountMoney - price;
			if (price1 < 0) {
				balance_pay.setText("￥" + accountMoney);
				need_pay.setText("￥" + -price1);// 需要支付
				select_pay.setVisibility(View.VISIBLE);
			} else {
				balance_pay.setText("￥" + price);
				need_pay.setText("￥0.0");// 需要支付
				select_pay.setVisibility(View.GONE);
			}
		}
		addOnClick();
	}

	/**
	 * Posts userId and page 1 to the user message endpoint. Only a non-empty reply whose entity
	 * reports success refreshes the balance label. Errors and unsuccessful replies leave the label
	 * as it was.
	 */
	private void getAccountMoney() {
		OkHttpUtils.post().url(Address.USER_MESSAGE).addParams("userId", userId).addParams("page.currentPage", 1)
				.build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						if (!TextUtils.isEmpty(response)) {
							PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
							if (entity.isSuccess()) {
								EntityUserAccount userAccount = entity.getResult().getUserAccount();
								accout_money.setText(
										userAccount.getCashAmount() + "(现金余额)+" + userAccount.getVmAmount() + "(虚拟余额)");
							}
						}

					}
				});
	}

	/**
	 * If publicEntity is absent, this returns before userId, productName, payType and isSelectPlus
	 * are set, so payType stays null.
	 */
	private void getIntentMessage() {
		Intent intent = getIntent();
//		表示一个续费的流程
		isPayment = intent.getBooleanExtra("isPayment", false);
		publicEntity = (PublicEntity) intent.getSerializableExtra("publicEntity");
		if(publicEntity==null){
			return;
		}
		if (isPayment) {//表示续费的流程
			payType = "ALIPAY";
		}
		userId = PreferencesUtils.getUserId(this);
		productName = intent.getStringExtra("productName");
		// 默认情况下面是 支付宝支付
		payType = "ALIPAY";
//		是否需要选择订单
		isSelectPlus= getIntent().getBooleanExtra("isSelectPlus",false);
	}

	public void addOnClick() {
		back_layout.setOnClickListener(this);
		promptly_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.promptly_pay:// 立即支付
			// The order id is read from the entity at click time, together with whatever payType
			// the icons last set.
			orderId = publicEntity.getEntity().getOrderId();
//			支付当前订单
			orderPay(orderId, payType);
			break;
		default:
			break;
		}
	}

	/**
	 * payType is final so the response handler can read the value captured at click time.
	 * productType is always sent as "course". The progress dialog is shown on start and dismissed
	 * on both failure and success.
	 */
	private void orderPay(int orderId, final String payType) {
		RequestParams param = new RequestParams();
		param.put("orderId", orderId);
		param.put("payType", payType);
		param.put("productType", "course");
		httpClient.post(Address.ORDER_PAY, param, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				HttpUtils.exitProgressDialog(progressDialog);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				HttpUtils.exitProgressDialog(progressDialog);
				if (!TextUtils.isEmpty(responseString)) {
					// Any exception from parsing the reply or starting a payment is caught below
					// and ignored; the dialog has already been dismissed.
					try {
						OrderPay orderPay = JSON.parseObject(responseString, OrderPay.class);
						String message = orderPay.getMessage();
						// When the server reports the order as paid, for example when the balance
						// covered it, the activity returns result 0x04 without opening
						// PaySuccessActivity.
						if (orderPay.getResult().isPaySuccess()) {
							ConstantUtils.showMsg(PayActivity.this, message);
							setResult(0x04);
							finish();
						} else {
							if ("ALIPAY".equals(payType)) {
//								payres 为支付宝的订单信息串
								alipay(orderPay.getResult().getPayres());
							} else if ("WEIXIN".equals(payType)) {
//								微信支付的时候 payres 是一个json串
								PayRes payRes = JSON.parseObject(orderPay.getResult().getPayres(), PayRes.class);
								// The JSON fields in payres are copied into a WeChat PayReq; the
								// outcome arrives later as a broadcast, not as a return value.
								weixinPay(payRes);
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}

	/**
	 * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
	 * posted to mHandler, whose handler runs on the thread that created it. Passing true asks the
	 * SDK to show its own loading view.
	 */
	private void alipay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
//				调用支付宝 调整支付 返回支付结果
				PayTask alipay = new PayTask(PayActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();//消息的使用
				msg.what = SDK_PAY_FLAG;//消息的标识
				msg.obj = result;// 返回消息的answer
				// 处理返回结果
				mHandler.sendMessage(msg);//消息发送
			}
		};
//		开启支付宝支付线程
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * The request fields come from the server JSON. sendReq only launches WeChat; success is
	 * reported back through the "wxSuccess" broadcast handled by MyBrodCast.
	 */
	private void weixinPay(PayRes payRes) {
		// 微信支付 IWXAPI 这个相当于app跟微信通讯的接口
		IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, null);
		// 将应用的appid注册到微信
		api.registerApp(payRes.getAppid());
//		调用微信支付
		PayReq request = new PayReq();
//		提供json或请求参数
		request.appId = payRes.getAppid();
		request.partnerId = payRes.getPartnerid();
		request.prepayId= payRes.getPrepayid();
		request.nonceStr= payRes.getNoncestr();
		request.timeStamp= payRes.getTimestamp();
		// The fixed package value that WeChat app payment expects in place of a server-supplied
		// one.
		request.packageValue = "Sign=WXPay";
		request.sign= payRes.getSign();
//		发起请求,调起微信前去支付
		api.sendReq(request);
	}

	/**
	 * 注册接收微信支付结果的广播
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to the foreground, so the null check registers the
		// receiver only once; it stays registered until onDestroy.
		if (brodCast == null) {
			brodCast = new MyBrodCast();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("wxSuccess");
			// From API 33, dynamic receivers take an export flag, and this passes the not-exported
			// value.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(brodCast, intentFilter, RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(brodCast, intentFilter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver exists only if onResume ran, so a null check is needed before
		// unregistering.
		if (brodCast != null) {
			unregisterReceiver(brodCast);
		}
		super.onDestroy();
	}

	// 处理支付宝支付结果
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Status 9000 opens PaySuccessActivity and finishes with result 0x04. Status 8000 only
			// shows a pending toast. Any other status shows a failure toast and leaves the screen
			// open so the user can retry.
			if (msg.what == SDK_PAY_FLAG) {
				@SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				Log.i("lala", payResult.getResult()+"wo....");;
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
					startActivity(intent);
					setResult(0x04);
					finish();
				} else if(TextUtils.equals(resultStatus, "8000")) {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				}
				else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					
				}
			}
		}
	};

	/**
	 * Reacts to the "wxSuccess" action the same way an Alipay 9000 status is handled: opens the
	 * success screen, sets result 0x04 and finishes.
	 */
	class MyBrodCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("wxSuccess".equals(intent.getAction())) {
//				微信支付成功 跳转到支付成功界面
				Intent intent1 = new Intent(PayActivity.this, PaySuccessActivity.class);
				startActivity(intent1);
				PayActivity.this.setResult(0x04);
				finish();
			}
		}
	}

	@Override
	protected int getContentViewId() {
		// The layout that initView's findViewById calls depend on.
		return R.layout.activity_pay;
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
}
