/*
 * Lets the user pick a profession from a fixed list and hands the choice back to the calling
 * screen. initView builds the list rows from the label array, and addOnClick registers this
 * activity as the click handler for the back button, the list and the save button. Tapping a row
 * records its label, hides the list and shows the chosen label; the "其它" row also reveals a text
 * box for a custom entry. Saving returns the label or the typed text under the key "profession"
 * with result code 4.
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

/**
 * <p/>
 * 标题：选择职业
 */
public class ProfessionActivity extends BaseActivity{

    private LinearLayout back;
    private TextView title_text;
    private LinearLayout email_regist;
    private TextView email_text;
    private ListView address_listview;
    private LinearLayout user_address_lin;
    private TextView address_text;
    private EditText vocation;
    /**
     * Row order follows this array, so onItemClick can index it directly with the tapped position.
     */
    private String[] list = {"研发","工艺","采购","生产","质量管理","仓储物流","行政后勤","人力资源","销售","售后服务","客户服务","咨询培训","其它"};
    /**
     * Becomes true once "其它" is tapped, so that saving reads the typed text instead of the list
     * label.
     */
    private boolean temp;
    private String name;
    private String zhiye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profession);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        email_regist = (LinearLayout) findViewById(R.id.email_regist);
        email_text = (TextView) findViewById(R.id.email_text);
        address_listview = (ListView) findViewById(R.id.address_listview);
        user_address_lin = (LinearLayout) findViewById(R.id.user_address_lin);
        address_text = (TextView) findViewById(R.id.address_text);
        vocation = (EditText) findViewById(R.id.vocation);

        title_text.setText("选择职业");
        email_regist.setVisibility(View.VISIBLE);
        email_text.setText("保存");

        // Each label goes into its own map under the key "name", which the adapter binds to
        // item_address_text in every row.
        List<Map<String,String>> zhiye = new ArrayList<Map<String,String>>();
        for(int i=0;i<list.length;i++){
            Map<String, String> map = new HashMap<String, String>();
            map.put("name",list[i]);
            zhiye.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(ProfessionActivity.this,zhiye,R.layout.simple_item,new String[]{"name"},new int[]{R.id.item_address_text});
        address_listview.setAdapter(adapter);
    }

    @Override
    public void addOnClick() {
        back.setOnClickListener(this);
        address_listview.setOnItemClickListener(this);
        email_regist.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.email_regist:
                // If no row has been tapped, name is still null and the returned extra carries
                // null.
                if(temp){
                    name = vocation.getText().toString();
                }
                Intent intent = new Intent();
                intent.putExtra("profession",name);
                // The caller reads the choice from result code 4 and the key "profession"; the
                // back button finishes without setting any result.
                setResult(4,intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        super.onItemClick(adapterView, view, i, l);
         // The position maps straight onto the array because the adapter rows were built from it
         // in the same order.
         name = list[i];
        // Both branches hide the list and show the chosen label; only "其它" also reveals the text
        // box for a custom profession.
        if("其它".equals(name)){
            temp = true;
            user_address_lin.setVisibility(View.VISIBLE);
            address_listview.setVisibility(View.GONE);
            vocation.setVisibility(View.VISIBLE);
            address_text.setText(name);
        }else{
            user_address_lin.setVisibility(View.VISIBLE);
            address_listview.setVisibility(View.GONE);
            address_text.setText(name);
        }

    }
}
