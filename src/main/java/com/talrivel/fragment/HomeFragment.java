/*
 * Fills a home screen fragment from two network calls and sends taps on its content to other
 * screens. The home-page request returns one JSON string that is parsed three times: into HomeBean
 * for the pop-up and the activity list, into HomeDataBean for the featured course, course grid,
 * live previews and packages, and into PublicEntity for the banner slides. A failed or unparseable
 * response swaps the scroll content for a reload view. A second request reads the user's play
 * history and fills a dismissable bar that offers to resume the most recently updated course, and
 * a delayed handler message slides that bar away after five seconds. Click handlers read the lists
 * stored by the last successful response, so each tap looks up whatever data the screen currently
 * shows.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.CrowdActivity;
import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.activity.MarketACActivity;
import com.talrivel.adapter.CourseVideoAdapter;
import com.talrivel.adapter.LivePreAdapter;
import com.talrivel.adapter.PackagelistAdapter;
import com.talrivel.adapter.ReDianListAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.BannerEntity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.HomeBean;
import com.talrivel.entity.HomeDataBean;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.library.slider.SliderLayout;
import com.talrivel.library.slider.SliderTypes.BaseSliderView;
import com.talrivel.library.slider.SliderTypes.DefaultSliderView;
import com.talrivel.noticelive.VoiceLiveListActivity;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.view.HomeDialog;
import com.talrivel.view.NoScrollGridView;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.MyAccountActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.NewSearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Handles the fixed buttons wired in addonclick through View.OnClickListener and the course grid
 * through AdapterView.OnItemClickListener; the other lists get their own anonymous item listeners.
 * The BindView fields are filled by ButterKnife binding, so the view code below needs that binding
 * to have run first.
 */
public class HomeFragment extends NewBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shared by every caller of getInstance; onDestroy resets it to null when the stored instance
     * is the one being destroyed, so the next call creates a fresh fragment.
     */
    private static HomeFragment homeFragment = null;
    @BindView(R.id.liveListview)
    NoScrollListView liveListview;
    @BindView(R.id.bignewcourse)
    ImageView bignewcourse;
    @BindView(R.id.bestnewcourse_price)
    TextView bestnewcoursePrice;
    @BindView(R.id.bestnewcourse_count)
    TextView bestnewcourseCount;
    @BindView(R.id.bestnewcoursename)
    TextView bestnewcoursename;
    @BindView(R.id.bestshiting)
    ImageView bestshiting;
    @BindView(R.id.dianbo_gridview)
    NoScrollGridView dianboGridview;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.redian)
    NoScrollListView redian;
    @BindView(R.id.home_uptotop)
    ImageView homeUptotop;
    @BindView(R.id.combomore)
    TextView combomore;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.dianbo_more)
    TextView dianboMore;
    @BindView(R.id.home_banner_Layout)
    SliderLayout homeBannerLayout;
    @BindView(R.id.his_play)
    ImageView hisPlay;
    @BindView(R.id.his_text)
    TextView hisText;
    @BindView(R.id.his_close)
    ImageView hisClose;
    @BindView(R.id.his_linear)
    LinearLayout hisLinear;
    @BindView(R.id.reloadview)
    RelativeLayout reloadview;
    @BindView(R.id.redianicon)
    LinearLayout redianicon;
    @BindView(R.id.refreshScrollView)
    ScrollView refreshScrollView;
    @BindView(R.id.limit_activities)
    LinearLayout limitActivities;
    @BindView(R.id.market_activity)
    LinearLayout marketActivity;
    @BindView(R.id.raise_course)
    LinearLayout raiseCourse;
    @BindView(R.id.article_consulting)
    LinearLayout articleConsulting;
    @BindView(R.id.comnews)
    LinearLayout comnews;
    @BindView(R.id.lietouservice)
    LinearLayout lietouservice;
    @BindView(R.id.microlesson)
    LinearLayout microlesson;
    @BindView(R.id.offlinecenter)
    LinearLayout offlinecenter;
    /**
     * Holds the most recently built banner slide; bannerData reassigns it on each loop pass before
     * adding it to the slider layout, so it refers only to the last slide built.
     */
    private DefaultSliderView textSliderView;
    /**
     * Read from preferences in initView and passed to the play-history request; a value of 0 is
     * treated as the logged-out case throughout this class.
     */
    private int userId;
    @BindView(R.id.home_service)
    LinearLayout home_service;
    @BindView(R.id.livepreListview)
    NoScrollListView livepreListview;
    @BindView(R.id.live_more)
    TextView live_more;
    @BindView(R.id.liveLinearLayout)
    LinearLayout liveLinearLayout;
    @BindView(R.id.placeholder)
    LinearLayout placeholder;
    /**
     * Live previews from the last home-page response; liveListview's item clicks look up this list
     * by position, so it must match the adapter set in putdata.
     */
    private List<HomeDataBean.ResultBean.PreviewLiveBean> previewLive;
    /**
     * Package courses from the last home-page response; they are shown in livepreListview, whose
     * item listener reads the course id from this list by position.
     */
    private List<EntityCourse> coursePackage;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Slide-out animation shared by the timed hide in handler and by the close button; initData
     * builds it in the same call that schedules the timed hide, so it exists before either can
     * run.
     */
    private TranslateAnimation mHiddenAction;
    /**
     * Reused by the anonymous list and banner click listeners, each of which replaces it with a
     * new Intent before filling it; onClick builds its own local Intent instead.
     */
    private Intent intent;
    /**
     * Activity entries from the last HomeBean; the redian item listener looks up entries by
     * position here, and getHomeData reassigns it on each parsed response.
     */
    private List<HomeBean.ResultBean.ActivityList> redianlist;
    /**
     * Course id of the newest play-history entry; it stays 0 until the history request succeeds
     * with a non-empty list, and taps on the history bar pass it to the course page.
     */
    private int lastStudyCourseId;
    private HomeBean top;
    private ReDianListAdapter reDianListAdapter;
    private HomeDialog dialog;
    /**
     * First entry of the top-page list; getHomeData sets it only when that list is non-empty, so
     * it can carry over between refreshes, and on first load it decides whether the pop-up dialog
     * appears.
     */
    private HomeBean.ResultBean.TopPageBean topbean;
    private HomeDataBean homedata;
    /**
     * The course shown in the large featured card, kept separately because putdata removes it from
     * courseVideo before the grid adapter is built.
     */
    private EntityCourse firstBean;
    private LivePreAdapter livePreAdapter;

    /**
     * Returns one cached instance, created on the first call and reused until it is destroyed.
     */
    public static HomeFragment getInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    /**
     * Empty: no fragment arguments are read, and getInstance creates the fragment without a
     * Bundle.
     */
    @Override
    protected void managerArguments() {
    }

    /**
     * Layout in which every BindView id above is looked up, so each of those ids must exist in it.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    /**
     * Reads the user id before initData because initData passes that field to the play-history
     * request; addonclick then wires the listeners, and the network callbacks fill the views
     * later.
     */
    @Override
    public void initView() {
        userId = PreferencesUtils.getUserId(getActivity());
        initData();
        addonclick();
    }

    /**
     * Shows the pop-up only when the top-page entry has a non-empty image URL; the dialog goes on
     * the activity's framework FragmentManager under the tag "top".
     */
    private void adddialog(HomeBean.ResultBean.TopPageBean topbean) {
        if (topbean != null && !TextUtils.isEmpty(topbean.getImagesUrl())) {
            dialog = new HomeDialog();
            dialog.show(getActivity().getFragmentManager(), "top");
        }
    }

    private void addonclick() {
        // When the application reports a non-zero company value, the service entry is hidden and a
        // placeholder view takes its place in the row.
        if (DemoApplication.getInstance().getCompany() != 0) {
            lietouservice.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
        }
        limitActivities.setOnClickListener(this);
        marketActivity.setOnClickListener(this);
        raiseCourse.setOnClickListener(this);
        articleConsulting.setOnClickListener(this);
        comnews.setOnClickListener(this);
        lietouservice.setOnClickListener(this);
        microlesson.setOnClickListener(this);
        offlinecenter.setOnClickListener(this);
        dianboMore.setOnClickListener(this);
        combomore.setOnClickListener(this);
        homeUptotop.setOnClickListener(this);
        dianboGridview.setOnItemClickListener(this);
        hisPlay.setOnClickListener(this);
        hisLinear.setOnClickListener(this);
        hisText.setOnClickListener(this);
        hisClose.setOnClickListener(this);
        reloadview.setOnClickListener(this);
        home_service.setOnClickListener(this);
        search_layout.setOnClickListener(this);
        live_more.setOnClickListener(this);
        // Package list item clicks: position is looked up in coursePackage, the same list handed
        // to PackagelistAdapter in putdata.
        livepreListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalCourseUtil.enterCoursePage(getActivity(), coursePackage.get(position).getId());
            }
        });
        // 精选课程
        bignewcourse.setOnClickListener(this);
        // Routes an activity entry by its label. Labels 1 and 2 both open the course page for
        // linkId, 3 opens CrowdDetialActivity with linkId as customerId, 4 opens an article with
        // linkId as informationId, 5 opens linkUrl in BannerWebActivity, 6 opens the account
        // screen, and any other label does nothing. For example, an entry with label 4 and linkId
        // 12 starts InformationDetailsActivity with informationId 12.
        redian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                if (redianlist.get(position).getLabel() == 1) {
                    int linkId = redianlist.get(position).getLinkId();
                    GlobalCourseUtil.enterCoursePage(getActivity(), linkId);
                } else if (redianlist.get(position).getLabel() == 2) {
                    int linkId = redianlist.get(position).getLinkId();
                    GlobalCourseUtil.enterCoursePage(getActivity(), linkId);
                } else if (redianlist.get(position).getLabel() == 3) {
                    intent.setClass(getActivity(), CrowdDetialActivity.class);
                    int linkId = redianlist.get(position).getLinkId();
                    intent.putExtra("customerId", linkId);
                    startActivity(intent);
                } else if (redianlist.get(position).getLabel() == 4) {
                    int linkId = redianlist.get(position).getLinkId();
                    intent.setClass(getActivity(), InformationDetailsActivity.class);
                    intent.putExtra("informationTitle", "推送文章");
                    intent.putExtra("informationId", linkId);
                    startActivity(intent);
                } else if (redianlist.get(position).getLabel() == 5) {

                    intent.setClass(getActivity(), BannerWebActivity.class);
                    String linkUrl = redianlist.get(position).getLinkUrl();
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                } else if (redianlist.get(position).getLabel() == 6) {

                    intent.setClass(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Pull-to-refresh reloads with firsttime false, so a refresh updates the content but never
        // reopens the pop-up dialog; both callbacks in getHomeData end the refresh animation.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getHomeData(false);
            }
        });
        // Live preview clicks look up previewLive, the list given to LivePreAdapter in putdata.
        liveListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalCourseUtil.enterCoursePage(getActivity(), previewLive.get(position).getId());
            }
        });
    }

    private void initData() {
        // Schedules the auto-hide of the history bar: message 1 reaches handler 5000 ms later,
        // whether or not the history request has returned by then.
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 5000);
        // Moves the view from its own position down by 1.0 of its own height over 500 ms, so the
        // bar slides out below itself; the show animation built below runs the same path in
        // reverse.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);// 0.5s动画时间。
        // Logged-out users get no history bar; for everyone else it slides up into view at once,
        // before the history text has loaded.
        if (PreferencesUtils.getUserId(getActivity()) == 0) {
            hisLinear.setVisibility(View.GONE);
        } else {
            TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(500);// 0.5s动画时间。
            hisLinear.startAnimation(mShowAction);
            hisLinear.setVisibility(View.VISIBLE);
        }
//页面播放记录
        getPlayHistoryByUserId(1, userId);
        // First load passes true so the pop-up dialog may be shown; the refresh and reload paths
        // pass false.
        getHomeData(true);
    }

    /**
     * 获取首页数据
     */
    private void getHomeData(final boolean firsttime) {
//首页数据
        OkHttpUtils.getInstance().post(getActivity()).url(Address.HOMEPAGEDATA).build()
                .execute(new StringCallback() {
                    // A network failure hides all content and shows the reload view, whose tap
                    // calls getHomeData(false) again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshScrollView.setVisibility(View.GONE);
                        reloadview.setVisibility(View.VISIBLE);
                        smartRefresh.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stops the refresh indicator before parsing so it ends even when the body
                        // is empty or parsing throws.
                        smartRefresh.finishRefresh();
                        // An empty body changes no visibility, so whatever was shown before stays
                        // on screen.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // The same response string is parsed here as HomeBean and later by
                                // putdata and bannerData into their own types; a parse failure or
                                // a null getResult() throws into the catch below, which shows the
                                // reload view.
                                top = JSON.parseObject(response, HomeBean.class);
                                if (top != null) {
                                    refreshScrollView.setVisibility(View.VISIBLE);
                                    reloadview.setVisibility(View.GONE);
                                    List<HomeBean.ResultBean.TopPageBean> topPage = top.getResult().getTopPage();
                                    redianlist = top.getResult().getActivityList();
                                    if (topPage != null && topPage.size() != 0) {
                                        topbean = topPage.get(0);
                                    }
                                    // getActivity() returns null once the fragment is detached,
                                    // and that case falls to the else branch along with an empty
                                    // or null list, hiding the whole activity section.
                                    if (redianlist != null && redianlist.size() != 0 && getActivity() != null) {
                                        // The adapter is rebuilt on each non-empty list so it
                                        // holds the same list that clicks index.
                                        reDianListAdapter = new ReDianListAdapter(getActivity(), redianlist);
                                        redian.setAdapter(reDianListAdapter);
                                    } else {
                                        redianicon.setVisibility(View.GONE);
                                    }
                                    // putdata runs inside this try, so an exception from its
                                    // parsing or view updates also ends in the reload view;
                                    // bannerData catches its own exceptions.
                                    putdata(response);
                                    bannerData(response);

                                    // The dialog opens at most once per first load, and only when
                                    // a top-page entry was found.
                                    if (firsttime) {
                                        if (topbean != null) {
                                            adddialog(topbean);
                                        }
                                    }
                                } else {
                                    // A null parse result switches to the reload view, just as a
                                    // network failure does.
                                    refreshScrollView.setVisibility(View.GONE);
                                    reloadview.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the result or filling views hides
                                // the content and shows the reload view; views updated before the
                                // throw keep their new values.
                                refreshScrollView.setVisibility(View.GONE);
                                reloadview.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fills the featured card, course grid, live section and package list from a HomeDataBean
     * parse. The first recommended course goes to the large card and is then removed, so the grid
     * shows the rest: with 5 courses, the card shows course 0 and the grid shows 4, with grid
     * position 0 holding the original course 1.
     */
    private void putdata(String entity) {
        homedata = JSON.parseObject(entity, HomeDataBean.class);
        courseVideo = homedata.getResult().getIndexCourse().getRecommendCourse();
        if (courseVideo != null && courseVideo.size() != 0) {
            imageLoader.displayImage(Address.IMAGE_NET + courseVideo.get(0).getMobileLogo(), bignewcourse,
                    HttpUtils.getDisPlay());
            firstBean = courseVideo.get(0);
            // The trial icon is visible only when the featured course has a demo video id.
            if (TextUtils.isEmpty(courseVideo.get(0).getDemoVid())) {
                bestshiting.setVisibility(View.GONE);
            } else {
                bestshiting.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(courseVideo.get(0).getName())) {
                bestnewcoursename.setText(courseVideo.get(0).getName());
            } else {
                bestnewcoursename.setText("无效课程名");
            }
            // Concatenating with an empty string turns the price into text; the buyer count gets
            // the suffix shown next to it.
            bestnewcoursePrice.setText("" + courseVideo.get(0).getCurrentprice());
            bestnewcourseCount.setText(courseVideo.get(0).getPageBuycount() + "人已学习");
//推荐课程
            courseVideo.remove(0);
            // courseVideo has already lost the featured entry here, and onItemClick reads this
            // same list, so grid positions and click lookups stay aligned.
            if (getActivity() != null) {
                dianboGridview.setAdapter(new CourseVideoAdapter(getActivity(), courseVideo));
            }
        }
//直播
        previewLive = homedata.getResult().getPreviewLive();
        // An empty preview list hides the whole live section; otherwise a new adapter replaces the
        // old one on each refresh.
        if (previewLive.size() == 0) {
            liveLinearLayout.setVisibility(View.GONE);
        } else {
            liveLinearLayout.setVisibility(View.VISIBLE);
            livePreAdapter = new LivePreAdapter(getActivity(), previewLive);
            liveListview.setAdapter(livePreAdapter);
        }
//套餐
        coursePackage = homedata.getResult().getIndexCourse().getPackageCourse();
        // The package adapter is set only for a non-empty list; with an empty one the list keeps
        // whatever adapter it had before.
        if (coursePackage != null && getActivity() != null && coursePackage.size() != 0) {
            livepreListview.setAdapter(new PackagelistAdapter(getActivity(), coursePackage));
        }
    }

    /**
     * 获取轮播图
     */
    private void bannerData(String response) {
        // Rebuilds the banner slides from a PublicEntity parse of the response, and only when that
        // parse reports success; an exception is printed and leaves the slider holding whatever
        // slides were added before the throw.
        if (!TextUtils.isEmpty(response)) {
            try {
                final PublicEntity entity1 = JSON.parseObject(response, PublicEntity.class);
                if (entity1.isSuccess()) {
                    // Clears the old slides first so that a refresh replaces the banner rather
                    // than appending to it.
                    homeBannerLayout.removeAllSliders();
                    final EntityPublic entity = entity1.getEntity();
                    // Each pass builds one slide while the fragment is attached; if it is
                    // detached, the loop still runs but adds no slides.
                    for (int i = 0; i < entity.getIndexCenterBanner().size(); i++) {
                        if (getActivity() != null) {
                            textSliderView = new DefaultSliderView(getActivity());
                            BannerEntity entity2 = entity1.getResult().getIndexCenterBanner().get(i);
                            textSliderView.image(Address.IMAGE_NET + entity2.getImagesUrl())
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            // Copies the loop index into a final local because the anonymous
                            // listener can only capture final or effectively final locals, and it
                            // needs this slide's index when tapped.
                            final int position = i;
                            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {

                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    intent = new Intent();
                                    // Uses the same label routing as the activity list in
                                    // addonclick: labels 1 and 2 open the course page, 3 crowd
                                    // details, 4 an article, 5 a web URL, 6 the account screen,
                                    // and any other value does nothing.
                                    if (entity.getIndexCenterBanner().get(position).getLabel() == 1) {
                                        int linkId = entity.getIndexCenterBanner().get(position).getLinkId();
                                        GlobalCourseUtil.enterCoursePage(getActivity(), linkId);

                                    } else if (entity.getIndexCenterBanner().get(position).getLabel() == 2) {
                                        int linkId = entity.getIndexCenterBanner().get(position).getLinkId();
                                        GlobalCourseUtil.enterCoursePage(getActivity(), linkId);
                                    } else if (entity.getIndexCenterBanner().get(position).getLabel() == 3) {
                                        intent.setClass(getActivity(), CrowdDetialActivity.class);
                                        int linkId = entity.getIndexCenterBanner().get(position).getLinkId();
                                        intent.putExtra("customerId", linkId);
                                        startActivity(intent);
                                    } else if (entity.getIndexCenterBanner().get(position).getLabel() == 4) {
                                        int linkId = entity.getIndexCenterBanner().get(position).getLinkId();
                                        intent.setClass(getActivity(), InformationDetailsActivity.class);
                                        intent.putExtra("informationTitle", "推送文章");
                                        intent.putExtra("informationId", linkId);
                                        startActivity(intent);
                                    } else if (entity.getIndexCenterBanner().get(position).getLabel() == 5) {

                                        intent.setClass(getActivity(), BannerWebActivity.class);
                                        String linkUrl = entity.getIndexCenterBanner().get(position).getLinkUrl();
                                        intent.putExtra("url", linkUrl);
                                        startActivity(intent);
                                    } else if (entity.getIndexCenterBanner().get(position).getLabel() == 6) {

                                        intent.setClass(getActivity(), MyAccountActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            homeBannerLayout.addSlider(textSliderView);
                        }
                    }
                    // Transition, indicator corner and a 3000 ms duration are applied after the
                    // slides are added; cycling itself is started in onResume.
                    homeBannerLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
                    homeBannerLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
                    homeBannerLayout.setDuration(3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the delayed message from initData by sliding the history bar out; it does not read
     * msg.what, so any message sent to this handler hides the bar.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The null check skips the animation for a message that arrives while the bound view
            // field is null.
            if (hisLinear != null) {
                hisLinear.startAnimation(mHiddenAction);
                hisLinear.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The list starts empty rather than null, so the size check in onItemClick works
     * before any data loads.
     */
    private List<EntityCourse> courseVideo = new ArrayList<>();

    /**
     * Fetches one page of play history for userId and shows the newest entry in the history bar.
     * Entries are sorted in ascending order of update time, so the last element is the newest:
     * with three entries timed t1 < t2 < t3, the bar names the course of the t3 entry and stores
     * its course id.
     */
    private void getPlayHistoryByUserId(final int page, final int userId) {
        OkHttpUtils.postClear().url(Address.PLAY_HISTORY).addParams("page.currentPage", String.valueOf(page))
                .addParams("userId", String.valueOf(userId)).build().execute(new StringCallback() {
            // Failures are ignored; the bar stays as initData left it until the timed hide removes
            // it.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                        if (entity.isSuccess()) {
                            List<EntityCourse> studyList = entity.getEntity().getStudyList();
                            if (studyList != null) {
                                // The comparison uses the update time's own compareTo, so an entry
                                // with a null update time throws, and the catch below skips the
                                // bar update.
                                Collections.sort(studyList, new Comparator<EntityCourse>() {
                                    @Override
                                    public int compare(EntityCourse lhs, EntityCourse rhs) {
                                        return lhs.getUpdateTime().compareTo(rhs.getUpdateTime());
                                    }
                                });
                            }
                            // A null or empty list hides the bar at once; a response whose success
                            // flag is false leaves the bar untouched.
                            if (studyList != null && studyList.size() > 0) {
                                lastStudyCourseId = studyList.get(studyList.size() - 1).getCourseId();
                                String courseName = studyList.get(studyList.size() - 1).getCourseName();
                                hisText.setText("  继续学习" + courseName);
                            } else {
                                hisLinear.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Dispatches taps on the bound buttons by view id; a new local Intent is built for each tap
     * and filled only by the branches that open an activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bignewcourse:
                // firstBean is set only once a list arrives, and this check keeps an early tap
                // from reaching it. The check does not depend on how many courses remain in the
                // grid.
                if (firstBean != null) {
                    GlobalCourseUtil.enterCoursePage(getActivity(), firstBean.getId());
                }
                break;
            case R.id.dianbo_more:
                // The three "more" links switch tabs on the main activity held by the application
                // object instead of starting a new screen.
                DemoApplication.getInstance().getsMainActivity().selectTabOne();
                break;
            case R.id.combomore:
                DemoApplication.getInstance().getsMainActivity().selectTabThree();
                break;
            case R.id.live_more:
                DemoApplication.getInstance().getsMainActivity().selectTabTwo();
                break;
            case R.id.home_uptotop:
                refreshScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.limit_activities:
                // Logged-out users go to login and return early, so the member page opens only
                // with a stored user id.
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(getActivity(), BannerWebActivity.class);
                // The page URL is the domain from Address plus a fixed path.
                intent.putExtra("url", Address.DOMIN + "mobile/member/introduce");
                startActivity(intent);
                break;
            case R.id.reloadview:
                // A retry after a failure passes firsttime false, so it does not show the pop-up
                // dialog.
                getHomeData(false);
                break;
            case R.id.comnews:
                // Each category entry logs an analytics event with its own key before opening; the
                // MarketACActivity entries differ only in their title and type extras (2, 15, 16
                // and 3).
                MobclickAgent.onEvent(getActivity(), "news_entrance");
                intent.setClass(getActivity(), MarketACActivity.class);
                intent.putExtra("title", "公司新闻");
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.market_activity:
                MobclickAgent.onEvent(getActivity(), "marketActivity");
                intent.setClass(getActivity(), MarketACActivity.class);
                intent.putExtra("title", "市场活动");
                intent.putExtra("type", 15);
                startActivity(intent);
                break;
            case R.id.microlesson:
                MobclickAgent.onEvent(getActivity(), "voice_live");
                // microlesson and article_consulting open the same list activity, told apart by
                // isLive being true or false.
                intent.setClass(getActivity(), VoiceLiveListActivity.class);
                intent.putExtra("isLive", true);
                startActivity(intent);
                break;
            case R.id.raise_course:
                MobclickAgent.onEvent(getActivity(), "crowCourse");
                intent.setClass(getActivity(), CrowdActivity.class);
                startActivity(intent);
                break;
            case R.id.lietouservice:
                MobclickAgent.onEvent(getActivity(), "lietoufuwu");
                intent.setClass(getActivity(), MarketACActivity.class);
                intent.putExtra("title", "猎头服务");
                intent.putExtra("type", 16);
                startActivity(intent);
                break;
            case R.id.offlinecenter:
                MobclickAgent.onEvent(getActivity(), "zhuanjiashijiao");
                intent.setClass(getActivity(), MarketACActivity.class);
                intent.putExtra("title", "专家视角");
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.article_consulting:
                MobclickAgent.onEvent(getActivity(), "yuyinwenke");
                intent.setClass(getActivity(), VoiceLiveListActivity.class);
                intent.putExtra("isLive", false);
                startActivity(intent);
                break;
            case R.id.his_play:
            case R.id.his_text:
                // Both history views open lastStudyCourseId, which is still 0 if the history has
                // not loaded yet.
                GlobalCourseUtil.enterCoursePage(getActivity(), lastStudyCourseId);
                break;
            case R.id.his_close:
                // Hides the bar with the same slide-out used by the timed hide in handler.
                hisLinear.startAnimation(mHiddenAction);
                hisLinear.setVisibility(View.GONE);
                break;
            case R.id.home_service:
                // Collects the device model, system version, app version name and phone number
                // into a map, which MQIntentBuilder turns into the intent that is started next.
                PackageManager packageManager = getActivity().getPackageManager();
                String packageName = getActivity().getPackageName();
                PackageInfo info = null;
                try {
                    info = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionName = info.versionName;
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("手机型号", new PhoneUtils(getActivity()).getPhoneModel());
                clientInfo.put("系统版本", new PhoneUtils(getActivity()).getSystemVersion());
                clientInfo.put("app版本", versionName);
                // 如果未登录，则设置默认手机号码
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    clientInfo.put("手机号", "无号码");
                } else {
                    clientInfo.put("手机号", PreferencesUtils.getLoginInfo(getActivity()).getMobile());
                }
                Intent intent1 = new MQIntentBuilder(getActivity()).setClientInfo(clientInfo).build();
                startActivity(intent1);
                break;
            case R.id.search_layout:
                Intent searchIntent = new Intent();
                searchIntent.setClass(getActivity(), NewSearchActivity.class);
                // Search is started through the activity's startActivity rather than the
                // fragment's.
                getActivity().startActivity(searchIntent);
                break;

        }
    }

    /**
     * Course grid clicks look up courseVideo, which no longer holds the featured course, so grid
     * position n maps to recommended course n + 1 of the response; a position past the end of the
     * list shows an error toast instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= courseVideo.size()) {
            ToastUtil.showToast(getActivity(), "数据错误");
            return;
        }
        int pkgid = courseVideo.get(position).getId();
        GlobalCourseUtil.enterCoursePage(getActivity(), pkgid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-cycling runs while the fragment is resumed; onDestroyView stops it when the
        // view is torn down.
        homeBannerLayout.startAutoCycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeBannerLayout.stopAutoCycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cached instance only when it is this one, so destroying a different
        // HomeFragment object leaves the cached one in place.
        if (homeFragment == this) {
            homeFragment = null;
        }
    }
}
