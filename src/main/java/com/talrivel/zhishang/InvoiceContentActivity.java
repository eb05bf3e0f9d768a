/*
 * Lets the user pick one of three invoice content options and hands the choice back to the
 * launching screen. Tapping an option row stores its code in temp (1, 2 or 3) and shows only that
 * row's check image. The save row puts temp into the launching intent under "temp" and finishes
 * with result code 1, while back finishes with no result, and the caller maps the code to a label.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;

/**
 * 发票内容
 */
public class InvoiceContentActivity extends BaseActivity {
	private LinearLayout manLayout, womanLayout, back_layout;
	private ImageView manImage, womanImage, serviceImage;
	private TextView save_message, title_text;
	private LinearLayout serviceLayout;
	/**
	 * Selected content code, starting at 1, so saving without tapping any row returns 1, which
	 * InvoiceInformationActivity shows as 会议费.
	 */
	private int temp = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invoice_content);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		save_message = (TextView) findViewById(R.id.save_message);
		manLayout = (LinearLayout) findViewById(R.id.manLayout);
		manImage = (ImageView) findViewById(R.id.manImage);
		womanImage = (ImageView) findViewById(R.id.womanImage);
		womanLayout = (LinearLayout) findViewById(R.id.womanLayout);
		title_text = (TextView) findViewById(R.id.title_text);
		serviceLayout = (LinearLayout) findViewById(R.id.serviceLayout);
		serviceImage = (ImageView) findViewById(R.id.serviceImage);
		title_text.setText("发票内容");
	}

	@Override
	public void addOnClick() {
		back_layout.setOnClickListener(this);
		save_message.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.save_message:
			// Reuses the launching intent as the result, and result code 1 is what the caller's
			// onActivityResult checks together with request code 1.
			Intent intent = getIntent();
			intent.putExtra("temp", temp);
			setResult(1, intent);
			finish();
			break;
		case R.id.manLayout:
			// Each option sets its code and makes exactly one of the three check images visible,
			// so only the last tapped row appears selected.
			temp = 1;
			manImage.setVisibility(View.VISIBLE);
			womanImage.setVisibility(View.GONE);
			serviceImage.setVisibility(View.GONE);
			break;
		case R.id.womanLayout:
			temp = 2;
			manImage.setVisibility(View.GONE);
			womanImage.setVisibility(View.VISIBLE);
			serviceImage.setVisibility(View.GONE);
			break;
		case R.id.serviceLayout:
			temp = 3;
			manImage.setVisibility(View.GONE);
			womanImage.setVisibility(View.GONE);
			serviceImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
