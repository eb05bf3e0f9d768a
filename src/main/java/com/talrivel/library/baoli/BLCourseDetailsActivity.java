/*
 * Shows one course's detail screen. It loads the course from the server, decides whether the user
 * may watch, preview or must buy, fills a four-page tab pager, and plays lessons in an embedded
 * SDK video view with gesture controls and a scrolling user-ID watermark. A lesson picked from the
 * course starts after a server verification call; success looks up the video type, starts playback
 * and opens a study-history record that a timer refreshes every minute, while the preview button
 * plays the demo video directly. When a video completes while isExam is set, the completion is
 * reported and an exam prompt may follow. Fields such as publicEntity, isok, fav, kpointId and
 * paperId carry state between the network callbacks, the click handlers and the two broadcast
 * receivers.
 */
package com.talrivel.library.baoli;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.activity.DownLoadSelectActivity;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.RemoteLoginMessage;
import com.talrivel.exam.BeginExamPaperActivity;
import com.talrivel.fragment.pinglunFragment;
import com.talrivel.fragment.CourseRecommendFragment;
import com.talrivel.fragment.CourseSectionFragment;
import com.talrivel.fragment.DayiFragment;
import com.talrivel.library.baoli.player.PolyvPlayerAuditionView;
import com.talrivel.library.baoli.player.PolyvPlayerAuxiliaryView;
import com.talrivel.library.baoli.player.PolyvPlayerLightView;
import com.talrivel.library.baoli.player.PolyvPlayerMediaController1;
import com.talrivel.library.baoli.player.PolyvPlayerPreviewView;
import com.talrivel.library.baoli.player.PolyvPlayerProgressView;
import com.talrivel.library.baoli.player.PolyvPlayerQuestionView;
import com.talrivel.library.baoli.player.PolyvPlayerVolumeView;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.ExamAddress;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.NetWorkUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.TextViewScroll;
import com.talrivel.voicecourse.SignInShareActivity;
import com.talrivel.zhishang.ConfirmOrderActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.OpinionFeedbackActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionGen;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLCourseDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static reference set to this activity in initView and returned by getInstence; if nothing
     * has set it yet, getInstence stores and returns a plain new instance.
     */
    private static Activity activity;
    @BindView(R.id.video_share)
    ImageView videoShare;
    @BindView(R.id.video_back)
    ImageView videoBack;
    /**
     * Hosts the four tab fragments; page indexes 0 to 3 match the tab order used in onClick and
     * onPageSelected.
     */
    private ViewPager viewPager;
    private TextView course_introduce, course_zhang;
    @BindView(R.id.course_discuss)
    TextView course_discuss;
    @BindView(R.id.course_qa)
    TextView course_qa;
    private LinearLayout collectLayout, downLoadLayout, opinionLayout, shareLayout, fragmentLayout, buttomLayout;
    private ImageView collect_image;
    private List<Fragment> fragments;
    /**
     * Replaced by a new client in getCourseDetails, getCourseDetails1 and verificationPlayVideo;
     * the other request methods reuse whichever client is current, so initView must have created
     * one before any of them runs.
     */
    private AsyncHttpClient httpClient;
    private ProgressDialog progressDialog;
    //(收藏，立即购买)布尔值
    private boolean fav = true;
    //图片加载工具
    private ImageLoader imageLoader;
    /**
     * Loaded from R.anim.tip with a linear interpolator in initView.
     */
    private Animation animation;
    /**
     * Course part of the last details response; read for the logo, the pay flag, the course id for
     * ordering and the share dialog.
     */
    private EntityCourse course;
    //试听需要的对象
    private String demoVid;
    /**
     * Tab pages for positions 2, 0, 1 and 3; created in initFragments and all given the same
     * argument bundle.
     */
    private pinglunFragment courseDiscussFragment;
    private CourseRecommendFragment courseRecommendFragment;
    private CourseSectionFragment courseSectionFragment;
    private DayiFragment dayi;
    /**
     * Course id from the launching intent, 0 when absent; sent with every request in this screen.
     */
    private int courseId;
    /**
     * Lesson started inside this screen (play button, detail button, playVideo broadcast);
     * preferred over kpointId1 when a completed video is reported, and sent with each
     * study-history update.
     */
    private int kpointId;
    /**
     * Lesson id from the launching intent; non-zero means playback is requested as soon as the
     * screen opens, and it is the fallback for completion reporting while kpointId is still 0.
     */
    private int kpointId1;
    private int isfree;
    /**
     * Read from preferences once in getIntentMessage; a user id of 0 is treated as logged out
     * throughout this class.
     */
    private int userId;
    /**
     * Lesson title sent when a study-history record is created.
     */
    private String kpointName;
    /**
     * 传参的intent
     */
    private Intent intent;

    //判断视频是否可播放
    private boolean isok;

    //课程实体类,
    private PublicEntity publicEntity;
    /**
     * Video id from the verification response, handed to setVid in initPlayInfo.
     */
    private String videoUrl;
    /**
     * Exam paper id; set by playVideoType and by refused verifications, and read when a finished
     * video leads to getToExamPaper or when an exam dialog opens a paper.
     */
    private int paperId;
    /**
     * Title view inside the media controller, looked up in initPolyv and set to the lesson title
     * just before playback.
     */
    private TextView tv_title;
    /**
     * Created on the first share tap and reused on later taps.
     */
    private ShareDialog shareDialog;
    @BindView(R.id.shiting)
    ImageView shiting;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.polyv_player_first_start_view)
    PolyvPlayerPreviewView polyvPlayerFirstStartView;
    @BindView(R.id.polyv_video_view)
    PolyvVideoView polyvVideoView;
    @BindView(R.id.polyv_auxiliary_video_view)
    PolyvAuxiliaryVideoView polyvAuxiliaryVideoView;

    @BindView(R.id.polyv_player_auxiliary_view)
    PolyvPlayerAuxiliaryView polyvPlayerAuxiliaryView;

    @BindView(R.id.polyv_player_audition_view)
    PolyvPlayerAuditionView polyvPlayerAuditionView;

    @BindView(R.id.polyv_player_question_view)
    PolyvPlayerQuestionView polyvPlayerQuestionView;
    @BindView(R.id.polyv_player_media_controller)
    PolyvPlayerMediaController1 polyvPlayerMediaController;
    @BindView(R.id.auxiliary_loading_progress)
    ProgressBar auxiliaryLoadingProgress;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.view_layout)
    RelativeLayout viewLayout;

    @BindView(R.id.polyv_player_progress_view)
    PolyvPlayerProgressView polyvPlayerProgressView;

    @BindView(R.id.polyv_player_volume_view)
    PolyvPlayerVolumeView polyvPlayerVolumeView;

    @BindView(R.id.polyv_player_light_view)
    PolyvPlayerLightView polyvPlayerLightView;

    @BindView(R.id.tv_scroll)
    TextViewScroll tvScroll;
    private TextViewScroll tv_scroll;

    @BindView(R.id.video_title_layout)
    RelativeLayout videoTitleLayout;
    @BindView(R.id.fl_danmu)
    FrameLayout flDanmu;
    @BindView(R.id.paylayout)
    LinearLayout paylayout;
    @BindView(R.id.sign_in_image)
    ImageView signInImageView;
    @BindView(R.id.srt)
    TextView srt;
    /**
     * Guards initFragments so the four pages are added to the list a single time.
     */
    private boolean fristLoad = true;

    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.detail_pay)
    Button detailPay;
    /**
     * Expiry date from the details response; it is only logged here.
     */
    private String time;

    /**
     * 广播
     */
    private Broadcast broadCast2;

    /**
     * Most recent dialog built by the showQuitDiaLog methods or showdownloadNotice; each builder
     * overwrites it, and the button handlers close whatever it holds at the moment of the tap.
     */
    private Dialog dialog;
    private String afterpaperId;
    /**
     * User setting read from the "wifi" preferences in initView, default true; while true, play,
     * preview and download are refused when the device is not on Wi-Fi.
     */
    private boolean isWifi;
    /**
     * Current network state, refreshed from NetWorkUtils right before each Wi-Fi check.
     */
    private boolean wifi;
    private int examinationId;
    /**
     * Server flag from the details response; only the exact value "1" allows downloading.
     */
    private String isDownload;

    /**
     * Server flag for the play button: "1" starts verification, "0" shows the time-limited course
     * toast, and null or any other value does nothing.
     */
    private String isLook;

    private PolyvQuestionView questionView = null;
    private PolyvAuditionView auditionView = null;
    private PolyvPlayerAdvertisementView adView = null;


    /**
     * Registers with EventBus right after super so a remote-login event can close this screen; the
     * matching unregister is at the end of onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread when a RemoteLoginMessage is posted: opens the login screen with
     * isSingle set to true and finishes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessage(RemoteLoginMessage remoteLoginMessage) {

        Intent intent = new Intent(BLCourseDetailsActivity.this, LoginActivity.class);
        intent.putExtra("isSingle", true);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the launch extras; when a non-zero lesson id is passed, its name is read too and
     * playback is requested at once through playprogress.
     */
    private void getIntentMessage() {
        Intent intent = getIntent();
        courseId = intent.getIntExtra("courseId", 0);
        userId = PreferencesUtils.getUserId(this);
        kpointId1 = intent.getIntExtra("kpointId", 0);
        if (kpointId1 != 0) {
            //保利播放片段
            kpointName = intent.getStringExtra("kpointName");
            playprogress(kpointId1);
        }
    }

    /**
     * Applies the Wi-Fi rule: with the preference on and the device off Wi-Fi it shows a message
     * and returns. Otherwise it turns exam handling back on and posts the details request, whose
     * success verifies the given lesson.
     */
    private void playprogress(int kpointId) {
        wifi = NetWorkUtils.isWIFI(this);
        if (isWifi && !wifi) {
            ConstantUtils.showMsg(this, "请在wifi下观看和下载");
            return;
        }
        isExam = true;
        getCourseDetails1(courseId, userId, kpointId);
    }


    /**
     * Maps the codes 3 and 4 to landscape and portrait; getPlayMode returns null for any other
     * code, which callers must handle.
     */
    public static enum PlayMode {
        landScape(3), portrait(4);
        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return PlayMode.landScape;
                case 4:
                    return PlayMode.portrait;
                default:
                    return null;
            }
        }
    }

    /**
     * Returns the activity stored by initView, or a new instance stored on the spot when none was
     * set.
     */
    public static Activity getInstence() {
        if (activity == null) {
            activity = new BLCourseDetailsActivity();
        }

        return activity;
    }

    /**
     * Sets the screen up in order: binds views, registers the payment receiver, creates the dialog
     * and HTTP client, reads the Wi-Fi preference before getIntentMessage needs it, configures the
     * player and finally requests the course details. Requests started here are asynchronous, so
     * their responses arrive after the views below are assigned.
     */
    @Override
    public void initView() {

        setContentView(R.layout.activity_baoli_course_details);

        ButterKnife.bind(this);
        /**
         * 支付成功后接收的广播
         */
        broadCast2 = new Broadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay");
        // onDestroy unregisters this receiver without a null check, so every created screen must
        // pass through this registration.
        registerReceiver(broadCast2, intentFilter);

        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
        activity = this;
        fragments = new ArrayList<Fragment>();
        // Shared intent reused by the collect, login and exam navigation below; setClass and
        // putExtra keep adding to it, so extras from an earlier use stay on it.
        intent = new Intent();
        // Reads the Wi-Fi-only setting; it defaults to true when it was never saved.
        SharedPreferences sharedPreferences = getSharedPreferences("wifi", MODE_PRIVATE);
        isWifi = sharedPreferences.getBoolean("wifi", true);
        getIntentMessage();


        animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator li = new LinearInterpolator();
        animation.setInterpolator(li);

        /**
         * 图片加载器
         */
        imageLoader = ImageLoader.getInstance();
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        collectLayout = (LinearLayout) findViewById(R.id.collectLayout);
        collect_image = (ImageView) findViewById(R.id.collect_image);
        downLoadLayout = (LinearLayout) findViewById(R.id.downLoadLayout);
        opinionLayout = (LinearLayout) findViewById(R.id.opinionLayout);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        fragmentLayout = (LinearLayout) findViewById(R.id.fragmentLayout);
        buttomLayout = (LinearLayout) findViewById(R.id.buttomLayout);
        course_introduce = (TextView) findViewById(R.id.course_introduce);
        course_zhang = (TextView) findViewById(R.id.course_zhang);

        tv_scroll = (TextViewScroll) findViewById(R.id.tv_scroll);

        //加载保利的视频播放工具
        initPolyv();

        // getPlayMode(4) returns portrait, so the controller starts in portrait mode.
        PlayMode playMode = PlayMode.getPlayMode(4);
        if (playMode == null)
            playMode = PlayMode.portrait;
        switch (playMode) {
            case landScape:
                polyvPlayerMediaController.changeToLandscape();
                break;
            case portrait:
                polyvPlayerMediaController.changeToPortrait();
                break;
        }
        //确定课程的基础信息，判断试听或者付费看课程
        getCourseDetails(courseId, userId);
    }

    /**
     * Hides the back and share icons when given 3, the landscape code, and shows them for any
     * other value.
     */
    public void landScapegoneView(int type) {
        if (type == 3) {
            videoBack.setVisibility(View.GONE);
            videoShare.setVisibility(View.GONE);
        } else {
            videoBack.setVisibility(View.VISIBLE);
            videoShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the overlay views to the video view, turns on ads, teaser, questions, subtitles,
     * preloading, auto-continue and gestures, and installs the listeners. Volume, seek and tap
     * gestures are set here; the brightness gestures are set in onPermissionSuccess.
     */
    public void initPolyv() {
        polyvPlayerMediaController.initConfig(viewLayout);
        tv_title = (TextView) polyvPlayerMediaController.findViewById(R.id.tv_title);
        polyvPlayerQuestionView.setPolyvVideoView(polyvVideoView);
        polyvPlayerAuditionView.setPolyvVideoView(polyvVideoView);
        polyvAuxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);
        polyvPlayerAuxiliaryView.setPolyvVideoView(polyvVideoView);
        polyvVideoView.setMediaController(polyvPlayerMediaController); // 设置视频的MediaController
        polyvVideoView.setAuxiliaryVideoView(polyvAuxiliaryVideoView); // 设置辅助视频组件
        polyvVideoView.setPlayerBufferingIndicator(loadingProgress); // 设置缓冲提示

        // 根据设置播放器参数
        polyvVideoView.setOpenAd(true);
        polyvVideoView.setOpenTeaser(true);
        polyvVideoView.setOpenQuestion(true);
        polyvVideoView.setOpenSRT(true);
        polyvVideoView.setOpenPreload(true, 2);

        // 自动连播
        polyvVideoView.setAutoContinue(true);
        // 开启手势
        polyvVideoView.setNeedGestureDetector(true);
        ((PolyvVideoViewListenerEvent) polyvVideoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {

                polyvPlayerMediaController.preparedView();

            }
        });

        // Any status value below 60 shows a toast containing that value.
        polyvVideoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {

            @Override
            public void onStatus(int status) {
                if (status < 60) {
                    Toast.makeText(BLCourseDetailsActivity.this, String.format("状态错误 %d", status), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Maps each known error reason to a user message and shows it in an alert with the code
        // appended, e.g. reason 20005 gives the account-expired text followed by "(error code
        // 20005)". Unknown reasons get the contact-support text, while 30013 and 30016 keep the
        // initial address-error text. Returning true marks the error as handled.
        polyvVideoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int errorReason) {
                String errorHintMsg = "播放地址异常，无法播放";
                switch (errorReason) {
                    case 20003:
                        errorHintMsg = "无法连接网络，请连接网络后播放";
                        break;
                    case 20004:
                        errorHintMsg = "流量超标";
                        break;
                    case 20005:
                        errorHintMsg = "账号过期";
                        break;
                    case 20007:
                        errorHintMsg = "本地视频文件损坏，请重新下载";
                        break;
                    case 20008:
                        errorHintMsg = "播放异常，请重新播放";
                        break;
                    case 20009:
                        errorHintMsg = "非法播放";
                        break;
                    case 20010:
                        errorHintMsg = "请先设置播放凭证，再进行播放";
                        break;
                    case 20011:
                        errorHintMsg = "视频状态异常，无法播放";
                        break;
                    case 20014:
                        errorHintMsg = "视频id不正确，请设置正确的视频id进行播放";
                        break;
                    case 20015:
                        errorHintMsg = "清晰度不正确，请设置正确的清晰度进行播放";
                        break;
                    case 20016:
                        errorHintMsg = "视频信息加载失败，请重新播放";
                        break;
                    case 20017:
                        errorHintMsg = "MP4 播放地址服务器数据错误";
                        break;
                    case 20018:
                        errorHintMsg = "HLS 播放地址服务器数据错误";
                        break;
                    case 30001:
                        errorHintMsg = "请设置播放速度";
                        break;
                    case 30002:
                        errorHintMsg = "找不到本地下载的视频文件，请连网后重新下载";
                        break;
                    case 30003:
                        errorHintMsg = "视频不支持1.5倍自动清晰度播放";
                        break;
                    case 30004:
                        errorHintMsg = "视频不支持1.5倍当前清晰度播放";
                        break;
                    case 30005:
                        errorHintMsg = "1.5倍当前清晰度视频正在编码中";
                        break;
                    case 30006:
                        errorHintMsg = "HLS 1.5倍播放地址服务器数据错误";
                        break;
                    case 30007:
                        errorHintMsg = "切换清晰度相同，请选择其它清晰度";
                        break;
                    case 30008:
                        errorHintMsg = "切换播放速度相同，请选择其它播放速度";
                        break;
                    case 30009:
                        errorHintMsg = "未开始播放视频不能切换清晰度，请先播放视频";
                        break;
                    case 30010:
                        errorHintMsg = "未开始播放视频不能切换播放速度，请先播放视频";
                        break;
                    case 30011:
                        errorHintMsg = "视频信息加载中出现异常，请重新播放";
                        break;
                    case 30012:
                        errorHintMsg = "视频问答数据加载失败，请重新播放";
                        break;
                    case 30013:
                    case 30016:
                        break;
                    case 30014:
                        errorHintMsg = "视频没有这个清晰度，请切换其它清晰度";
                        break;
                    case 30015:
                        errorHintMsg = "播放授权获取失败，请重新播放";
                        break;
                    case 30017:
                        errorHintMsg = "视频异常结束，请重新播放";
                        break;
                    case 30018:
                        errorHintMsg = "检测到拒绝读取存储设备，请先为应用程序分配权限，再重新播放";
                        break;
                    default:
                        errorHintMsg = "播放异常，请联系管理员或者客服";
                        break;
                }
                String dialogMsg = errorHintMsg + "(error code " + errorReason + ")";

                AlertDialog.Builder alter = new AlertDialog.Builder(BLCourseDetailsActivity.this);
                alter.setTitle("错误");
                alter.setMessage(dialogMsg);
                alter.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alter.show();
                return true;
            }
        });
        // Generic player error: shows a replay toast and returns true to mark it handled.
        polyvVideoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            public boolean onError() {
                Toast.makeText(BLCourseDetailsActivity.this, "视频异常，请重新播放", android.widget.Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // The helper called here has an empty body, so no permission is requested at this point.
        getPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);

        // Each right-side upward step adds 10 to the volume, capped at 100, so 95 becomes 100; the
        // volume view gets the new value and whether the gesture has ended.
        polyvVideoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                int v = polyvVideoView.getVolume() + 10;
                v = v > 100 ? 100 : v;
                polyvVideoView.setVolume(v);
                polyvPlayerVolumeView.setViewVolumeValue(v, isEnd);
            }
        });
        // Each right-side downward step subtracts 10, floored at 0, so 4 becomes 0.
        polyvVideoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                int v = polyvVideoView.getVolume() - 10;
                v = v < 0 ? 0 : v;
                polyvVideoView.setVolume(v);
                polyvPlayerVolumeView.setViewVolumeValue(v, isEnd);
            }
        });
        // Builds a backward seek in fastForwardPos. The first step seeds it from the current
        // position, every non-final step subtracts 10 000 ms, and a result at or below 0 is stored
        // as -1 so it does not read as 0 and reseed. From 25 000 ms three steps give 15 000, 5 000
        // and -1; at the end -1 is clamped to 0, the player seeks, restarts if it had completed,
        // and the field goes back to 0.
        polyvVideoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideoView.getCurrentPosition();
                }
                if (isEnd) {
                    fastForwardPos = fastForwardPos < 0 ? 0 : fastForwardPos;
                    polyvVideoView.seekTo(fastForwardPos);
                    if (polyvVideoView.isCompletedState()) {
                        polyvVideoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos -= 10000;
                    fastForwardPos = fastForwardPos <= 0 ? -1 : fastForwardPos;
                }
                polyvPlayerProgressView.setViewProgressValue(fastForwardPos, polyvVideoView.getDuration(), isEnd, false);
            }
        });
        // Forward version: each step adds 10 000 ms, capped at the duration both while moving and
        // at the end. With a 95 000 ms video at 80 000 ms, two steps give 90 000 and then 95 000,
        // and the end seeks to 95 000. The progress view gets true for forward.
        polyvVideoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideoView.getCurrentPosition();
                }
                if (isEnd) {
                    fastForwardPos = fastForwardPos > polyvVideoView.getDuration() ? polyvVideoView.getDuration() : fastForwardPos;
                    polyvVideoView.seekTo(fastForwardPos);
                    if (polyvVideoView.isCompletedState()) {
                        polyvVideoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos += 10000;
                    fastForwardPos = fastForwardPos > polyvVideoView.getDuration() ? polyvVideoView.getDuration() : fastForwardPos;
                }
                polyvPlayerProgressView.setViewProgressValue(fastForwardPos, polyvVideoView.getDuration(), isEnd, true);
            }
        });
        // A tap toggles the media controller; it is ignored while the player is not in a playback
        // state.
        polyvVideoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (!polyvVideoView.isInPlaybackState() || polyvPlayerMediaController == null)
                    return;
                if (polyvPlayerMediaController.isShowing()) {
                    polyvPlayerMediaController.hide();
                } else {
                    polyvPlayerMediaController.show();
                }
            }
        });

        ((PolyvVideoViewListenerEvent) polyvVideoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {

                // With exam handling on, reports the finished lesson: kpointId when a lesson was
                // started in this screen, otherwise the launch lesson kpointId1. A successful
                // report leads on to the exam paper request.
                if (isExam) {
                    if (kpointId != 0) {
                        getupdateRecord(courseId, userId, kpointId);
                    } else {
                        getupdateRecord(courseId, userId, kpointId1);
                    }
                }
            }
        });

    }

    /**
     * Returns the given permissions that are not granted, in argument order, and an empty list
     * when all are granted; checkSelfPermission exists from API 23, hence the TargetApi marker.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permission) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * Pending seek target in ms for the swipe gestures; 0 means no swipe is in progress and -1
     * means the backward target passed the start.
     */
    private int fastForwardPos = 0;

    /**
     * Installs the left-side brightness gestures in steps of 5 within 0 to 100, so 98 plus a step
     * gives 100. Each upward step also issues a storage permission request through PermissionGen
     * with request code 100.
     */
    public void onPermissionSuccess() {
        polyvVideoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                int brigh = polyvVideoView.getBrightness() + 5;
                brigh = brigh > 100 ? 100 : brigh;

                PermissionGen.with(BLCourseDetailsActivity.this)
                        .addRequestCode(100)
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .request();

                polyvVideoView.setBrightness(brigh);
                polyvPlayerLightView.setViewLightValue(brigh, isEnd);
            }
        });
        polyvVideoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                int brigh = polyvVideoView.getBrightness() - 5;
                brigh = brigh < 0 ? 0 : brigh;
                polyvVideoView.setBrightness(brigh);
                polyvPlayerLightView.setViewLightValue(brigh, isEnd);
            }
        });

    }


    /**
     * Called when any requested permission is denied; its body is empty.
     */
    public void onPermissionFail() {

    }

    /**
     * Walks the results and calls onPermissionFail at the first denied entry, then stops; when all
     * are granted nothing further happens, and the request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                onPermissionFail();
                return;
            }
        }
    }

    /**
     * 课程是否收藏，是否等级不够，从新加载课程的基础信息
     *
     * @param courseId courseId
     * @param userId   userId
     */
    private void getCourseDetails1(final int courseId, final int userId, final int kpointId1) {
        // Used for a lesson passed in the launch intent: posts the same endpoint and parameters as
        // getCourseDetails but, on success, only stores publicEntity and verifies the given
        // lesson; buttons and tabs are left alone. A refused response shows the server message,
        // and parse errors are printed and dropped.
        httpClient = new AsyncHttpClient();
        RequestParams rq = new RequestParams();
        rq.put("courseId", courseId);
        rq.put("userId", userId);
        Log.i("lala", Address.COURSE_DETAILS + "?" + rq.toString());
        httpClient.post(Address.COURSE_DETAILS, rq, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);

                if (!TextUtils.isEmpty(s)) {
                    try {
                        //解析数据
                        publicEntity = JSON.parseObject(s, PublicEntity.class);
                        // The response replaces publicEntity here as well, so later clicks and
                        // createStudyHistory read this copy.
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            verificationPlayVideo(userId, kpointId1);
                        } else {
                            ConstantUtils.showMsg(BLCourseDetailsActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * 课程是否收藏，是否等级不够，从新加载课程的基础信息
     *
     * @param courseId courseId
     * @param userId   userId
     */
    private void getCourseDetails(final int courseId, final int userId) {
        // Loads the course when the screen opens. On success it stores the demo vid and the
        // download and look flags, chooses which button shows, sets the favourite icon, builds the
        // tab fragments with one shared bundle, attaches the pager, and moves to the chapter tab
        // when the course is owned. A refused response shows the server message.
        httpClient = new AsyncHttpClient();
        RequestParams rq = new RequestParams();
        rq.put("courseId", courseId);
        rq.put("userId", userId);
        Log.i("lala", Address.COURSE_DETAILS + "?" + rq.toString());
        httpClient.post(Address.COURSE_DETAILS, rq, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);

                if (!TextUtils.isEmpty(s)) {
                    try {
                        //解析数据
                        publicEntity = JSON.parseObject(s, PublicEntity.class);
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            demoVid = publicEntity.getEntity().getCourse().getDemoVid();
                            isDownload = publicEntity.getEntity().getIsDownload();
                            isLook = publicEntity.getEntity().getIsLook();
                            // Three cases: owned shows play; not owned with a non-empty demo vid
                            // shows preview; neither hides both views, leaving play clickable but
                            // invisible.
                            if (publicEntity.getEntity().isIsok()) {
                                shiting.setVisibility(View.GONE);
                                shiting.setClickable(false);
                                //已经购买
                                play.setVisibility(View.VISIBLE);
                                play.setClickable(true);
                            } else if (!TextUtils.isEmpty(demoVid)) {
                                shiting.setVisibility(View.VISIBLE);
                                shiting.setClickable(true);
                                //显示试听按钮,未购买
                                play.setVisibility(View.GONE);
                                play.setClickable(false);
                            } else {
                                shiting.setVisibility(View.GONE);
                                shiting.setClickable(false);
                                //未购买且无试听
                                play.setVisibility(View.GONE);
                                play.setClickable(true);
                            }
                            //true是可收藏  false是不可收藏
                            fav = publicEntity.getEntity().isFav();
                            time = publicEntity.getEntity().getExpireDate();
                            Log.i("lala", time + "..");
                            // A logged-out user sees the empty icon whatever fav says; for a
                            // logged-in user fav true means the course can still be added, which
                            // also shows the empty icon, and false shows the filled one.
                            if (PreferencesUtils.getUserId(BLCourseDetailsActivity.this) == 0) {
                                collect_image.setBackgroundResource(R.drawable.collect);
                            } else {
                                if (fav) {
                                    //可以收藏
                                    collect_image.setBackgroundResource(R.drawable.collect);
                                } else {
                                    collect_image.setBackgroundResource(R.drawable.collect_yes);
                                }
                            }

                            isok = publicEntity.getEntity().isIsok();
                            course = publicEntity.getEntity().getCourse();
                            afterpaperId = course.getAfterpaperId();
                            imageLoader.displayImage(Address.IMAGE_NET + course.getMobileLogo(), courseImage, HttpUtils.getDisPlay());

                            initFragments();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("publicEntity", publicEntity);
                            // The bundle carries the whole response entity and the same "entity"
                            // node parsed again as CourseInfoModel; all four fragments get this
                            // one bundle before the adapter is attached.
                            bundle.putSerializable("course", JSON.parseObject(s).getObject("entity", CourseInfoModel.class));
                            courseRecommendFragment.setArguments(bundle);
                            courseSectionFragment.setArguments(bundle);
                            courseDiscussFragment.setArguments(bundle);
                            dayi.setArguments(bundle);
                            CoursePagerAdapater coursePagerAdapater = new CoursePagerAdapater(getSupportFragmentManager(), fragments);
                            viewPager.setAdapter(coursePagerAdapater);

                            // Page 1 is the chapter list.
                            if (isok) {
                                viewPager.setCurrentItem(1);
                            }
                            // The detail button keeps its layout text unless the course has isPay
                            // equal to 1 or is owned; onClick compares this text to choose between
                            // buying and playing.
                            if (course.getIsPay() == 1 || publicEntity.getEntity().isIsok()) {
                                detailPay.setText("立即观看");
                            }
                        } else {
                            ConstantUtils.showMsg(BLCourseDetailsActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * 初始化四个fragment
     */
    private void initFragments() {
        // Gets the four pages, three through getInstence and the Q&A page as a new instance. The
        // list is filled on the first call only, in the order recommend, chapters, discussion,
        // Q&A; later calls reassign the fields without changing the list.
        courseRecommendFragment = CourseRecommendFragment.getInstence();
        courseSectionFragment = CourseSectionFragment.getInstence();
        courseDiscussFragment = pinglunFragment.getInstence();
        dayi = new DayiFragment();
        if (fristLoad) {
            fragments.add(courseRecommendFragment);
            fragments.add(courseSectionFragment);
            fragments.add(courseDiscussFragment);
            fragments.add(dayi);
            fristLoad = false;
        }
    }

    private void addFragment() {

    }

    /**
     * Registers this activity as click listener for every tappable view and as the pager listener,
     * so all taps go through onClick below.
     */
    @Override
    public void addOnClick() {
        collectLayout.setOnClickListener(this);
        downLoadLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        play.setOnClickListener(this);
        shiting.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        course_introduce.setOnClickListener(this);
        course_zhang.setOnClickListener(this);
        course_discuss.setOnClickListener(this);
        course_qa.setOnClickListener(this);
        videoBack.setOnClickListener(this);
        videoShare.setOnClickListener(this);
        detailPay.setOnClickListener(this);
    }

    /**
     * Lets BaseActivity see the click first, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Logged-out users are sent to login; otherwise fav picks adding (true) or removing
            // (false), and the request callbacks flip fav and the icon on success.
            case R.id.collectLayout:
                //先判断用户有没有登录
                if (PreferencesUtils.getUserId(BLCourseDetailsActivity.this) == 0) {
                    intent.setClass(BLCourseDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (fav == true) {
                        getAddCourseCollect(courseId, userId);
                    } else {
                        cancelCollect(userId, courseId);
                    }
                }
                break;
            // Download needs loaded details, Wi-Fi when the preference asks for it, an owned
            // course and isDownload exactly "1"; then storage permissions are requested and the
            // notice dialog is shown straight away, without waiting for the permission result.
            case R.id.downLoadLayout:
                //判断下载权限
                if (publicEntity == null || publicEntity.getEntity() == null) {
                    ConstantUtils.showMsg(BLCourseDetailsActivity.this, "数据异常，请重新打开页面");
                    return;
                }
                wifi = NetWorkUtils.isWIFI(this);
                if (isWifi && !wifi) {
                    ConstantUtils.showMsg(BLCourseDetailsActivity.this, "监测到您处于非wifi环境，请到本应用设置中更改网络限制开关");
                    return;
                }

                if (publicEntity.getEntity().isIsok()) {
                    //可以下载
                    if (isDownload != null && !TextUtils.isEmpty(isDownload) && isDownload.equals("1")) {
                        PermissionGen.with(this)
                                .addRequestCode(100)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                                .request();
                        showdownloadNotice();
                    } else {
                        Toast.makeText(BLCourseDetailsActivity.this, "特惠课程，不允许下载", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(BLCourseDetailsActivity.this, "请先购买", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.opinionLayout:
                startActivity(new Intent(BLCourseDetailsActivity.this, OpinionFeedbackActivity.class));
                break;
            case R.id.shareLayout:
                checkEnableSignIn();
                break;
            // Each tab case clears all tabs with setBackGroud, highlights the tapped one and moves
            // the pager; when the page changes, onPageSelected applies the same highlight again.
            case R.id.course_introduce:
                setBackGroud();
                course_introduce.setBackgroundResource(R.drawable.details_left);
                course_introduce.setTextColor(getResources().getColor(R.color.White));
                viewPager.setCurrentItem(0);
                break;
            case R.id.course_zhang:
                setBackGroud();
                course_zhang.setBackgroundResource(R.drawable.details_center);
                course_zhang.setTextColor(getResources().getColor(R.color.White));
                viewPager.setCurrentItem(1);
                break;
            case R.id.course_discuss:
                setBackGroud();
                course_discuss.setBackgroundResource(R.drawable.details_center);
                course_discuss.setTextColor(getResources().getColor(R.color.White));
                viewPager.setCurrentItem(2);
                break;
            case R.id.course_qa:
                setBackGroud();
                course_qa.setBackgroundResource(R.drawable.details_right);
                course_qa.setTextColor(getResources().getColor(R.color.White));
                viewPager.setCurrentItem(3);
                break;
            // Plays the course's default lesson through verification when isLook is "1". The
            // lesson name is taken from the first child of the first chapter, so the details must
            // contain at least one chapter with one child.
            case R.id.play:
                if (publicEntity == null || publicEntity.getEntity() == null) {
                    return;
                }
                wifi = NetWorkUtils.isWIFI(this);
                if (isWifi && !wifi) {
                    ConstantUtils.showMsg(BLCourseDetailsActivity.this, "请在wifi下观看和下载");
                    return;
                }
                //付费试听操作
                if (isLook != null && !TextUtils.isEmpty(isLook) && isLook.equals("1")) {
                    isExam = true;
                    kpointId = publicEntity.getEntity().getDefaultKpointId();
                    kpointName = publicEntity.getEntity().getCourseKpoints().get(0).getChildKpoints().get(0).getName();
                    //如果不是付费视频可以播放,是付费并且已经购买也可以播放
                    verificationPlayVideo(userId, kpointId);
                } else if (isLook != null && !TextUtils.isEmpty(isLook) && isLook.equals("0")) {
                    Toast.makeText(BLCourseDetailsActivity.this, "特惠特程，请在规定时间内观看", Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview path: plays demoVid directly, with no verification request and no study
            // record. The watermark uses the unpadded userId, so user 7 shows as 7 here but as 007
            // in initPlayInfo.
            case R.id.shiting:
                //试听操作
                if (!TextUtils.isEmpty(demoVid)) {
                    wifi = NetWorkUtils.isWIFI(this);
                    if (isWifi && !wifi) {
                        ConstantUtils.showMsg(BLCourseDetailsActivity.this, "请在wifi下观看和下载");
                        return;
                    }
                    shiting.setVisibility(View.GONE);
                    courseImage.setVisibility(View.GONE);
                    tv_scroll.setScrollType(0);
                    tv_scroll.setText("用户ID:" + userId + ",如有翻录,将使用用户ID进行跟踪");
                    tv_scroll.setSpeed(3);
                    tv_scroll.setScrollStatus(true);
                    polyvVideoView.setVid(demoVid);
                    polyvVideoView.start();
                }
                //获取demoVid,直接播放
                break;
            // The button text is the state: exactly "立即购买" leads to login or the order screen, and
            // any other non-empty text plays the default lesson through playVideo.
            case R.id.detail_pay:
                String charSequence = detailPay.getText().toString();
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.equals("立即购买")) {
                        if (PreferencesUtils.getUserId(BLCourseDetailsActivity.this) == 0) {
                            startActivity(new Intent(BLCourseDetailsActivity.this, LoginActivity.class));
                        } else {
                            // Reads the id from course, so the details response must have loaded
                            // before this branch runs.
                            getCheckCourse(course.getId(), userId);
                        }
                    } else {
                        //直接点击播放
                        playVideo();
                    }
                }
                break;
            // Finishes and stops the study timer at once so no further minute updates are sent;
            // onDestroy repeats the same cleanup.
            case R.id.video_back:
                finish();
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                break;
            // Needs a successful details response. The dialog is built and given the course on the
            // first tap only; later taps reshow the same dialog.
            case R.id.video_share:
                if (publicEntity == null || !publicEntity.isSuccess()) {
                    return;
                }
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, R.style.custom_dialog);
                    shareDialog.setCancelable(false);
                    shareDialog.show();
                    shareDialog.setEntityCourse(publicEntity.getEntity().getCourse(), true, false, false);
                } else {
                    shareDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the order screen with the details entity and a price string chosen by the
     * "isPlusMembership" preference: the member price when true, the current price otherwise, each
     * turned into text by concatenation with an empty string.
     */
    private void getCheckCourse(int courseId, int userId) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("publicEntity", publicEntity);

        SharedPreferences sharedPreferences = getSharedPreferences("isPlusMembership", MODE_PRIVATE);
        boolean isPlusMembership = sharedPreferences.getBoolean("isPlusMembership", false);
        if (isPlusMembership) {
            intent.putExtra("price", "" + publicEntity.getEntity().getCourse().getMemberPrice());
        } else {
            intent.putExtra("price", "" + publicEntity.getEntity().getCourse().getCurrentprice());
        }
        startActivity(intent);

    }

    /**
     * Resets all four tabs to their unselected backgrounds and theme-red text; every caller then
     * highlights one tab.
     */
    private void setBackGroud() {
        //设置背景
        course_introduce.setBackgroundResource(R.drawable.details_left_null);
        course_zhang.setBackgroundResource(R.drawable.details_center_null);
        course_discuss.setBackgroundResource(R.drawable.details_center_left);
        course_qa.setBackgroundResource(R.drawable.details_right_null);
        //设置字体颜色
        course_introduce.setTextColor(getResources().getColor(R.color.ThemeRed));
        course_zhang.setTextColor(getResources().getColor(R.color.ThemeRed));
        course_discuss.setTextColor(getResources().getColor(R.color.ThemeRed));
        course_qa.setTextColor(getResources().getColor(R.color.ThemeRed));

    }


    /**
     * Pager adapter over the shared fragments list; getCount follows the list size, which is four
     * after initFragments.
     */
    class CoursePagerAdapater extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public CoursePagerAdapater(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    /**
     * 取消课程收藏
     */
    private void cancelCollect(int userId, int courseId) {
        // Removes the favourite. The server message is shown either way, and on success fav
        // becomes true and the empty icon returns, so the next tap adds it again.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("courseId", courseId);
        Log.i("lala", Address.DELETE_COURSE_COLLECT + "?" + params);
        httpClient.post(Address.CANCEL_COLLECT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        //解析数据
                        PublicEntity p = JSON.parseObject(s, PublicEntity.class);
                        String message = p.getMessage();
                        if (p.isSuccess()) {
                            ConstantUtils.showMsg(BLCourseDetailsActivity.this, message);
                            fav = true;
                            collect_image.setBackgroundResource(R.drawable.collect);
                        } else {
                            ConstantUtils.showMsg(BLCourseDetailsActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * 判断视频是否可以播放
     *
     * @param kpointId 目录Id
     */
    private void verificationPlayVideo(final int userId, final int kpointId) {
        // Asks the server whether the user may play the lesson. On success it looks up the video
        // type and opens a study record. On refusal, owners (isok) get a reaction chosen by
        // matching the exact server message text, and non-owners get the not-purchased message.
        httpClient = new AsyncHttpClient();
        RequestParams rq = new RequestParams();
        rq.put("userId", userId);
        rq.put("kpointId", kpointId);
        rq.put("courseId", courseId);
        Log.i("lala", Address.VERIFICATION_PLAY + "?" + rq.toString());
        httpClient.post(Address.VERIFICATION_PLAY, rq, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);

                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity publicEntity1 = JSON.parseObject(s, PublicEntity.class);
                        String message = publicEntity1.getMessage();
                        EntityPublic entityPublic = publicEntity1.getEntity();
                        if (publicEntity1.isSuccess()) {
                            getPlayVideoType(entityPublic);
                            createStudyHistory(kpointId, kpointName);
                        } else {
                            if (isok) {
                                // Think-before-watching message: stores the front paper id and
                                // shows the dialog that opens that paper.
                                if ("考试前需要思考".equals(message)) {
                                    paperId = entityPublic.getFrontpaperId();
                                    showQuitDiaLog2();

                                } else if ("没有看完".equals(message)) {
                                    String name = entityPublic.getName();
                                    ConstantUtils.showMsg(BLCourseDetailsActivity.this, name + "没有看完");
                                } else if ("您没有该课程视频权限".equals(message)) {
                                    ConstantUtils.showMsg(BLCourseDetailsActivity.this, "您没有该课程视频权限");
                                } else if ("随堂练习没有做完".equals(message)) {
                                    int kpointId1 = entityPublic.getKpointId();
                                    paperId = entityPublic.getPaperId();
                                    String name = entityPublic.getName();
                                    showQuitDiaLog4(name, kpointId1, paperId);
                                } else {
                                    ConstantUtils.showMsg(BLCourseDetailsActivity.this, message);
                                }
                            } else {
                                ConstantUtils.showMsg(BLCourseDetailsActivity.this, "您没有购买该视频");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Sends a GET with the current client to the video-type endpoint. When that response reports
     * success, playback goes on only if the verification entity passed in, not this response,
     * names the BAOLI type; a failure or any other type stops without a message.
     */
    private void getPlayVideoType(final EntityPublic entityPublic) {
        httpClient.get(Address.GET_PLAYVIDEO_TYPE, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(s, PublicEntity.class);
                        if (publicEntity.isSuccess()) {
                            publicEntity.getEntity();
                            if ("BAOLI".equals(entityPublic.getVideoType())) {//保利
                                playVideoType(entityPublic);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Stores the video id and paper id from verification and hides the cover, play and preview
     * views; an empty type shows a message, and only the BAOLI type sets the title and starts
     * playback.
     */
    private void playVideoType(EntityPublic entityPublic) {

        //判断视频是否可以播放,点击视频按钮,保利播放
        videoUrl = entityPublic.getVideoUrl();
        paperId = entityPublic.getPaperId();
        play.setVisibility(View.GONE);
        shiting.setVisibility(View.GONE);
        courseImage.setVisibility(View.GONE);
        //视频类型
        String videoType = entityPublic.getVideoType();
        if (TextUtils.isEmpty(videoType)) {
            ConstantUtils.showMsg(BLCourseDetailsActivity.this, "视频类型无返回");
        } else {
            if (videoType.equals("BAOLI")) {
                tv_title.setText(entityPublic.getTitle());
                initPlayInfo();
            }
        }
    }

    /**
     * Starts playback of videoUrl and the scrolling watermark, then records a watch event in
     * analytics. The user id is left-padded to three digits: 7 becomes 007, 42 becomes 042, and
     * ids with three or more digits stay as they are.
     */
    public void initPlayInfo() {
        play.setVisibility(View.GONE);
        shiting.setVisibility(View.GONE);
        courseImage.setVisibility(View.GONE);
        Log.i("xm", videoUrl + "------------videoUrl");
        polyvVideoView.setVid(videoUrl);
        polyvVideoView.start();

        String userid = Integer.toString(userId);
        if (userid.length() == 1) {
            userid = "00" + userid;
        }
        if (userid.length() == 2) {
            userid = "0" + userid;
        }

        tv_scroll.setScrollType(0);
        tv_scroll.setText("用户ID:" + userid + ",如有翻录,将使用用户ID进行跟踪");
        tv_scroll.setSpeed(3);
        tv_scroll.setScrollStatus(true);
        MobclickAgent.onEvent(BLCourseDetailsActivity.this, "video_watchTimes");

    }

    /**
     * 对话框
     */
    public void getAlerDialog() {
        // Confirmation that opens the order screen with the details entity but no price extra;
        // cancel only closes it.
        new AlertDialog.Builder(this).setTitle("温馨提示！")
                .setMessage("您未购买该课程,是否购买该课程!")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(BLCourseDetailsActivity.this, ConfirmOrderActivity.class);
                            intent.putExtra("publicEntity", publicEntity);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 添加课程收藏
     *
     * @param courseId courseId
     * @param userId   userId
     */
    private void getAddCourseCollect(int courseId, int userId) {
        // Adds the favourite. The server message is shown in every case; on success fav becomes
        // false and the filled icon is shown, so the next tap removes it.
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("userId", userId);
        httpClient.post(Address.ADD_COURSE_COLLECT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);

                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(s, PublicEntity.class);
                        String message = publicEntity.getMessage();
                        ConstantUtils.showMsg(BLCourseDetailsActivity.this, message);
                        if (publicEntity.isSuccess()) {
                            fav = false;
                            collect_image.setBackgroundResource(R.drawable.collect_yes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Receiver for "playVideo"; created and registered on the first onRestart or onResume, and the
     * null check keeps it from being registered twice.
     */
    private BroadcastReceiver receiver;

    /**
     * On a "playVideo" broadcast it applies the Wi-Fi rule, stores the broadcast lesson id and
     * name in the fields so completion reporting and study updates use them, and verifies that
     * lesson.
     */
    public class BroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("playVideo".equals(intent.getAction())) {
                wifi = NetWorkUtils.isWIFI(BLCourseDetailsActivity.this);
                if (isWifi && !wifi) {
                    ConstantUtils.showMsg(BLCourseDetailsActivity.this, "请在wifi下观看和下载");
                    return;
                }
                isExam = true;
                int kpointId = intent.getIntExtra("kpointId", 0);
                String kpointName = intent.getStringExtra("kpointName");
                BLCourseDetailsActivity.this.kpointId = kpointId;
                BLCourseDetailsActivity.this.kpointName = kpointName;
                //判断有没有权限播放课程
                verificationPlayVideo(userId, kpointId);
            }
        }
    }

    /**
     * Registers the lesson receiver if still missing; onResume does the same, so whichever runs
     * first creates it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (receiver == null) {
            receiver = new BroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("playVideo");
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (receiver == null) {
            receiver = new BroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("playVideo");
            registerReceiver(receiver, intentFilter);
        }
        MobclickAgent.onResume(this);

    }

    /**
     * Pauses a playing video before the analytics pause and the super call.
     */
    @Override
    protected void onPause() {

        if (polyvVideoView != null && polyvVideoView.isPlaying()) {
            polyvVideoView.pause();
        }
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Releases and nulls the video view, hides any overlay views that are set, then unregisters
     * both receivers, stops the study timer and leaves EventBus. broadCast2 is unregistered
     * without a check, so initView must have registered it.
     */
    @Override
    protected void onDestroy() {

        //释放视频
        if (polyvVideoView != null) {
            polyvVideoView.release();
            polyvVideoView = null;
        }
        if (polyvVideoView != null) {
            polyvVideoView.release(true);
        }

        if (questionView != null) {
            questionView.hide();
        }
        if (auditionView != null) {
            auditionView.hide();
        }

        if (adView != null) {
            adView.hide();
        }
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        unregisterReceiver(broadCast2);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Payment receiver: a "pay" broadcast sets isok, so later refused verifications are handled as
     * an owner's; the buttons are not changed.
     */
    class Broadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            if ("pay".equals(arg1.getAction())) {
                //购买成功后标记为可播放
                isok = true;
            }
        }

    }

    /**
     * Same highlighting as the tab clicks: clear all, then mark the tab of the selected page;
     * positions outside 0 to 3 leave every tab cleared.
     */
    @Override
    public void onPageSelected(int position) {
        setBackGroud();
        switch (position) {
            case 0:
                //设置背景
                course_introduce.setBackgroundResource(R.drawable.details_left);
                course_introduce.setTextColor(getResources().getColor(R.color.White));
                break;
            case 1:
                course_zhang.setBackgroundResource(R.drawable.details_center);
                course_zhang.setTextColor(getResources().getColor(R.color.White));
                break;
            case 2:
                course_discuss.setBackgroundResource(R.drawable.details_center);
                course_discuss.setTextColor(getResources().getColor(R.color.White));
                break;
            case 3:
                course_qa.setBackgroundResource(R.drawable.details_right);
                course_qa.setTextColor(getResources().getColor(R.color.White));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    /**
     * Plays the default lesson: needs loaded details and at least one chapter with one child for
     * the name, turns exam handling back on and starts verification.
     */
    public void playVideo() {
        if (publicEntity == null || publicEntity.getEntity() == null) {
            return;
        }
        kpointId = publicEntity.getEntity().getDefaultKpointId();
        kpointName = publicEntity.getEntity().getCourseKpoints().get(0).getChildKpoints().get(0).getName();
        isExam = true;
        //如果不是付费视频可以播放,是付费并且已经购买也可以播放
        verificationPlayVideo(userId, kpointId);
    }

    //是否进入考试页面的布尔值
    private boolean isExam = true;

    /**
     * Reports the finished lesson; on success it requests the exam paper for the current paperId
     * with the same course, user and lesson ids.
     */
    private void getupdateRecord(final int courseId, final int userId, final int kpointId) {
        final RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("userId", userId);
        params.put("kpointId", kpointId);

        Log.i("lala", Address.UPDATERECORD + "?" + params.toString());
        httpClient.post(Address.UPDATERECORD, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(s, PublicEntity.class);
                        if (publicEntity.isSuccess()) {
                            getToExamPaper(courseId, userId, kpointId, paperId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * 跳转试卷页面
     *
     * @param courseId cursoID
     * @param userId   userID
     * @param kpointId kpointID
     * @param paperId  paperID
     */
    private void getToExamPaper(final int courseId, final int userId, final int kpointId, final int paperId) {
        // Asks the exam service for the paper, sending the user as cusId. Success shows the exam
        // prompt; a refusal shows the msg field of the response entity.
        final RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("cusId", userId);
        params.put("kpointId", kpointId);
        params.put("paperId", paperId);
        httpClient.post(ExamAddress.TOEXAMPAPER, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(s, PublicEntity.class);
                        EntityPublic entity = publicEntity.getEntity();
                        if (publicEntity.isSuccess()) {
                            showQuitDiaLog();
                        } else {
                            ConstantUtils.showMsg(BLCourseDetailsActivity.this, entity.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Exam prompt sized to two thirds of the screen width, with integer division first: 1080 px
     * gives 360 * 2 = 720, and 1000 px gives 333 * 2 = 666. Confirm opens the exam for a logged-in
     * user and clears isExam, so completions are not reported again until a play path sets it;
     * logged-out users go to login.
     */
    public void showQuitDiaLog() {
        final View dialogview = LayoutInflater.from(this).inflate( R.layout.dialog_show, null);
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width / 3 * 2;
        dialogview.setLayoutParams(params);

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(dialogview);
        dialog.setCancelable(false);
        dialog.show();

        TextView texttitles = (TextView) dialogview.findViewById(R.id.texttitles);
        texttitles.setText("考试去吗?");

        LinearLayout dialog_linear_sure = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_sure);
        dialog_linear_sure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (PreferencesUtils.getUserId(BLCourseDetailsActivity.this) == 0) {
                    intent.setClass(BLCourseDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    isExam = false;
                    intent.setClass(BLCourseDetailsActivity.this,
                            BeginExamPaperActivity.class);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("examName", "阶段测试和真题练习");
                    intent.putExtra("kpointId", kpointId);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                }
                // Both buttons close the dialog held in the shared field at tap time.
                dialog.dismiss();
                dialog.cancel();
            }
        });

        LinearLayout dialog_linear_cancle = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_cancle);
        dialog_linear_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Same dialog titled think-before-watching; confirm opens the front paper stored in paperId
     * for the current lesson and, unlike showQuitDiaLog, leaves isExam unchanged.
     */
    public void showQuitDiaLog2() {
        final View dialogview = LayoutInflater.from(this).inflate( R.layout.dialog_show, null);
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width / 3 * 2;
        dialogview.setLayoutParams(params);

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(dialogview);
        dialog.setCancelable(false);
        dialog.show();

        TextView texttitles = (TextView) dialogview.findViewById(R.id.texttitles);
        texttitles.setText("观看前需要思考");

        LinearLayout dialog_linear_sure = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_sure);
        dialog_linear_sure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (PreferencesUtils.getUserId(BLCourseDetailsActivity.this) == 0) {
                    intent.setClass(BLCourseDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    //进入阶测试

                    intent.setClass(BLCourseDetailsActivity.this, BeginExamPaperActivity.class);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("examName", "阶段测试和真题练习");
                    intent.putExtra("kpointId", kpointId);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                }
                dialog.dismiss();
                dialog.cancel();
            }
        });

        LinearLayout dialog_linear_cancle = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_cancle);
        dialog_linear_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Same dialog titled with the ranking notice; confirm opens the exam with examinationId as the
     * paper and without lesson or course extras.
     */
    public void showQuitDiaLog3() {
        final View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_show, null);
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width / 3 * 2;
        dialogview.setLayoutParams(params);

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(dialogview);
        dialog.setCancelable(false);
        dialog.show();

        TextView texttitles = (TextView) dialogview.findViewById(R.id.texttitles);
        texttitles.setText("课后测试成绩会作为排名依据!");

        LinearLayout dialog_linear_sure = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_sure);
        dialog_linear_sure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (PreferencesUtils.getUserId(BLCourseDetailsActivity.this) == 0) {
                    intent.setClass(BLCourseDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    //进入阶测试
                    intent.setClass(BLCourseDetailsActivity.this, BeginExamPaperActivity.class);
                    intent.putExtra("paperId", examinationId);
                    intent.putExtra("examName", "阶段测试和真题练习");
                    startActivity(intent);
                }
                dialog.dismiss();
                dialog.cancel();
            }
        });

        LinearLayout dialog_linear_cancle = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_cancle);
        dialog_linear_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Same dialog titled with the lesson name from the server; confirm requests the paper for the
     * given lesson and paper ids, and getToExamPaper shows the exam prompt when that succeeds.
     */
    public void showQuitDiaLog4(String name, final int kpointId, final int paperId) {
        final View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_show, null);
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width / 3 * 2;
        dialogview.setLayoutParams(params);

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(dialogview);
        dialog.setCancelable(false);
        dialog.show();

        TextView texttitles = (TextView) dialogview.findViewById(R.id.texttitles);
        texttitles.setText(name);

        LinearLayout dialog_linear_sure = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_sure);
        dialog_linear_sure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                getToExamPaper(courseId, userId, kpointId, paperId);
                dialog.dismiss();
                dialog.cancel();
            }
        });

        LinearLayout dialog_linear_cancle = (LinearLayout) dialogview.findViewById(R.id.dialog_linear_cancle);
        dialog_linear_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Download notice sized like the exam dialogs; touching outside does not close it. The view
     * with id dialog_linear_sure only closes it, while dialog_linear_cancle closes it and opens
     * the download selection with the details entity.
     */
    public void showdownloadNotice() {
        final View dialogview = LayoutInflater.from(this).inflate(R.layout.downloadnotice_dialog, null);
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width / 3 * 2;
        dialogview.setLayoutParams(params);

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogview);
        dialog.show();

        LinearLayout dialog_linear_sure = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_sure);
        TextView sure = (TextView) dialogview.findViewById(R.id.dialogbtnsure);
        TextView texttitle = (TextView) dialogview.findViewById(R.id.texttitles);
        texttitle.setText("离线下载只提供观看功能，如需参加测评，请在线观看");
        dialog_linear_sure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.cancel();
            }
        });
        LinearLayout dialog_linear_cancle = (LinearLayout) dialogview
                .findViewById(R.id.dialog_linear_cancle);
        dialog_linear_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(BLCourseDetailsActivity.this, DownLoadSelectActivity.class);
                intent.putExtra("publicEntity", publicEntity);
                startActivity(intent);
            }
        });

    }

    //当前学习记录的Id
    private String studyHistoryId;
    //当前学习记录的时间戳
    private String studyHistoryTime;
    //学习记录，定时器
    private Timer mTimer;         //定时器
    /**
     * Timer and task are replaced in createStudyHistory and cancelled on back and in onDestroy; a
     * cancelled Timer cannot schedule again, so a new one is created each time.
     */
    private TimerTask mTimerTask; //定时器任务

    /**
     * Built while the activity is constructed, so its messages run on the main thread's looper; it
     * turns each timer tick into an updateStudyHistory call.
     */
    @SuppressLint("HandlerLeak")
    final Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    updateStudyHistory(); //每隔一分钟，提交一次学习记录
                    break;
            }
        }
    };


    /**
     * Opens a study record for a verified lesson. Any running timer is cancelled first so one
     * timer ticks at a time; the new one fires at once and then every 60 000 ms. The request needs
     * publicEntity for the course name, and its result supplies the record id and start time that
     * the updates send back.
     */
    private void createStudyHistory(int kpointId, String kpointName) {

        /**
         * 添加学习记录操作
         * */
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //定时更新学习记录
                Message message = m_handler.obtainMessage();
                // arg1 value 0 is the case the handler turns into an update.
                message.arg1 = 0;
                m_handler.sendMessage(message);
            }
        };
        // Delay 0 queues the first tick at once, and it can arrive before the create response has
        // set the record id.
        mTimer.schedule(mTimerTask, 0, 60000); //一分钟跑一次

        RequestParams rp = new RequestParams();
        rp.put("courseId", courseId);                             //课程Id
        rp.put("userId", userId);                                 //用户Id
        rp.put("kpointId", kpointId);                             //当前学习的课程目录
        rp.put("courseName", publicEntity.getEntity().getCourse().getName());          //课程名称
        rp.put("kpointName", kpointName);                         //课程节点名称
        rp.put("lookFrom", "android");                           //当前学习目录

        Log.i("lala", Address.CREATESTUDYHISTORY + "?" + rp.toString());
        httpClient.post(Address.CREATESTUDYHISTORY, rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        //解析数据
                        PublicEntity publicEntity1 = JSON.parseObject(s, PublicEntity.class);
                        EntityPublic p = publicEntity1.getResult();
                        // Concatenation with an empty string turns the numeric id into the string
                        // sent with each update.
                        studyHistoryId = p.getId() + "";
                        studyHistoryTime = p.getStartTime();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Sends a minute update only once the record id and start time are known; earlier ticks are
     * skipped. The values from the last create response stay in use until a new response
     * overwrites them, the current kpointId field is sent, and the reply is ignored.
     */
    private void updateStudyHistory() {
        if (studyHistoryId != null && studyHistoryTime != null) {
            RequestParams rp = new RequestParams();
            rp.put("courseId", courseId);                             //课程Id
            rp.put("userId", userId);                                 //用户Id
            rp.put("kpointId", kpointId);                             //当前学习的课程目录
            rp.put("id", studyHistoryId);                             //当前学习的记录Id
            rp.put("startTime", studyHistoryTime);                    //当前学习记录时间
            rp.put("lookFrom", "android");                           //当前学习目录
            Log.i("lala", Address.UPDATESTUDYHISTORY + "?" + rp.toString());
            httpClient.post(Address.UPDATESTUDYHISTORY, rp, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    TextUtils.isEmpty(s);
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Asks whether sign-in sharing is allowed; status "1" opens the sign-in share screen with the
     * course and user ids, and any other status shows the server message as a toast.
     */
    private void checkEnableSignIn() {
        RequestParams rp = new RequestParams();
        rp.put("userId", userId);
        rp.put("courseId", courseId);
        Log.i("lala", Address.CHECKENABLESIGNIN + "?" + rp.toString());
        httpClient.post(Address.CHECKENABLESIGNIN, rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    PublicEntity pe = JSON.parseObject(s, PublicEntity.class);
                    EntityPublic p = pe.getResult();

                    // equals is called on the returned status, so the response must carry one.
                    Boolean status = pe.getStatus().equals("1");
                    if (status) {
                        //签到分享界面
                        Intent intent = new Intent();
                        intent.setClass(BLCourseDetailsActivity.this, SignInShareActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    } else {
                        String msg = pe.getMessage();
                        Toast.makeText(BLCourseDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Called from initPolyv with the storage and settings permissions; the body is empty.
     */
    public void getPermission(String... permission) {

    }

}
