/*
 * Confirms the purchase of one course. It reads the course and its two prices from the launching
 * intent and shows them, fetches the coupons the user can apply, and lets the user apply a coupon
 * or opt into PLUS membership before posting the order. The shown total is recomputed in
 * selectPlus and in onActivityResult from buyPrice, plusBuyPrice, foreverPlusPrice and the isPlus
 * and isSelectPlus flags. The chosen discount ends up in couponCodeId and memberCouponId, which
 * createOrder sends. After a successful order PayActivity opens for result code 4, and when it
 * returns, this screen and the course page both close.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.course.CourseActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.builder.PostFormBuilder;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 提交订单
 */

public class ConfirmOrderActivity extends NewBaseActivity implements View.OnClickListener {

    private LinearLayout back_layout;
    private ImageView courseImage;
    private TextView courseName;
    private TextView playNum;
    private TextView submitOrder;
    /**
     * Serialized course extra from the intent; its inner course is copied into course and read
     * everywhere else.
     */
    private CourseInfoModel courseInfoModel;
    private TextView title_text;
    private int userId;
    private int courseId;
    private String couponCode = "";
    /**
     * Id of the chosen ordinary coupon; 0 means none, and createOrder then leaves the parameter
     * out.
     */
    private int couponCodeId = 0;
    /**
     * Set to 1 or 2 by selectPlus for the 60 or 30 PLUS gift, or to a list coupon id in the range
     * 1 to 3; 0 means none and the parameter is omitted.
     */
    private int memberCouponId = 0;
    private EntityCourse course;
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;
    /**
     * Membership fee added to the total whenever isSelectPlus is on, e.g. 80 + 99 = 179 with no
     * coupon.
     */
    private float foreverPlusPrice = 99;
    private TextView coupon_text;
    /**
     * Parsed from the getCoupon response; a non-empty yesList switches the coupon label to its
     * prompt text.
     */
    private List<EntityPublic> yesList;
    private List<EntityPublic> noList;
    /**
     * 0 means no SKU, in which case both requests omit the SKU parameter.
     */
    private int skuId;
    private float buyPrice;
    /**
     * Member price; when the intent carries no "plusPrice" it equals buyPrice, so the member
     * saving is 0.
     */
    private float plusBuyPrice;


    @BindView(R.id.reduce_half)
    TextView reduce_half;
    @BindView(R.id.plus_reduce_half)
    RelativeLayout plus_reduce_half;
    @BindView(R.id.coupon_view)
    RelativeLayout coupon_view;
    @BindView(R.id.plus_view)
    RelativeLayout plus_view;
    @BindView(R.id.plus_select_view)
    RelativeLayout plus_select_view;
    @BindView(R.id.plus_select)
    Button plus_select;
    @BindView(R.id.plus_detail)
    TextView plus_detail;
    @BindView(R.id.plus_list)
    ImageView plus_list;
    @BindView(R.id.order_all_money)
    TextView order_all_money;
    @BindView(R.id.all_money)
    TextView all_money;
    @BindView(R.id.real_pay)
    TextView real_pay;

    /**
     * True while the user has ticked buying PLUS with this order; toggled only by selectPlus and
     * sent as member=1.
     */
    private boolean isSelectPlus;
    /**
     * True when the user already holds PLUS, read from preferences; member pricing is then used
     * without adding the fee.
     */
    private boolean isPlus;

    /**
     * Held in a field so the popup's own click listener can dismiss it.
     */
    private QuickPopup quickPopupBuilder;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * The intent must carry a "course" extra; without it getSerializableExtra returns null and the
     * getCourse call throws.
     */
    private void getIntentMessage() {
        Intent intent = getIntent();
        this.courseInfoModel = (CourseInfoModel) intent.getSerializableExtra("course");
        buyPrice = intent.getFloatExtra("price", 0);
        plusBuyPrice = intent.getFloatExtra("plusPrice", 0);
        // Example: price 100 and no plusPrice give plusBuyPrice 100, so the reduction later shows
        // "-¥0.0".
        if (plusBuyPrice == 0) {
            plusBuyPrice = buyPrice;
        }
        userId = PreferencesUtils.getUserId(this);
        skuId = intent.getIntExtra("skuId", 0);
        course = courseInfoModel.getCourse();
        courseId = course.getId();

        isPlus = getSharedPreferences("isPlusMembership", 0).getBoolean("isPlusMembership", false);
        // Existing members never see the opt-in row; they see the member reduction row instead.
        if (isPlus) {
            plus_select_view.setVisibility(View.GONE);
            plus_reduce_half.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void initView() {
        // Runs first because every later step reads course, prices and ids that it fills.
        getIntentMessage();
        // Resets the stored gift choice to "-1", the same value selectPlus writes when no PLUS
        // gift applies.
        PreferencesUtils.putString(this, "selectCouponCode", "-1");
        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
        back_layout = findViewById(R.id.back_layout);
        title_text = findViewById(R.id.title_text);
        courseImage = findViewById(R.id.courseImage);
        courseName = findViewById(R.id.courseName);
        playNum = findViewById(R.id.playNum);
        submitOrder = findViewById(R.id.submitOrder);
        title_text.setText(getResources().getString(R.string.confirm_order));
        coupon_text = findViewById(R.id.coupon_text);

        courseName.setText(course.getName());
        playNum.setText("播放量 : " + course.getPageBuycount());
        // Float concatenation shows one decimal at least, e.g. 100 becomes "¥ 100.0".
        order_all_money.setText("¥ " + buyPrice);
        if (isPlus) {
            all_money.setText(plusBuyPrice + "");
            real_pay.setText("实付款：¥ " + plusBuyPrice);
        } else {
            all_money.setText(buyPrice + "");
            real_pay.setText("实付款：¥ " + buyPrice);
        }

        // Member saving; with buyPrice 100 and plusBuyPrice 80 the row reads "-¥20.0".
        float v = buyPrice - plusBuyPrice;
        reduce_half.setText("-¥" + v);

        Glide.with(this).load(Address.IMAGE_NET + course.getMobileLogo()).into(courseImage);
        addOnClick();
        // Asynchronous; the coupon label only changes later, when the response arrives.
        getCoupon();

        // Saving advertised for joining PLUS: member discount plus the gift tier. Example 100 and
        // 80 gives 20 + 60 = 80; 50 and 40 gives 10 + 30 = 40; a member price of 30 or less adds
        // nothing.
        float agoAddPlusPrice = buyPrice - plusBuyPrice;

        if (plusBuyPrice > 60) {
            agoAddPlusPrice += 60;
        } else if (plusBuyPrice > 30) {
            agoAddPlusPrice += 30;
        }
        plus_detail.setText("现在勾选成为PLUS会员，本单可再省" + agoAddPlusPrice + "元");
    }

    public void addOnClick() {
        back_layout.setOnClickListener(this);
        submitOrder.setOnClickListener(this);
        plus_select.setOnClickListener(this);
        plus_list.setOnClickListener(this);
        coupon_view.setOnClickListener(this);
        plus_list.setOnClickListener(this);
    }


    /**
     * Toggles PLUS for this order and picks the gift tier with strict comparisons, so a member
     * price of exactly 60 falls to the 30 tier: 60 - 30 + 99 = 129. Each branch sets couponCodeId
     * to 0, dropping any coupon picked before.
     */
    private void selectPlus() {
        isSelectPlus = !isSelectPlus;
        if (isSelectPlus) {
            plus_select.setBackgroundResource(R.drawable.select_icon_selected);
            plus_reduce_half.setVisibility(View.VISIBLE);
            plus_view.setVisibility(View.VISIBLE);


            float buyPrices;
            if (plusBuyPrice > 60) {
                couponCodeId = 0;
                memberCouponId = 1;
                coupon_text.setText("PLUS开卡礼60元");
                // Example: plusBuyPrice 80 gives 80 - 60 + 99 = 119.
                buyPrices = plusBuyPrice - 60 + foreverPlusPrice;
                all_money.setText(buyPrices + "");
                real_pay.setText("实付款：¥" + buyPrices);
                PreferencesUtils.putString(this, "selectCouponCode", "1");
            } else if (plusBuyPrice > 30) {
                couponCodeId = 0;
                memberCouponId = 2;
                coupon_text.setText("PLUS开卡礼30元");
                buyPrices = plusBuyPrice - 30 + foreverPlusPrice;
                all_money.setText(buyPrices + "");
                real_pay.setText("实付款：¥" + buyPrices);
                PreferencesUtils.putString(this, "selectCouponCode", "2");
            } else {
                couponCodeId = 0;
                memberCouponId = 0;
                coupon_text.setText("未选择");
                buyPrices = plusBuyPrice + foreverPlusPrice;
                all_money.setText(buyPrices + "");
                real_pay.setText("实付款：¥" + buyPrices);
                PreferencesUtils.putString(this, "selectCouponCode", "-1");
            }

        } else {
            // Unticking restores the regular buyPrice and clears both discount ids and the stored
            // gift choice.
            PreferencesUtils.putString(this, "selectCouponCode", "-1");
            plus_select.setBackgroundResource(R.drawable.select_icon_normal);
            plus_reduce_half.setVisibility(View.GONE);
            plus_view.setVisibility(View.GONE);
            couponCodeId = 0;
            memberCouponId = 0;
            coupon_text.setText("未选择");
            all_money.setText(buyPrice + "");
            real_pay.setText("实付款：¥" + buyPrice);
        }
    }


    /**
     * 获取优惠券
     */
    private void getCoupon() {
        // Posts userId and courseId, plus skuId when set; network errors are ignored and leave the
        // label unchanged.
        PostFormBuilder post = OkHttpUtils.post()//
                .url(Address.GET_COUPON)//
                .addParams("userId", userId)//
                .addParams("courseId", courseId);
        if (skuId != 0) {
            post.addParams("skuId", skuId);
        }
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        // Expects a "result" object holding "yesList" and "noList" strings; a
                        // missing key raises JSONException, which is only printed.
                        JSONObject result = jsonObject.getJSONObject("result");
                        String stringYesList = result.getString("yesList");
                        String stringNoList = result.getString("noList");
                        yesList = JSON.parseArray(stringYesList, EntityPublic.class);
                        noList = JSON.parseArray(stringNoList, EntityPublic.class);
                        if (yesList.size() > 0) coupon_text.setText("去选择");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 3) {//优惠券列表返回
            if (data == null) {
                return;
            }
            EntityPublic model = (EntityPublic) data.getSerializableExtra("data");
            if (model == null) {
                return;
            }

            float buyPrices;
            int type = model.getType();
            // Type 0 means the coupon was cleared; the total falls back to what the flags alone
            // imply.
            if (type == 0) {
                couponCodeId = 0;
                memberCouponId = 0;
                coupon_text.setText("未选择");
                if (isSelectPlus) {
                    buyPrices = plusBuyPrice + foreverPlusPrice;
                } else {
                    buyPrices = isPlus ? plusBuyPrice : buyPrice;
                }
                all_money.setText(buyPrices + "");
                real_pay.setText("实付款：¥" + buyPrices);
                return;
            }
            // Amount arrives as a string; Float.valueOf throws NumberFormatException on text that
            // is not a number.
            float amount = Float.valueOf(model.getAmount());
            couponCodeId = model.getId();
            String title = model.getTitle();
            buyPrices = 0;
            // Type 1 is a rate out of ten. Example: amount 8 on a buyPrice of 100 gives 80; with
            // PLUS ticked and plusBuyPrice 80 it gives 64 + 99 = 163.
            if (type == 1) {
                memberCouponId = 0;
                coupon_text.setText(title);
                if (!isSelectPlus) {
                    buyPrices = (isPlus ? plusBuyPrice : buyPrice) * amount / 10;
                } else {
                    buyPrices = plusBuyPrice * amount / 10 + foreverPlusPrice;
                }
            } else if (type == 2) {
                // Type 2 ids 1 to 3 are handled as PLUS gifts: the id moves to memberCouponId,
                // couponCodeId is cleared, and the total never drops below the fee. Example: 80 -
                // 60 + 99 = 119, while an amount of 100 gives just 99.
                if (1 <= couponCodeId && couponCodeId <= 3) {
                    memberCouponId = model.getId();
                    couponCodeId = 0;
                    coupon_text.setText(title);
                    float v = plusBuyPrice - amount;
                    if (v <= 0) {
                        buyPrices = foreverPlusPrice;
                    } else {
                        buyPrices = plusBuyPrice - amount + foreverPlusPrice;
                    }
                } else {
                    // Any other type 2 coupon is cash off, floored at zero. Example: buyPrice 100
                    // and amount 30 give 70; amount 120 gives 0.
                    coupon_text.setText(title);
                    memberCouponId = 0;
                    if (!isSelectPlus) {
                        if (isPlus) {
                            float v = plusBuyPrice - amount;
                            if (v < 0) {

                                buyPrices = 0;
                            } else {
                                buyPrices = v;
                            }
                        } else {
                            float v = buyPrice - amount;
                            if (v <= 0) {
                                buyPrices = 0;
                            } else {
                                buyPrices = v;
                            }

                        }
                    } else {
                        // With PLUS ticked the cash amount comes off the member price and the fee
                        // is always added, so the total is at least 99.
                        float v = plusBuyPrice - amount;
                        if (v <= 0) {
                            buyPrices = foreverPlusPrice;
                        } else {
                            buyPrices = plusBuyPrice - amount + foreverPlusPrice;
                        }
                    }

                }
            }

            all_money.setText(buyPrices + "");
            real_pay.setText("实付款：¥" + buyPrices);
        } else if (requestCode == 4 && resultCode == 4) {//支付完成
            // The static reference is cleared when the course page is destroyed.
            if (CourseActivity.courseActivity != null) {
                // The course page is closed too, so both screens leave the back stack once payment
                // completes.
                CourseActivity.courseActivity.finish();
            }
            finish();
        } else if (requestCode == 2 && resultCode == 2) {
            Log.i("xm", "走了");
            // Details from the screen started with request code 2; missing int extras default to 0
            // and missing strings to null.
            ressId = data.getIntExtra("ressId", 0);
            invoice = data.getStringExtra("invoice");//发票
            rise_string = data.getStringExtra("rise_string");//抬头
            telConfirm = data.getIntExtra("telConfirm", 0);//电子发票
            shippingType = data.getIntExtra("shippingType", 0);//收件方式
            content_string = data.getStringExtra("content_string");//内容
            companynumber = data.getStringExtra("companynumber");//公司编号
            Log.i("xm", invoice + "-" + rise_string + "-" + telConfirm + "-" + ressId + "-" + shippingType + "-" + content_string + "-" + companynumber);

        }
    }

    private int ressId;
    private String invoice;
    private String rise_string;
    private int shippingType;
    private String companynumber;
    private int telConfirm;
    private String content_string;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Views are told apart by id; unhandled ids do nothing.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submitOrder:
                createOrder();
                break;
            case R.id.coupon_view:
                // Sends course, SKU and the PLUS choice; the picked coupon comes back under
                // request code 3.
                Intent intent = new Intent();
                intent.setClass(this, CouponListActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("skuId", skuId);
                intent.putExtra("isSelectPlus", isSelectPlus);
                startActivityForResult(intent, 3);
                break;
            case R.id.plus_select:
                selectPlus();
                break;
            case R.id.plus_list:
                // A new popup is built on each tap; tapping its background view dismisses it
                // through the field.
                quickPopupBuilder = QuickPopupBuilder.with(this)
                        .contentView(R.layout.view_plus_detail)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.background, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quickPopupBuilder.dismiss();
                                    }
                                }))
                        .build();
                quickPopupBuilder.showPopupWindow();
                break;
        }
    }

    /**
     * 购买课程
     */
    private void createOrder() {
        // Sends the client IP, user and course, plus the SKU when set; member is 1 or 0 from
        // isSelectPlus.
        PostFormBuilder post = OkHttpUtils.post()//
                .url(Address.CREATE_ORDER)//
                .addParams("reqIp", PhoneUtils.GetIp(this))//
                .addParams("userId", userId)//
                .addParams("courseId", courseId);
        if (skuId != 0) {
            post.addParams("courseSkuId", skuId);
        }
        if (isSelectPlus) {
            post.addParams("member", 1);
        } else {
            post.addParams("member", 0);
        }

        // Each discount id is sent only when non-zero, so at most the ids chosen on this screen
        // reach the server.
        if (memberCouponId != 0) {
            post.addParams("memberCouponId", memberCouponId);
        }
        if (couponCodeId != 0) {
            post.addParams("couponCodeId", couponCodeId);
        }
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures show a toast; the user stays on this screen and can submit
                // again.
                ToastUtil.showToast(ConfirmOrderActivity.this, "提交订单失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            // A success without an entity shows the server message and does not
                            // move on to payment.
                            if (publicEntity.getEntity() == null) {
                                ToastUtil.showToast(ConfirmOrderActivity.this, publicEntity.getMessage());
                                return;
                            }
                            Intent intent = new Intent(ConfirmOrderActivity.this, PayActivity.class);
                            intent.putExtra("publicEntity", publicEntity);
                            intent.putExtra("currentPrice", buyPrice);
                            intent.putExtra("productName", course.getName());
                            intent.putExtra("isSelectPlus", isSelectPlus);
                            // Result code 4 from PayActivity is handled in onActivityResult,
                            // closing this screen.
                            startActivityForResult(intent, 4);
                        } else {
                            ConstantUtils.showMsg(ConfirmOrderActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores false under "isbackPosition" each time this screen is destroyed; commit writes
        // synchronously.
        getSharedPreferences("isbackPosition", MODE_PRIVATE).edit().putBoolean("isbackPosition", false).commit();
    }
}
