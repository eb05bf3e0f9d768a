/*
 * Shows the detail screen for an audio course. onCreate reads the course id from the launching
 * Intent and the stored user id, then posts both to the course-details endpoint. When the parsed
 * reply reports success, the handler fills the price and type views, builds the tab fragments in
 * initView1, hands each of them one shared argument Bundle, attaches them to the ViewPager and
 * tabs, and only then wires the buy and share clicks. onResume fetches again whenever the stored
 * user id has changed, so logging in from this screen refreshes it.
 */
package com.talrivel.voicecourse;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.BaseActivity;
import com.talrivel.course.JieshaoFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.fragment.DayiFragment;
import com.talrivel.fragment.ZhangjieFragment;
import com.talrivel.fragment.pinglunFragment;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.ChooseCourseTypeDialog;
import com.talrivel.zhishang.ConfirmOrderActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VoiceAudioDetialActivity extends BaseActivity {
    @BindView(R.id.coursebg)
    ImageView coursebg;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.course_price)
    TextView coursePrice;

    @BindView(R.id.plus_pre)
    TextView coursePlusPre;

    @BindView(R.id.course_price_plus)
    TextView coursePricePlus;

    @BindView(R.id.course_price_plus_image)
    ImageView coursePlusImage;

    @BindView(R.id.bt_buy)
    TextView btBuy;

    @BindView(R.id.back)
    ImageButton back;

    @BindView(R.id.share)
    ImageButton share;

    @BindView(R.id.coursetype)
    TextView coursetype;

    @BindView(R.id.profile_collapsing_toolbar_layout)
    FrameLayout profileCollapsingToolbarLayout;

    @BindView(R.id.chosetype)
    LinearLayout chosetype;

    @BindView(R.id.coordi)
    CoordinatorLayout coordi;

    @BindView(R.id.courseButtom)
    LinearLayout courseButtom;

    @BindView(R.id.appbar)
    AppBarLayout appbar;


    private ZhangjieFragment zhangjie;
    private pinglunFragment pinglun;
    private JieshaoFragment jieshao;
    private DayiFragment dayi;
    private VoicePackageFragment taocan;
    /**
     * Tab labels, kept parallel to list: the label at index i names the fragment at index i.
     */
    private ArrayList<String> title;
    private ArrayList<Fragment> list;

    /**
     * Defaults to 0 when the launching Intent carries no courseId extra.
     */
    private int courseId;
    /**
     * Taken from the Intent; when true, the bottom purchase bar is hidden and the flag is passed
     * to the chapter tab.
     */
    private boolean isAllOK;


    /**
     * Stays null until the first details reply is parsed, and is replaced by every later reply,
     * including failed ones.
     */
    private PublicEntity publicEntity;
    private AsyncHttpClient httpClient;
    private ProgressDialog progressDialog;
    private ImageLoader imageLoader;
    /**
     * Cached so onResume can tell whether the stored login changed while the screen was hidden.
     */
    private int userId;
    private String demoVid;
    private BroadcastReceiver receiver;


    /**
     * Read as a String from the entity's courseAuth map; the buy path compares it with "1".
     */
    private String isEnroll;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_audio_detail);
        // Binding must run before getIntentMessage, which sets a listener on the bound back view.
        ButterKnife.bind(this);

        getIntentMessage();
        // Uses the courseId and userId that getIntentMessage has just stored in the fields.
        getCourseDetails(courseId, userId);
    }


    /**
     * Called only from a successful details reply, so buy and share get this listener only after
     * publicEntity holds a successful result.
     */
    private void initClick(){
        btBuy.setOnClickListener(this);
        share.setOnClickListener(this);
    }


    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    /**
     * Handles the back, share and buy ids; any other id only reaches the base class handler.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Share does nothing unless the last parsed details reply reported success.
                if(!publicEntity.isSuccess()){
                    return;
                }
                // The first tap builds the dialog and gives it the course after showing it; later
                // taps reshow that same instance with the course it received first.
                if(shareDialog==null){
                    shareDialog = new ShareDialog(this, R.style.custom_dialog);
                    shareDialog.setCancelable(false);
                    shareDialog.show();
                    shareDialog.setEntityCourse(publicEntity.getEntity().getCourse(),true,false,false);
                }else {
                    shareDialog.show();
                }

                break;

            case R.id.bt_buy:
                if (publicEntity == null) {
                    return;
                }
                // isok from the fetched entity decides the path: true opens the learning page,
                // false leads to login, enrolment or ordering.
                Boolean isok = publicEntity.getEntity().isIsok();
                String statusStum = btBuy.getText().toString().trim();
                if (isok ) {
                        //进入学习界面

                        GlobalCourseUtil.enterCoursePage(this, courseId);

                } else {
                    //进入订单界面
                    if (PreferencesUtils.getUserId(this) == 0) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
//*****************************************************************************************************
//                                isEnroll  1可以报名，0已经报名过
//*****************************************************************************************************
                            if(isEnroll.equals("1")) {
                                // Enrolment posts to the live-room endpoint and returns, skipping
                                // the ordering steps below.
                                applyVoiceLive();
                                return;
                            } else {
                                // With course variants, the user picks one in a dialog that
                                // receives the whole entity and type 1; without variants the order
                                // screen opens directly.
                                List<EntityCourse> courseTypes = publicEntity.getEntity().getCourseSkuList();
                                if (courseTypes != null && courseTypes.size() > 0) {
                                    ChooseCourseTypeDialog dialog = new ChooseCourseTypeDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("publicEntity", publicEntity);
                                    bundle.putInt("type", 1);
                                    dialog.setArguments(bundle);
                                    dialog.show(getFragmentManager(), "choose");
                                } else {
                                    getCheckCourse(courseId, userId);
                                }
                            }
                    }
                }
                break;
        }
    }

    /**
     * 专属直播间预约
     */
    private void applyVoiceLive() {

        RequestParams params = new RequestParams();
        params.put("cookie_userId", userId);
        params.put("courseId", courseId);
        params.put("clientType", "APP");
        // Logs the endpoint with the encoded parameters appended, as a readable GET-style URL.
        Log.i("xm", Address.APPLYVOICELIVE + "?" + params);

        // Uses a fresh client for this request rather than the httpClient field.
        new AsyncHttpClient().post(Address.APPLYVOICELIVE, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                Toast.makeText(VoiceAudioDetialActivity.this, "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                // The screen finishes only when the parsed reply reports success.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // A null parse or a false success flag shows the failure toast; a parse
                        // exception only prints its stack trace, with no toast.
                        PublicEntity result = JSON.parseObject(s, PublicEntity.class);
                        if (result == null || !result.isSuccess()) {
                            Toast.makeText(VoiceAudioDetialActivity.this, "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        finish();
                        Toast.makeText(VoiceAudioDetialActivity.this, "报名成功，请重新进入页面", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 动态获取sd存储卡权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Only the write permission is checked; if it is missing, read and write are both requested
     * together under request code REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public void myPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Set to the running instance in onCreate and cleared in onDestroy.
     */
    private static VoiceAudioDetialActivity activity;

    /**
     * Returns the instance recorded in onCreate; when none is recorded it stores and returns a
     * newly constructed object.
     */
    public static Activity getInstence() {
        if (activity == null) {
            activity = new VoiceAudioDetialActivity();
        }
        return activity;
    }

    private int fastForwardPos = 0;

    /**
     * Also creates the progress dialog, HTTP client and image loader that the request handlers
     * use, so it must run before the first details request.
     */
    private void getIntentMessage() {
        Intent intent = getIntent();
        courseId = intent.getIntExtra("courseId", 0);
        isAllOK = intent.getBooleanExtra("isAllOK", false);
        userId = PreferencesUtils.getUserId(this);
        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
        imageLoader = ImageLoader.getInstance();
        back.setOnClickListener(this);

    }


    /**
     * Always builds three tabs in order: a package course puts the course-list tab first, a single
     * course puts chapters first, and intro and comments follow. For example, a single course
     * yields chapters, intro, comments.
     */
    private void initView1() {
        title = new ArrayList<>();
        list = new ArrayList<>();
        if (!publicEntity.getEntity().getCourse().isSingle()) {
            //套餐系列
            taocan = new VoicePackageFragment();
            title.add("课程");
            list.add(taocan);
        } else {
            zhangjie = new ZhangjieFragment();
            title.add("章节");
            list.add(zhangjie);

        }

        jieshao = new JieshaoFragment();
        title.add("介绍");
        list.add(jieshao);

        pinglun = new pinglunFragment();
        title.add("评论");
        list.add(pinglun);
    }


    /**
     * Each call replaces the httpClient field with a new client before posting courseId and
     * userId.
     */
    private void getCourseDetails(int courseId, int userId) {
        httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("userId", userId);
        Log.i("lala", Address.COURSE_DETAILS + "?" + params.toString());
        httpClient.post(Address.COURSE_DETAILS, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The field is overwritten before the success check, so a failed reply
                        // also replaces an earlier good result.
                        publicEntity = JSON.parseObject(responseString, PublicEntity.class);
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            demoVid = publicEntity.getEntity().getCourse().getDemoVid();
                            Boolean isok = publicEntity.getEntity().isIsok();
                            // A non-String value here throws ClassCastException, which the catch
                            // below only prints, leaving the screen partly filled.
                            isEnroll = (String) publicEntity.getEntity().getCourseAuth().get("isEnroll");
                            //课程信息
                            EntityCourse course = publicEntity.getEntity().getCourse();
                            //课程的类型列表
                            List<EntityCourse> courseTypes = publicEntity.getEntity().getCourseSkuList();


                            // Member price views are hidden unless isMember is 1; nothing here
                            // makes them visible again on a later fetch.
                            if (1 != publicEntity.getEntity().getCourse().getIsMember()) {

                                coursePricePlus.setVisibility(View.INVISIBLE);
                                coursePlusImage.setVisibility(View.INVISIBLE);
                                coursePlusPre.setVisibility(View.INVISIBLE);
                            }

                            //如果是多个类型就显示点击展开
                            if (courseTypes != null && courseTypes.size() > 0) {
                                coursetype.setText(courseTypes.get(0).getTitle());
                                coursePrice.setText(Float.toString(courseTypes.get(0).getPrice()));
                                coursePricePlus.setText(Float.toString(courseTypes.get(0).getMemberPrice()));

                                chosetype.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ChooseCourseTypeDialog dialog = new ChooseCourseTypeDialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("publicEntity", publicEntity);
                                        bundle.putInt("type", 1);
                                        dialog.setArguments(bundle);
                                        dialog.show(getFragmentManager(), "choose");
                                    }
                                });

                            } else {
                                // Without variants, the course's own prices are shown, and the
                                // validity text appears only when loseTime is non-empty; "30"
                                // produces the label with 30 days.
                                float currentprice = course.getCurrentprice();
                                coursePrice.setText(Float.toString(currentprice));
                                coursePricePlus.setText(Float.toString(course.getMemberPrice()));
                                String loseTime = course.getLoseTime();
                                if (!TextUtils.isEmpty(loseTime)) {
                                    coursetype.setText("有效期" + loseTime + "天");
                                }
                            }
                            imageLoader.displayImage(Address.IMAGE_NET + course.getMobileLogo(), coursebg, HttpUtils.getDisPlay());
                            // Must run before the setArguments calls below, because it creates the
                            // fragment fields they use.
                            initView1();
                            boolean single = publicEntity.getEntity().getCourse().isSingle();

                            // One Bundle object goes to every tab, so the isAudio and isAllOK
                            // entries added in the single-course branch are visible to the intro
                            // and comments tabs too.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("publicEntity", publicEntity);
                            // The course argument is the entity turned into JSON and parsed back
                            // as a CourseInfoModel.
                            bundle.putSerializable("course", JSON.parseObject(JSON.toJSONString(publicEntity.getEntity()), CourseInfoModel.class));
                            jieshao.setArguments(bundle);
                            if (!single) {
                                taocan.setArguments(bundle);
                            } else {
                                bundle.putBoolean("isAudio",true);
                                bundle.putBoolean("isAllOK",isAllOK);
                                zhangjie.setArguments(bundle);
                            }


                            pinglun.setArguments(bundle);
                            // Keeping as many offscreen pages as there are tabs keeps all three
                            // fragments alive while the user switches tabs.
                            vp.setOffscreenPageLimit(list.size());
                            vp.setAdapter(new CompanyFreeAdaper(getSupportFragmentManager(), list, title));
                            tabs.setupWithViewPager(vp);
                            // The purchase bar is hidden when the course is already owned or the
                            // Intent flagged isAllOK.
                            if (isok||isAllOK) {
                                courseButtom.setVisibility(View.GONE);
                            }
                            initClick();
                        } else {
                            ConstantUtils.showMsg(VoiceAudioDetialActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // A failed request only dismisses the progress dialog; no message is shown.
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    //将课程传到订单页面
    private void getCheckCourse(int courseId, int userId) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("publicEntity", publicEntity);
        SharedPreferences isPlusMembership = getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE);
        boolean plusMember = isPlusMembership.getBoolean("isPlusMembership", false);
        if (plusMember) {
            intent.putExtra("price", publicEntity.getEntity().getCourse().getMemberPrice() + "");
        } else {
            intent.putExtra("price", publicEntity.getEntity().getCourse().getCurrentprice() + "");

        }
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Right after onCreate the ids match, so no second fetch happens; coming back from login
     * changes the id, say from 0 to 42, and triggers a new fetch with it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int currentUserId = PreferencesUtils.getUserId(this);
        if (currentUserId != userId) {
            userId = currentUserId;
            getCourseDetails(courseId, userId);
        }
    }

    /**
     * 界面销毁前的一些处理
     */
    @Override
    protected void onDestroy() {
        // Unregisters only when a receiver was assigned, avoiding unregisterReceiver on null.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Cleared only if the static still points to this instance, so a newer instance stays
        // recorded.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    public class BroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("playVoiceLive".equals(action)) {

            }
        }
    }

}
