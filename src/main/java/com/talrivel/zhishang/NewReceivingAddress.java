/*
 * Lets the user add a new receiving address or edit an existing one, in one form. initView binds
 * the views, reads the user id, and reads the "title" extra to choose the mode; in edit mode it
 * fetches the saved address by id and fills the fields and region ids. The region is picked in
 * UserAreaActivity, and onActivityResult copies back its ids and display text. Save checks the
 * fields in a fixed order, then posts either the update or the add request; success closes the
 * screen and failure shows the server's message. The region ids, addressId, userAddressId, userId,
 * title and isFirst are fields shared by the loading, picking and saving paths.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ValidateUtil;

import okhttp3.Call;

/**
 * 新版收获地址
 **/

public class NewReceivingAddress extends NewBaseActivity implements View.OnClickListener {

    //编辑修改收货地址
    private TextView text_title;
    private LinearLayout back_layout;
    private EditText zip_code;  //邮编
    private EditText user_name;
    private EditText detailed_address;  //详细地址
    private EditText user_mobile;
    private TextView user_address_text;
    private RelativeLayout user_area;
    private String title;
    /**
     * Region ids sent with every save; they are filled either from the loaded address in edit mode
     * or from the area picker result, and the later of the two wins.
     */
    private int provinceId = 0, cityId = 0, townId = 0;
    /**
     * Fixed at 2 and sent as userAddress.isFirst with both add and update requests; no code in
     * this class changes it.
     */
    private int isFirst = 2;
    private TextView save_address;
    /**
     * Read from preferences in initView and sent as userAddress.userId on save.
     */
    private int userId;
    /**
     * Holds only the last display text returned by the area picker; the same text is shown in
     * user_address_text.
     */
    private String address_display;
    /**
     * Taken from the loaded entity's id in edit mode and passed as the first argument of
     * getModificationAddress on save; stays 0 in add mode.
     */
    private int addressId;
    /**
     * Read from the "userAddressId" extra, defaulting to 0; it is the path suffix for the load
     * request and the value sent as userAddress.id in the update request.
     */
    private int userAddressId;

    /**
     * All views must be found before getManageIntent runs, because that call writes text_title at
     * once and starts a load whose callback writes the EditTexts.
     */
    @Override
    public void initView() {
        //标题
        text_title = (TextView) findViewById(R.id.title_text);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        userId = PreferencesUtils.getUserId(this);

        user_name = (EditText) findViewById(R.id.user_name);
        user_mobile = (EditText) findViewById(R.id.user_mobile);
        detailed_address = (EditText) findViewById(R.id.detailed_address);
        save_address = (TextView) findViewById(R.id.save_address);
        user_area = (RelativeLayout) findViewById(R.id.user_area);
        user_address_text = (TextView) findViewById(R.id.user_address_text);
        zip_code = (EditText) findViewById(R.id.zip_code);

        getManageIntent();

        addOnClick();
    }

    /**
     * 获取收获地址页面维护传递信息
     */
    private void getManageIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Edit mode is chosen only when the title is exactly "修改收货地址"; any other title means add
        // mode, and the same comparison in onClick picks which request to send.
        if (title.equals("修改收货地址")) {
            userAddressId = intent.getIntExtra("userAddressId", 0);
            // The load is asynchronous, so the form stays empty until the response arrives; a user
            // could type before then and have the values overwritten.
            getInitializeModifyAddress(userAddressId);
            text_title.setText(title);
        } else {
            text_title.setText(title);
        }
    }

    /**
     * 待修改的地址初始化
     */
    private void getInitializeModifyAddress(int userAddressId) {
        // The id is appended straight to the URL, so userAddressId 15 requests GETUSERADDRESSBYID
        // followed by "15".
        OkHttpUtils.postClear()
                .url(Address.GETUSERADDRESSBYID + userAddressId)
                .build()
                .execute(new StringCallback() {
                    // A failed load shows nothing and leaves the form blank, so edit mode then
                    // behaves like an empty form.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // A parse failure or any other exception in this block is caught
                                // below and dropped without a message.
                                PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                                if (publicEntity.isSuccess()) {
                                    EntityPublic entity = publicEntity.getEntity();
                                    // A successful reply with no entity leaves the form untouched.
                                    if (entity == null) {
                                        return;
                                    }
                                    user_name.setText(entity.getReceiver());
                                    zip_code.setText(entity.getPostCode());
                                    user_mobile.setText(entity.getMobile());
                                    // Province, city and town names are joined with no separator,
                                    // so names "A", "B" and "C" show as "ABC".
                                    user_address_text.setText(entity.getProvinceStr() + entity.getCityStr() + entity.getTownStr());
                                    detailed_address.setText(entity.getAddress());
                                    // Storing the loaded ids lets a save keep the original region
                                    // when the user does not open the area picker again.
                                    addressId = entity.getId();
                                    provinceId = entity.getProvinceId();
                                    cityId = entity.getCityId();
                                    townId = entity.getTownId();
                                } else {
                                    ConstantUtils.showMsg(NewReceivingAddress.this, publicEntity.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                });
    }


    /**
     * All three views send their clicks to onClick, which tells them apart by view id.
     */
    public void addOnClick() {
        save_address.setOnClickListener(this);
        user_area.setOnClickListener(this);
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_area:
                intent.setClass(this, UserAreaActivity.class);
                // Request code 1 is passed, but onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_address:
                // The checks run in order (name, mobile, region text, detailed address, zip code)
                // and each failure shows one message and returns, so only the first problem is
                // reported. TextUtils.isEmpty checks for length zero only, so text made of spaces
                // counts as filled.
                if (TextUtils.isEmpty(user_name.getText().toString())) {
                    ConstantUtils.showMsg(NewReceivingAddress.this, "请输入用户名");
                    return;
                }

                // Whether a number counts as a mobile number is decided entirely by
                // ValidateUtil.isMobile.
                if (!ValidateUtil.isMobile(user_mobile.getText().toString())) {
                    ConstantUtils.showMsg(NewReceivingAddress.this, "请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(user_address_text.getText().toString())) {
                    ConstantUtils.showMsg(NewReceivingAddress.this, "请输入所在地区");
                    return;
                }
                if (TextUtils.isEmpty(detailed_address.getText().toString())) {
                    ConstantUtils.showMsg(NewReceivingAddress.this, "请输入详细地址");
                    return;
                }

                if (TextUtils.isEmpty(zip_code.getText().toString())) {
                    ConstantUtils.showMsg(NewReceivingAddress.this, "请输入邮编");
                    return;
                }

                // The values are read again after validation and sent without trimming.
                String receiver = user_name.getText().toString();
                String mobile = user_mobile.getText().toString();
                String address = detailed_address.getText().toString();
                String postCode = zip_code.getText().toString();

                if (title.equals("修改收货地址")) {
                    getModificationAddress(addressId, receiver, mobile, provinceId, cityId, townId, address, userId, isFirst, postCode);
                } else {
                    getUserAddress(receiver, mobile, provinceId, cityId, townId, address, userId, isFirst, postCode);
                }
                break;
        }
    }

    /**
     * 修改收货地址
     *
     * @param id
     * @param receiver
     * @param mobile
     * @param provinceId
     * @param cityId
     * @param tonwId
     * @param address
     * @param userId
     * @param isFirst
     * @param postCode
     */
    private void getModificationAddress(int id, String receiver, String mobile,
                                        int provinceId, int cityId, int tonwId,
                                        String address, int userId, int isFirst, String postCode) {
        // The fields are sent as form parameters with the userAddress. prefix, and the ints are
        // turned into strings with + "". The record id sent is the userAddressId field read from
        // the intent.
        OkHttpUtils.post()
                .url(Address.UDPATEADDRESS)
                .addParams("userAddress.id", userAddressId + "")
                .addParams("userAddress.receiver", receiver)
                .addParams("userAddress.mobile", mobile)
                .addParams("userAddress.provinceId", provinceId + "")
                .addParams("userAddress.cityId", cityId + "")
                .addParams("userAddress.townId", tonwId + "")
                .addParams("userAddress.address", address)
                .addParams("userAddress.userId", userId + "")
                .addParams("userAddress.isFirst", isFirst + "")
                .addParams("userAddress.postCode", postCode)
                .build()
                .execute(new StringCallback() {
                    // Network failure shows a generic retry message and keeps the form, so the
                    // user can press save again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ConstantUtils.showMsg(NewReceivingAddress.this, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                                if (publicEntity.isSuccess()) {
                                    // The activity finishes without calling setResult, so the
                                    // caller gets no data back.
                                    finish();
                                } else {
                                    ConstantUtils.showMsg(NewReceivingAddress.this, publicEntity.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    /**
     * 添加收货地址
     *
     * @param receiver
     * @param mobile
     * @param provinceId
     * @param cityId
     * @param tonwId
     * @param address
     * @param userId
     * @param isFirst
     * @param postCode
     */
    private void getUserAddress(String receiver, String mobile,
                                int provinceId, int cityId, int tonwId,
                                String address, int userId, int isFirst, String postCode) {
        // Sends the same parameters as the update request, except userAddress.id.
        OkHttpUtils.post()
                .url(Address.ADDUSERADDRESS)
                .addParams("userAddress.receiver", receiver)
                .addParams("userAddress.mobile", mobile)
                .addParams("userAddress.provinceId", provinceId + "")
                .addParams("userAddress.cityId", cityId + "")
                .addParams("userAddress.townId", tonwId + "")
                .addParams("userAddress.address", address)
                .addParams("userAddress.userId", userId + "")
                .addParams("userAddress.isFirst", isFirst + "")
                .addParams("userAddress.postCode", postCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ConstantUtils.showMsg(NewReceivingAddress.this, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                                if (publicEntity.isSuccess()) {
                                    // On success the screen closes; empty or unparsable replies do
                                    // nothing and keep the form open.
                                    finish();
                                } else {
                                    ConstantUtils.showMsg(NewReceivingAddress.this, publicEntity.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the area picker updates the region; any other result, such as
        // backing out, keeps the previous ids and text. Missing id extras fall back to 0.
        if (resultCode == 1) {
            provinceId = data.getIntExtra("provinceId", 0);
            cityId = data.getIntExtra("cityId", 0);
            townId = data.getIntExtra("townId", 0);
            address_display = data.getStringExtra("address_display");
            user_address_text.setText(address_display);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_receiving_address;
    }
}
