/*
 * Shows a course detail screen that reads the course id and voice-live flag from the launching
 * intent, posts a course-details request, and, once the JSON reply parses successfully, fills the
 * price, type, cover image and tab pages and wires the buy, preview and share buttons. The parsed
 * reply is kept in publicEntity, and the buy, share, order and live-room paths all read from it,
 * so they depend on the details request having succeeded first. The buy button branches on the
 * reply's access flag and enrollment flag. Depending on those, it opens the learning screen,
 * enters a voice live room, enrolls, opens a SKU chooser or goes to order confirmation. A
 * "playVoiceLive" broadcast and a successful enrollment also lead into enterVoiceLive. The preview
 * video view is configured each time play runs, and the lifecycle methods pause and restart it.
 */
package com.talrivel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.BaseActivity;
import com.talrivel.course.JieshaoFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityVoiceLive;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.VoiceLiveBean;
import com.talrivel.fragment.DayiFragment;
import com.talrivel.fragment.TaocanZhangjieFragment;
import com.talrivel.fragment.ZhangjieFragment;
import com.talrivel.fragment.pinglunFragment;
import com.talrivel.library.baoli.BLCourseDetailsActivity;
import com.talrivel.library.baoli.player.PolyvPlayerLightView;
import com.talrivel.library.baoli.player.PolyvPlayerMediaController3;
import com.talrivel.library.baoli.player.PolyvPlayerProgressView;
import com.talrivel.library.baoli.player.PolyvPlayerVolumeView;
import com.talrivel.noticelive.NoticeLiveActivity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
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

/**
 * 课程详情
 *
 */

public class BuyCourseDetialActivity extends BaseActivity implements ChooseCourseTypeDialog.setdata {

    /**
     * Request code used by enterVoiceLive and myPermission when they ask for the storage
     * permissions; the audio permission request in enterVoiceLive uses 2 instead.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, although the checks before each request
     * look only at WRITE_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.coursebg)
    ImageView coursebg;
    @BindView(R.id.bt_buy)
    TextView btBuy;
    @BindView(R.id.coursetype)
    TextView coursetype;
    @BindView(R.id.course_price)
    TextView coursePrice;
    @BindView(R.id.view_layout)
    RelativeLayout viewLayout;
    @BindView(R.id.courseButtom)
    LinearLayout courseButtom;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Configured by initPolyv only when play runs, but onPause, onStop, onResume and onDestroy
     * call pause or start on it in every case.
     */
    @BindView(R.id.video_view)
    PolyvVideoView videoView;
    @BindView(R.id.media_controller)
    PolyvPlayerMediaController3 mediaController;
    @BindView(R.id.polyv_player_light_view)
    PolyvPlayerLightView polyvPlayerLightView;
    @BindView(R.id.polyv_player_volume_view)
    PolyvPlayerVolumeView polyvPlayerVolumeView;
    @BindView(R.id.polyv_player_progress_view)
    PolyvPlayerProgressView polyvPlayerProgressView;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.fl_danmu)
    FrameLayout flDanmu;
    @BindView(R.id.share)
    ImageButton share;
    @BindView(R.id.shiting)
    ImageView shiting;
    @BindView(R.id.coordi)
    CoordinatorLayout coordi;
    @BindView(R.id.chosetype)
    LinearLayout chosetype;
    @BindView(R.id.profile_collapsing_toolbar_layout)
    FrameLayout profileCollapsingToolbarLayout;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Replaced with a fresh client inside getCourseDetails; applyVoiceLive builds its own client
     * and does not use this one.
     */
    private AsyncHttpClient httpClient;
    private ProgressDialog progressDialog;
    private TextView tv_title;
    /**
     * Preview video id from the course details; when it is empty the preview button is hidden and
     * made unclickable, so play is reached only with a non-empty id.
     */
    private String demoVid;
    /**
     * Parallel to title: the fragment at index i is the page labelled by title at index i; both
     * are rebuilt by initView1.
     */
    private ArrayList<Fragment> list;
    private ArrayList<String> title;
    private JieshaoFragment jieshao;
    private ZhangjieFragment zhangjie;
    private TaocanZhangjieFragment taocan;
    private pinglunFragment pinglun;// 评论
    private ShareDialog shareDialog;
    /**
     * Parsed course-details reply; it stays null until a details request succeeds, and the buy,
     * share, live-room and order paths read their data from it.
     */
    private PublicEntity publicEntity;
    private ImageLoader imageLoader;
    /**
     * Read from preferences at creation; elsewhere a stored id of 0 is treated as not logged in.
     */
    private int userId;
    private int courseId;
    private DayiFragment dayi;
    /**
     * 是否为语音直播课程
     */
    private boolean isVoiceLive;
    /**
     * Value of "isEnroll" from the reply's courseAuth map; "1" makes the buy button enroll through
     * applyVoiceLive instead of buying when the user has no access.
     */
    private String isEnroll;
    /**
     * Starts at 0 and is overwritten by the details reply with the id of the last live whose
     * status is 1; 0 makes enterVoiceLive fall back to the first listed live.
     */
    private int currentSelectedLiveId;
    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to that same instance, so
     * an older instance being destroyed does not clear a newer one.
     */
    private static BuyCourseDetialActivity activity;

    /**
     * Created and registered once in onResume, unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_course_detial);
        // Binding must come before getIntentMessage, which sets the back button listener on a
        // bound view.
        ButterKnife.bind(this);
        activity = this;
        // Fills courseId, userId and progressDialog, which the details request below needs.
        getIntentMessage();

        getCourseDetails(courseId, userId);

    }

    /**
     * Called only after a successful details reply, so the buy, preview and share buttons do
     * nothing until publicEntity is loaded; back is wired earlier in getIntentMessage.
     */
    private void initClick() {
        btBuy.setOnClickListener(this);
        shiting.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * Live name delivered by the "playVoiceLive" broadcast; once non-empty it overrides the room
     * name in every later enterVoiceLive call.
     */
    private String currentSelectedLiveName;

    /**
     * Posts an enrollment request for the current user and course with clientType "APP". On
     * success for a voice-live course it goes straight into the live room with
     * currentSelectedLiveId. Otherwise it closes the screen and asks the user to reopen it, so the
     * details are fetched again with the new access.
     */
    private void applyVoiceLive() {
        RequestParams params = new RequestParams();
        params.put("cookie_userId", userId);
        params.put("courseId", courseId);
        params.put("clientType", "APP");
        Log.i("xm", Address.APPLYVOICELIVE + "?" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Address.APPLYVOICELIVE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                Toast.makeText(BuyCourseDetialActivity.this, "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        PublicEntity applyEntity = JSON.parseObject(s, PublicEntity.class);
                        // A null or unsuccessful reply shows the server's message when it has one,
                        // and the generic enrollment-failed text otherwise.
                        if (applyEntity == null || !applyEntity.isSuccess()) {
                            Toast.makeText(BuyCourseDetialActivity.this, applyEntity != null && !TextUtils.isEmpty(applyEntity.getMessage()) ? applyEntity.getMessage() : "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isVoiceLive) {
                            enterVoiceLive(currentSelectedLiveId);
                        } else {
                            finish();
                            Toast.makeText(BuyCourseDetialActivity.this, "报名成功，请重新进入页面", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Parse errors are only printed; the user sees no message for them.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Storage permission is checked first; if it is missing the permission is requested and
     * nothing else happens, so the user must trigger this again after granting it. A stored user
     * id of 0 sends the user to login. With topicId 0, the first live of the first group's week
     * list is used, and the method returns silently if there is none. For example, with week lives
     * [id 12, id 15] and topicId 0, topic 12 is opened and named after live 12, unless
     * currentSelectedLiveName is set.
     */
    private void enterVoiceLive(int topicId) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            if (PreferencesUtils.getUserId(this) == 0) {     // 未登录状态
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {   // 已登录状态
                List<EntityVoiceLive> oneLiveList = publicEntity.getEntity().getOneLiveList();
                // Only the first entry of oneLiveList is consulted here; a null or empty list, or
                // a null week list, leaves hasLive false.
                List<VoiceLiveBean> courseWeekLivelist = (oneLiveList == null || oneLiveList.isEmpty()) ? null : oneLiveList.get(0).getCourseWeekLivelist();
                boolean hasLive = courseWeekLivelist != null && !courseWeekLivelist.isEmpty();
                if (topicId == 0) {
                    if (!hasLive) {
                        return;
                    }
                    VoiceLiveBean voiceLiveBean = courseWeekLivelist.get(0);
                    topicId = voiceLiveBean.getLiveId();
                }

                // This local holds the course's chat room id and shadows the userId field; it is
                // what goes into the "userId" extra below.
                String userId = publicEntity.getEntity().getCourse().getChatRoomId();
                String qaChatRoomId = publicEntity.getEntity().getCourse().getQaChatRoomId();
                int roleType = publicEntity.getEntity().getRoleType();
                String roomName = hasLive ? courseWeekLivelist.get(0).getLiveName() : null;
                if (!TextUtils.isEmpty(currentSelectedLiveName)) {
                    roomName = currentSelectedLiveName;
                }

                String courseName = publicEntity.getEntity().getCourse().getName();
                // Both room ids must be present; otherwise only a toast is shown and no room is
                // opened.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(qaChatRoomId)) {
                    Toast.makeText(BuyCourseDetialActivity.this, "后台未配置课程直播间", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(BuyCourseDetialActivity.this, NoticeLiveActivity.class);

                    // roleType 0 maps to chat role 0; any other value maps to 1 and also needs
                    // RECORD_AUDIO. If that is not granted, it is requested with code 2 and the
                    // room is not opened.
                    int chatRoleType = 0;
                    if (roleType == 0) {
                        chatRoleType = 0;
                    } else {
                        chatRoleType = 1;
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                            return;
                        }
                    }
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("roomName", roomName);
                    intent.putExtra("chatType", 3);
                    intent.putExtra("userId", userId);
                    intent.putExtra("qaChatRoomId", qaChatRoomId);
                    intent.putExtra("roleType", chatRoleType);
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                }

            }
        }


    }

    /**
     * Left empty; views are set up in getIntentMessage and in the details callback.
     */
    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    /**
     * The buy button's path depends on the details reply. If isok is true, it opens the course
     * learning screen, or the live room for a voice-live course. If isok is false and isEnroll is
     * "1", it enrolls. Otherwise it requires login and then either opens the SKU chooser or goes
     * straight to order confirmation.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_buy:
                // Guards against a click arriving before the details reply has been parsed.
                if (publicEntity == null) {
                    return;
                }
                Boolean isOk = publicEntity.getEntity().isIsok();
                String currentprice = btBuy.getText().toString().trim();
                if (isOk) {
                    if (!isVoiceLive) {
                        Intent intent = new Intent(BuyCourseDetialActivity.this, BLCourseDetailsActivity.class);
                        intent.putExtra("courseId", courseId);
                        startActivity(intent);
                    } else {
                        enterVoiceLive(currentSelectedLiveId);
                    }
                } else {
                    // Enrollment takes precedence over purchase whenever the reply marks the
                    // course as enroll-only.
                    if (isEnroll.equals("1")) {
                        applyVoiceLive();
                        return;
                    } else {
                        if (PreferencesUtils.getUserId(BuyCourseDetialActivity.this) == 0) {
                            startActivity(new Intent(BuyCourseDetialActivity.this, LoginActivity.class));
                            return;
                        }
                        // With at least one SKU, the chooser dialog receives publicEntity and type
                        // 1 and later reports the pick through setdata; with none, order
                        // confirmation opens directly with the course price.
                        List<EntityCourse> list = publicEntity.getEntity().getCourseSkuList();
                        if (list != null && list.size() > 0) {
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
                break;
            case R.id.shiting: // 播放按钮
                play();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Sharing is skipped when the last details reply was unsuccessful.
                if (!publicEntity.isSuccess()) {
                    return;
                }
                // The dialog is created once, shown, and then given the course data; later clicks
                // reuse the same dialog and course data.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(BuyCourseDetialActivity.this, R.style.custom_dialog);
                    shareDialog.setCancelable(false);
                    shareDialog.show();
                    shareDialog.setEntityCourse(publicEntity.getEntity().getCourse(), true, false, false);
                } else {
                    shareDialog.show();
                }
                break;
        }
    }

    /**
     * 获取存储权限
     */
    public void myPermission() {
        // Requests both storage permissions when write access is missing; does nothing when it is
        // already granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }

    }


    /**
     * Returns the instance stored by onCreate; when none is stored, it constructs a new object
     * directly and stores that.
     */
    public static Activity getInstence() {
        if (activity == null) {
            activity = new BuyCourseDetialActivity();
        }
        return activity;
    }

    /**
     * 初始化数据
     */

    private void getIntentMessage() {
        Intent intent = getIntent();
        // A missing "courseId" extra gives 0, and a missing "isVoiceLive" extra gives false.
        courseId = intent.getIntExtra("courseId", 0);
        isVoiceLive = intent.getBooleanExtra("isVoiceLive", false);
        // Reset here so that, until the details reply names a live with status 1, the live room
        // falls back to the first listed live.
        currentSelectedLiveId = 0;
        userId = PreferencesUtils.getUserId(BuyCourseDetialActivity.this);
        progressDialog = new ProgressDialog(BuyCourseDetialActivity.this);
        httpClient = new AsyncHttpClient();
        imageLoader = ImageLoader.getInstance();
        // Back is wired here, before the details load, so the user can leave even if the request
        // fails.
        back.setOnClickListener(this);
    }

    /**
     * Builds the tab titles and fragments from the course's sellType. PACKAGE gives [介绍, 课程, 评论],
     * COURSE gives [介绍, 章节, 评论], and VOICELIVE inserts the chapter page at index 0, giving [章节,
     * 介绍, 评论]. Any other value gives [介绍, 评论]. Each call creates new fragments.
     */
    private void initView1() {
        /**
         * 选项卡
         * */
        title = new ArrayList<String>();
        list = new ArrayList<Fragment>();
        jieshao = new JieshaoFragment();// 介绍
        String selltype = publicEntity.getEntity().getCourse().getSellType();
        pinglun = new pinglunFragment();

        title.add("介绍");
        list.add(jieshao);
        if (selltype.equals("PACKAGE")) {
            taocan = new TaocanZhangjieFragment();
            title.add("课程");
            list.add(taocan);
        } else if (selltype.equals("COURSE")) {
            zhangjie = new ZhangjieFragment();// 章节
            title.add("章节");
            list.add(zhangjie);
        } else if (selltype.equals("VOICELIVE")) {
            zhangjie = new ZhangjieFragment();// 章节
            title.add(0, "章节");
            list.add(0, zhangjie);
        }
        title.add("评论");
        list.add(pinglun);

    }

    /**
     * Links the controller to the page layout and the views it manages, turns on the player
     * features, and installs the prepared, status, error and gesture listeners. It runs on every
     * play call.
     */
    private void initPolyv() {

        mediaController.initConfig(viewLayout);
        mediaController.addview(courseButtom, back, share, appbar);

        tv_title = (TextView) mediaController.findViewById(R.id.tv_title);
// 设置视频控制器
        videoView.setMediaController(mediaController);
// 设置缓冲指示器
        videoView.setPlayerBufferingIndicator(loadingProgress);
// 开启广告
        videoView.setOpenAd(true);
// 开启片头
        videoView.setOpenTeaser(true);
// 开启问答
        videoView.setOpenQuestion(true);
// 开启字幕
        videoView.setOpenSRT(true);
// 开启预加载功能
        videoView.setOpenPreload(true, 2);
// 设置自动续播
        videoView.setAutoContinue(true);
// 开启手势检测
        videoView.setNeedGestureDetector(true);

        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {

            @Override
            public void onPrepared() {
                mediaController.preparedView();
            }
        });

        // Any status value below 60 is shown to the user as a toast with the status number.
        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int status) {
                if (status < 60) {
                    Toast.makeText(BuyCourseDetialActivity.this, String.format("状态错误 %d", status), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Maps each listed error code to a message, appends "(error code N)", and shows it in an
        // alert; codes 30013 and 30016 keep the initial play-address message, and unlisted codes
        // get the contact-support text. For example, code 20004 shows "流量超标(error code 20004)".
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {

            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int code) {
                String msg = "播放地址异常，无法播放";
                switch (code) {
                    case 20003:
                        msg = "无法连接网络，请连接网络后播放";
                        break;

                    case 20004:
                        msg = "流量超标";
                        break;

                    case 20005:
                        msg = "账号过期";
                        break;

                    case 20007:
                        msg = "本地视频文件损坏，请重新下载";
                        break;

                    case 20008:
                        msg = "播放异常，请重新播放";
                        break;

                    case 20009:
                        msg = "非法播放";
                        break;

                    case 20010:
                        msg = "请先设置播放凭证，再进行播放";
                        break;

                    case 20011:
                        msg = "视频状态异常，无法播放";
                        break;

                    case 20014:
                        msg = "视频id不正确，请设置正确的视频id进行播放";
                        break;

                    case 20015:
                        msg = "清晰度不正确，请设置正确的清晰度进行播放";
                        break;

                    case 20016:
                        msg = "视频信息加载失败，请重新播放";
                        break;

                    case 20017:
                        msg = "MP4 播放地址服务器数据错误";
                        break;

                    case 20018:
                        msg = "HLS 播放地址服务器数据错误";
                        break;

                    case 30001:
                        msg = "请设置播放速度";
                        break;

                    case 30002:
                        msg = "找不到本地下载的视频文件，请连网后重新下载";
                        break;

                    case 30003:
                        msg = "视频不支持1.5倍自动清晰度播放";
                        break;

                    case 30004:
                        msg = "视频不支持1.5倍当前清晰度播放";
                        break;

                    case 30005:
                        msg = "1.5倍当前清晰度视频正在编码中";
                        break;

                    case 30006:
                        msg = "HLS 1.5倍播放地址服务器数据错误";
                        break;

                    case 30007:
                        msg = "切换清晰度相同，请选择其它清晰度";
                        break;

                    case 30008:
                        msg = "切换播放速度相同，请选择其它播放速度";
                        break;

                    case 30009:
                        msg = "未开始播放视频不能切换清晰度，请先播放视频";
                        break;

                    case 30010:
                        msg = "未开始播放视频不能切换播放速度，请先播放视频";
                        break;

                    case 30011:
                        msg = "视频信息加载中出现异常，请重新播放";
                        break;

                    case 30012:
                        msg = "视频问答数据加载失败，请重新播放";
                        break;

                    case 30013:
                    case 30016:
                        // 保留默认提示
                        break;

                    case 30014:
                        msg = "视频没有这个清晰度，请切换其它清晰度";
                        break;

                    case 30015:
                        msg = "播放授权获取失败，请重新播放";
                        break;

                    case 30017:
                        msg = "视频异常结束，请重新播放";
                        break;

                    case 30018:
                        msg = "检测到拒绝读取存储设备，请先为应用程序分配权限，再重新播放";
                        break;

                    default:
                        msg = "播放异常，请联系管理员或者客服";
                        break;
                }
                msg += "(error code " + code + ")";
                AlertDialog.Builder builder = new AlertDialog.Builder(BuyCourseDetialActivity.this);
                builder.setTitle("错误");
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // 返回true表示自己消耗并处理了错误，不会再回调 MediaPlayer.OnErrorListener。
                // 返回false表示未处理错误场景，会回调 MediaPlayer.OnErrorListener。
                return true;
            }
        });

        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(BuyCourseDetialActivity.this, "视频异常，请重新播放", Toast.LENGTH_SHORT).show();
                // 返回true表示自己消耗并处理了错误，不会再回调 MediaPlayer.OnErrorListener。
                // 返回false表示未处理错误场景，会回调 MediaPlayer.OnErrorListener。
                return true;
            }
        });

        // A tap toggles the controller only while the video is in a playback state; the left and
        // right flags are ignored.
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            @Override
            public void callback(boolean left, boolean right) {
                if (videoView.isInPlaybackState()) {
                    if (mediaController != null) {
                        if (mediaController.isShowing()) {
                            mediaController.hide();
                        } else {
                            mediaController.show();
                        }
                    }
                }
            }
        });

    }

    /**
     * Posts courseId and userId for the course details with a progress dialog shown. On failure it
     * only dismisses the dialog, leaving the page without data and with only back wired. On
     * success it stores the reply in publicEntity and drives all the view setup below.
     */
    private void getCourseDetails(final int courseId, final int userId) {
        // 创建client
        httpClient = new AsyncHttpClient();
        // 请求参数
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
                        // A malformed reply or a missing nested object throws into the catch
                        // below, which shows a load-failed toast.
                        publicEntity = JSON.parseObject(responseString, PublicEntity.class);
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            /** 试听视频 */
                            demoVid = publicEntity.getEntity().getCourse().getDemoVid();
                            if (!TextUtils.isEmpty(demoVid)) {
                                shiting.setVisibility(View.VISIBLE);
                                shiting.setClickable(true);
                            } else {
                                shiting.setVisibility(View.GONE);
                                shiting.setClickable(false);
                            }
                                /* 过期时间 */
                            String expier = publicEntity.getEntity().getExpireDate();

                                /* 课程权限 */
                            Boolean isok = publicEntity.getEntity().isIsok();
                            isEnroll = publicEntity.getEntity().getCourseAuth().get("isEnroll");
                            EntityCourse entity = publicEntity.getEntity().getCourse();
                            List<EntityCourse> list = publicEntity.getEntity().getCourseSkuList();

                            // The member price views are hidden unless the course's isMember is
                            // exactly 1.
                            if (publicEntity.getEntity().getCourse().getIsMember() != 1) {
                                coursePricePlus.setVisibility(View.INVISIBLE);
                                coursePlusImage.setVisibility(View.INVISIBLE);
                                coursePlusPre.setVisibility(View.INVISIBLE);
                            }

                            // With SKUs, the first SKU's title, price and member price are shown
                            // and the type row opens the chooser. Without SKUs, the course's own
                            // prices are shown and the type row shows the validity period.
                            if (list != null && list.size() > 0) {
                                coursetype.setText(list.get(0).getTitle());
                                coursePrice.setText(Float.toString(list.get(0).getPrice()));
                                coursePricePlus.setText(Float.toString(list.get(0).getMemberPrice()));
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
                                float price = entity.getCurrentprice();
                                coursePrice.setText(Float.toString(price));
                                coursePricePlus.setText(Float.toString(entity.getMemberPrice()));
                                String days = entity.getLoseTime();
                                // For example, a loseTime of "365" shows "有效期365天"; an empty value
                                // leaves the type text as laid out.
                                if (!TextUtils.isEmpty(days))
                                    coursetype.setText("有效期" + days + "天");
                            }
                            /* 课程Logo */
                            imageLoader.displayImage(Address.IMAGE_NET + entity.getMobileLogo(), coursebg,
                                    HttpUtils.getDisPlay());

                            /* ----对fragment赋值----- */

                            initView1();
                            // initView1 must run first because it creates the fragments that
                            // receive arguments here.
                            String selltype = publicEntity.getEntity().getCourse().getSellType();
                            // 介绍
                            Bundle bundle = new Bundle();
                            // One bundle is shared by all the pages; for VOICELIVE the isVoiceLive
                            // flag is added before the chapter and comment pages get it.
                            bundle.putSerializable("publicEntity", publicEntity);
                            jieshao.setArguments(bundle);
                            if (selltype.equals("PACKAGE")) {
                                taocan.setArguments(bundle);
                            } else if (selltype.equals("COURSE")) {
                                zhangjie.setArguments(bundle);
                            } else if (selltype.equals("VOICELIVE")) {
                                bundle.putBoolean("isVoiceLive",true);
                                zhangjie.setArguments(bundle);
                            }
                            pinglun.setArguments(bundle);
                            // The adapter pairs list and title by index, and the tab layout takes
                            // its labels from the pager.
                            vp.setAdapter(new CompanyFreeAdaper(getSupportFragmentManager(), BuyCourseDetialActivity.this.list, title));
                            tabs.setupWithViewPager(vp);

                            // With access the button reads "去学习"; for enroll-only courses it reads
                            // "立即报名"; otherwise it keeps its laid-out text.
                            if (isok) {
                                btBuy.setText("去学习");
                            } else if (isEnroll.equals("1")) {
                                btBuy.setText("立即报名");
                            }
                            initClick();

                            // Scans every group's lives, and the last status-1 live found wins.
                            // For example, group 0 [id 5 status 0, id 7 status 1] and group 1 [id
                            // 9 status 1] leave currentSelectedLiveId at 9.
                            List<EntityVoiceLive> oneLiveList = publicEntity.getEntity().getOneLiveList();
                            if (oneLiveList != null) {
                                for (int i = 0; i < oneLiveList.size(); i++) {
                                    EntityVoiceLive entityVoiceLive = oneLiveList.get(i);
                                    List<VoiceLiveBean> courseWeekLivelist = entityVoiceLive.getCourseWeekLivelist();
                                    for (int j = 0; j < courseWeekLivelist.size(); j++) {
                                        VoiceLiveBean voiceLiveBean = courseWeekLivelist.get(j);
                                        if (voiceLiveBean.getStatus() == 1) {
                                            // 记录状态为1的直播id
                                            currentSelectedLiveId = voiceLiveBean.getLiveId();
                                        }
                                    }
                                }
                            }

                        } else {
                            // An unsuccessful reply only shows its message, and the buttons stay
                            // unwired.
                            ConstantUtils.showMsg(BuyCourseDetialActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BuyCourseDetialActivity.this, "课程信息加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });

    }

    // 跳转确认订单
    private void getCheckCourse(int courseId, int userId) {
        Intent intent = new Intent(BuyCourseDetialActivity.this, ConfirmOrderActivity.class);
        intent.putExtra("publicEntity", publicEntity);
        boolean isPlusMembership = getSharedPreferences("isPlusMembership", MODE_PRIVATE).getBoolean("isPlusMembership", false);
        if (isPlusMembership)
            intent.putExtra("price", "" + publicEntity.getEntity().getCourse().getMemberPrice());
        else
            intent.putExtra("price", publicEntity.getEntity().getCourse().getCurrentprice() + "");
        startActivity(intent);
    }

    private int fastForwardPos = 0;

    /**
     * Configures the player, loads the preview video, hides the cover image and preview button,
     * and starts playback.
     */
    private void play() {

        initPolyv();
        videoView.setVid(demoVid);
        coursebg.setVisibility(View.GONE);
        shiting.setVisibility(View.GONE);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused both when the screen loses focus and when it stops being visible.
        videoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the video view whenever the screen comes back to the front.
        if (videoView != null)
            videoView.start();
        // onResume runs on every return to the screen, so the null check keeps the receiver from
        // being registered more than once.
        if (receiver == null) {
            receiver = new BroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("playVoiceLive");
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        videoView.pause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Clears the static reference only when it still points at this instance.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void setdata(List<CourseInfoModel.CourseSku> courseSku) {
        if (courseSku != null && courseSku.size() > 0) {
            coursetype.setText(courseSku.get(0).getTitle());
            coursePrice.setText(java.lang.Float.toString(courseSku.get(0).getPrice()));
            coursePricePlus.setText(java.lang.Float.toString(courseSku.get(0).getMemberPrice()));
        }
    }

    /**
     * On a "playVoiceLive" broadcast, it stores the live name and opens that live; a missing
     * "liveId" extra gives 0, which falls back to the first listed live.
     */
    public class BroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("playVoiceLive".equals(intent.getAction())) {
                int topicId = intent.getIntExtra("liveId", 0);
                String liveName = intent.getStringExtra("liveName");
                currentSelectedLiveName = liveName;
                enterVoiceLive(topicId);
            }

        }
    }

    /**
     * Member price views, bound together with the other fields in onCreate and hidden by the
     * details reply unless the course's isMember is 1.
     */
    @BindView(R.id.plus_pre)
    TextView coursePlusPre;
    @BindView(R.id.course_price_plus)
    TextView coursePricePlus;
    @BindView(R.id.course_price_plus_image)
    ImageView coursePlusImage;
}
