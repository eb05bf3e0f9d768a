/*
 * Runs the live-room screen. initView() binds the layout, picks the title from the intent extras
 * and builds the portrait and landscape bar managers. It also builds the four info pages, whose
 * tags and pager are kept in step. The last step of page setup registers this activity with the
 * DWLive singleton, which from then on delivers chat messages and questions. These are posted to
 * the main thread and handed to the chat and Q&A controllers. showLandscape() switches orientation
 * and layout visibility, and the back key leaves landscape before it leaves the screen.
 */
package com.talrivel.live.CCLive;

import android.content.pm.ActivityInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.talrivel.application.BaseActivity;
import com.talrivel.live.CCLive.controller.live.ChatLayoutController;
import com.talrivel.live.CCLive.controller.live.DocLayoutController;
import com.talrivel.live.CCLive.controller.live.IntroLayoutController;
import com.talrivel.live.CCLive.controller.live.QaLayoutController;
import com.talrivel.live.CCLive.manage.PcLiveLandscapeViewManager;
import com.talrivel.live.CCLive.manage.PcLivePortraitViewManager;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

/**
 * CC直播间 (opened after the DWLive login, extras courseId, courseName, kpointId, kpointName,
 * startTime): the player area with its portrait and landscape bars, and below it the pages 文档,
 * 聊天, 问答, 简介. The room's chat and questions arrive through {@link DWLiveListener}.
 */
public class PcLivePlayActivity extends BaseActivity implements DWLiveListener {

    @BindView(R.id.pc_live_main)
    LinearLayout pc_live_main;
    @BindView(R.id.textureview_pc_live_play)
    TextureView mPlayerContainer;
    @BindView(R.id.rl_pc_live_top_layout)
    RelativeLayout rlLiveTopLayout;
    @BindView(R.id.rl_pc_landscape_layout)
    RelativeLayout rlLandscapeLayout;
    @BindView(R.id.rl_pc_portrait_layout)
    RelativeLayout rlPortraitLayout;
    @BindView(R.id.rl_sound_layout)
    RelativeLayout rlSoundLayout;
    @BindView(R.id.pc_live_infos_layout)
    RelativeLayout rlLiveInfosLayout;
    @BindView(R.id.tv_living)
    TextView livingSign;
    @BindView(R.id.svr_local_render)
    SurfaceViewRenderer localRender;
    @BindView(R.id.svr_remote_render)
    SurfaceViewRenderer remoteRender;
    @BindView(R.id.tv_pc_portrait_prepare)
    TextView tvPcPortraitStatusTips;
    @BindView(R.id.pc_portrait_progressBar)
    ProgressBar pcPortraitProgressBar;
    @BindView(R.id.backAndQuit)
    ImageView backAndQuit;
    @BindView(R.id.rg_infos_tag)
    RadioGroup tagRadioGroup;
    @BindView(R.id.live_portrait_info_document)
    RadioButton docTag;
    @BindView(R.id.live_portrait_info_chat)
    RadioButton chatTag;
    @BindView(R.id.live_portrait_info_qa)
    RadioButton qaTag;
    @BindView(R.id.live_portrait_info_intro)
    RadioButton introTag;
    @BindView(R.id.live_portrait_container_viewpager)
    ViewPager infoLayoutContainer;

    private PcLivePortraitViewManager portraitManager;
    private PcLiveLandscapeViewManager landscapeManager;
    private ChatLayoutController chatController;
    private QaLayoutController qaController;
    /**
     * True while the landscape layout is shown; it decides what a tap on the video and the back
     * key do.
     */
    private boolean isLandscape;

    @Override
    public void initView() {
        setContentView(R.layout.activity_pc_live_play);
        ButterKnife.bind(this);
        String courseName = getIntent().getStringExtra("courseName");
        String kpointName = getIntent().getStringExtra("kpointName");
        String startTime = getIntent().getStringExtra("startTime");
        // The lesson name wins when present: kpointName "Lesson 3" with courseName "Algebra" gives
        // "Lesson 3", and an empty or missing kpointName gives "Algebra".
        String title = TextUtils.isEmpty(kpointName) ? courseName : kpointName;
        portraitManager = new PcLivePortraitViewManager(this, rlPortraitLayout, title);
        landscapeManager = new PcLiveLandscapeViewManager(this, rlLandscapeLayout, title);
        // Without a start time the status tip keeps the layout's own text.
        if (!TextUtils.isEmpty(startTime)) {
            tvPcPortraitStatusTips.setText("开播时间：" + startTime);
        }
        initInfoPages(courseName, kpointName, startTime);
    }

    /** 文档、聊天、问答、简介: one page each, chosen by the tag above them. */
    private void initInfoPages(String courseName, String kpointName, String startTime) {
        // pages and tags share indexes (0 文档, 1 聊天, 2 问答, 3 简介); the pager and tag listeners below
        // rely on that order.
        final List<View> pages = new ArrayList<>();
        final List<RadioButton> tags = new ArrayList<>();
        View doc = View.inflate(this, R.layout.live_portrait_doc_layout, null);
        DocLayoutController docController = new DocLayoutController(this, doc);
        View chat = View.inflate(this, R.layout.live_portrait_chat_layout, null);
        // Kept in a field, as is qaController, because the DWLive callbacks add to them.
        chatController = new ChatLayoutController(this, chat);
        View qa = View.inflate(this, R.layout.live_portrait_qa_layout, null);
        // The logged-in user's nickname lets the Q&A page pick out the viewer's own questions.
        qaController = new QaLayoutController(this, qa, PreferencesUtils.getLoginInfo(this).getNickname());
        View intro = View.inflate(this, R.layout.live_portrait_intro_layout, null);
        new IntroLayoutController(this, intro).setIntro(courseName, kpointName,
                TextUtils.isEmpty(startTime) ? "" : "开播时间：" + startTime);
        pages.add(doc);
        pages.add(chat);
        pages.add(qa);
        pages.add(intro);
        tags.add(docTag);
        tags.add(chatTag);
        tags.add(qaTag);
        tags.add(introTag);
        // A limit of 4 with 4 pages keeps every page attached, so a page swiped away keeps its
        // list position and typed text.
        infoLayoutContainer.setOffscreenPageLimit(pages.size());
        infoLayoutContainer.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position returns the same prebuilt view, so the page object is the view
                // itself, which isViewFromObject compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        infoLayoutContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching tag and checking a tag moves the pager, so either
                // control keeps the other in step.
                tags.get(position).setChecked(true);
            }
        });
        tagRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The RadioGroup reports a view id, so the id is mapped back to its index by
                // scanning tags.
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).getId() == checkedId) {
                        infoLayoutContainer.setCurrentItem(i);
                    }
                }
            }
        });
        // Done after both listeners are set, so this check also turns the pager to the chat page;
        // it comes before the DWLive registration, by which point chatController and qaController
        // exist for the callbacks.
        chatTag.setChecked(true);
        // 进入直播间: the room's messages come to this screen from now on.
        DWLive.getInstance().setDWLivePlayParams(this, this, docController.getDocView());
    }

    @Override
    public void addOnClick() {
        // Only the back button is registered here, with this activity as its listener.
        backAndQuit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backAndQuit) {
            // Goes through onBackPressed(), so in landscape the button returns to portrait instead
            // of closing the screen.
            onBackPressed();
        }
    }

    /** 点击视频区域 */
    public void onPlayOnClick(View v) {
        // In landscape the tap does nothing here; the landscape manager toggles its bars from its
        // own mask layer.
        if (!isLandscape) {
            portraitManager.toggleControls();
        }
    }

    /** 横屏 hides the bars and pages below the video; back or the landscape close button returns. */
    public void showLandscape(boolean landscape) {
        isLandscape = landscape;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Landscape shows only the video and the landscape bar; portrait restores the portrait bar
        // and the info pages.
        rlLandscapeLayout.setVisibility(landscape ? View.VISIBLE : View.GONE);
        rlPortraitLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);
        rlLiveInfosLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    public void showDocFull() {
        // Checking the 文档 tag turns the pager to the document page before the screen goes
        // landscape.
        docTag.setChecked(true);
        showLandscape(true);
    }

    /** 只听声音 */
    public void showSoundOnly(boolean soundOnly) {
        rlSoundLayout.setVisibility(soundOnly ? View.VISIBLE : View.GONE);
    }

    /** 公告、连麦、线路: this room has no announcement, no co-host call and one line. */
    public void onPlayerSwitch(int viewId) {
        // Each known id gets its own toast; every other id falls to the single-line message.
        if (viewId == R.id.tv_portrait_live_announce || viewId == R.id.tv_phone_live_announce) {
            ToastUtil.showToast(this, "暂无公告");
        } else if (viewId == R.id.iv_portrait_live_rtc || viewId == R.id.iv_land_live_video_rtc) {
            ToastUtil.showToast(this, "主讲人未开启连麦");
        } else {
            ToastUtil.showToast(this, "当前仅有一条线路");
        }
    }

    @Override
    public void onPublicChatMessage(final ChatMessage msg) {
        // Posting to the main thread means the chat list is changed there, whichever thread the
        // callback runs on; onQuestion does the same for the Q&A list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatController.addChatMessage(msg);
            }
        });
    }

    @Override
    public void onQuestion(final Question question) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                qaController.addQuestion(question);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key only returns to portrait.
        if (isLandscape) {
            showLandscape(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared DWLive instance that initInfoPages() set up for this screen.
        DWLive.getInstance().stop();
        super.onDestroy();
    }
}
