/*
 * Builds the enterprise home tab: the signed-in user's name and avatar, a bar chart that folds in
 * and out, a one-row strip of recent courses loaded from the server, a one-row strip of locally
 * downloaded courses, and shortcut tiles that open other screens. initView routes every click to
 * the single onClick switch, configures the chart, starts both loads and attaches a scroll
 * listener. The scroll listener and the refresh button both call foldBtnClick, which slides the
 * scroll view and flips the shared flags isShowChart, canScrollUp, canScrollDown and isChangeing.
 * The next automatic fold depends on those flags and on the scroll view reporting idle. Tiles that
 * need an account go through isOnLine, which opens phone login when no user id is stored.
 */
package com.talrivel.enterprise.homepage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.talrivel.activity.MyDownLoadActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.enterprise.Mine.PhoneLoginActivity;
import com.talrivel.enterprise.courseList.EPCourseListActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.ListData;
import com.talrivel.entity.UserModel;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.ListenScrollView;
import com.talrivel.zhishang.MyZhengShuActivity;
import com.talrivel.zhishang.OpinionFeedbackActivity;
import com.talrivel.zhishang.PersonalInformationActivity;
import com.talrivel.zhishang.PersonalResume;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.SystemSettingActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own click and chart-selection listener, so one onClick switch serves every tile; the
 * chart-selection callbacks are left empty.
 */
public class EPAllFrament extends NewBaseFragment implements View.OnClickListener, OnChartValueSelectedListener {

    /**
     * EPAllFrament_ViewBinding fills these bound views, and they are usable only between binding
     * and unbind.
     */
    @BindView(R.id.scrollView)
    ListenScrollView scrollView;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.refresh)
    Button refreshBtn;
    @BindView(R.id.chartView)
    BarChart chartView;
    @BindView(R.id.rank1)
    TextView rank1;
    @BindView(R.id.rank2)
    TextView rank2;
    @BindView(R.id.rank3)
    TextView rank3;
    @BindView(R.id.head_1)
    LinearLayout header_1;
    @BindView(R.id.recently)
    GridView recently;
    @BindView(R.id.head_2)
    LinearLayout header_2;
    @BindView(R.id.download)
    GridView download;
    @BindView(R.id.function_1)
    LinearLayout function_1;
    @BindView(R.id.function_2)
    LinearLayout function_2;
    @BindView(R.id.function_3)
    LinearLayout function_3;
    @BindView(R.id.function_4)
    LinearLayout function_4;
    @BindView(R.id.function_5)
    LinearLayout function_5;
    @BindView(R.id.function_6)
    LinearLayout function_6;
    @BindView(R.id.function_7)
    LinearLayout function_7;
    @BindView(R.id.function_8)
    LinearLayout function_8;
    @BindView(R.id.rank_bg)
    LinearLayout rank_bg;
    @BindView(R.id.download_bg)
    HorizontalScrollView download_bg;

    /**
     * Created in initView and registered once with scrollView.
     */
    private ListenScrollView.OnMyScrollListener listener;
    /**
     * True while the chart is expanded. Only foldBtnClick flips it, and because it starts false
     * the first fold expands.
     */
    private boolean isShowChart = false;
    /**
     * canScrollUp and canScrollDown say which automatic fold the scroll listener may fire next.
     * foldBtnClick always sets them to opposite values, so only one direction is armed at a time.
     */
    private boolean canScrollUp  = false;
    private boolean canScrollDown = true;
    /**
     * Set when a fold starts and cleared when the scroll state returns to idle. It stops the
     * expand check from firing again on every scroll event while the view is still at the top.
     */
    private boolean isChangeing = false;

    /**
     * Stays null until loadDownloadData reads it for a signed-in user.
     */
    private LinkedList<PolyvDownloadInfo> downloadInfos;
    /**
     * Starts empty and is replaced by the server result. Item clicks index into it, so it must be
     * the same list the current adapter was built from.
     */
    private List<CourseInfoModel> recentlyList = new ArrayList<>();



    @Override
    public int getLayoutRes() {
        return R.layout.activity_ep_all;
    }

    /**
     * Order matters: listeners first, then chart setup, then the asynchronous course request and
     * the synchronous local download read, and finally the scroll listener that drives folding.
     */
    @Override
    public void initView()
    {
        // A user id of 0 means nobody is signed in; the name and avatar then keep their layout
        // defaults.
        if (PreferencesUtils.getUserId(getActivity()) != 0){
            UserModel model = PreferencesUtils.getLoginInfo(getActivity());
            name.setText(model.getNickname());
            // The stored avatar is a path appended to IMAGE_NET, and head_bg shows while the image
            // loads.
            Glide.with(getActivity())
                    .load(Address.IMAGE_NET + model.getAvatar())
                    .placeholder(R.drawable.head_bg)
                    .into(avatar);
        }

        // All of these views share onClick, which tells them apart by view id.
        name.setOnClickListener(this);
        avatar.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        header_1.setOnClickListener(this);
        header_2.setOnClickListener(this);
        function_1.setOnClickListener(this);
        function_2.setOnClickListener(this);
        function_3.setOnClickListener(this);
        function_4.setOnClickListener(this);
        function_5.setOnClickListener(this);
        function_6.setOnClickListener(this);
        function_7.setOnClickListener(this);
        function_8.setOnClickListener(this);
        rank_bg.setOnClickListener(this);

        initChartView();
        loadCourseListData();
        loadDownloadData();

        listener = new ListenScrollView.OnMyScrollListener() {
            @Override
            public void onScrollToTop() {

            }

            @Override
            public void onScrollToBottom() {

            }

            @Override
            public void onScrollStateChanged(ListenScrollView scrollView, int newState) {
                String state = "";
                // The state codes are read as 0 idle, 1 drag and 2 fling. Only idle affects
                // behaviour: it clears isChangeing so that a later return to the top can expand
                // the chart again.
                if (newState == 0){
                    isChangeing = false;
                    state = "IDLE";
                }else if (newState == 1){
                    state = "DRAG";
                }else if (newState == 2){
                    state = "FLING";
                }else {
                    state = "ERROR";
                }
                // The state text is only logged.
                Log.d("ScrollState","滑动状态：" + state);
            }

            @Override
            public void onScroll(ListenScrollView scrollView, int scrollY) {
                // 滑到顶部时展开图表，上滑超过20时收起图表
                if (scrollY <= 0 && canScrollDown && !isChangeing && !isShowChart){
                    // For example, scrolling back to scrollY 0 with the chart folded,
                    // canScrollDown true and no fold in progress expands it. Expanding arms
                    // canScrollUp, so once scrollY later exceeds 20 the check below folds it
                    // again.
                    foldBtnClick();
                }if (scrollY > 20 && canScrollUp && isShowChart){
                    foldBtnClick();
                }
                Log.d("yyyyyyyyyyyy","y" + scrollY);
            }
        };
        // addOnScrollListner is the scroll view's own method name, spelled as it appears.
        scrollView.addOnScrollListner(listener);
    }

    /**
     * Reads the current user's downloads from the local SQLite helper. The whole download_bg strip
     * is hidden when no user is signed in or no entries exist.
     */
    private void loadDownloadData()
    {
        int userId = PreferencesUtils.getUserId(getActivity());

        if (userId == 0){
            download_bg.setVisibility(View.GONE);
            return;
        }
        downloadInfos = PolyvDownloadSQLiteHelper.getInstance(getActivity()).getAlloutside(userId);
        // An empty result hides the strip and skips adapter setup.
        if (downloadInfos.size() == 0){
            download_bg.setVisibility(View.GONE);
            return;
        }

        int length = downloadInfos.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Converts 100 density-independent pixels to pixels; for example, density 2.0 gives 200 px
        // per column. The spacing of 20 on the next line is raw pixels and is not scaled.
        int itemWidth = (int) (100 * density);
        download.setColumnWidth(itemWidth); // 设置列表项宽
        download.setHorizontalSpacing(20); // 设置列表项水平间距
        download.setStretchMode(GridView.NO_STRETCH);
        // One column per item puts every download in a single row, which the enclosing
        // HorizontalScrollView lets the user scroll sideways.
        download.setNumColumns(length); // 设置列数量=列表集合数

        // Uses the same item_course_ep cell as the recent strip: the course name as the title and
        // the cover image prefixed with IMAGE_NET.
        CommonAdapter<PolyvDownloadInfo> adapter = new CommonAdapter<PolyvDownloadInfo>(getActivity(), R.layout.item_course_ep, downloadInfos) {
            @Override
            protected void convert(ViewHolder viewHolder, PolyvDownloadInfo item, int position) {
                viewHolder.setText(R.id.recommendTitle,item.getCoursename());
                Glide.with(getActivity())
                        .load(Address.IMAGE_NET + item.getImage())
                        .asBitmap()
                        .placeholder(R.mipmap.placeholder)
                        .into((ImageView)viewHolder.getView(R.id.recommendImage));
            }
        };
        download.setAdapter(adapter);
    }

    /**
     * Applies the chart's styling and then fills it through setBarChartData. It relies on
     * chartView already being bound.
     */
    private void initChartView()
    {
        chartView.setOnChartValueSelectedListener(this);
        chartView.setDrawBarShadow(false);
        chartView.setDrawValueAboveBar(true);
        chartView.getDescription().setEnabled(false);
        // Value labels above the bars are drawn only while fewer than 60 entries are visible.
        chartView.setMaxVisibleValueCount(60);
        chartView.setPinchZoom(false);
        chartView.setDrawGridBackground(false);

        IAxisValueFormatter xAxisFormatter = new XAxisValueFormatter();
        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        // A granularity of 1 keeps x labels on whole numbers, giving one label per bar because the
        // bars sit at x 0 to 3.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter custom = new MyAxisValueFormatter();
        // Added to the left (value) axis, so it is a horizontal line at y = 3.
        LimitLine llYAxis = new LimitLine(3f, "临界点");
        llYAxis.setLineColor(Color.GREEN);
        llYAxis.setLineWidth(1f);
        llYAxis.setTextColor(Color.GREEN);

        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.addLimitLine(llYAxis);
        // Eight labels are requested but not forced, so the chart may choose fewer labels on round
        // steps.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the tallest bar, and the minimum of 0 makes the bars
        // start at the axis. With the tallest value 6, the axis top is about 6.9.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        // Only the left axis shows values.
        chartView.getAxisRight().setEnabled(false);

        Legend l = chartView.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        setBarChartData();
    }

    /**
     * Supplies four fixed bars at x 0 to 3 with heights 4, 2, 6 and 1. If the chart already holds
     * data, the existing first data set is reused instead of a new one being built.
     */
    private void setBarChartData()
    {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        yVals1.add(new BarEntry(0, 4));
        yVals1.add(new BarEntry(1, 2));
        yVals1.add(new BarEntry(2, 6));
        yVals1.add(new BarEntry(3, 1));

        if (chartView.getData() != null &&
                chartView.getData().getDataSetCount() > 0) {
            // On the refresh path the values are swapped into the existing set. Both the data and
            // the chart are then notified, so that bounds and axes are recomputed from the new
            // values.
            BarDataSet sets = (BarDataSet) chartView.getData().getDataSetByIndex(0);
            sets.setValues(yVals1);
            chartView.getData().notifyDataChanged();
            chartView.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "The year 2017");

            set1.setDrawIcons(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of 0.9 on an x step of 1 leaves a 0.1 gap between neighbouring bars.
            data.setBarWidth(0.9f);

            chartView.setData(data);
        }
    }

    /**
     * Toggles the chart. When expanded, it plays a 300 ms translation of the scroll view from a y
     * offset of 440 back to 0. When folded, it plays a translation from 80 to 440. Fill-after
     * keeps the end offset once the animation finishes, and the can-scroll flags are swapped to
     * arm the opposite automatic fold.
     */
    private void foldBtnClick()
    {

        if (isShowChart){
            Animation animation = new TranslateAnimation(0, 0, 440, 0);
            animation.setDuration(300);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.startNow();
            scrollView.startAnimation(animation);

            canScrollDown = true;
            canScrollUp = false;

        }else {
            Animation animation = new TranslateAnimation(0, 0, 80, 440);
            animation.setDuration(300);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.startNow();
            scrollView.startAnimation(animation);

            canScrollDown = false;
            canScrollUp = true;
        }
        // isChangeing is set in both directions, but only the expand check in onScroll reads it;
        // the next idle state clears it.
        isChangeing = true;
        isShowChart = !isShowChart;
    }

    /**
     * Posts the stored user id and waits for an asynchronous reply. Errors are ignored, which
     * leaves the recent strip empty.
     */
    private void loadCourseListData() {
        OkHttpUtils.getInstance().post(getActivity())
                .url(Address.ENTERPRISEUSERCOURSE)
                .addParams("userId", PreferencesUtils.getUserId(getActivity()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The reply can arrive after the fragment has detached. initRecently needs
                        // the activity for display metrics and for Glide, so the reply is dropped
                        // in that case.
                        if (getActivity() == null) return;
                        ListData<CourseInfoModel> mListData = JSON.parseObject(response, new TypeReference<ListData<CourseInfoModel>>() {
                        });
                        // Only status "1" replaces the list and rebuilds the strip; any other
                        // status keeps the previous contents.
                        if (mListData.getStatus().equals("1")) {
                            recentlyList = mListData.getResult();
                            initRecently();
                        }
                    }
                });
    }

    /**
     * Lays out the recent courses in a single scrolling row, using the same 100 dp column sizing
     * as the download strip. Each cell shows the nested course's name and its mobile logo.
     */
    private void initRecently()
    {
        int length = recentlyList.size();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int itemWidth = (int) (100 * density);
        recently.setColumnWidth(itemWidth); // 设置列表项宽
        recently.setHorizontalSpacing(20); // 设置列表项水平间距
        recently.setStretchMode(GridView.NO_STRETCH);
        recently.setNumColumns(length); // 设置列数量=列表集合数
        CommonAdapter<CourseInfoModel> adapter = new CommonAdapter<CourseInfoModel>(getContext(), R.layout.item_course_ep, recentlyList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseInfoModel item, int position) {
                EntityCourse course = item.getCourse();
                viewHolder.setText(R.id.recommendTitle, course.getName());
                Glide.with(getActivity())
                        .load(Address.IMAGE_NET + course.getMobileLogo())
                        .asBitmap()
                        .placeholder(R.mipmap.placeholder)
                        .into((ImageView) viewHolder.getView(R.id.recommendImage));
            }
        };
        recently.setAdapter(adapter);
        recently.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes recentlyList, and the nested course id chooses which course
                // page to open.
                GlobalCourseUtil.enterCoursePage(getActivity(), recentlyList.get(i).getCourse().getId());
            }
        });
    }

    /**
     * Returns whether a user id is stored. As a side effect it opens PhoneLoginActivity when none
     * is, so callers only need to return on false.
     */
    private boolean isOnLine(){
        boolean isOnLine = PreferencesUtils.getUserId(getActivity()) != 0;
        if (!isOnLine){
            Intent intent = new Intent();
            intent.setClass(getActivity(), PhoneLoginActivity.class);
            startActivity(intent);
        }
        return isOnLine;
    }

    @Override
    public void onClick(View v)
    {
        // A single Intent is reused; each case sets its own target class before starting it.
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.head_2:
                if (!isOnLine()) return;
                intent.setClass(getActivity(), MyDownLoadActivity.class);
                startActivity(intent);
                break;
            case R.id.refresh:
                 refreshBtnClick();
                break;
            case R.id.name:
            case R.id.avatar:
                // Tapping the name or avatar does something only when signed out, by opening
                // login.
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), PhoneLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The ranking screen opens without a login check.
            case R.id.rank_bg:
                intent.setClass(getActivity(), RankActivity.class);
                startActivity(intent);
                break;
            case R.id.function_1:
                if (!isOnLine()) return;
                intent.setClass(getActivity(), EPCourseListActivity.class);
                startActivity(intent);
                break;
            case R.id.function_2:
                if (!isOnLine()) return;
                intent.setClass(getActivity(), MyZhengShuActivity.class);
                startActivity(intent);
                break;
            case R.id.function_3:
                if (!isOnLine()) return;
                intent.setClass(getActivity(), PersonalResume.class);
                startActivity(intent);
                break;
            case R.id.function_4:
                // Collects the phone model, system version, app version and phone number, or the
                // placeholder 无号码 when signed out. It passes them as client info to the
                // MQIntentBuilder intent that is then started.
                PackageManager manager = getActivity().getPackageManager();
                String packageName = getActivity().getPackageName();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionName = info.versionName;
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("手机型号", new PhoneUtils(getActivity()).getPhoneModel());
                clientInfo.put("系统版本", new PhoneUtils(getActivity()).getSystemVersion());
                clientInfo.put("app版本", versionName);
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    clientInfo.put("手机号", "无号码");
                } else {
                    UserModel model = PreferencesUtils.getLoginInfo(getActivity());
                    clientInfo.put("手机号", model.getMobile());
                }
                startActivity(new MQIntentBuilder(getActivity()).setClientInfo(clientInfo).build());
                break;
            // The settings and feedback screens open without a login check.
            case R.id.function_5:
                intent.setClass(getActivity(), SystemSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.function_6:
                // Performs the same check as isOnLine, written inline.
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), PhoneLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(getActivity(), PersonalInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.function_7:
                intent.setClass(getActivity(), OpinionFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.function_8:
                // Writes isEnterprise as false, then calls initTabLayout on the main activity held
                // by DemoApplication.
                PreferencesUtils.putBoolean(getActivity(), "isEnterprise", false);
                DemoApplication.getInstance().getsMainActivity().initTabLayout();
                break;
        }
    }

    /**
     * Refresh only toggles the chart fold, the same action the scroll listener triggers.
     */
    private void refreshBtnClick()
    {
        foldBtnClick();
    }

    /**
     * No action is taken when the chart selection is cleared.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Tapping a bar has no effect beyond the chart's own highlight.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    protected void managerArguments() {

    }

    /**
     * Nothing reloads here, so both strips keep the data loaded in initView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
