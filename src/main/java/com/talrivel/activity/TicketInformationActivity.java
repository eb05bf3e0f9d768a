/*
 * Collects invoice details for an order and returns them to the calling screen as a result.
 * onCreate binds the views, reads starting values from the launching Intent and wires three radio
 * groups that keep the title type, content text and shipping type in fields. Every onResume posts
 * the user id to the address service and fills the receiver labels and ressId from the address
 * flagged isFirst == 1. The submit button checks the title fields and the content, then packs
 * these fields into an Intent, sets result code 2 and finishes.
 */
package com.talrivel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.AddressManageActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 发票信息页面
 */
public class TicketInformationActivity extends Activity implements View.OnClickListener {


    @BindView(R.id.ticket_back)
    ImageView ticketBack;
    @BindView(R.id.ticket_person)
    RadioButton ticketPerson;
    @BindView(R.id.ticket_company)
    RadioButton ticketCompany;
    @BindView(R.id.company_name)
    EditText companyName;//公司名称
    @BindView(R.id.company_number)
    EditText companyNumber;//识别号
    @BindView(R.id.company_lin)
    LinearLayout companyLin;
    private int userId;
    @BindView(R.id.ticket_free1)
    RadioButton ticketFree1;//技术服务费
    @BindView(R.id.ticket_free2)
    RadioButton ticketFree2;//服务费
    @BindView(R.id.ticket_free3)
    RadioButton ticketFree3;//会议费
    @BindView(R.id.ticket_date1)
    RadioButton ticketDate1;
    @BindView(R.id.ticket_date2)
    RadioButton ticketDate2;
    @BindView(R.id.ticket_date3)
    RadioButton ticketDate3;
    @BindView(R.id.ticket_bted)
    Button ticketBted;

    /**
     * Set to 1, 2 or 3 by radiogroup3, but getIntentManage first overwrites this initial 2 with
     * the caller's value, or with 0 when the Intent has no "shippingType" extra.
     */
    private int shippingType = 2;//发票方式
    /**
     * Only ever read from the launching Intent (default 2); no control on this screen changes it,
     * so it is passed back as it came.
     */
    private int telConfirm = 2;//是否提前电话通知
    /**
     * 1 means a personal title read from persionName, 2 a company title that needs both
     * companyName and companyNumber; it starts at 2, so until radiogroup1 changes, submission
     * follows the company checks.
     */
    private int tickethead = 2;//发票抬头

    @BindView(R.id.radiogroup1)
    RadioGroup radiogroup1;
    @BindView(R.id.radiogroup2)
    RadioGroup radiogroup2;
    @BindView(R.id.radiogroup3)
    RadioGroup radiogroup3;
    /**
     * Starts as the caller's value and is replaced on submit by the personal name or the company
     * name, depending on tickethead.
     */
    private String rise_string;//发票开头
    private boolean temp = true;
    private List<EntityPublic> addressList;

    @BindView(R.id.persion_name)
    EditText persionName;//个人发票抬头
    @BindView(R.id.address_infromation)
    TextView addressInfromation;
    @BindView(R.id.ticket_name)
    TextView ticketName;
    @BindView(R.id.ticket_phone)
    TextView ticketPhone;
    @BindView(R.id.ticket_address)
    TextView ticketAddress;
    /**
     * Id of the address flagged isFirst == 1 in the last successful fetch; it stays 0 until such
     * an address is found, and is returned as "ressId".
     */
    private int ressId;
    /**
     * May arrive null from the Intent; radiogroup2 sets it to the text of the chosen content
     * button, and submission is refused while it is empty.
     */
    private String content_string;//发票内容
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;
    private String pname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_information);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
        addressList = new ArrayList<EntityPublic>();
        // Runs before addonclick and before the first onResume, so userId is known when the first
        // address request is sent.
        getIntentManage();
        addonclick();

    }

    private void getIntentManage() {
        Intent intent = getIntent();
        telConfirm = intent.getIntExtra("telConfirm", 2);
        shippingType = intent.getIntExtra("shippingType", 0);
        content_string = intent.getStringExtra("content_string");
        rise_string = intent.getStringExtra("rise_string");
        userId = PreferencesUtils.getUserId(this);
    }

    private int contentnumber;

    private void addonclick() {
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than ticket_person is treated as the company title.
                int i = group.getCheckedRadioButtonId();
                if (i == R.id.ticket_person) {
                    companyLin.setVisibility(View.GONE);
                    persionName.setVisibility(View.VISIBLE);
                    tickethead = 1;
                } else {
                    companyLin.setVisibility(View.VISIBLE);
                    persionName.setVisibility(View.GONE);
                    tickethead = 2;
                }
            }
        });
        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = group.getCheckedRadioButtonId();
                // Three separate checks; an id matching none of them leaves content_string as it
                // was.
                if (i == R.id.ticket_free1) {
                    content_string = "技术服务费";
                }
                if (i == R.id.ticket_free2) {
                    content_string = "服务费";
                }
                if (i == R.id.ticket_free3) {
                    content_string = "会议费";
                }
            }
        });

        radiogroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = group.getCheckedRadioButtonId();
                if (i == R.id.ticket_date1) {
                    shippingType = 1;
                }
                if (i == R.id.ticket_date2) {
                    shippingType = 2;
                }
                if (i == R.id.ticket_date3) {
                    shippingType = 3;
                }
            }
        });
        // All three clickable views share onClick, which picks the action by view id.
        ticketBted.setOnClickListener(this);
        addressInfromation.setOnClickListener(this);
        ticketBack.setOnClickListener(this);

    }

    /**
     * Set only when the company branch passes its checks; on a personal submission it is sent as
     * null.
     */
    private String companynumber;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.address_infromation://收货地址
                // Addresses changed on the management screen appear here because onResume fetches
                // them again when this screen returns to the front.
                intent.setClass(this, AddressManageActivity.class);
                startActivity(intent);
                break;
            case R.id.ticket_back:
                finish();
                break;
            case R.id.ticket_bted:
                // Personal title: the typed name becomes rise_string; an empty field shows a
                // prompt and returns without setting a result.
                if (tickethead == 1) {
                    pname = persionName.getText().toString();
                    rise_string = pname;
                    if (TextUtils.isEmpty(rise_string)) {
                        ConstantUtils.showMsg(this, "请填写发票抬头");
                        return;
                    }

                }
                // Company name is checked before the number, so with both fields empty only the
                // name prompt appears.
                if (tickethead == 2) {
                    String names = companyName.getText().toString();
                    if (TextUtils.isEmpty(names)) {
                        ConstantUtils.showMsg(this, "请补全发票抬头");
                        return;
                    } else {
                        String number = companyNumber.getText().toString();
                        if (TextUtils.isEmpty(number)) {
                            ConstantUtils.showMsg(this, "请填写识别号");
                            return;
                        } else {
                            rise_string = companyName.getText().toString();
                            companynumber = companyNumber.getText().toString();
                        }
                    }
                }
                // Checked after the title, so a title error is shown first even when the content
                // is also missing.
                if (TextUtils.isEmpty(content_string)) {
                    ConstantUtils.showMsg(this, "请选择发票内容");
                    return;
                }

                /**
                 *•发票抬头
                 •增值税普通发票
                 •是否提前电话通知
                 •收货地址
                 *[发票内容]
                 *[发票号/识别号]
                 *
                 * */
                Intent intent1 = new Intent();
                intent1.putExtra("invoice", "增值税普通发票");
                intent1.putExtra("rise_string", rise_string);
                intent1.putExtra("telConfirm", telConfirm);
                intent1.putExtra("ressId", ressId);
                intent1.putExtra("shippingType", shippingType);
                intent1.putExtra("content_string", content_string);
                intent1.putExtra("companynumber", companynumber);
                Log.i("xm","增值税普通发票-"+rise_string+"-"+telConfirm+"-"+ressId+"-"+shippingType+"-"+content_string+"-"+companynumber);
                // The caller reads result code 2 and these extras; finish() returns to it at once.
                setResult(2, intent1);
                finish();

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the shown default address is
        // always refreshed.
        getAddressData(userId);
    }

    /**
     * 收货地址
     */
    private void getAddressData(int userId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        Log.i("xm", Address.GETUSERADDRESS+"?"+requestParams.toString());
        httpClient.post(Address.GETUSERADDRESS, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                // A blank body is ignored; the progress dialog has already been dismissed above.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        EntityPublic ep = JSON.parseObject(responseString, EntityPublic.class);
                        if (ep.isSuccess()) {
                            List<EntityPublic> jsonObject = ep.getEntity();
                            // A null or empty entity list leaves addressList, the labels and
                            // ressId from the previous fetch untouched.
                            if (jsonObject != null && jsonObject.size() > 0) {
                                addressList.clear();
                                for (int i = 0; i < jsonObject.size(); i++) {
                                    addressList.add(jsonObject.get(i));
                                }
                                // Every entry is scanned without stopping, so if several are
                                // flagged isFirst == 1 the last one sets the labels and ressId.
                                for (int i = 0; i < addressList.size(); i++) {
                                    int isFirst = addressList.get(i).getIsFirst();
                                    if (isFirst == 1) {
                                        temp = false;
                                        ressId = addressList.get(i).getId();
                                        ticketName.setText(addressList.get(i).getReceiver());
                                        ticketPhone.setText(addressList.get(i).getMobile());
                                        // The parts are joined with no separator, e.g. province
                                        // "P", city "C", town "T" and address "12 Road" show as
                                        // "PCT12 Road".
                                        ticketAddress.setText(addressList.get(i).getProvinceStr() + addressList.get(i).getCityStr()
                                                + addressList.get(i).getTownStr() + addressList.get(i).getAddress());
                                    }

                                }
                            }

                        } else {
                            // A reply marked unsuccessful shows the server's message and keeps the
                            // old address.
                            ConstantUtils.showMsg(TicketInformationActivity.this, ep.getMessage());
                        }

                    } catch (Exception e) {
                        // Parse errors or missing fields are only logged; the screen keeps its
                        // previous values.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                // A failed request only closes the dialog; no message is shown and the previous
                // address remains.
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });


    }
}
