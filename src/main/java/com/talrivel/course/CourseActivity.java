/*
 * Shows one course's detail screen and, for on-demand courses, plays its videos in an embedded
 * Polyv player. initView binds the views and runs initData, which turns the JSON left in
 * DemoApplication.response into the course, SKU, auth and favourite fields. It then runs
 * initBackgroundView, which builds the cover, the tabs and either the buy bar or the function
 * button. A chapter tap enters at playVideo, which asks the server for permission, plays the
 * returned vid through playVideoType and initPlayInfo, and starts a one-minute study-history
 * heartbeat that goes Timer, then m_handler, then updateStudyHistory. When a non-trial video
 * completes, getupdateRecord, getToExamPaper and goToExam run in turn. userId is reloaded in every
 * onResume and is read by most requests, and paperId and kpointId are overwritten by server
 * replies before the exam screens read them.
 */
package com.talrivel.course;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.DownLoadSelectActivity;
import com.talrivel.adapter.ViewPagerAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.GetCourseInfoModel;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.QustionBean;
import com.talrivel.entity.RemoteLoginMessage;
import com.talrivel.exam.BeginExamPaperActivity;
import com.talrivel.fragment.DayiFragment;
import com.talrivel.fragment.TaocanZhangjieFragment;
import com.talrivel.fragment.ZhangjieFragment;
import com.talrivel.fragment.pinglunFragment;
import com.talrivel.library.baoli.player.PolyvPlayerMediaController1;
import com.talrivel.library.baoli.player.PolyvPlayerProgressView;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.ExamAddress;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.view.ChooseCourseTypeDialog;
import com.talrivel.view.MarqueeView;
import com.talrivel.view.TextViewScroll;
import com.talrivel.voicecourse.SignInShareActivity;
import com.talrivel.voicecourse.VoicePackageFragment;
import com.talrivel.zhishang.ConfirmOrderActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ShareDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Implements ChooseCourseTypeDialog.setdata so the SKU dialog opened from the buy bar can push the
 * chosen SKU list back through setdata.
 */
public class CourseActivity extends BaseActivity implements ChooseCourseTypeDialog.setdata {
    /**
     * 播放器播放view
     */
    @BindView(R.id.polyv_video_view)
    PolyvVideoView polyvVideoView;
    /**
     * 视频封面
     */
    @BindView(R.id.courseImage)
    ImageView courseImage;
    /**
     * 直播播放按钮
     */
    @BindView(R.id.play)
    ImageView play;
    /**
     * 布局
     */
    @BindView(R.id.view_layout)
    RelativeLayout viewLayout;
    /**
     * 播放器播放控制器
     */
    @BindView(R.id.polyv_player_media_controller)
    PolyvPlayerMediaController1 polyvPlayerMediaController;

    /**
     * Handed to the video view in initPolyv as its buffering indicator, so the player itself shows
     * and hides it.
     */
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    /**
     * 返回
     */
    @BindView(R.id.video_back)
    ImageView back;
    /**
     * 分享弹出框
     */
    @BindView(R.id.video_share)
    ImageView share;
    /**
     * 试听
     */
    @BindView(R.id.shiting)
    ImageView shiting;
    /**
     * 快进显示view
     */
    @BindView(R.id.polyv_player_progress_view)
    PolyvPlayerProgressView polyvPlayerProgressView;
    /**
     * tablayout
     */
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * 标签页内容
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * 购买视图
     */
    @BindView(R.id.view_buy)
    LinearLayout view_buy;

    /**
     * Hidden as soon as initPolyv runs, and not touched anywhere else in this class.
     */
    @BindView(R.id.marquee_view)
    MarqueeView marquee_view;

    /**
     * Its label changes to a login prompt when no user is stored, and it is disabled when a live
     * course's end time has already passed.
     */
    @BindView(R.id.btn_buy)
    TextView btn_buy;

    /**
     * 屏幕滚动
     */
    @BindView(R.id.tv_scroll)
    TextViewScroll tv_scroll;

    /**
     * Visible only for a purchased course (isIsok) and used as the anchor of the function popup;
     * landScapegoneView hides it in landscape.
     */
    @BindView(R.id.btn_function)
    Button btn_function;

    /**
     * This and the next view, together with coursePricePlus, make up the member-price block, which
     * initBuyView hides when the course's getIsMember() is not 1.
     */
    @BindView(R.id.course_price_plus_image)
    ImageView coursePlusImage;

    @BindView(R.id.plus_pre)
    TextView coursePlusPre;

    /**
     * 标题
     */
    private TextView tv_title;

    /**
     * Only one of zhangjie, taocan and voiceTaocan is created per screen, chosen in initFragments
     * by sell type; zhangjie stays null for package and voice-package courses, which is why the
     * live play button checks it.
     */
    private ZhangjieFragment zhangjie;
    private TaocanZhangjieFragment taocan;
    private VoicePackageFragment voiceTaocan;
    private JieshaoFragment jieshao;
    private pinglunFragment pinglun;
    private DayiFragment dayi;
    /**
     * Filled once by initData from the parsed payload and handed to every tab and dialog as the
     * "course" argument.
     */
    private CourseInfoModel courseInfoModel;
    private CourseInfoModel.CourseAuth courseAuth;
    private EntityCourse courseModel;
    /**
     * Compared against "LIVE", "COURSE" and "PACKAGE" in initBackgroundView and initFragments to
     * pick the player, the tabs and the live-end check.
     */
    private String sellType;
    /**
     * 课程id
     */
    private int courseId;
    /**
     * 用户id
     */
    private int userId;
    /**
     * True means the course is not yet a favourite, so the collect button adds it; collectCourse
     * and cancelCollect flip it only after the server reports success.
     */
    private boolean canFav;
    /**
     * Purchasable variants; when non-empty, the first entry is shown as the default and taps on
     * the buy bar open the SKU dialog instead of going straight to order confirmation.
     */
    private List<CourseInfoModel.CourseSku> skulist;
    /**
     * 章节id
     */
    private int kpointId;
    /**
     * Overwritten by playVideoType and by the verification failure cases, then read by
     * getupdateRecord, goToExam and frontExamAlert, so it always holds the paper of the last
     * server reply.
     */
    private int paperId;
    /**
     * Saved by playVideo and sent as kpointName when the study-history record is created.
     */
    private String kpointName;
    /**
     * Guard that makes initPolyv run at most once, because both the on-demand setup and the trial
     * button call it.
     */
    private boolean isinitedPolyv;

    /**
     * Built on the first share tap and then reused.
     */
    private ShareDialog shareDialog;
    /**
     * 是否是试听
     */
    private Boolean isShiTing;
    /**
     * 定时器
     */
    private Timer mTimer;
    /**
     * 定时更新学习记录的任务
     */
    private TimerTask mTimerTask;
    /**
     * 存储学习记录的id
     */
    private String studyHistoryId;
    /**
     * Start time returned by the create-history request; updateStudyHistory sends it back and does
     * nothing while it is null.
     */
    private String studyHistoryTime;

    /**
     * coursePricePlus, coursePrice and expire_time receive the first SKU's member price, price and
     * title, or the course-level values when there are no SKUs.
     */
    @BindView(R.id.course_price_plus)
    TextView coursePricePlus;

    @BindView(R.id.course_price)
    TextView coursePrice;

    /**
     * Tapping it opens the SKU dialog through the listener set in initBuyView.
     */
    @BindView(R.id.property_select)
    LinearLayout property_select;

    @BindView(R.id.expire_time)
    TextView expire_time;

    /**
     * Routed through onClick to the membership page, or to login when no user is stored.
     */
    @BindView(R.id.buy_plus)
    LinearLayout buy_plus;

    @BindView(R.id.fl_danmu)
    FrameLayout flDanmu;
    /**
     * Built lazily by showFunctionView; its click handlers call dismiss on this same field.
     */
    private QuickPopup quickPopup;

    /**
     * 手势快进快退时的目标位置
     */
    private int fastForwardPos = 0;

    /**
     * Holds the instance set in initView. It is cleared in onDestroy.
     */
    public static CourseActivity courseActivity;

    /**
     * Order matters here: ButterKnife.bind must fill the fields before initData and
     * initBackgroundView touch any view, and initData must set courseModel before
     * initBackgroundView reads it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);
        // Published before the data loads so other screens can reach this instance; onDestroy
        // clears it only if it still points here.
        courseActivity = this;
        initData();
        initBackgroundView();

    }

    /**
     * Reads the course payload from a static field rather than from the intent, and consumes it
     * exactly once.
     */
    private void initData() {
        GetCourseInfoModel courseResult = null;
        if (!TextUtils.isEmpty(DemoApplication.response)) {
            courseResult = com.alibaba.fastjson.JSON.parseObject(DemoApplication.response, GetCourseInfoModel.class);
            // Cleared after parsing so a later opening of this screen cannot reuse a stale
            // payload; the next opening must write a fresh one.
            DemoApplication.response = "";
        }
        // An empty payload leaves courseResult null, so the user sees a toast and the screen
        // closes before any view is filled.
        if (courseResult == null) {
            ToastUtil.showToast(this, "数据获取失败，请稍后重试");
            finish();
            return;
        }
        // If the result is null, the course fields keep their defaults and initBackgroundView
        // returns at its first check, leaving a bare layout.
        courseInfoModel = courseResult.getResult();
        if (courseInfoModel != null) {
            courseModel = courseInfoModel.getCourse();
            skulist = courseInfoModel.getCourseSkuList();
            courseId = courseModel.getId();
            courseAuth = courseInfoModel.getCourseAuth();
            sellType = courseModel.getSellType();
            canFav = courseInfoModel.isFav();
        }
    }

    /**
     * 初始化界面背景,需要联网加载
     */
    private void initBackgroundView() {
        // Guards against a payload that parsed but carried no result, in which case initData set
        // none of the course fields.
        if (courseModel == null) {
            return;
        }
        // The logo path is appended to the image host; the placeholder shows until Glide finishes
        // loading.
        Glide.with(this).load(Address.IMAGE_NET + courseModel.getMobileLogo()).placeholder(R.mipmap.placeholder).into(courseImage);
        initFragments();
        // The trial button appears only when the course has a demo vid; a purchased course hides
        // it again a few steps later.
        if (!TextUtils.isEmpty(courseModel.getDemoVid())) {
            shiting.setVisibility(View.VISIBLE);
        }
        //直播类型进入房间
        if (sellType.equals("LIVE")) {
            // For live courses the play button enters the live room through the chapter tab, which
            // holds the room logic.
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (zhangjie != null) {
                        zhangjie.clickLiveRoom();
                    }
                }
            });
        }
        // Not purchased: the function button and play button are hidden and the buy bar is filled;
        // a stored user id of 0 means nobody is logged in, so the button asks to log in first.
        if (!courseInfoModel.isIsok()) {
            btn_function.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            initBuyView();
            if (PreferencesUtils.getUserId(this) == 0) {
                btn_buy.setText("登录购买");
            }
        } else {
            // Purchased: no buy bar, and the trial button is hidden because full chapters can be
            // played.
            btn_function.setVisibility(View.VISIBLE);
            shiting.setVisibility(View.GONE);
        }
        //直播已结束
        if (sellType.equals("LIVE")) {
            // compare_date returns -1 only when the end time parses and lies in the past; a parse
            // failure returns 0, so the buy button then stays enabled.
            if (compare_date(courseModel.getLiveEndTime()) == -1) {
                btn_buy.setText("直播已结束");
                btn_buy.setBackgroundColor(ContextCompat.getColor(this, R.color.Gray));
                btn_buy.setEnabled(false);
            }
        }
        //点播课程
        if (sellType.equals("COURSE")) {
            //初始化保利威视频并监听
            initPolyv();
        }
    }


    /**
     * 判断结束时间是否已过，未到返回1，已过返回-1，相同或解析失败返回0
     *
     * @param endTime
     * @return
     */
    public static int compare_date(String endTime) {
        // Parses endTime with the fixed pattern and compares it with the current clock: an end
        // time one hour ahead returns 1, one hour ago returns -1, and an equal instant returns 0.
        // Any exception from parsing (null or a different format) is caught and also gives 0.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date dt1 = df.parse(endTime);
            Date dt2 = new Date(System.currentTimeMillis());
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 显示课程购买视图
     */
    private void initBuyView() {
        // Fills the buy bar for an unpurchased course, preferring SKU data and falling back to the
        // course's own price and validity.
        view_buy.setVisibility(View.VISIBLE);
        // Any value other than 1 hides the member price line and its badge; INVISIBLE keeps their
        // space in the layout.
        if (courseModel.getIsMember() != 1) {
            coursePricePlus.setVisibility(View.INVISIBLE);
            coursePlusImage.setVisibility(View.INVISIBLE);
            coursePlusPre.setVisibility(View.INVISIBLE);
        }
        // The first SKU is the default selection; Float.toString renders a price of 99 as "99.0".
        if (skulist != null && skulist.size() > 0) {
            expire_time.setText(skulist.get(0).getTitle());
            coursePrice.setText(Float.toString(skulist.get(0).getPrice()));
            coursePricePlus.setText(Float.toString(skulist.get(0).getMemberPrice()));
            // Opens the SKU chooser with the whole course and type 1; the dialog reports the
            // choice back through setdata.
            property_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseCourseTypeDialog chooseCourseType = new ChooseCourseTypeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course", courseInfoModel);
                    bundle.putInt("type", 1);
                    chooseCourseType.setArguments(bundle);
                    chooseCourseType.show(getFragmentManager(), "choose");
                }
            });
        } else {
            // No SKUs: shows the course's current and member price directly.
            float currentprice = courseModel.getCurrentprice();
            coursePrice.setText(Float.toString(currentprice));
            coursePricePlus.setText(Float.toString(courseModel.getMemberPrice()));
            String loseTime = courseModel.getLoseTime();
            if (!TextUtils.isEmpty(loseTime)) {
                // Shown only when a validity is given, e.g. a loseTime of "365" becomes "有效期365天".
                expire_time.setText("有效期" + loseTime + "天");
            }
        }
    }

    /**
     * 初始化课程、详情、评论、问答标签页
     */
    private void initFragments() {
        // Tab order is fixed: course or chapter list at index 0, details at 1, comments at 2 and
        // Q&A at 3. getCommentCount and getDayiCount write their counts by these indexes, so
        // adding or reordering tabs must update those calls.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", courseInfoModel);
        // Package courses use the package chapter list; the null check only matters if this method
        // runs again.
        if (sellType.equals("PACKAGE") && taocan == null) {
            taocan = new TaocanZhangjieFragment();
            taocan.setArguments(bundle);
            titles.add("课程");
            fragments.add(taocan);
        } else {
            boolean single = courseModel.isSingle();
            //音频课程非单课、其它课程为单课时显示课程包列表
            if (courseModel.getSellType().equals("AUDIO") ? !single : single) {
                voiceTaocan = new VoicePackageFragment();
                titles.add("课程");
                voiceTaocan.setArguments(bundle);
                fragments.add(voiceTaocan);
            } else {
                zhangjie = new ZhangjieFragment();
                zhangjie.setArguments(bundle);
                titles.add("章节");
                fragments.add(zhangjie);
            }
        }
        if (jieshao == null) {
            jieshao = new JieshaoFragment();
            jieshao.setArguments(bundle);
            titles.add("详情");
            fragments.add(jieshao);
        }
        if (pinglun == null) {
            pinglun = new pinglunFragment();
            pinglun.setArguments(bundle);
            titles.add("评论");
            fragments.add(pinglun);
            // The count request starts right after the tab is added, and its reply later renames
            // tab 2.
            getCommentCount();
        }
        // The Q&A tab exists only for purchased courses, so index 3 is absent for unpurchased
        // ones.
        if (courseInfoModel.isIsok() && dayi == null) {
            dayi = new DayiFragment();
            dayi.setArguments(bundle);
            fragments.add(dayi);
            titles.add("问答");
            getDayiCount();
        }
        // All tabs share the same argument bundle holding courseInfoModel.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        tablayout.setupWithViewPager(viewPager);
    }

    /**
     * 获取评论数并显示在标签标题上
     */
    private void getCommentCount() {
        // Asks for page 1 of the comments only to read the total count; errors are ignored and the
        // tab keeps its plain title.
        OkHttpUtils.post().url(Address.COURSE_COMMENT_LIST)
                .addParams("courseId", courseId)
                .addParams("page.currentPage", 1)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                        if (entity.isSuccess()) {
                            // E.g. a total of 12 renames tab 2 to "评论(12)"; a parse failure or
                            // missing page falls into the catch and changes nothing.
                            int totalResultSize = entity.getResult().getPage().getTotalResultSize();
                            ((ViewPagerAdapter) viewPager.getAdapter()).setPageTitle(2, "评论(" + totalResultSize + ")");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取问答数并显示在标签标题上
     */
    private void getDayiCount() {
        // The course id is appended to the URL rather than sent as a parameter; as with comments,
        // only the total from page 1 is used.
        OkHttpUtils.post().url(Address.QUESTIONLIST + courseId)
                .addParams("page.currentPage", 1)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        QustionBean bean = JSON.parseObject(response, QustionBean.class);
                        if (bean.isSuccess()) {
                            // Renames tab 3, which exists only when the Q&A tab was added for a
                            // purchased course.
                            int totalResultSize = bean.getResult().getPage().getTotalResultSize();
                            ((ViewPagerAdapter) viewPager.getAdapter()).setPageTitle(3, "问答(" + totalResultSize + ")");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 横屏时隐藏顶部按钮和购买视图，竖屏时恢复显示
     *
     * @param orientation
     */
    public void landScapegoneView(int orientation) {
        // 3 is the code of PlayMode.landScape; any other value, including portrait's 4, restores
        // the portrait layout.
        if (orientation == 3) {
            back.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            btn_function.setVisibility(View.GONE);
            view_buy.setVisibility(View.GONE);

        } else {
            back.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            // In portrait the buy bar and function button swap by purchase state, as in
            // initBackgroundView.
            if (!courseInfoModel.isIsok()) {
                view_buy.setVisibility(View.VISIBLE);
            } else {
                view_buy.setVisibility(View.GONE);
                btn_function.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Single click dispatcher for the views registered in addOnClick; the base class sees every
     * click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_back:
                finish();
                break;
            case R.id.shiting:
                playIntroduceVideo();
                break;
            case R.id.btn_buy:
                if (courseInfoModel == null) {
                    return;
                }
                //跳转至登录界面
                if (PreferencesUtils.getUserId(this) == 0) {
                    // Logged out: sends the user to login and closes this screen, so it will have
                    // to be opened again afterwards.
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {

                    // With SKUs the user must pick a variant first; without them the order screen
                    // opens directly with the course's member and current prices.
                    if (skulist != null && skulist.size() > 0) {
                        ChooseCourseTypeDialog chooseCourseType = new ChooseCourseTypeDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("course", courseInfoModel);
                        bundle.putInt("type", 1);
                        chooseCourseType.setArguments(bundle);
                        chooseCourseType.show(getFragmentManager(), "choose");
                    } else {
                        Intent intent = new Intent(this, ConfirmOrderActivity.class);
                        intent.putExtra("course", courseInfoModel);
                        intent.putExtra("plusPrice", courseModel.getMemberPrice());
                        intent.putExtra("price", courseModel.getCurrentprice());
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            // Membership purchase is shown as a web page under the app's domain, after a login
            // check.
            case R.id.buy_plus:
                Intent intent = new Intent();
                if (PreferencesUtils.getUserId(this) == 0) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(this, BannerWebActivity.class);
                intent.putExtra("url", Address.DOMIN + "mobile/member/introduce");
                startActivity(intent);
                break;
            case R.id.video_share:
                shareBtnClick();
                break;
            case R.id.btn_function: //弹出功能视图
                showFunctionView();
                break;
            default:
                break;
        }


    }

    /**
     * 弹出功能视图
     */
    private void showFunctionView() {
        // The popup and its four handlers are built once; later calls only refresh the favourite
        // button and show it again.
        if (quickPopup == null) {
            quickPopup = QuickPopupBuilder.with(this)
                    .contentView(R.layout.view_course_function)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.TOP | Gravity.LEFT)
                            .withClick(R.id.download, new View.OnClickListener() {//点击跳转下载界面
                                @Override
                                public void onClick(View v) {
                                    downloadBtnClick();
                                    quickPopup.dismiss();
                                }
                            })
                            .withClick(R.id.share, new View.OnClickListener() {//点击分享
                                @Override
                                public void onClick(View v) {
                                    shareBtnClick();
                                    quickPopup.dismiss();
                                }
                            })
                            .withClick(R.id.collect, new View.OnClickListener() {//点击收藏课程或者取消收藏
                                @Override
                                public void onClick(View v) {
                                    // Favourites need a logged-in user; canFav decides whether the
                                    // tap adds or removes.
                                    if (PreferencesUtils.getUserId(CourseActivity.this) == 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(CourseActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (canFav) {
                                            collectCourse();
                                        } else {
                                            cancelCollect();
                                        }
                                    }
                                    quickPopup.dismiss();
                                }
                            })
                            .withClick(R.id.sign, new View.OnClickListener() {//点击签到
                                @Override
                                public void onClick(View v) {
                                    checkEnableSignIn();
                                    quickPopup.dismiss();
                                }
                            })
                    )
                    .build();
        }
        // Looked up on every show because canFav may have changed since the last one after a
        // collect or cancel reply.
        Button collect = (Button) quickPopup.getContentView().findViewById(R.id.collect);
        TextView collect_text = (TextView) quickPopup.getContentView().findViewById(R.id.collect_text);
        if (canFav) {
            collect.setBackgroundResource(R.drawable.course_f_collect);
            collect_text.setText("收藏");
        } else {
            collect.setBackgroundResource(R.drawable.course_f_collected);
            collect_text.setText("已收藏");
        }
        // Anchored to the function button, with the gravity set in the config above.
        quickPopup.showPopupWindow(btn_function);
    }

    /**
     * 收藏课程
     */
    private void collectCourse() {
        // Sends the userId loaded in onResume; the server message is shown whether or not the call
        // succeeded, and canFav turns false only on success.
        OkHttpUtils.postClear().url(Address.ADD_COURSE_COLLECT)
                .addParams("courseId", String.valueOf(courseId))
                .addParams("userId", String.valueOf(userId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity entity = JSON.parseObject(response, PublicEntity.class);//解析数据
                        String msg = entity.getMessage();
                        ConstantUtils.showMsg(CourseActivity.this, msg);
                        if (entity.isSuccess()) {
                            canFav = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Reverse of collectCourse: success sets canFav back to true, and either way the server
        // message is shown.
        OkHttpUtils.postClear().url(Address.CANCEL_COLLECT)
                .addParams("userId", String.valueOf(userId))
                .addParams("courseId", String.valueOf(courseId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int i) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity entity = JSON.parseObject(response, PublicEntity.class);//解析数据
                        String msg = entity.getMessage();
                        if (entity.isSuccess()) {
                            ConstantUtils.showMsg(CourseActivity.this, msg);
                            canFav = true;
                        } else {
                            ConstantUtils.showMsg(CourseActivity.this, msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 分享
     */
    private void shareBtnClick() {
        // On first use the course is attached after show(); later taps just show the same dialog
        // again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, R.style.custom_dialog);
            shareDialog.setCancelable(true);
            shareDialog.show();
            shareDialog.setEntityCourse(courseModel, true, false, false);
        } else {
            shareDialog.show();
        }
    }

    /**
     * 下载
     */
    private void downloadBtnClick() {
        // Downloads pass three checks in order: an on-demand course, bought, and allowed to
        // download by courseAuth; only then are storage permissions requested.
        if (!courseInfoModel.getCourse().getSellType().equals("COURSE")) {
            Toast.makeText(this, "此课程类型暂不支持下载", Toast.LENGTH_SHORT).show();
            return;
        }
        if (courseInfoModel.isIsok()) {
            // The download permission is a string flag, and only "1" allows it.
            if (courseAuth.getIsDownload().equals("1")) {
                // Request code 100 ties this request to doSomething and doFailSomething through
                // their annotations.
                PermissionGen.with(CourseActivity.this)
                        .addRequestCode(100)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request();
            } else {
                Toast.makeText(this, "特惠课程，不允许下载", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请先购买", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 同意权限后可点击下载
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // The warning dialog is skipped once the user has ticked "don't remind me".
        if (PreferencesUtils.getBoolean(this, "downloadNeedNotAlert")) {
            goToDownload();
        } else {
            new MaterialDialog.Builder(this)
                    .title("离线视频只提供观看功能，如需参加测评,获取证书，请在线观看。")
                    .checkBoxPrompt("我已了解，下次不再提示", false, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The preference is written as soon as the box changes, even if the
                            // user then taps cancel.
                            PreferencesUtils.putBoolean(CourseActivity.this, "downloadNeedNotAlert", isChecked);
                        }
                    })
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            goToDownload();
                        }
                    })
                    .negativeText("取消")
                    .show();
        }

    }

    /**
     * 跳转至下载界面
     */
    private void goToDownload() {
        // Passes the whole course model, from which the download screen lists its content.
        Intent intent = new Intent(this, DownLoadSelectActivity.class);
        intent.putExtra("course", courseInfoModel);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which calls the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 拒绝权限弹框
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(this, "权限授权失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 播放试听视频
     */
    private void playIntroduceVideo() {
        // initPolyv must run first because a trial can start on a course type whose player was not
        // set up yet; isShiTing true makes the completion listener skip the study-record update.
        initPolyv();
        isShiTing = true;
        // Plays the course's demo vid, which initBackgroundView made sure is non-empty before
        // showing this button.
        polyvVideoView.setVid(courseModel.getDemoVid());
        initTextScroll();
        //设置可见和隐藏布局
        courseImage.setVisibility(View.GONE);
        shiting.setVisibility(View.GONE);

        polyvVideoView.start();
        initTextScroll();
    }

    /**
     * 当前页面播放时候屏幕循环滚动账号
     */
    private void initTextScroll() {
        // Overlays a scrolling line with the viewer's id while video plays; nothing is drawn for a
        // logged-out user.
        if (PreferencesUtils.getUserId(this) == 0) {
            return;
        }
        tv_scroll.setScrollType(0);
        // Uses the userId field from onResume, e.g. 1234 gives "用户ID:1234,如有翻录,将使用用户ID进行跟踪".
        tv_scroll.setText("用户ID:" + userId + ",如有翻录,将使用用户ID进行跟踪");
        tv_scroll.setSpeed(2);
        tv_scroll.setScrollStatus(true);
        tv_scroll.startScroll();
    }

    /**
     * 语音报名直播报名
     */
    private void applyVoiceLive() {
        OkHttpUtils.getInstance().post(CourseActivity.this).url(Address.APPLYVOICELIVE)
                .addParams("cookie_userId", String.valueOf(userId))
                .addParams("courseId", String.valueOf(courseId))
                .addParams("clientType", "Android")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(CourseActivity.this, "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Toast.makeText(CourseActivity.this, "报名成功,请重新进入页面", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * 初始化保利威播放器
     */
    public void initPolyv() {
        // Repeated calls return at once, so the listeners below are attached only once per screen.
        if (this.isinitedPolyv) {
            return;
        }
        this.isinitedPolyv = true;
        // The controller needs its parent layout before tv_title can be looked up inside it.
        polyvPlayerMediaController.initConfig(viewLayout);
        tv_title = (TextView) polyvPlayerMediaController.findViewById(R.id.tv_title);
        // Later replaced with each chapter's own title in playVideoType.
        tv_title.setText(courseInfoModel.getCourse().getName());
        polyvVideoView.setMediaController(polyvPlayerMediaController);
        polyvVideoView.setPlayerBufferingIndicator(loadingProgress);

        polyvVideoView.setOpenAd(true);              //开启广告
        polyvVideoView.setOpenTeaser(true);          //开启片头
        polyvVideoView.setOpenQuestion(true);        //开启问答
        polyvVideoView.setOpenSRT(true);             //开启字幕
        polyvVideoView.setOpenPreload(true, 2);    //开启预加载
        polyvVideoView.setAutoContinue(true);        //自动续播
        // Required for the swipe and click listeners set below to receive gestures.
        polyvVideoView.setNeedGestureDetector(true);
        ((PolyvVideoViewListenerEvent) polyvVideoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {

            @Override
            public void onPrepared() {
                // Lets the controller update its views once the player is ready.
                polyvPlayerMediaController.preparedView();
            }
        });
        marquee_view.setVisibility(View.GONE);
        polyvVideoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {

            @Override
            public void onStatus(int status) {
                // Status values below 60 are shown as a toast with the number; higher values are
                // ignored here.
                if (status < 60) {
                    Toast.makeText(CourseActivity.this, String.format("状态错误 %d", status), Toast.LENGTH_SHORT).show();
                }
            }
        });
        polyvVideoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {

            @SuppressLint("SwitchIntDef")
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int errorCode) {
                // Codes 30013 and 30016 break without setting text, so they keep this first
                // message; unlisted codes get the default case's text.
                String errorDescribe = "播放地址异常，无法播放";
                switch (errorCode) {
                    case 20003:
                        errorDescribe = "无法连接网络，请连接网络后播放"; break;
                    case 20004:
                        errorDescribe = "流量超标"; break;
                    case 20005:
                        errorDescribe = "账号过期"; break;
                    case 20007:
                        errorDescribe = "本地视频文件损坏，请重新下载"; break;
                    case 20008:
                        errorDescribe = "播放异常，请重新播放"; break;
                    case 20009:
                        errorDescribe = "非法播放"; break;
                    case 20010:
                        errorDescribe = "请先设置播放凭证，再进行播放"; break;
                    case 20011:
                        errorDescribe = "视频状态异常，无法播放"; break;
                    case 20014:
                        errorDescribe = "视频id不正确，请设置正确的视频id进行播放"; break;
                    case 20015:
                        errorDescribe = "清晰度不正确，请设置正确的清晰度进行播放"; break;
                    case 20016:
                        errorDescribe = "视频信息加载失败，请重新播放"; break;
                    case 20017:
                        errorDescribe = "MP4 播放地址服务器数据错误"; break;
                    case 20018:
                        errorDescribe = "HLS 播放地址服务器数据错误"; break;
                    case 30001:
                        errorDescribe = "请设置播放速度"; break;
                    case 30002:
                        errorDescribe = "找不到本地下载的视频文件，请连网后重新下载"; break;
                    case 30003:
                        errorDescribe = "视频不支持1.5倍自动清晰度播放"; break;
                    case 30004:
                        errorDescribe = "视频不支持1.5倍当前清晰度播放"; break;
                    case 30005:
                        errorDescribe = "1.5倍当前清晰度视频正在编码中"; break;
                    case 30006:
                        errorDescribe = "HLS 1.5倍播放地址服务器数据错误"; break;
                    case 30007:
                        errorDescribe = "切换清晰度相同，请选择其它清晰度"; break;
                    case 30008:
                        errorDescribe = "切换播放速度相同，请选择其它播放速度"; break;
                    case 30009:
                        errorDescribe = "未开始播放视频不能切换清晰度，请先播放视频"; break;
                    case 30010:
                        errorDescribe = "未开始播放视频不能切换播放速度，请先播放视频"; break;
                    case 30011:
                        errorDescribe = "视频信息加载中出现异常，请重新播放"; break;
                    case 30012:
                        errorDescribe = "视频问答数据加载失败，请重新播放"; break;
                    case 30013:
                    case 30016:
                        break;
                    case 30014:
                        errorDescribe = "视频没有这个清晰度，请切换其它清晰度"; break;
                    case 30015:
                        errorDescribe = "播放授权获取失败，请重新播放"; break;
                    case 30017:
                        errorDescribe = "视频异常结束，请重新播放"; break;
                    case 30018:
                        errorDescribe = "检测到拒绝读取存储设备，请先为应用程序分配权限，再重新播放"; break;
                    default:
                        errorDescribe = "播放异常，请联系管理员或者客服"; break;
                }
                // The code is appended to every message, e.g. 20004 gives "流量超标(error code
                // 20004)".
                errorDescribe = errorDescribe + "(error code " + errorCode + ")";
                // The dialog is shown only while the activity is neither finishing nor destroyed,
                // so it is never attached to a window that is going away.
                if (CourseActivity.this != null && !CourseActivity.this.isFinishing()) {
                    if (!CourseActivity.this.isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CourseActivity.this);
                        builder.setTitle("错误");
                        builder.setMessage(errorDescribe);
                        builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
                // Returning true tells the player that the error has been handled here.
                return true;
            }
        });

        // Generic player errors get only a toast and are reported as handled.
        polyvVideoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(CourseActivity.this, "视频异常，请重新播放", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Rewind gesture: 0 in fastForwardPos means no gesture is running, so the first callback
        // reads the current position. Each callback with moveToRight false subtracts 10 s, and a
        // callback with moveToRight true seeks to the result and resets it to 0.
        polyvVideoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {

            @Override
            public void callback(boolean fullScreen, boolean moveToRight) {
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideoView.getCurrentPosition();
                }
                if (moveToRight) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    polyvVideoView.seekTo(fastForwardPos);

                    if (polyvVideoView.isCompletedState()) {
                        polyvVideoView.start();
                    }

                    fastForwardPos = 0;
                } else {
                    fastForwardPos -= 10 * 1000;
                    if (fastForwardPos <= 0) {
                        // -1 rather than 0 marks "at the start", so the next callback does not
                        // mistake it for no gesture and reread the position. E.g. from 15000:
                        // 5000, then -5000 becomes -1, and the seek clamps it to 0.
                        fastForwardPos = -1;
                    }
                }

                // The progress view shows the pending target, the duration and whether the gesture
                // ended; false marks a rewind.
                polyvPlayerProgressView.setViewProgressValue(fastForwardPos, polyvVideoView.getDuration(), moveToRight, false);
            }
        });
        // Forward gesture, the mirror of the rewind: each step adds 10 s and is capped at the
        // duration, e.g. with duration 60000 a position of 55000 becomes 65000 and is capped to
        // 60000.
        polyvVideoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {

            @Override
            public void callback(boolean fullScreen, boolean moveToRight) {
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideoView.getCurrentPosition();
                }
                if (moveToRight) {
                    if (fastForwardPos > polyvVideoView.getDuration()) {
                        fastForwardPos = polyvVideoView.getDuration();
                    }

                    polyvVideoView.seekTo(fastForwardPos);

                    // After playback has completed, seeking alone does not resume, so playback is
                    // started again.
                    if (polyvVideoView.isCompletedState()) {
                        polyvVideoView.start();
                    }

                    fastForwardPos = 0;
                } else {
                    fastForwardPos += 10 * 1000;

                    if (fastForwardPos > polyvVideoView.getDuration()) {
                        fastForwardPos = polyvVideoView.getDuration();
                    }
                }
                // true marks a forward seek for the progress view.
                polyvPlayerProgressView.setViewProgressValue(fastForwardPos, polyvVideoView.getDuration(), moveToRight, true);
            }
        });
        // A tap toggles the controls, but only while the player is in a playback state.
        polyvVideoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            @Override
            public void callback(boolean left, boolean fullScreen) {
                if (polyvVideoView.isInPlaybackState() && polyvPlayerMediaController != null) {
                    if (polyvPlayerMediaController.isShowing()) {
                        polyvPlayerMediaController.hide();
                    } else {
                        polyvPlayerMediaController.show();
                    }
                }
            }
        });
        ((PolyvVideoViewListenerEvent) polyvVideoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {

                // A trial video records nothing on completion; a chapter video updates the study
                // record, which can lead on to the exam prompt.
                if (isShiTing) {
                    return;
                } else {
                    // Uses the current fields, so kpointId must still be the chapter that just
                    // finished.
                    getupdateRecord(courseId, userId, kpointId);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy and lets OnMessage receive
        // remote-login events.
        EventBus.getDefault().register(this);

    }

    /**
     * False while paused, so heartbeat ticks that arrive in the background send nothing.
     */
    private boolean isActive = true;

    @Override
    protected void onPause() {
        // Playback stops when the screen leaves the foreground.
        if (null != polyvVideoView && polyvVideoView.isPlaying()) {
            //视频暂停
            polyvVideoView.pause();
        }
        MobclickAgent.onPause(this);
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userId is reloaded on every resume, so requests made after returning from login carry
        // the new id.
        userId = PreferencesUtils.getUserId(this);
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();//销毁播放器
        // Cleared only if the static still points here, so destroying an older instance cannot
        // clear a newer one.
        if (courseActivity == this) {
            courseActivity = null;
        }
        if (null != polyvVideoView) {
            // Releases the player's resources when the screen is destroyed.
            polyvVideoView.release();
            polyvVideoView = null;
        }
        if (null != polyvVideoView) {
            polyvVideoView.release(true);
        }


        //停止定时更新学习记录
        if (null != mTimerTask) {
            // Stops the heartbeat so no more ticks reach m_handler after the screen is gone.
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        // Must run on every destroy, or EventBus keeps a reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 限制手机登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessage(RemoteLoginMessage event) {
        // Another device logged in to this account: opens login with isSingle set and closes the
        // course screen.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isSingle", true);
        startActivity(intent);
        finish();
    }

    //播放视频
    public void playVideo(EntityCourse course) {
        // Saves the chapter id and name first, because the verification, history, record and exam
        // calls all read these fields.
        kpointId = course.getId();
        kpointName = course.getName();
        verificationPlayVideo(kpointId);
    }

    /**
     * 播放前验证是否有观看权限
     */
    private void verificationPlayVideo(int kpointId) {
        // Sends user, chapter and course ids for a permission check; the reply decides between
        // playing and the blocking prompts below.
        OkHttpUtils.postClear().url(Address.VERIFICATION_PLAY)
                .addParams("userId", String.valueOf(userId))
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("courseId", String.valueOf(courseId))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                        String message = entity.getMessage();
                        EntityPublic ep = entity.getEntity();
                        // On success the returned entity carries the vid, type, title and paper id
                        // used by playVideoType.
                        if (entity.isSuccess()) {
                            //播放视频
                            playVideoType(ep);
                        } else {
                            // Failures for a purchased course are told apart by exact server
                            // message text, so a changed wording falls through to showing the raw
                            // message.
                            if (courseInfoModel.isIsok()) {
                                if ("考试前需要思考".equals(message)) {
                                    // The prerequisite paper id is stored before the alert,
                                    // because frontExamAlert reads the field.
                                    paperId = ep.getFrontpaperId();
                                    frontExamAlert();
                                } else if ("没有看完".equals(message)) {
                                    String videName = ep.getName();
                                    ConstantUtils.showMsg(CourseActivity.this, videName + "没有看完");
                                } else if ("您没有该课程视频权限".equals(message)) {
                                    ConstantUtils.showMsg(CourseActivity.this, "您没有该课程视频权限");
                                } else if ("随堂练习没有做完".equals(message)) {
                                    // The unfinished exercise comes with its own chapter and
                                    // paper, passed on so the retry targets that exercise.
                                    paperId = ep.getPaperId();
                                    lastExamNoFinshAlert(ep.getName(), ep.getKpointId(), paperId);
                                } else {
                                    ConstantUtils.showMsg(CourseActivity.this, message);
                                }
                            } else {
                                // For a course that is not bought, every failure shows the same
                                // "not purchased" message.
                                ConstantUtils.showMsg(CourseActivity.this, "您没有购买该视频");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //创建学习记录
        createStudyHistory(kpointId, kpointName);
    }

    /**
     * 修改学习记录
     */
    private void getupdateRecord(final int courseId, final int userId, final int kpointId) {
        // Parameters are final so the callback can pass them on; on success it goes on to check
        // the exam with the paperId field set by the last reply.
        OkHttpUtils.getInstance().post(CourseActivity.this).url(Address.UPDATERECORD)
                .addParams("courseId", String.valueOf(courseId))
                .addParams("userId", String.valueOf(userId))
                .addParams("kpointId", String.valueOf(kpointId)).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PublicEntity entity = JSON.parseObject(response,
                                        PublicEntity.class);
                                if (entity.isSuccess()) {
                                    getToExamPaper(courseId, userId, kpointId, paperId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 检测是否可以进入考试
     */
    private void getToExamPaper(int courseId, int userId, int kpointId, int paperId) {
        // The server names the user parameter cusId; success leads to the exam prompt, failure
        // shows the entity's msg.
        OkHttpUtils.getInstance().post(CourseActivity.this).url(ExamAddress.TOEXAMPAPER)
                .addParams("courseId", String.valueOf(courseId)).addParams("cusId", String.valueOf(userId))
                .addParams("kpointId", String.valueOf(kpointId)).addParams("paperId", String.valueOf(paperId))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                                EntityPublic plv = entity.getEntity();
                                if (entity.isSuccess()) {
                                    //提示去考试
                                    goToExam();
                                } else {
                                    ConstantUtils.showMsg(CourseActivity.this, plv.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 前往考试
     */
    private void goToExam() {
        // Reads paperId, kpointId and courseId from the fields, not from getToExamPaper's
        // arguments, so it opens the paper stored last.
        new MaterialDialog.Builder(CourseActivity.this).content("去考试？（获取证书必须考试）").positiveText("确定")
                .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // A stored id of 0 sends the user to log in instead of opening the exam.
                if (PreferencesUtils.getUserId(CourseActivity.this) == 0) {
                    Intent intent = new Intent();
                    intent.setClass(CourseActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CourseActivity.this, BeginExamPaperActivity.class);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("examName", "阶段测试和真题练习");
                    intent.putExtra("kpointId", kpointId);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                }
            }
        }).show();

    }

    /**
     * 随堂练习没做完，直接进入考试
     *
     * @param kpointId2
     * @param paperId2
     */
    private void lastExamNoFinshAlert(String msg, final int kpointId2, final int paperId2) {
        // Tapping "去考试" runs the exam check again with the chapter and paper the server named, not
        // the chapter just tapped.
        new MaterialDialog.Builder(CourseActivity.this).content(msg + "考试没有做完")
                .positiveText("去考试").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            public void onClick(MaterialDialog dialog, DialogAction which) {
                    getToExamPaper(courseId, userId, kpointId2, paperId2);
            }
        }).show();
    }

    /**
     * 观看前需先完成前置考试的提示
     */
    private void frontExamAlert() {
        // Opens the prerequisite paper that verificationPlayVideo stored in paperId just before
        // calling this.
        new MaterialDialog.Builder(CourseActivity.this).content("观看前需要思考").positiveText("确定")
                .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (PreferencesUtils.getUserId(CourseActivity.this) == 0) {
                    Intent intent = new Intent();
                    intent.setClass(CourseActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CourseActivity.this, BeginExamPaperActivity.class);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("examName", "阶段测试和真题练习");
                    intent.putExtra("kpointId", kpointId);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                }
            }
        }).show();
    }

    /**
     * 根据验证结果播放视频
     */
    private void playVideoType(EntityPublic ep) {
        // paperId is updated here, so the completion chain later checks this chapter's paper.
        String vid = ep.getVideoUrl();
        paperId = ep.getPaperId();
        // Playback starts only when a video type is returned; tv_title is the controller view that
        // initPolyv looked up.
        if (!TextUtils.isEmpty(ep.getVideoType())) {
            tv_title.setText(ep.getTitle());
            initPlayInfo(vid);
        } else {
            ToastUtil.showToast(this, "视频类型无返回值");
        }
    }


    /**
     * 开始播放指定vid的视频
     *
     * @param vid
     */
    public void initPlayInfo(String vid) {
        // isShiTing false makes completion update the study record, unlike the trial path.
        isShiTing = false;
        play.setVisibility(View.GONE);
        shiting.setVisibility(View.GONE);
        courseImage.setVisibility(View.GONE);
        polyvVideoView.setVid(vid);
        polyvVideoView.start();

        String userID = Integer.toString(userId);
        if (userID.length() == 1) {
            userID = "00" + userID;
        }
        if (userID.length() == 2) {
            userID = "0" + userID;
        }
        // Starts the id overlay for this chapter.
        initTextScroll();
        //统计视频观看次数
        MobclickAgent.onEvent(this, "video_watchTimes");
    }

    /**
     * Maps the two layout states to the codes that landScapegoneView compares against.
     */
    public enum PlayMode {
        //portrait为半屏,全屏为landScape
        landScape(3), portrait(4);

        private final int code;

        private PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Turns a code back into a mode; any code other than 3 or 4 gives null.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
                default:
                    return null;
            }
        }
    }

    /**
     * Sends every registered tap to onClick.
     */
    @Override
    public void addOnClick() {
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        shiting.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_function.setOnClickListener(this);
        property_select.setOnClickListener(this);
        buy_plus.setOnClickListener(this);

    }

    /**
     * Called by the SKU dialog; only the first element of the given list is shown, and an empty or
     * null list changes nothing.
     */
    @Override
    public void setdata(List<CourseInfoModel.CourseSku> skuList) {
        if (skuList != null && skuList.size() > 0) {
            expire_time.setText(skuList.get(0).getTitle());
            coursePrice.setText(Float.toString(skuList.get(0).getPrice()));
            coursePricePlus.setText(Float.toString(skuList.get(0).getMemberPrice()));
        }
    }

    private void addDanmuFragment() {
    }

    /**
     * Replaces any running heartbeat first, so only one timer posts updates however many chapters
     * are opened.
     */
    private void createStudyHistory(int kpointId, String kpointName) {

        //停止之前的定时更新学习记录
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();

        // The task runs on the Timer's own thread and only posts a message, so updateStudyHistory
        // and its views run on the main thread through m_handler.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //更新学习记录
                Message m = m_handler.obtainMessage();
                m.arg1 = 0;
                m_handler.sendMessage(m);
            }
        };

        // 每分钟执行一次
        mTimer.schedule(mTimerTask, 0, 1000 * 60);
        //创建学习记录
        OkHttpUtils.post().url(Address.CREATESTUDYHISTORY)
                .addParams("courseId", String.valueOf(courseId))
                .addParams("userId", String.valueOf(userId))
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("courseName", courseModel.getName())
                .addParams("kpointName", kpointName)
                .addParams("lookFrom", "Android")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                                EntityPublic data = entity.getResult();
                                // The id is kept as a string because it is sent back as a form
                                // parameter; if the result is missing, the catch leaves the old
                                // values in place.
                                studyHistoryId = data.getId() + "";
                                studyHistoryTime = data.getStartTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 心跳定时器
     */
    @SuppressLint("HandlerLeak")
    final Handler m_handler = new Handler() {
        // arg1 0 is the heartbeat tick set by the TimerTask; 1 and any other value are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    updateStudyHistory();
                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first tick fires right away, before the create reply arrives, and is skipped unless an
     * id and start time are already set; ticks while paused are dropped by isActive.
     */
    private void updateStudyHistory() {
        if (!isActive){
            return;
        }
        if (studyHistoryId != null && studyHistoryTime != null) {
            // Sends id and start time back with the ids; the response is ignored.
            OkHttpUtils.postClear().url(Address.UPDATESTUDYHISTORY)
                    .addParams("courseId", String.valueOf(courseId))
                    .addParams("userId", String.valueOf(userId))
                    .addParams("kpointId", String.valueOf(kpointId))
                    .addParams("id", studyHistoryId)
                    .addParams("startTime", studyHistoryTime)
                    .addParams("lookFrom", "Android")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String response, int i) {

                        }
                    });
        }
    }

    /**
     * Uses the userId field from onResume; 0 means nobody is logged in, so the user goes to login.
     */
    private void checkEnableSignIn() {
        if (userId == 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            OkHttpUtils.getInstance().post(CourseActivity.this).url(Address.CHECKENABLESIGNIN)
                    .addParams("userId", String.valueOf(userId))
                    .addParams("courseId", String.valueOf(courseId))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                PublicEntity fromJson = JSON.parseObject(response, PublicEntity.class);
                                // A status of "1" allows sign-in and opens the share screen; any
                                // other status shows the server message.
                                Boolean status = fromJson.getStatus().equals("1");
                                if (status) {
                                    Intent intent = new Intent();
                                    intent.setClass(CourseActivity.this, SignInShareActivity.class);
                                    intent.putExtra("courseId", courseId);
                                    intent.putExtra("userId", userId);
                                    startActivity(intent);
                                } else {
                                    String message = fromJson.getMessage();
                                    Toast.makeText(CourseActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }

}
