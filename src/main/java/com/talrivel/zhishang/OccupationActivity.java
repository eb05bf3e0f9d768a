/*
 * Two-level industry picker that returns the choice to the caller. initView fills the top list
 * from list; a tap there hides it and shows the chosen name. "汽车及零部件" and "服务业" then show a second
 * list, "其它" shows the free-text field vocation, and every other entry is final. Taps in a second
 * list set automobile and show "name-automobile". Save returns name and automobile with result
 * code 3. The top list is hidden after the first pick and nothing here shows it again, so each
 * visit allows one top-level choice.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OccupationActivity extends BaseActivity {
	private LinearLayout back,user_address_lin,email_regist;
	private TextView title_text,address_text,email_text;
	private ListView address_listview,listview_automobile,listview_service;
	private EditText vocation;
	private String name,automobile;
	/**
	 * Top-level entries; positions in address_listview index straight into this array because the
	 * adapter is built from it in order.
	 */
	private String list[]={"汽车及零部件","航空航天","食品医药","医疗器械","电子电气","家用电器","化工","能源","信息技术","服务业","政府机构","其它"};
	/**
	 * Second-level entries shown only after "汽车及零部件" is picked; the chosen one is stored in
	 * automobile.
	 */
	private String listAutomobile[]={"整车制造","动力总成及零部件","底盘及零部件","车身附件及内外饰","汽车电子及线束","轮胎"};
	/**
	 * Second-level entries shown only after "服务业" is picked; the chosen one is stored in
	 * automobile.
	 */
	private String listService[]={"咨询培训","认证审核","餐饮酒店","医疗院所","商业零售"};
	
	private int temp=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is in place before the base class's
		// onCreate runs.
		setContentView(R.layout.activity_occupation);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		back=(LinearLayout) findViewById(R.id.back_layout);
		title_text=(TextView) findViewById(R.id.title_text);
		email_regist=(LinearLayout) findViewById(R.id.email_regist);
		email_text=(TextView) findViewById(R.id.email_text);
		title_text.setText("选择行业");
		 // The email_regist header button is reused here as the save button by making it visible
		 // and labelling it "保存".
		 email_regist.setVisibility(View.VISIBLE);
	     email_text.setText("保存");
		 user_address_lin=(LinearLayout) findViewById(R.id.user_address_lin);
		 address_text=(TextView) findViewById(R.id.address_text);
		 address_listview=(ListView) findViewById(R.id.address_listview);
		 listview_automobile=(ListView) findViewById(R.id.listview_automobile);
		 listview_service=(ListView) findViewById(R.id.listview_service);
		 vocation=(EditText) findViewById(R.id.vocation);
	     
	     List<Map<String , String>> lists=new ArrayList<Map<String ,String>>();
		 for (int i = 0; i < list.length; i++) {
			 Map<String, String> map=new HashMap<String, String>();
			 map.put("name", list[i]);
			 lists.add(map);
		 }
	     // Each row is a one-entry map whose "name" value is shown in item_address_text of
	     // simple_item.
	     SimpleAdapter simpleAdapter=new SimpleAdapter(OccupationActivity.this, lists, R.layout.simple_item, new String[]{"name"}, new int[]{R.id.item_address_text});
	     address_listview.setAdapter(simpleAdapter);
	}

	@Override
	public void addOnClick() {
		// All three lists and both buttons report to this class; onItemClick tells the lists apart
		// by the parent's id.
		address_listview.setOnItemClickListener(this);
		listview_automobile.setOnItemClickListener(this);
		listview_service.setOnItemClickListener(this);
		email_regist.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		
		case R.id.email_regist:
			Intent intent=new Intent();
			// For "其它" the typed text replaces automobile; it may be empty. If nothing was picked,
			// name and automobile are both sent as null.
			if ("其它".equals(name)) {
				automobile=vocation.getText().toString();
			}
			intent.putExtra("name", name);
			intent.putExtra("automobile", automobile);
			// The caller receives result code 3 with "name" and "automobile" extras.
			setResult(3, intent);
			finish();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		switch (parent.getId()) {
		case R.id.address_listview:
			// The second-level adapter is built afresh from listAutomobile each time this branch
			// runs.
			if ("汽车及零部件".equals(list[position])) {
				name=list[position];
				user_address_lin.setVisibility(View.VISIBLE);
				address_listview.setVisibility(View.GONE);
				address_text.setText(name);
				
				List<Map<String, String>> lists=new ArrayList<Map<String,String>>();
				for (int i = 0; i < listAutomobile.length; i++) {
					Map<String, String> map=new HashMap<String, String>();
					map.put("name", listAutomobile[i]);
					lists.add(map);
				}
			     SimpleAdapter simpleAdapter=new SimpleAdapter(OccupationActivity.this, lists, R.layout.simple_item, new String[]{"name"}, new int[]{R.id.item_address_text});
			     listview_automobile.setAdapter(simpleAdapter);
				listview_automobile.setVisibility(View.VISIBLE);
			}
			
			else if ("服务业".equals(list[position])) {
				List<Map<String, String>> lists=new ArrayList<Map<String,String>>();
				for (int i = 0; i < listService.length; i++) {
					Map<String, String> map=new HashMap<String, String>();
					map.put("name", listService[i]);
					lists.add(map);
				}
			     SimpleAdapter simpleAdapter=new SimpleAdapter(OccupationActivity.this, lists, R.layout.simple_item, new String[]{"name"}, new int[]{R.id.item_address_text});
			     listview_service.setAdapter(simpleAdapter);
				listview_service.setVisibility(View.VISIBLE);
				
				name=list[position];
				user_address_lin.setVisibility(View.VISIBLE);
				address_listview.setVisibility(View.GONE);
				address_text.setText(name);
				
			}
			else if ("其它".equals(list[position])) {
				name=list[position];
				user_address_lin.setVisibility(View.VISIBLE);
				address_listview.setVisibility(View.GONE);
				listview_automobile.setVisibility(View.GONE);
				listview_service.setVisibility(View.GONE);
				vocation.setVisibility(View.VISIBLE);
				
				address_text.setText(name);
				
				
			}
			else {
				// Plain entries hide every list and leave automobile unset, so only name is
				// returned.
				user_address_lin.setVisibility(View.VISIBLE);
				address_listview.setVisibility(View.GONE);
				listview_automobile.setVisibility(View.GONE);
				listview_service.setVisibility(View.GONE);
				name=list[position];
				address_text.setText(name);
			}
			break;

		case R.id.listview_automobile:
			// Picking the last row, for example, shows "汽车及零部件-轮胎" and hides the second list.
			automobile=listAutomobile[position];
			user_address_lin.setVisibility(View.VISIBLE);
			listview_automobile.setVisibility(View.GONE);
			address_text.setText(name+"-"+automobile);
			break;
		case R.id.listview_service:
			// Picking the first row, for example, shows "服务业-咨询培训" and hides the second list.
			automobile=listService[position];
			user_address_lin.setVisibility(View.VISIBLE);
			listview_service.setVisibility(View.GONE);
			address_text.setText(name+"-"+automobile);
			break;
		}
	}
}
