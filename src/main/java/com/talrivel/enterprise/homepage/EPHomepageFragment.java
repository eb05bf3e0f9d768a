/*
 * Shows a home screen with a banner slider and a two-section course list, filled from one POST
 * request to Address.HOMEPAGEDATA at start and on pull-to-refresh. loadData clears the shared
 * lists, parses the response into banners and two course lists, and flattens the courses into
 * mData, a list of string maps where a "type" entry marks each row as a header or an item. It
 * stores the section boundaries in itemOne, titleTwo and itemTwo, which the touch listener uses to
 * map a tapped position back to latestList or hotList, so those lists and mData must stay in step.
 * Banner taps are routed by label in itemClick, and button taps by view id in onClick.
 */
package com.talrivel.enterprise.homepage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.activity.HisStudyActivity;
import com.talrivel.activity.MyDownLoadActivity;
import com.talrivel.adapter.HomepageAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.HomeDataBean;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.library.slider.SliderLayout;
import com.talrivel.library.slider.SliderTypes.BaseSliderView;
import com.talrivel.listener.RecyclerItemClickListener;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.RoundCornerSliderView;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.MyAccountActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.NewSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EPHomepageFragment extends NewBaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.service_homepage)
    Button service_homepage;
    @BindView(R.id.refreshLayout1)
    RefreshLayout refreshLayout;
    @BindView(R.id.activity)
    ImageView activityImage;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.crowdfund_homepage)
    LinearLayout crowdfund_homepage;
    @BindView(R.id.news_homepage)
    LinearLayout news_homepage;
    @BindView(R.id.plus_homepage)
    LinearLayout plus_homepage;
    @BindView(R.id.welfare)
    LinearLayout welfare;
    @BindView(R.id.slider_layout)
    SliderLayout sliderLayout;


    /**
     * Row boundaries in mData: itemOne is the last latest-course row, titleTwo the hot-course
     * header row and itemTwo the last hot-course row; they stay null until the first successful
     * load sets them.
     */
    Integer  itemOne,itemTwo, titleTwo;
    /**
     * Map key whose value, "title" or "item", gives each row's kind to the adapter.
     */
    String itemType = "type";
    HomepageAdapter mRecyclerViewAdapter;
    LinearLayoutManager mLayoutManager;
    List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
    /**
     * Scratch map that loadData reassigns for every row it builds, so each row in mData gets its
     * own instance and earlier rows are not changed.
     */
    Map<String, String> map = new HashMap<String, String>();


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public void initView() {

        // loadData's callbacks use refreshLayout and mRecyclerView, so both are configured in
        // initRecycleView before the request starts.
        initRecycleView();
        loadData();                     //后台网络获取对应的数据
        searchText.setOnClickListener(this);
        welfare.setOnClickListener(this);
        plus_homepage.setOnClickListener(this);
        crowdfund_homepage.setOnClickListener(this);
        news_homepage.setOnClickListener(this);
        service_homepage.setOnClickListener(this);
        activityImage.setOnClickListener(this);
    }


    private void initRecycleView() {

        // Created with 2 and vertical orientation; because the field is declared as
        // LinearLayoutManager, CustomGridLayoutManager must be a subclass of it.
        mLayoutManager = new CustomGridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        //点击刷新动作触发
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setEnableRefresh(true);
                // Reloads all data; loadData calls finishRefresh in both its error and response
                // callbacks, so the spinner stops either way.
                loadData();
            }
        });

        //RecyclerView点击事件监听
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the rows built in loadData: with 3 latest and 2 hot courses,
                // mData is [header, L0, L1, L2, header, H0, H1], so itemOne=3, titleTwo=4 and
                // itemTwo=6; both headers switch to the first tab, position 2 opens
                // latestList.get(1), and position 5 opens hotList.get(5-3-2), which is
                // hotList.get(0).
                if (position == 0) {
                    DemoApplication.getInstance().getsMainActivity().selectTabOne();
                } else if (position > 0 && position <= itemOne) {
                    EntityCourse entityCourse = latestList.get(position - 1);
                    GlobalCourseUtil.enterCoursePage(getActivity(), entityCourse.getId());

                } else if (position == titleTwo) {
                    DemoApplication.getInstance().getsMainActivity().selectTabOne();

                } else if (titleTwo < position && position <= itemTwo) {
                    // Subtracts the latest-course rows and both header rows to get the index into
                    // hotList.
                    EntityCourse entityCourse = hotList.get(position - latestList.size() - 2);
                    GlobalCourseUtil.enterCoursePage(getActivity(), entityCourse.getId());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case here falls through with no
        // action.
        switch (v.getId()) {
            case R.id.career_course:
                Intent intent = new Intent();
                intent.setClass(getActivity(), HisStudyActivity.class);
                this.startActivity(intent);
                break;

            case R.id.my_train:
                Intent myDownloadIntent = new Intent();
                myDownloadIntent.setClass(getActivity(), MyDownLoadActivity.class);
                this.startActivity(myDownloadIntent);
                break;

            case R.id.news:
                enterNewsList();
                break;

            case R.id.search_text:
                Intent searchIntent = new Intent();
                searchIntent.setClass(getActivity(), NewSearchActivity.class);
                this.startActivity(searchIntent);
                break;

            case R.id.service_homepage:

                enterService();
                break;

        }
    }

    /**
     * Opens the chat screen built by MQIntentBuilder, passing a map of device details, app version
     * and phone number as client info.
     */
    private void enterService() {

        PackageManager manager = getActivity().getPackageManager();
        String name = getActivity().getPackageName();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = info.versionName;

        HashMap<String, String> clientInfo = new HashMap<String, String>();
        clientInfo.put("手机型号", new PhoneUtils(getActivity()).getPhoneModel());
        clientInfo.put("系统版本", new PhoneUtils(getActivity()).getSystemVersion());
        clientInfo.put("app版本", version);
        // A user id of 0 stores a placeholder text instead of reading the mobile number from the
        // saved login info.
        if (PreferencesUtils.getUserId(getActivity()) == 0) {
            clientInfo.put("手机号", "无号码");
        } else {
            clientInfo.put("手机号", PreferencesUtils.getLoginInfo(getActivity()).getMobile());
        }
        Intent intent = new MQIntentBuilder(getActivity()).setClientInfo(clientInfo).build();
        startActivity(intent);
    }

    private void enterNewsList() {
        Intent newsIntent = new Intent(); //学习排行榜页
        newsIntent.setClass(getActivity(), RankActivity.class);
        this.startActivity(newsIntent);
    }

    /**
     * 先获取数据，再显示界面。
     */
    private void refreshData() {
        // Builds a new adapter over mData on every call, so each load replaces the whole list; the
        // 2 is passed on to HomepageAdapter as is.
        mRecyclerViewAdapter = new HomepageAdapter(getActivity(), mData, 2);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);     //为RecyclerView指定适配器
    }

    List<HomeDataBean.ResultBean.IndexCenterBannerBean> bannerList = new ArrayList<>();
    List<EntityCourse> latestList = new ArrayList<>(), hotList = new ArrayList<>();

    /**
     * Replaces all sliders with one per banner; removing the old ones first keeps a refresh from
     * adding a second copy of each banner.
     */
    public void setBannerList(final List<HomeDataBean.ResultBean.IndexCenterBannerBean> bannerList) {
        this.bannerList = bannerList;
        sliderLayout.removeAllSliders();
        for (int i = 0; i < bannerList.size(); i++) {
            RoundCornerSliderView roundCornerSliderView = new RoundCornerSliderView(getContext());
            // The image URL is Address.IMAGE_NET followed by the banner's imagesUrl; the sprite
            // drawable is set through empty() for the case where the image is empty.
            roundCornerSliderView.image(Address.IMAGE_NET + bannerList.get(i).getImagesUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .empty(R.drawable.sprite);

            // Copy of the loop index for the click listener; the listener reads from the list
            // passed to this method, not from the field.
            final int j = i;
            roundCornerSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    final HomeDataBean.ResultBean.IndexCenterBannerBean bannerDetai = bannerList.get(j);
                    //用户点击之后的跳转操作
                    itemClick(bannerDetai);
                }
            });
            sliderLayout.addSlider(roundCornerSliderView);

        }
    }

    private void loadData() {
        // Resets all shared state before sending the request, so rows from an earlier load are
        // never mixed with the new ones.
        bannerList = new ArrayList<>();
        latestList.clear();
        hotList.clear();
        mData.clear();
        OkHttpUtils.getInstance().post(getActivity()).url(Address.HOMEPAGEDATA).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String json, int id) {
                refreshLayout.finishRefresh();
                // Rows are built only for a non-empty body whose status is "1"; any other response
                // only stops the refresh spinner.
                if (!TextUtils.isEmpty(json)) {
                    HomeDataBean homeDataBean = JSON.parseObject(json, HomeDataBean.class);
                    if (homeDataBean.getStatus().equals("1")) {
                        bannerList = homeDataBean.getResult().getIndexCenterBanner();
                        latestList = homeDataBean.getResult().getIndexCourse().getRecommendCourse();
                        hotList = homeDataBean.getResult().getIndexCourse().getHotCourse();
                        setBannerList(bannerList);
                        // Latest courses are appended first as item rows, with name, image, buy
                        // count and minutes stored as strings.
                        for (int i = 0; i < latestList.size(); i++) {
                            EntityCourse course = latestList.get(i);
                            map = new HashMap<>();
                            map.put(itemType, "item");
                            map.put("name", course.getName());
                            map.put("image", course.getMobileLogo());
                            map.put("studyNum", String.valueOf(course.getPageBuycount()));
                            map.put("lessonNum", String.valueOf(course.getMinutes()));
                            mData.add(map);
                        }

                        itemOne = latestList.size();
                        map = new HashMap<>();
                        map.put(itemType, "title");
                        map.put("headertitle", "最新课程");
                        map.put("headerImage", getResources().getResourceEntryName(R.mipmap.newcourse_homepage_icon));
                        // Inserting this header at 0 shifts the latest items to positions 1 to n,
                        // so the next header goes at n+1, directly after them.
                        mData.add(0, map);

                        map = new HashMap<>();
                        map.put(itemType, "title");
                        map.put("headertitle", "热门课程");
                        map.put("headerImage", getResources().getResourceEntryName(R.mipmap.hotpoint_homepage_icon));
                        mData.add(latestList.size() + 1, map);
                        // Hot courses are appended after the second header, which is the last row
                        // at this point.
                        for (int i = 0; i < hotList.size(); i++) {
                            EntityCourse course = hotList.get(i);
                            map = new HashMap<>();
                            map.put(itemType, "item");
                            map.put("name", course.getName());
                            map.put("image", course.getMobileLogo());
                            map.put("studyNum", String.valueOf(course.getPageBuycount()));
                            map.put("lessonNum", String.valueOf(course.getMinutes()));
                            mData.add(map);

                        }
                        // Set only after mData is complete, so the touch listener's position
                        // ranges match the rows the new adapter shows.
                        titleTwo = itemOne+1;
                        itemTwo = itemOne+1+hotList.size();
                        refreshData();

                    }

                }
            }
        });

    }

    /**
     * Routes a banner tap by its label: 1 and 2 both open the course page for linkId, 3 opens the
     * crowd detail with linkId as customerId, 4 opens an information article, 5 opens a web page
     * at linkUrl and 6 opens the account screen; any other label does nothing.
     */
    private void itemClick(HomeDataBean.ResultBean.IndexCenterBannerBean indexCenterBannerBean) {
        Intent intent = new Intent();
        final int label = indexCenterBannerBean.getLabel();
        if (label == 1) {
            int id = indexCenterBannerBean.getLinkId();
            GlobalCourseUtil.enterCoursePage(getActivity(), id);

        } else if (label == 2) {
            int id = indexCenterBannerBean.getLinkId();
            GlobalCourseUtil.enterCoursePage(getActivity(), id);

        } else if (label == 3) {
            intent.setClass(getActivity(), CrowdDetialActivity.class);
            intent.putExtra("customerId", indexCenterBannerBean.getLinkId());
            startActivity(intent);

        } else if (label == 4) {
            int linkId = indexCenterBannerBean.getLinkId();
            intent.setClass(getActivity(), InformationDetailsActivity.class);
            intent.putExtra("informationTitle", "推送文章");
            intent.putExtra("informationId", linkId);
            startActivity(intent);

        } else if (label == 5) {
            intent.setClass(getActivity(), BannerWebActivity.class); // web
            intent.putExtra("url", indexCenterBannerBean.getLinkUrl());
            startActivity(intent);

        } else if (label == 6) {
            intent.setClass(getActivity(), MyAccountActivity.class);
            startActivity(intent);//进入我的账户
        }

    }

    /**
     * RecyclerView item之间的距离
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, used as RecyclerView item offsets; initRecycleView passes 12.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Rows of view type 0 get half the space above and none below, while all other rows
            // get the full space on every side; with space 12 that is 6 and 0, against 12 on all
            // four sides.
            int type = parent.getChildViewHolder(view).getItemViewType();
            if (type == 0) {
                outRect.top = space / 2;
                outRect.bottom = 0;
            } else {
                outRect.top = space;
                outRect.bottom = space;
                outRect.right = space;
                outRect.left = space;
            }
        }


    }

}
