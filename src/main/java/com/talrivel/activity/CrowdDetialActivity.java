/*
 * Shows a crowdfunding course's detail screen. On initView it reads customerId from the launching
 * intent and the stored user id, then posts both to the detail endpoint. The response fills the
 * title, description, funded amount, progress text and bar, HTML description, cover image and
 * remaining time. The parsed response is kept in parseObject, which the share button needs before
 * it can open ShareDialog. The join button sends a user with id 0 to login; otherwise it posts an
 * availability check and opens the order confirmation screen with customerId as "cusCourseId".
 */
package com.talrivel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.ManyEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.CrowdPaymentConfirmOrderActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ShareDialog;

import java.text.DecimalFormat;

import okhttp3.Call;

/**
 * 众筹详情
 */

public class CrowdDetialActivity extends NewBaseActivity implements View.OnClickListener{



    /**
     * Image loader singleton, fetched in initView and used to draw the cover picture once the
     * detail response arrives.
     */
    private ImageLoader imageLoader;
    /**
     * Last parsed detail response; it stays null until a non-empty response parses, and the share
     * case checks it before opening the dialog.
     */
    private PublicEntity parseObject;
    /**
     * Crowdfunding id from the "customerId" extra, 0 when absent; it is sent to both endpoints and
     * forwarded as "cusCourseId".
     */
    private int customerId;
    /**
     * User id read from preferences when details load; the join click reads preferences again
     * instead of using this field.
     */
    private int userId;
    @BindView(R.id.crowddetial_back)
    ImageView crowddetialBack;
    @BindView(R.id.crowd_share)
    TextView crowdShare;
    @BindView(R.id.detial_toppic)
    ImageView detialToppic;
    @BindView(R.id.detial_coursenme)
    TextView detialCoursenme;
    @BindView(R.id.detial_coursedec)
    TextView detialCoursedec;
    @BindView(R.id.detial_progressbar)
    ProgressBar detialProgressbar;
    @BindView(R.id.detial_progress)
    TextView detialProgress;
    @BindView(R.id.detial_wv)
    WebView detialWv;
    @BindView(R.id.clickzan)
    Button clickzan;
    @BindView(R.id.join_in)
    Button joinIn;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.money1)
    TextView money1;
    @BindView(R.id.day)
    TextView day;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_crowd_detial;
    }



    @Override
    public void initView() {

        // Set before getdata starts the request whose handler draws the cover with it.
        imageLoader = ImageLoader.getInstance();

        getdata();

        // Listeners are attached right after the request starts, so a share click before a
        // successful response finds parseObject null and does nothing.
        addonclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getdata() {
        // A missing extra yields 0, which is still posted as is.
        customerId = this.getIntent().getIntExtra("customerId", 0);
        userId = PreferencesUtils.getUserId(this);
        // 查看详情接口
        getCrowdDetial(userId,customerId);

    }

    //查看详情接口
    private void getCrowdDetial(int userID, int customerId) {
        // Posts customerId and userId to the detail endpoint; network errors are ignored, so the
        // views keep their layout defaults.
        OkHttpUtils.getInstance().post(this).url(Address.FRONT_CUSTOMERCOURSEINFO).addParams("customerId",
                customerId).addParams("userId", userID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Empty responses are skipped; any parse or null-field exception below is caught
                // and printed, leaving the views filled only up to that point.
                if(!TextUtils.isEmpty(response)){
                    try {
                        parseObject = JSON.parseObject(response, PublicEntity.class);
                        if(parseObject.isSuccess()){
                            //数据解析
                            EntityPublic entity = parseObject.getEntity();
                            if (entity != null){
                                // The default label shows the per-person price; the checks below
                                // may replace it, and the status check runs last, so its text wins
                                // when both apply.
                                joinIn.setText("购买("+entity.getCustomerCourse().getPersonMoney() + ")");
                                if (entity.getType()==4){ // 已购买
                                    joinIn.setText("已购买");
                                    joinIn.setClickable(false);
                                }
                                int customerStatus = entity.getCustomerCourse().getCustomerStatus();
                                // Statuses 5, 6 and 7 switch the button to the closed label and
                                // stop its clicks.
                                if (customerStatus == 5 || customerStatus == 6 || customerStatus ==7){
                                    joinIn.setText("众筹已截止");
                                    joinIn.setClickable(false);
                                }
                                // A missing title or content shows the literal text "null".
                                detialCoursenme.setText(entity.getCustomerCourse().getTitle() == null ? "null" : entity.getCustomerCourse().getTitle());
                                detialCoursedec.setText(entity.getCustomerCourse().getContent()!=null?entity.getCustomerCourse().getContent():"null");
                                // The funded amount is the number of payers times the per-person
                                // price, both parsed as floats; 3 payers at "50" gives 150. A
                                // non-numeric price throws and is caught below.
                                float payMoney = Float.parseFloat(entity.getPaynum()+"")*Float.parseFloat(entity.getCustomerCourse().getPersonMoney());  // 已拼金额
                                // The pattern ".00" drops the leading zero, so 0.25 formats as
                                // ".25"; it is used for the bar ratio and the money text.
                                DecimalFormat df = new DecimalFormat(".00");
                                float totalMoney = Float.parseFloat(entity.getCustomerCourse().getTotalMoney());
                                // With a total of zero or less, both the percent text and the bar
                                // keep their layout defaults.
                                if (totalMoney>0) {
                                    float resut = payMoney / totalMoney;
                                    // Zero is handled apart and shows "0.00%".
                                    // Example: 150 / 600 = 0.25 shows "25.00%", and the bar gets
                                    // 25. The text keeps two decimals of the percent; for the bar
                                    // the ratio is rounded to two places before scaling.
                                    if (resut == 0) {
                                        detialProgress.setText("0.00%");
                                    } else {
                                        //转换成百分比     保留两位小数
                                        detialProgress.setText(new DecimalFormat("0.00").format(resut * 100) + "%");
                                    }
                                    //转换为int型时小数部分被舍去，如81.89变成81
                                    int progress = (int) (Float.parseFloat(df.format(resut)) * 100);
                                    detialProgressbar.setProgress(progress);
                                }

                                String crowddec = entity.getCustomerCourse().getDescription();
                                // Applied before loading, so the HTML is laid out in one column
                                // and fitted to the screen width, with text at 300 percent and
                                // cached copies preferred over the network.
                                detialWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                detialWv.getSettings().setLoadWithOverviewMode(true);
                                detialWv.getSettings().setUseWideViewPort(true);
                                detialWv.getSettings().setLoadWithOverviewMode(true);
                                detialWv.getSettings().setDomStorageEnabled(true);
                                detialWv.getSettings().setJavaScriptEnabled(true);
                                detialWv.getSettings().setAllowFileAccess(true);
                                detialWv.getSettings().setTextZoom(300);
                                //缓存
                                detialWv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                // An empty WebViewClient keeps link navigation inside this WebView
                                // instead of handing it to another app.
                                detialWv.setWebViewClient(new WebViewClient() {
                                });
                                // An empty or null description leaves the WebView blank.
                                if (!TextUtils.isEmpty(crowddec)) {
                                    // Each "<img" gets an inline style capping its width, so "<img
                                    // src=a>" becomes "<img style='max-width:90%;height:auto;'
                                    // src=a>" and pictures fit the column.
                                    String s = crowddec.replace("<img", "<img style='max-width:90%;height:auto;'");
                                    detialWv.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);

                                }
                                // The cover path from the response is appended to the image host
                                // prefix.
                                imageLoader.displayImage(Address.IMAGE_NET + entity.getCustomerCourse().getUrl(), detialToppic, HttpUtils.getDisPlay());
                                people.setText(entity.getPaynum() + "人");
                                // Zero is written out as "0.00元" because the ".00" pattern would
                                // render it as ".00".
                                if (payMoney > 0) {
                                    money1.setText(df.format(payMoney) + "元");
                                } else {
                                    money1.setText("0.00元");
                                }

                                // Remaining time as days, then hours, for example 3天5小时.
                                day.setText(entity.getCustomerCourse().getRemainDays() + "天" + entity.getCustomerCourse().getRemainHour() + "小时");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

//  查看众筹类课程是否可约课
    private void getCustomer(int userId, int customerId) {
        // Checks with the server before ordering, and network errors show a toast. Success opens
        // CrowdPaymentConfirmOrderActivity, and so does any failure message other than "课程还未完善！".
        // Only that message keeps the user here and is shown.
        OkHttpUtils.getInstance().post(this).url(Address.CHECKCOURSEAVAILABLEBYCUSTOMER).addParams
                ("userId", userId).addParams("customerId", customerId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ConstantUtils.showMsg(CrowdDetialActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if(!TextUtils.isEmpty(response)){
                    try {
                        ManyEntity entity = JSON.parseObject(response, ManyEntity.class);
                        if(entity.isSuccess()){
                            Intent  intent = new Intent();
                            intent.setClass(CrowdDetialActivity.this, CrowdPaymentConfirmOrderActivity.class);
                            // customerId here is the parameter, which onClick fills from the
                            // field.
                            intent.putExtra("cusCourseId", customerId);
                            startActivity(intent);

                        } else {
                            String message = entity.getMessage();
                            if(message.equals("课程还未完善！")){
                                ConstantUtils.showMsg(CrowdDetialActivity.this, entity.getMessage());
                            }else {
                                Intent  intent = new Intent();
                                intent.setClass(CrowdDetialActivity.this, CrowdPaymentConfirmOrderActivity.class);
                                intent.putExtra("cusCourseId", customerId);
                                startActivity(intent);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void addonclick() {
        crowddetialBack.setOnClickListener(this);
        crowdShare.setOnClickListener(this);
        clickzan.setOnClickListener(this);
        joinIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.crowddetial_back:
                finish();
                break;
            case R.id.crowd_share:
                // Sharing needs a successful parsed response; before one arrives, or after a
                // failed one, the click does nothing.
                if(parseObject!=null){
                    if(parseObject.isSuccess()){
                        // The dialog is built on the first share and reused. setCrowdCourse runs
                        // only at creation, after show, so later shows keep the data from that
                        // first response.
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(this, R.style.custom_dialog);
                            shareDialog.setCancelable(false);
                            shareDialog.show();
                            shareDialog.setCrowdCourse(parseObject, false, false, false, false, true);
                        } else {
                            shareDialog.show();
                        }
                    }
                }
                break;
            case R.id.join_in:
                //如果没有登录跳转到登录页重新登录
                if (PreferencesUtils.getUserId(CrowdDetialActivity.this) == 0) {
                    Intent  intent = new Intent();
                    intent.setClass(CrowdDetialActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    // The id is read fresh, so a login made after the details loaded is used.
                    getCustomer(PreferencesUtils.getUserId(CrowdDetialActivity.this),customerId);
                }
                break;
        }
    }

    /**
     * Created lazily by the first share click and kept for later shows.
     */
    private ShareDialog shareDialog;
}
