/*
 * Collects the invoice title, content, delivery type, phone-confirmation flag and default shipping
 * address, and returns them to the caller with result code 2. Starting values come from the
 * launching intent, and content and delivery type are picked in child screens whose results arrive
 * in onActivityResult. The address list is reloaded from the server on every onResume. Saving is
 * refused until the title, content and delivery labels are non-empty and a default address has
 * been found, which temp tracks, and ressId, shippingType, telConfirm and the text values become
 * the returned extras.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 填写发票信息、配送日期
 */
public class InvoiceInformationActivity extends BaseActivity {
	private LinearLayout back_layout, email_regist, order_addressManager;// 返回，保存，管理收货地址
	private TextView title_text, email_text, content, data_text,
			order_address, order_name, order_phone;// 标题、保存字段、内容、送货日期;收货人，手机号；收货地址
	private EditText rise;// 发票抬头
	private ImageView selected; // 勾选框
	private AsyncHttpClient httpClient; // 网络请求
	private ProgressDialog progressDialog; // 进度框
	private List<EntityPublic> addressList; // 存取地址数据
	// 判断单选框是否被勾上
	private int telConfirm = 2; // 默认返回数字2代表false；数字1代表true
	/**
	 * True until a loaded address has isFirst == 1, and saving is refused while it is true.
	 * Each successful address reload sets it back to true before checking the list.
	 */
	private boolean temp = true; // 判断地址列表是否有默认地址；
	private int ressId; // 地址列表接口中的地址ID
	private int shippingType;// 送货类型
	private String content_string;// (发票)内容
	private String rise_string;// 发票抬头
	/**
	 * Last code returned by the content picker: 1, 2 or 3 map to labels, and anything else,
	 * including the default 0, clears the label.
	 */
	private int contentnumber;// (发票)内容的序号
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invoice_information);
		// initView fills the views from the fields set here, so they need to be loaded before it
		// runs.
		getIntentManage();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 读取上一界面传入的发票信息
	 */
	private void getIntentManage() {
		Intent intent = getIntent();
		// A missing extra leaves the box unchecked (2), and a missing shippingType of 0 gives an
		// empty delivery label, which blocks saving until a date is picked.
		telConfirm = intent.getIntExtra("telConfirm", 2);
		shippingType = intent.getIntExtra("shippingType", 0);
		content_string = intent.getStringExtra("content_string");
		rise_string = intent.getStringExtra("rise_string");
	}

	@Override
	public void initView() {
		addressList = new ArrayList<EntityPublic>();
		userId = PreferencesUtils.getUserId(this);
		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("发票信息");
		email_regist = (LinearLayout) findViewById(R.id.email_regist);
		email_regist.setVisibility(View.VISIBLE);
		email_text = (TextView) findViewById(R.id.email_text);
		email_text.setText("保存");
		rise = (EditText) findViewById(R.id.rise);
		content = (TextView) findViewById(R.id.content);
		order_name = (TextView) findViewById(R.id.order_name);
		order_phone = (TextView) findViewById(R.id.order_phone);
		order_address = (TextView) findViewById(R.id.order_address);
		order_addressManager = (LinearLayout) findViewById(R.id.order_addressManager);
		data_text = (TextView) findViewById(R.id.data_text);
		selected = (ImageView) findViewById(R.id.selected);
		// 送货日期，由上一界面动态获得
		if (shippingType == 1) {
			data_text.setText("只工作日内送货");
		} else if (shippingType == 2) {
			data_text.setText("工作日,双休均可送");
		} else if (shippingType == 3) {
			data_text.setText("只双休,假日送货");
		} else {
			data_text.setText("");
		}
		if (telConfirm == 1) {
			selected.setBackground(getResources().getDrawable(
					R.drawable.selected_image));
		} else {
			selected.setBackground(getResources().getDrawable(
					R.drawable.unchecked));
		}

		// 发票抬头和收发票的内容动态变化
		rise.setText(rise_string);
		content.setText(content_string);
	}

	// 在onResume方法里面获取地址列表数据
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume rather than once lets a change made in AddressManageActivity,
		// which is started without a result, show when the user comes back.
		getAddressData(userId);
	}

	// 获取地址列表
	private void getAddressData(int userId) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", userId);
		Log.i("xm", Address.GETUSERADDRESS + "?" + requestParams.toString());
		httpClient.post(Address.GETUSERADDRESS, requestParams,
				new TextHttpResponseHandler() {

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
								EntityPublic ep = JSON.parseObject(responseString,
										EntityPublic.class);
								if (ep.isSuccess()) {
									// State is reset only after a successful response, so a list
									// with no default entry leaves temp true, ressId 0 and the
									// address views blank, while on failure, an empty body or a
									// parse error the previous values stay.
									temp = true;
									ressId = 0;
									order_address.setText("");
									order_name.setText("");
									order_phone.setText("");
									List<EntityPublic> entity = ep.getEntity();
									if (entity != null && entity.size() > 0) {
										addressList.clear();
										for (int i = 0; i < entity.size(); i++) {
											addressList.add(entity.get(i));
										}
										// The loop does not stop at the first match: if two
										// entries have isFirst == 1, the later one's id, address
										// and contact are shown and saved. Example: isFirst values
										// [0, 1, 1] give ressId from index 2.
										for (int i = 0; i < addressList.size(); i++) {
											if (addressList.get(i).getIsFirst() == 1) {
												temp = false;
												ressId = addressList.get(i)
														.getId();
												// 保存的是省+市+镇+收货地址;收货人;收货电话
												order_address
														.setText(addressList
																.get(i)
																.getProvinceStr()
																+ addressList
																		.get(i)
																		.getCityStr()
																+ addressList
																		.get(i)
																		.getTownStr()
																+ addressList
																		.get(i)
																		.getAddress());
												order_name.setText(addressList
														.get(i).getReceiver());
												order_phone.setText(addressList
														.get(i).getMobile());
											}
										}
									}
								} else {
									Toast.makeText(InvoiceInformationActivity.this,
											ep.getMessage(), Toast.LENGTH_SHORT)
											.show();
								}
							} catch (Exception e) {
								ConstantUtils.showMsg(InvoiceInformationActivity.this, "地址数据加载失败");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// Only the dialog is closed; no message is shown and the address state is
						// left as it was.
						HttpUtils.exitProgressDialog(progressDialog);
					}
				});
	}

	// 条目和按钮点击事件
	@Override
	public void addOnClick() {
		back_layout.setOnClickListener(this);
		email_regist.setOnClickListener(this);
		content.setOnClickListener(this);
		selected.setOnClickListener(this);
		order_addressManager.setOnClickListener(this);
		data_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_layout: // 返回键
			finish();
			break;
		case R.id.content: // 内容
			intent.setClass(this, InvoiceContentActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.data_text: // 编辑送货日期
			intent.setClass(this, DeliveryDateActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.email_regist: // 保存发票信息
			// Values are read from the views at save time, so edits typed into the title field are
			// picked up here rather than through a listener.
			rise_string = rise.getText().toString();
			content_string = content.getText().toString();
			String shippingText = data_text.getText().toString();
			if (TextUtils.isEmpty(rise_string)) {
				ConstantUtils.showMsg(this, "输入抬头");
				return;
			} else if (TextUtils.isEmpty(content_string)) {
				ConstantUtils.showMsg(this, "请选择发票内容");
				return;
			} else if (TextUtils.isEmpty(shippingText)) {
				ConstantUtils.showMsg(this, "请选择送货日期");
				return;
			} else if (temp) {
				ConstantUtils.showMsg(this, "请选收获地址");
				return;
			}
			intent = new Intent();
			intent.putExtra("invoice", "增值税普通发票");
			intent.putExtra("rise_string", rise_string);
			intent.putExtra("telConfirm", telConfirm);
			intent.putExtra("ressId", ressId);
			intent.putExtra("shippingType", shippingType);
			intent.putExtra("content_string", content_string);
			Log.i("xm", "增值税普通发票-" + rise_string + "-" + telConfirm + "-"
					+ ressId + "-" + shippingType + "-" + content_string);
			// Result code 2 carries these extras, while the back button finishes with no result
			// set.
			setResult(2, intent);
			finish();
			break;
		case R.id.order_addressManager: // 管理收货地址
			intent.setClass(this, AddressManageActivity.class);
			startActivity(intent);
			break;
		case R.id.selected: // 切换勾选状态
			// Toggles between 2 (unchecked) and 1 (checked); an incoming value other than 1 or 2
			// shows unchecked and becomes 2 on the first tap, so that tap leaves the box
			// unchecked.
			if (telConfirm == 2) {
				telConfirm = 1;
				Log.i("lala", telConfirm + "-----");
				selected.setBackground(getResources().getDrawable(
						R.drawable.selected_image));
			} else {
				telConfirm = 2;
				Log.i("lala", telConfirm + "-----");
				selected.setBackground(getResources().getDrawable(
						R.drawable.unchecked));
			}
			break;
		default:
			break;
		}
	}

	// 接收返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 接收发票内容选择页面的值
		if (requestCode == 1 && resultCode == 1) {
			contentnumber = data.getIntExtra("temp", 0);
			if (contentnumber == 1) {
				content.setText("会议费");
			} else if (contentnumber == 2) {
				content.setText("技术服务费");
			} else if (contentnumber == 3) {
				content.setText("服务费");
			} else {
				content.setText("");
			}
		} else if (requestCode == 2 && resultCode == 2) {
			// 接收送货日期选择的值
			shippingType = data.getIntExtra("shippingType", 0);
			if (shippingType == 1) {
				data_text.setText("只工作日内送货");
			} else if (shippingType == 2) {
				data_text.setText("工作日,双休均可送");
			} else if (shippingType == 3) {
				data_text.setText("只双休,假日送货");
			} else {
				data_text.setText("");
			}
		}
	}
}
