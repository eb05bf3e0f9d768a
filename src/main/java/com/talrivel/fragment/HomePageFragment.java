/*
 * Shows a home screen made of an ad image, a banner carousel and a grid of course sections loaded
 * from a home-page endpoint, with pull-to-refresh and paged loading of more recommended courses.
 * loadData fetches everything and stores the ad, banner and three course lists in fields.
 * handleAllData then flattens the lists into mData, a list of string maps tagged under a "type"
 * key, and refreshData hands mData to HomepageAdapter. Load-more appends further recommended pages
 * to recommendCourseList and rebuilds mData the same way. The row boundaries itemOne, itemTwo and
 * titleTwo, written during each rebuild, are what the item click handler uses to turn a position
 * back into a course.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.activity.AllNewsActivity;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.CrowdActivity;
import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.activity.WelfareActivity;
import com.talrivel.adapter.HomepageAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.HomepageBean;
import com.talrivel.entity.LoginEntity;
import com.talrivel.entity.MessageWrap;
import com.talrivel.entity.PageEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.library.slider.SliderLayout;
import com.talrivel.library.slider.SliderTypes.BaseSliderView;
import com.talrivel.listener.RecyclerItemClickListener;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.RoundCornerSliderView;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.MyAccountActivity;
import com.talrivel.zhishang.NewSearchActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends NewBaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.slider_layout)
    SliderLayout sliderLayout;
    @BindView(R.id.activity)
    ImageView activityView;
    LinearLayoutManager mLayoutManager;
    HomepageAdapter mRecyclerViewAdapter;
    /**
     * Opens the membership introduction page in BannerWebActivity, passing the address built on
     * Address.DOMIN under the "url" extra.
     */
    @OnClick(R.id.plus_homepage)
    public void showPlus() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), BannerWebActivity.class);
        intent.putExtra("url", Address.DOMIN + "mobile/member/introduce");
        startActivity(intent);
    }

    @OnClick(R.id.crowdfund_homepage)
    public void showCrowdfund() {
        Intent intent = new Intent();
        // Records an analytics event before the crowdfunding list opens.
        MobclickAgent.onEvent(getActivity(), "crowCourse");
        intent.setClass(getActivity(), CrowdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.news_homepage)
    public void showNews() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AllNewsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.welfare)
    public void showWelfare() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WelfareActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.service_homepage)
    public void showService() {
        Intent intent = new Intent();
        // ServiceDialog is started through an explicit Intent, the same way as the other
        // shortcuts.
        intent.setClass(getActivity(), ServiceDialog.class);
        startActivity(intent);
    }

    @OnClick(R.id.search_text)
    public void showSearchView() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewSearchActivity.class);
        startActivity(intent);
    }

    /**
     * currentPage is the last recommended page requested; it starts at 2 and refresh resets it to
     * 2, so the first load-more asks for page 3, and totalPage starts at 3 so that first request
     * is allowed.
     */
    private int currentPage = 2, totalPage = 3;
    /**
     * Row boundaries in mData set by handleAllData: itemOne is the hot-course count, itemTwo the
     * position of the last package row, titleTwo the position right after it; all stay null until
     * the first rebuild reaches them.
     */
    Integer itemOne,itemTwo, itemThree;
    Integer titleTwo;
    /**
     * Key under which each row map stores its row kind.
     */
    String itemType = "type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus stops delivering to this fragment once
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only a message equal to "BannerWeb" triggers a fresh user-info
     * request for the stored user id, which may switch on the plus-membership flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageWrap wrap) {
        if (wrap.message.equals("BannerWeb")) {
            Log.e("BannerWeb", "BannerWeb");
            int userId = PreferencesUtils.getUserId(getActivity());
            getMy_Message(userId);
        }
    }

    @Override
    public void initView() {
        // The list and its refresh and click listeners are set up before loadData starts the first
        // request; the ad image then uses this fragment as its click listener.
        initRecycleView();
        loadData();
        activityView.setOnClickListener(this);
    }

    private void initRecycleView() {
        // CustomGridLayoutManager is kept in a LinearLayoutManager field; the decoration gives
        // most rows 10 px above and below and 20 px at each side.
        mLayoutManager = new CustomGridLayoutManager(getActivity(), 2, 1, false);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // Each load-more raises currentPage before the request, and loadRecommandData lowers it
        // again on error. Example: with currentPage 2 and totalPage 3, the first pull requests
        // page 3, and the response then replaces totalPage.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Once currentPage reaches totalPage, no request is sent and the footer just stops.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadRecommandData();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets paging and reloads all sections, which replaces the recommended list with
                // the one in the home-page response.
                currentPage = 2;
                loadData();
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are ignored.
                if (position < 0) {
                    return;
                }
                // Example with 4 hot, 2 package and 3 recommended courses: rows are 0 title, 1-4
                // hot, 5 footer, 6 title, 7-8 package, 9 footer, 10 title, 11-13 recommended,
                // giving itemOne 4, itemTwo 8 and titleTwo 9; position 3 opens latestList entry 2.
                if (position > 0 && position <= itemOne && latestList != null && position - 1 < latestList.size()) {
                    GlobalCourseUtil.enterCoursePage(getActivity(), latestList.get(position -1).getId());
                } else if (position == itemOne + 1) {
                    DemoApplication.getInstance().getsMainActivity().selectTabOne();
                }else if (itemOne +2 < position && position<=itemTwo && position -itemOne-3 < packageCourse.size()) {
                    GlobalCourseUtil.enterCoursePage(getActivity(),packageCourse.get(position -itemOne-3).getId());
                }else if (position == titleTwo) {
                    DemoApplication.getInstance().getsMainActivity().selectTabOne();
                } else if (position -itemTwo -3< recommendCourseList.size()&& position -itemTwo-3 >= 0){
                    GlobalCourseUtil.enterCoursePage(getActivity(),recommendCourseList.get(position -itemTwo-3).getId());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Banner and ad entries from the last home-page response; loadData replaces both references,
     * and each use checks for null first.
     */
    List<HomepageBean.ResultBean.IndexCenterBannerBean> bannerList = new ArrayList<>();
    List<HomepageBean.ResultBean.IndexCenterBannerBean> adList = new ArrayList<>();

    /**
     * Rebuilds the carousel from scratch: a null list leaves the current slides untouched,
     * otherwise all slides are removed and one rounded slide per entry is added from IMAGE_NET
     * plus the entry's mobile image path, with a placeholder.
     */
    public void setBannerList(List<HomepageBean.ResultBean.IndexCenterBannerBean> list) {
        if (list == null) {
            return;
        }
        bannerList = list;
        sliderLayout.removeAllSliders();
        for (int i = 0; i < list.size(); i++) {
            RoundCornerSliderView sliderView = new RoundCornerSliderView(sliderLayout.getContext());
            sliderView.image(Address.IMAGE_NET + list.get(i).getMobileImagesUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .empty(R.mipmap.placeholder);
            // Each listener captures its own entry, so a tap routes that slide's label, link id
            // and URL.
            HomepageBean.ResultBean.IndexCenterBannerBean homepageBannerBean = list.get(i);
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    handleDynamicData(homepageBannerBean.getLabel(), homepageBannerBean.getLinkId(), homepageBannerBean.getLinkUrl());
                }
            });
            sliderLayout.addSlider(sliderView);
        }
    }

    /**
     * Routes a banner or ad tap by label: 1 and 2 both open a course page, 3 the crowdfunding
     * detail by customerId, 4 an article by informationId with a fixed title, 5 a web page at the
     * link URL, 6 the account screen; any other label does nothing.
     */
    private void handleDynamicData(int label, int mLinkId, String mLinkUrl) {
        Intent intent = new Intent();
        if (label == 1) {
            GlobalCourseUtil.enterCoursePage(getActivity(), mLinkId);
        } else if (label == 2) {
            GlobalCourseUtil.enterCoursePage(getActivity(), mLinkId);
        } else if (label == 3) {
            intent.setClass(getActivity(), CrowdDetialActivity.class);
            intent.putExtra("customerId", mLinkId);
            startActivity(intent);
        } else if (label == 4) {
            intent.setClass(getActivity(), InformationDetailsActivity.class);
            intent.putExtra("informationTitle", "推送文章");
            intent.putExtra("informationId", mLinkId);
            startActivity(intent);
        } else if (label == 5) {
            intent.setClass(getActivity(), BannerWebActivity.class);
            intent.putExtra("url", mLinkUrl);
            startActivity(intent);
        } else if (label == 6) {
            intent.setClass(getActivity(), MyAccountActivity.class);
            startActivity(intent);
        }

    }

    /**
     * The lists are cleared before the request, so an error, an empty body or a status other than
     * "1" leaves them empty while mData and the adapter keep the previous rows until the next
     * successful rebuild.
     */
    private void loadData() {//加载数据
        bannerList.clear();
        if (latestList != null) {
            latestList.clear();
        }
        packageCourse.clear();
        recommendCourseList.clear();
        OkHttpUtils.get().url(Address.HOMEPAGE_DATA).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // The whole body is parsed into HomepageBean; only status "1" counts as
                    // success.
                    HomepageBean homepageBean = JSON.parseObject(response, HomepageBean.class);
                    HomepageBean.ResultBean result = homepageBean.getResult();
                    if (homepageBean.getStatus().equals("1")) {
                        bannerList = result.getIndexCenterBanner();
                        latestList = result.getIndexCourse().getHotCourse();
                        recommendCourseList = result.getIndexCourse().getRecommendCourse();
                        packageCourse = result.getIndexCourse().getPackageCourse();
                        adList = result.getIndex_AD();
                        // Rows are rebuilt before the refresh animation ends and the adapter is
                        // updated.
                        handleAllData();
                        refreshLayout.finishRefresh();
                        refreshData();
                    } else {
                        refreshLayout.finishRefresh();
                    }

                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Flat row list shown by HomepageAdapter; map is a scratch reference reassigned for every row.
     */
    List<Map<String, String>> mData = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    /**
     * Rebuilds mData in place: clear() rather than a new list keeps the same object that
     * refreshData passed to the adapter. Each course row stores name, image, studyNum (buy count),
     * lessonNum (current price), isDemo ("1" when a demo video id is present) and sellType as
     * strings.
     */
    private void handleAllData() {
        mData.clear();
        //广告栏
        if (adList != null && adList.size() > 0) {
            activityView.setVisibility(View.VISIBLE);
            Glide.with(activityView.getContext()).load(Address.IMAGE_NET+adList.get(0).getMobileImagesUrl()).into(activityView);
        }else {
            activityView.setVisibility(View.GONE);
        }
        //轮播
        setBannerList(bannerList);
        //热门课程
        map = new HashMap<>();
        map.put(itemType, "title");
        map.put("headertitle", "热门课程");
        mData.add(map);
        // Without a hot-course list the rebuild stops after the first title, so itemOne and the
        // later boundaries keep their previous values.
        if (latestList == null) {
            return;
        }
        for (int i = 0; i < latestList.size(); i++) {
            EntityCourse course = latestList.get(i);
            map = new HashMap<>();
            map.put(itemType, "item");
            map.put("name", course.getName());
            map.put("image", course.getMobileLogo());
            map.put("studyNum", course.getPageBuycount() + "");
            map.put("lessonNum", course.getCurrentprice() + "");
            map.put("isDemo", TextUtils.isEmpty(course.getDemoVid())?"0":"1");
            map.put("sellType", course.getSellType());
            mData.add(map);
        }
        // itemOne equals the hot-course count, which is also the position of the last hot row.
        itemOne = latestList.size();
        map = new HashMap<>();
        map.put(itemType, "footer");
        mData.add(map);
        //优惠套餐
        map = new HashMap<>();
        map.put(itemType, "title");
        map.put("headertitle", "优惠套餐");
        // latestList.size() + 2 equals the current row count (title, items, footer), so this
        // insert lands at the end.
        mData.add(latestList.size() + 2, map);
        for (int i = 0; i < packageCourse.size(); i++) {
            EntityCourse course = packageCourse.get(i);
            map = new HashMap<>();
            map.put(itemType, "item");
            map.put("name", course.getName());
            map.put("image", course.getMobileLogo());
            map.put("studyNum", course.getPageBuycount() + "");
            map.put("lessonNum", course.getCurrentprice() + "");
            map.put("isDemo", TextUtils.isEmpty(course.getDemoVid())?"0":"1");
            map.put("sellType", course.getSellType());
            mData.add(map);
        }
        map = new HashMap<>();
        map.put(itemType, "footer");
        mData.add(map);
        //推荐课程
        itemTwo = itemOne +2+ packageCourse.size();
        titleTwo = itemTwo +1;
        map = new HashMap<>();
        map.put(itemType, "title");
        map.put("headertitle", "推荐课程");
        mData.add(map);
        for (int i = 0; i < recommendCourseList.size(); i++) {
            EntityCourse course = recommendCourseList.get(i);
            map = new HashMap<>();
            // Recommended rows use the "news" type, unlike the "item" rows of the two sections
            // above.
            map.put(itemType, "news");
            map.put("name", course.getName());
            map.put("image", course.getMobileLogo());
            map.put("studyNum", course.getPageBuycount() + "");
            map.put("lessonNum", course.getCurrentprice() + "");
            map.put("isDemo", TextUtils.isEmpty(course.getDemoVid())?"0":"1");
            map.put("sellType", course.getSellType());
            mData.add(map);
        }
        itemThree= titleTwo + mData.size();
    }

    /**
     * Creates the adapter on the first successful load and afterwards only notifies it, since
     * mData stays the same list object.
     */
    private void refreshData() {
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new HomepageAdapter(mRecyclerView.getContext(), mData, 2);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
        } else {
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Spacing keyed on view type: types 0 and 3 get no top or bottom offset, and every other row
     * gets space above and below and twice that at each side, e.g. 10 and 20 for the value used
     * here.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildViewHolder(view).getItemViewType() == 0 || parent.getChildViewHolder(view).getItemViewType() ==3) {
                outRect.bottom = 0;
                outRect.top = 0;
            } else {
                outRect.bottom = space;
                outRect.top = space;
                outRect.right = space * 2;
                outRect.left = space * 2;
            }
        }
    }
    /**
     * Course lists behind the three sections; loadData swaps in the response's lists, and
     * load-more appends to recommendCourseList.
     */
    List<EntityCourse> latestList = new ArrayList<>();
    List<EntityCourse> recommendCourseList = new ArrayList<>();
    List<EntityCourse> packageCourse = new ArrayList<>();

    /**
     * Handles taps on the ad image by routing the first ad entry the same way as a banner tap;
     * with no ads nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity) {
            if (adList != null && adList.size()>0) {
                HomepageBean.ResultBean.IndexCenterBannerBean adBean = adList.get(0);
                handleDynamicData(adBean.getLabel(), adBean.getLinkId(), adBean.getLinkUrl());
            }
        }
    }

    private void loadRecommandData(){//加载更多课程
        // Requests recommended page currentPage and appends it, then rebuilds every row rather
        // than inserting only the new ones.
        OkHttpUtils.get().url(Address.HOMEPAGE_RECOMMAND_DATA).addParams("currentPage",currentPage).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                }else {
                    // Rolling currentPage back means the next pull asks for the same page again.
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
                JSONObject jsonResult = jsonObject.getJSONObject("result");
                PageEntity page;
                List<EntityCourse> courseEvaluateList = JSONArray.parseArray(jsonResult.getString("data"), EntityCourse.class);
                page = JSON.parseObject(jsonResult.getString("page"), PageEntity.class);
                // The page count from the response caps further load-more requests.
                totalPage = page.getTotalPageSize();
                refreshLayout.finishLoadMore();
                // Empty or missing page data appends nothing but still triggers the rebuild.
                if (courseEvaluateList != null && courseEvaluateList.size()>0){
                    recommendCourseList.addAll(courseEvaluateList);
                }
                handleAllData();
                refreshData();
            }
        });
    }

    /**
     * Posts the user id to the user-info endpoint. When the response has a member end date for
     * which LoginActivity.isDateOneBigger returns false, both plus-membership preference flags are
     * set to true. Empty responses, parse exceptions and request errors leave the preferences
     * unchanged, and this method never sets the flags to false.
     */
    private void getMy_Message(int userId) {
        OkHttpUtils.post().url(Address.GET_USERINFO)
                .addParams("userId", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        LoginEntity mEntity = JSON.parseObject(response, new TypeReference<LoginEntity>() {
                        });
                        String endDate = null;
                        if (mEntity.getMember() != null) {
                            endDate = mEntity.getMember().getEndDate();
                        }
                        if (endDate != null) {
                            boolean isBigger = LoginActivity.isDateOneBigger(endDate);
                            if (!isBigger)
                            {
                                PreferencesUtils.setPlusMembership(getActivity(), true);
                                PreferencesUtils.setIsPlus(getActivity(),true);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_homepage;
    }
}
