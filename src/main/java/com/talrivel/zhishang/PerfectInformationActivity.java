/*
 * Lets a user fill in or correct profile details and save them to the server. Starting values come
 * from the launching intent. Sex, address, industry and profession are picked in child activities,
 * whose results update both the shown text and the values that get sent; the birthday comes from a
 * date dialog. Saving checks that each required field is non-empty and posts the profile. On a
 * success reply it records a login, stores the membership end time and login info in preferences,
 * and closes. The picked ids and industry names live in fields shared by the result handler and
 * the save request.
 */
package com.talrivel.zhishang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.LoginEntity;
import com.talrivel.entity.MessageEntity;
import com.talrivel.entity.UserModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;

import org.apache.http.Header;

/**
 * 完善信息
 */
public class PerfectInformationActivity extends BaseActivity {
	private LinearLayout back;// 返回
	private TextView title_text;// 标题
	private LinearLayout email_regist;// 提交按钮
	private TextView email_text; // 提交文字
	private EditText nickname; // 昵称
	private TextView birthday; // 生日
	private EditText name; // 真实姓名
	private TextView sex; // 性别
	private EditText simple; // 简介
	private TextView address; // 选择城市
	private TextView occupation; // 行业
	private TextView profession_text; // 职业
	private TextView company; // 工作单位
	private EditText department; // 部门

	private ProgressDialog progressDialog;
	/**
	 * One client serves both the profile update and the login record post.
	 */
	private AsyncHttpClient httpClient; // 联网对象

	// action
	private static final int REQUEST_ONT = 1;// 选择性别
	private static final int REQUEST_TWO = 2;// 选择地址
	private static final int REQUEST_THREE = 3;// 选择行业
	private static final int REQUEST_FOUR = 4;// 选择职业
	// 时间
	private String data;
	private AlertDialog.Builder dialog;
	// 数据存储
	private int gender; // 性别
	private String realname; // 真实姓名
	private String companyName; // 工作单位
	private int userId; // 用户id
	/**
	 * Province and city ids stay 0 when the intent or a picker result does not carry them, and 0
	 * is then sent as is.
	 */
	private int provinceId = 0; // 省份id
	private int cityId = 0; // 城市id
	private String profession;// 职业
	/**
	 * First and second industry names are what the save request sends, not the combined text shown
	 * in the occupation view.
	 */
	private String vocation; // 一级行业
	private String automobile; // 二级行业
	private String addressProvinceName; // 省份
	private String addressCityName; // 城市
	private String shengri; // 生日
	private String department_text;// 部门
	private String nickname_string;// 昵称
	/**
	 * Must be present in the intent, because a successful save reads its user id, mobile,
	 * membership time and avatar.
	 */
	private LoginEntity publicEntity;
	private PhoneUtils phoneUtils;
	private String address_display;// 用户选择的地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the intent values are read before super.onCreate runs, so whatever
		// the base class does there already sees the content view and these fields.
		setContentView(R.layout.activity_perfect_information);
		getIntentManage();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取传入的值
	 */
	private void getIntentManage() {
		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		Intent intent = getIntent();
		realname = intent.getStringExtra("realname");
		companyName = intent.getStringExtra("companyName");
		userId = intent.getIntExtra("userId", 0);
		// Intent keys differ from field names here, so addressProvince fills provinceId and
		// firstIndustry fills vocation.
		provinceId = intent.getIntExtra("addressProvince", 0);
		cityId = intent.getIntExtra("addressCity", 0);
		profession = intent.getStringExtra("profession");
		vocation = intent.getStringExtra("firstIndustry");
		automobile = intent.getStringExtra("secondIndustry");
		gender = intent.getIntExtra("gender", 0);
		addressProvinceName = intent.getStringExtra("addressProvinceName");
		addressCityName = intent.getStringExtra("addressCityName");
		shengri = intent.getStringExtra("birthday");
		department_text = intent.getStringExtra("department");
		nickname_string = intent.getStringExtra("nickname");
		publicEntity=(LoginEntity) intent.getSerializableExtra("publicEntity");
	}

	@Override
	public void initView() {
		phoneUtils=new PhoneUtils(PerfectInformationActivity.this);
		back = (LinearLayout) findViewById(R.id.back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		email_regist = (LinearLayout) findViewById(R.id.email_regist);
		email_text = (TextView) findViewById(R.id.email_text);
		title_text.setText("完善信息");
		email_regist.setVisibility(View.VISIBLE);
		email_text.setText("保存");
		nickname = (EditText) findViewById(R.id.nickname);
		birthday = (TextView) findViewById(R.id.birthday);
		name = (EditText) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		simple = (EditText) findViewById(R.id.simple);
		address = (TextView) findViewById(R.id.address);
		occupation = (TextView) findViewById(R.id.occupation);
		profession_text = (TextView) findViewById(R.id.profession_text);
		company = (TextView) findViewById(R.id.company);
		department = (EditText) findViewById(R.id.department);
		// A missing gender extra defaults to 0 and shows 男; any other number shows 女.
		if (gender == 0) {
			sex.setText("男");
		} else {
			sex.setText("女");
		}
		name.setText(realname);
		birthday.setText(shengri);
		// Null names become empty text, so a province with no city shows just the province name
		// instead of "null".
		address.setText((addressProvinceName == null ? "" : addressProvinceName) + (addressCityName == null ? "" : addressCityName));
		company.setText(companyName);
		// With vocation "IT" and automobile "软件" this shows "IT-软件"; with an empty second industry
		// it shows only "IT".
		if(TextUtils.isEmpty(automobile)){
			occupation.setText(vocation);
		}else{
			occupation.setText(vocation + "-" + automobile);
		}
		profession_text.setText(profession);
		department.setText(department_text);
		nickname.setText(nickname_string);
	}

	@Override
	public void addOnClick() {
		back.setOnClickListener(this);
		email_text.setOnClickListener(this);
		birthday.setOnClickListener(this);
		sex.setOnClickListener(this);
		address.setOnClickListener(this);
		occupation.setOnClickListener(this);
		profession_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The intent is filled in only by the four picker cases, and each picker uses a request
		// code that onActivityResult matches later.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.sex:
			intent.setClass(PerfectInformationActivity.this,
					SexActivity.class);
			startActivityForResult(intent, REQUEST_ONT);
			break;
		case R.id.address:
			intent.setClass(PerfectInformationActivity.this,
					AddressActivity.class);
			startActivityForResult(intent, REQUEST_TWO);
			break;
		case R.id.occupation:
			intent.setClass(PerfectInformationActivity.this,
					OccupationActivity.class);
			startActivityForResult(intent, REQUEST_THREE);
			break;
		case R.id.profession_text:
			intent.setClass(PerfectInformationActivity.this,
					ProfessionActivity.class);
			startActivityForResult(intent, REQUEST_FOUR);
			break;
		case R.id.birthday:
			dialog = new AlertDialog.Builder(PerfectInformationActivity.this);
			LayoutInflater inflater = getLayoutInflater();
			final View view = (LinearLayout) inflater.inflate(
					R.layout.dialog_view, null);
			dialog.setTitle("选择日期").setView(view)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker dp = (DatePicker) view
									.findViewById(R.id.datePickerStart);
							int year = dp.getYear();
							// DatePicker months are zero-based, so a pick of year 1990, month 4,
							// day 12 becomes "1990年5月12日".
							int month = dp.getMonth();
							int day = dp.getDayOfMonth();
							data = year + "年" + (month + 1) + "月" + day + "日";
							birthday.setText(data);
							dialog.dismiss();
						}
					});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.create().show();
			break;
		case R.id.email_text:
			// 获取文本框的值
			String nickname_display = nickname.getText().toString();
			String sex_display = sex.getText().toString();
			String name_display = name.getText().toString();
			String birthday_display = birthday.getText().toString();
			String address_display = address.getText().toString();
			String occupation_display = occupation.getText().toString();
			String profession_display = profession_text.getText().toString();
			String simple_display = simple.getText().toString();
			// The department is copied back into the field, so the value sent is what the user
			// typed, even if it is empty.
			department_text = department.getText().toString();
			// The checks run in a fixed order, and only the first empty field gets its message
			// before returning; the department is not checked.
			if (TextUtils.isEmpty(nickname_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"请输入昵称");
				return;
			} else if (TextUtils.isEmpty(sex_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"请选择性别");
				return;
			} else if (TextUtils.isEmpty(name_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"输入姓名");
				return;
			} else if (TextUtils.isEmpty(birthday_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"请选择生日");
				return;
			} else if (TextUtils.isEmpty(address_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"选择居住地址");
				return;
			} else if (TextUtils.isEmpty(occupation_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"选择行业");
				return;
			} else if (TextUtils.isEmpty(profession_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"选择职业");
				return;
			} else if (TextUtils.isEmpty(simple_display)) {
				ConstantUtils.showMsg(PerfectInformationActivity.this,
						"请输入简介");
				return;
			}
			// Gender goes as display text and is mapped inside, while the industry names and the
			// province and city ids come from fields set at start or by pickers, not from the
			// shown text.
			getupdateQueryUser(birthday_display, sex_display, nickname_display,
					name_display, profession_display, userId, simple_display,
					vocation, automobile, provinceId, cityId,
					department_text);
			break;
		default:
			break;
		}
	}

	/**
	 * 完善信息接口
	 */
	private void getupdateQueryUser(String userBirthday, String gender,
			String nickname, String realname, String profession, int userId,
			String userInfo, String firstIndustry, String secondIndustry,
			int addressProvince, int addressCity, String department) {
		RequestParams params = new RequestParams();
		params.put("userBirthday", userBirthday);
		// Only the exact text 男 maps to 0; anything else, including 女, sends 1.
		if (gender.equals("男")) {
			params.put("queryUser.gender", 0);
		} else {
			params.put("queryUser.gender", 1);
		}
		params.put("queryUser.nickname", nickname);
		params.put("queryUser.realname", realname);
		params.put("queryUser.profession", profession);
		params.put("userId", userId);
		params.put("queryUser.userInfo", userInfo);
		params.put("queryUser.firstIndustry", firstIndustry);
		params.put("queryUser.secondIndustry", secondIndustry);
		params.put("queryUser.addressProvince", addressProvince);
		params.put("queryUser.addressCity", addressCity);
		params.put("queryUser.department", department);

		// Logs the endpoint followed by the encoded parameters, for reading in logcat.
		Log.i("xm", Address.USER_UPDATEQUERYUSER+"?"+params);
		httpClient.post(Address.USER_UPDATEQUERYUSER, params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						HttpUtils
								.showProgressDialog(PerfectInformationActivity.this.progressDialog);
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// The progress dialog is closed before parsing, so it also closes when the
						// body is empty or parsing throws; an empty body shows no message.
						HttpUtils.exitProgressDialog(PerfectInformationActivity.this.progressDialog);
						try {
							if (!TextUtils.isEmpty(responseString)) {
								MessageEntity messageEntity = JSON.parseObject(responseString,MessageEntity.class);
								String message = messageEntity.getMessage();
								// A success flag leads to the local save and finish; otherwise the
								// server's message is shown and the screen stays open.
								if(messageEntity.isSuccess()){
									LoginScuessMethod();
								}else{
									ConstantUtils.showMsg(PerfectInformationActivity.this, message);
								}
							}
						} catch (Exception e) {
							// A parse error or any exception thrown while handling a success reply
							// ends up here, and the user sees a generic save failure.
							Log.e("xm", "updateQueryUser", e);
							ConstantUtils.showMsg(PerfectInformationActivity.this, "保存失败");
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A network or HTTP failure only closes the progress dialog, with no
						// message to the user.
						HttpUtils
								.exitProgressDialog(PerfectInformationActivity.this.progressDialog);

					}
				});
	}
	/**
	 * 保存用户登录成功的信息
	 */
	private void LoginScuessMethod() {
		// The id used for the login record and the stored login info comes from publicEntity, not
		// from the userId extra sent with the update.
		int LOGINID = publicEntity.getUser().getId();
		String memTime = publicEntity.getMemTime();
		// The login record post is fire-and-forget; finish below does not wait for it.
		addLoginRecord(LOGINID);// 添加用户登录信息
		PreferencesUtils.putString(PerfectInformationActivity.this,
				"memTime", memTime);// 保存会员到期时间
		// The stored login info is loaded first, so any field not overwritten here keeps its saved
		// value.
		UserModel loginInfo = PreferencesUtils
				.getLoginInfo(PerfectInformationActivity.this);
		loginInfo.setId(LOGINID);// 保存用户id
		// Nickname and name are taken from the edit boxes, so preferences match what was just
		// sent.
		loginInfo.setNickname(nickname.getText().toString());
		loginInfo.setName(name.getText().toString());
		loginInfo.setMobile(publicEntity.getUser().getMobile());
		loginInfo.setAvatar(publicEntity.getAvatar());
		PreferencesUtils.saveLoginInfo(PerfectInformationActivity.this, loginInfo);
		finish();
	}
	/**
	 * 添加登录记录
	 */
	private void addLoginRecord(int id) {
		RequestParams params = new RequestParams();
		// The IP comes from a static helper, while brand, model and screen size come from the
		// instance built in initView, so initView must have run first.
		params.put("websiteLogin.ip", PhoneUtils.GetIp(PerfectInformationActivity.this));
		params.put("websiteLogin.brand", phoneUtils.getPhoneBrand());
		params.put("websiteLogin.modelNumber", phoneUtils.getPhoneModel());
		params.put("websiteLogin.size",phoneUtils.getPhoneSize());
		params.put("websiteLogin.userId", id);
		params.put("websiteLogin.type", "android");
		httpClient.post(Address.ADD_LOGIN_RECORD, params,
				new TextHttpResponseHandler() {
					// Both replies are ignored; a failed login record leaves no trace in the UI.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result applies only when its result code equals its request code. Any other pair,
		// including a cancel with result code 0, leaves the fields and views unchanged.
		if (requestCode == REQUEST_ONT && resultCode == REQUEST_ONT) {
			String sex_display = data.getStringExtra("sex");
			sex.setText(sex_display);
		} else if (requestCode == REQUEST_TWO && resultCode == REQUEST_TWO) {
			// Storing the ids here is what makes a new address reach the save request, since the
			// shown address text is only checked for emptiness.
			provinceId = data.getIntExtra("provinceId", 0);
			cityId = data.getIntExtra("cityId", 0);
			address_display = data.getStringExtra("address_display");
			address.setText(address_display);

		} else if (requestCode == REQUEST_THREE && resultCode == REQUEST_THREE) {
			// Uses the same joining rule as initView, so "IT" plus an empty second industry shows
			// "IT".
			vocation = data.getStringExtra("name");
			automobile = data.getStringExtra("automobile");
			if(TextUtils.isEmpty(automobile)){
				occupation.setText(vocation);
			}else{
				occupation.setText(vocation + "-" + automobile);
			}
		} else if (requestCode == REQUEST_FOUR && resultCode == REQUEST_FOUR) {
			profession = data.getStringExtra("profession");
			profession_text.setText(profession);
		}
	}
}
