/*
 * Lets the user pick male or female on a screen titled "选择性别" and returns the pick to the calling
 * screen. Taps on the two option layouts update the boolean temp and show the check image only on
 * the chosen option. Tapping save writes the pick as the "sex" extra and closes with result code
 * 1; back closes without setting a result.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;

public class SexActivity extends BaseActivity {
	private LinearLayout back_layout;
	private TextView save_message;
    private LinearLayout manLayout;
	private ImageView manImage;
	private ImageView womanImage;
	private LinearLayout womanLayout;
	private TextView title_text;
	/**
	 * True means male ("男") is selected; it starts true, so saving without tapping an option
	 * returns "男".
	 */
	private boolean temp=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sex);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		back_layout=(LinearLayout) findViewById(R.id.back_layout);
		save_message=(TextView) findViewById(R.id.save_message);
		manLayout=(LinearLayout) findViewById(R.id.manLayout);
		manImage=(ImageView) findViewById(R.id.manImage);
		womanImage=(ImageView) findViewById(R.id.womanImage);
		womanLayout=(LinearLayout) findViewById(R.id.womanLayout);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText("选择性别");
	}

	@Override
	public void addOnClick() {
		back_layout.setOnClickListener(this);
		save_message.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.manLayout:
			temp=true;
			manImage.setVisibility(View.VISIBLE);
			womanImage.setVisibility(View.GONE);
			break;
		case R.id.womanLayout:
			temp=false;
			manImage.setVisibility(View.GONE);
			womanImage.setVisibility(View.VISIBLE);
			break;
		case R.id.save_message:
			// Reuses the intent that launched this activity, so its existing extras go back to the
			// caller along with "sex".
			Intent intent=getIntent();
			if(temp){
				intent.putExtra("sex", "男");
			}else {
				intent.putExtra("sex", "女");
			}
			// Result code 1, not RESULT_OK (-1), so the caller must check for 1 to read the
			// choice.
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
	}

}
