/*
 * A form for creating a crowdfunded course. When save is tapped, it reads five text fields and
 * checks them in order, stopping at the first empty one with a prompt. If all five have text, it
 * posts them with the user id. A successful reply closes the screen. A refused reply shows the
 * server's message, and a parse or network error shows a fixed notice.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.ManyEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;

import org.apache.http.Header;

/**
 * 新建众筹课
 */
public class NewCrowdActivity extends BaseActivity{
	private LinearLayout back_layout,email_regist;
	private TextView title_text,email_text;
	private EditText head_text,teacher_text,describe_text,phone_text,mail_box_text;
	private AsyncHttpClient httpClient;
	private ProgressDialog progressDialog;
	private int userId;
	private String head,teacher,describe,phone,mail_box;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs.
		setContentView(R.layout.activity_new_crowd);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		userId = PreferencesUtils.getUserId(this);
		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		email_regist = (LinearLayout) findViewById(R.id.email_regist);
		// Reuses the shared title bar's right-hand button as the save action, relabelled "保存".
		email_regist.setVisibility(View.VISIBLE);
		title_text.setText("新建众筹课");
		email_text = (TextView) findViewById(R.id.email_text);
		email_text.setText("保存");
		head_text = (EditText) findViewById(R.id.head);
		teacher_text = (EditText) findViewById(R.id.teacher);
		describe_text = (EditText) findViewById(R.id.describe);
		phone_text = (EditText) findViewById(R.id.phone);
		mail_box_text = (EditText) findViewById(R.id.mail_box);
	}
	
	@Override
	public void addOnClick() {
		back_layout.setOnClickListener(this);
		email_regist.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.email_regist:
			// The values are read only when save is tapped, so each tap sends the current text.
			head   = head_text.getText().toString();
			teacher = teacher_text.getText().toString(); 
			describe = describe_text.getText().toString();
			phone = phone_text.getText().toString();
			mail_box = mail_box_text.getText().toString();
			// TextUtils.isEmpty checks only for zero length, so text made only of spaces passes
			// these checks.
			if (TextUtils.isEmpty(head)) {
				ConstantUtils.showMsg(this, "请输入课程名称");
				return;
			}
			if (TextUtils.isEmpty(teacher)) {
				ConstantUtils.showMsg(this, "请输入课程简介");
				return;
			}
			if (TextUtils.isEmpty(describe)) {
				ConstantUtils.showMsg(this, "请输入课程介绍");
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				ConstantUtils.showMsg(this, "请输入手机号");
				return;
			}
			if (TextUtils.isEmpty(mail_box)) {
				ConstantUtils.showMsg(this, "请输入邮箱号");
				return;
			}
			// The teacher field is passed as content and the describe field as description,
			// matching getCusCourse's parameter order.
			getCusCourse(userId, head, teacher, describe, phone, mail_box);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交众筹课
	 */
	private void getCusCourse(int userId,String title,String content,String description,String mobile,String email) {
		RequestParams params = new RequestParams();
		// The field values are sent under customerCourse.* names. The teacher field goes to
		// content and the describe field to description.
		params.put("customerCourse.createuserId", userId);
		params.put("customerCourse.title", title);
		params.put("customerCourse.description", description);
		params.put("customerCourse.content", content);
		params.put("customerCourse.mobile", mobile);
		params.put("customerCourse.email", email);
		Log.i("xm", Address.TOCOMMITCUSCOURSE+"?"+params);
		httpClient.post(Address.TOCOMMITCUSCOURSE, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String resultJson) {
				HttpUtils.exitProgressDialog(progressDialog);
				// An empty reply closes the dialog and shows nothing, leaving the form open.
				if (!TextUtils.isEmpty(resultJson)) {
					try {
						ManyEntity manyEntity = JSON.parseObject(resultJson,ManyEntity.class);
						if (manyEntity.isSuccess()) {
							// The screen closes only when the server reports success.
							finish();
						}else{
							ConstantUtils.showMsg(NewCrowdActivity.this, manyEntity.getMessage());
						}
					} catch (Exception e) {
						// A reply that can't be parsed means the request did reach the server, so
						// the outcome is reported as unknown rather than failed.
						ConstantUtils.showMsg(NewCrowdActivity.this, "提交结果未知，请稍后查看");
					}
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
				HttpUtils.exitProgressDialog(progressDialog);
				// The form stays filled in after a network failure, so save can be tapped again.
				ConstantUtils.showMsg(NewCrowdActivity.this, "提交失败，请重试");
			}
		});
	}
}
