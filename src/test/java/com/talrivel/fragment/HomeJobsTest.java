/*
 * Robolectric tests that drive the home screen and the pages reached from it against the stub
 * server kept by the base class. Each test builds activities, taps views, waits for the
 * asynchronous answers with waitUntil or settle, and then checks adapters, started intents, toasts
 * and stub-server rows. home() is the usual way in: it builds MainActivity into the shared main
 * field and blocks until the home list holds its first 14 rows, so row positions are fixed for
 * tapRow. A zero from calls(), checked right after a pull with no settle between, is how the tests
 * show that a last page sends no further request.
 */
package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talrivel.ServerTest;
import com.talrivel.activity.AllNewsActivity;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.MarketACActivity;
import com.talrivel.activity.WelfareActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.stubserver.StubServer;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.MainActivity;
import com.talrivel.zhishang.NewSearchActivity;
import com.talrivel.zhishang.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

/** Home page, search, course catalogue, welfare, service page, web and article pages. */
public class HomeJobsTest extends ServerTest {

    /**
     * Set only by home(); the tests that read it (catalogue, web page, filter popup) call home()
     * first, and in the others it stays null.
     */
    private MainActivity main;

    private HomePageFragment home() {
        // setup() runs create, start and resume, so the home fragment is already attached to
        // home_container when it is looked up below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Waiting for the exact count, rather than just a non-null adapter, means the answers for
        // all three sections have arrived before any row is tapped.
        waitUntil(() -> rows(home) == 14); // 热门 1+4+1, 套餐 1+1+1, 推荐 1+4 (pages 1 and 2)
        return home;
    }

    /**
     * Returns 0 while no adapter is set, so waitUntil can poll this before the first answer lands.
     */
    private static int rows(HomePageFragment home) {
        RecyclerView.Adapter<?> a = home.mRecyclerView.getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    @Test
    public void homeLoadsMoreRecommendedCoursesUpToTheLastPageAndARefreshStartsOver() {
        HomePageFragment home = home();
        // Each recommended page holds two courses, and home() has already shown pages 1 and 2, so
        // four are on screen at the start.
        int courses = server.list("courses").size(); // all are recommended, two to a page
        // 10 is the fixed part of the list: the 热门 block (6 rows), the 套餐 block (3) and the 推荐
        // header (1). For example, with 7 courses, shown goes 4 → 6 → 7 and the row count 14 → 16
        // → 17; Math.min clamps an odd last page of one.
        for (int shown = 4; shown < courses; ) {
            home.refreshLayout.autoLoadMore();
            settle();
            shown = Math.min(courses, shown + 2);
            assertEquals(10 + shown, rows(home));
        }
        // The last page is shown: a further pull sends nothing.
        home.refreshLayout.autoLoadMore();
        // Checked straight after the pull with no settle, so any request the pull sent would show
        // up here.
        assertEquals(0, calls());
        assertEquals(10 + courses, rows(home));

        // A refresh goes back to pages 1 and 2 (14 rows), which is why the next load-more asks for
        // page 3 again and gives 16 rather than a count past the end.
        home.refreshLayout.autoRefresh();
        settle();
        assertEquals(14, rows(home));
        home.refreshLayout.autoLoadMore(); // page 3 again
        settle();
        assertEquals(16, rows(home));
    }

    @Test
    public void homeRowsBannersAndEntriesOpenTheirPages() {
        HomePageFragment home = home();
        // Banner label 1 opens its course, the ad (label 4) its article.
        tap(clickable(home.sliderLayout));
        // clickable() returns the first view in the slider that has a listener, which is taken to
        // be the banner labelled 1.
        assertEquals(2, openedCourse());
        tap(home.activityView);
        Intent article = started();
        assertEquals(InformationDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("informationId", 0));
        // The details activity is built from the captured intent so that its title load from the
        // stub's article 1 can be checked.
        InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class, article).setup().get();
        waitUntil(() -> "在线学习的五个习惯".equals(text(details, R.id.information_title)));
        tap(home.mLayoutView.findViewById(R.id.service_homepage));
        assertEquals(ServiceDialog.class.getName(), started().getComponent().getClassName());

        // Positions follow the 14-row layout: 0 is the 热门 header, 1–4 its courses, 5 its "more"
        // row, 6–8 the 套餐 block, 9 the 推荐 header and 10–13 its courses.
        tapRow(home, 1); // 热门 first: the most bought course
        assertEquals(1, openedCourse());
        tapRow(home, 7); // 优惠套餐
        assertEquals(3, openedCourse());
        tapRow(home, 10); // 推荐 first: the newest course
        assertEquals(7, openedCourse());
        // idle() lets the fragment transaction started by the "more" row commit before the
        // container is read.
        tapRow(home, 5); // "more" under 热门
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof NewCourseListFrament);
    }

    @Test
    public void searchListsCoursesWhoseNamesMatchAndShowsTheEmptyViewOtherwise() {
        tap(home().mLayoutView.findViewById(R.id.search_text));
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class, started()).setup().get();
        EditText words = search.findViewById(R.id.ed_search);
        ListView list = search.findViewById(R.id.listView);
        // With an empty keyword only a toast appears, and no request is made.
        tap(search.findViewById(R.id.search_btn));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls());

        words.setText("区块链");
        tap(search.findViewById(R.id.search_btn));
        settle();
        // No matches leave the adapter null and show the no_data view in its place.
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());

        words.setText("java");
        tap(search.findViewById(R.id.search_btn));
        settle();
        assertEquals(Arrays.asList("Java入门"), names(list));
        assertEquals(View.GONE, search.findViewById(R.id.no_data).getVisibility());
        shadowOf(list).performItemClick(0);
        assertEquals(1, openedCourse());

        // A second match in the same activity replaces the list, so item 0 is now course 7.
        words.setText("python");
        tap(search.findViewById(R.id.search_btn));
        settle();
        shadowOf(list).performItemClick(0);
        assertEquals(7, openedCourse());
    }

    @Test
    public void catalogueFiltersBySubjectTeacherPriceAndType() {
        home();
        // The subjects' answer comes after the teachers', from which the filter popup is built.
        CompletableFuture<Void> teachers = new CompletableFuture<>();
        // The shared client is swapped for a copy that carries an interceptor. That interceptor
        // blocks the OkHttp thread on the future for the MAJOR_LIST request, so the subjects'
        // answer is held back until the teachers have arrived. completeOnTimeout bounds the wait
        // at 10 seconds, so the request cannot hang for good if the future is never completed.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().equals(Address.MAJOR_LIST)) {
                teachers.completeOnTimeout(null, 10, TimeUnit.SECONDS).join();
            }
            return chain.proceed(chain.request());
        }).build());
        selectTab(main, 1);
        NewCourseListFrament tab = (NewCourseListFrament) main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Once the teachers list is non-empty, completing the future releases the held subjects
        // request.
        waitUntil(() -> !tab.teacherEntityList.isEmpty());
        teachers.complete(null);
        // Page 1 of the catalogue holds two courses.
        waitUntil(() -> names(tab.listView).equals(Arrays.asList("Java入门", "项目管理实战")));
        tab.refreshLayout.autoLoadMore();
        settle();
        assertEquals(Arrays.asList("Java入门", "项目管理实战", "Python数据分析"), names(tab.listView));
        tab.refreshLayout.autoLoadMore(); // page 2 of 2: nothing more is asked
        assertEquals(0, calls());

        // The scroll strip gets one chip per subject plus 全部, so 3 children means the subjects'
        // answer is in; index 1 is IT技术.
        waitUntil(() -> tab.scroll_content.getChildCount() == 3); // 全部, IT技术, 职场管理
        tap(tab.scroll_content.getChildAt(1));
        settle();
        assertEquals(Arrays.asList("Java入门", "Python数据分析"), names(tab.listView));

        // Each call opens the popup again and picks a single label; the expected lists are those
        // after each pick in turn.
        assertEquals(Arrays.asList("项目管理实战"), filter(tab, R.id.subject_list, "职场管理"));
        assertEquals(Arrays.asList("项目管理实战"), filter(tab, R.id.teacher_list, "刘老师"));
        assertEquals(Arrays.asList("Java入门", "Python数据分析"), filter(tab, R.id.price_list, "0-100"));
        assertEquals(Arrays.asList("Java入门"), filter(tab, R.id.price_list, "免费"));
        assertEquals(Arrays.asList(), filter(tab, R.id.price_list, "1000以上"));
        // The last pick matched nothing, so the empty view is shown.
        assertEquals(View.VISIBLE, tab.nodataView.getVisibility());

        // The rb_live radio button switches the list to live courses, whose first row is course 4.
        tap(tab.mLayoutView.findViewById(R.id.rb_live));
        settle();
        assertEquals("直播：产品经理的一天", names(tab.listView).get(0));
        shadowOf(tab.listView).performItemClick(0);
        assertEquals(4, openedCourse());

        tap(tab.mLayoutView.findViewById(R.id.service_homepage));
        // The customer-service button starts a third-party chat activity, named here by its class
        // string.
        assertEquals("com.meiqia.meiqiasdk.activity.MQConversationActivity", started().getComponent().getClassName());
        tap(tab.mLayoutView.findViewById(R.id.search_text));
        assertEquals(NewSearchActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Picks {@code label} in the filter popup's group and returns the list it leads to. */
    private static List<String> filter(NewCourseListFrament tab, int group, String label) {
        // The popup is reopened for every pick. The loop taps each radio button whose text equals
        // label; if none matches, nothing is tapped and the list is returned as it stands.
        tap(tab.filterBtn);
        ViewGroup buttons = popup().findViewById(group);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((RadioButton) buttons.getChildAt(i)).getText().toString().equals(label)) {
                tap(buttons.getChildAt(i));
            }
        }
        // settle() waits for the filtered request to be answered before the names are read.
        settle();
        return names(tab.listView);
    }

    @Test
    public void welfareListsFreeResourcesAndFreeCourses() {
        tap(home().mLayoutView.findViewById(R.id.welfare));
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class, started()).setup().get();
        // Both fragments sit in the welfare activity's pager; the wait needs both of their first
        // pages, two rows each.
        FreeResourceFragment files = fragment(welfare, FreeResourceFragment.class);
        FreeCourseFrament courses = fragment(welfare, FreeCourseFrament.class);
        waitUntil(() -> count(files.listView) == 2 && count(courses.listView) == 2);

        // Logged out, a file asks for a login.
        shadowOf(files.listView).performItemClick(0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // After logging in as user 1, opening file 2 goes to the server first, and the answer then
        // starts a view intent for the file's URL.
        logIn(1);
        shadowOf(files.listView).performItemClick(1);
        settle();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.root() + "/files/library/2.xlsx", view.getDataString());
        // The tap is recorded on the stub server as the file's downloadNum, which is 10
        // afterwards.
        assertEquals(10, server.find("libraryFiles", 2).getIntValue("downloadNum"));

        // Free courses only, two to a page.
        assertEquals(Arrays.asList("Java入门", "音频：管理心得"), names(courses.listView));
        courses.refreshLayout.autoLoadMore();
        settle();
        assertEquals(Arrays.asList("Java入门", "音频：管理心得", "语音直播：高效沟通", "直播：新人公开课"), names(courses.listView));
        // Four free courses make exactly two pages, so a further pull is not sent.
        courses.refreshLayout.autoLoadMore();
        assertEquals(0, calls());
        shadowOf(courses.listView).performItemClick(2);
        assertEquals(6, openedCourse());
    }

    @Test
    @Config(shadows = HomeJobsTest.FileImageDecoder.class) // the gallery insert decodes the saved file
    public void serviceDialogSavesItsPictureOnALongPress() {
        ServiceDialog service = Robolectric.buildActivity(ServiceDialog.class).setup().get();
        // The album folder lives under DCIM on external storage; the first press must leave it
        // missing or empty.
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/小Q");
        // Without storage permission the first press only asks for it.
        service.service.performLongClick();
        // The permission request carries the write permission at index 1 of its array.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(service).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(!album.exists() || album.list().length == 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // DCIM must exist for the album folder to be made under it; the test at the end of the
        // file leaves it out and expects the save to fail.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        service.service.performLongClick();
        // One saved picture, the success toast and the activity finishing all come from the same
        // press.
        assertEquals(1, album.list().length);
        assertEquals("保存成功,请在打开微信识别", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isFinishing());
    }

    @Test
    public void webPageShowsItsUrlAndLeavingItReadsThePlusStateAgain() {
        HomePageFragment home = home();
        logIn(1);
        // When logged in, the PLUS entry opens BannerWebActivity on the member introduction page
        // under the server root.
        tap(home.mLayoutView.findViewById(R.id.plus_homepage));
        ActivityController<BannerWebActivity> web = Robolectric.buildActivity(BannerWebActivity.class, started()).setup();
        assertEquals(server.root() + "/mobile/member/introduce",
                shadowOf((android.webkit.WebView) web.get().findViewById(R.id.banner_webview)).getLastLoadedUrl());
        // PLUS bought on the page; back closes it and the home page asks for the user again.
        server.find("users", 1).put("memberEndDate", "2099-12-31 00:00:00");
        // Child 0 of the title bar is the back control.
        tap(((ViewGroup) web.get().findViewById(R.id.fftitlebar)).getChildAt(0));
        assertTrue(web.get().isFinishing());
        // Destroying the web activity returns control to the home page, and settle() waits for the
        // user request it sends.
        web.destroy();
        settle();
        assertTrue(PreferencesUtils.getLoginInfo(main).isPlus());
    }

    @Test
    public void articleListsPageByTypeAndOpenTheArticle() {
        tap(home().mLayoutView.findViewById(R.id.news_homepage));
        AllNewsActivity news = Robolectric.buildActivity(AllNewsActivity.class, started()).setup().get();
        // The article screen has four type tabs; the 公司新闻 list is the one checked first.
        assertEquals(4, ((TabLayout) news.findViewById(R.id.tabLayout)).getTabCount());
        CompanyNewsFragment company = fragment(news, CompanyNewsFragment.class);
        waitUntil(() -> titles(company.lv).equals(Arrays.asList("年度讲师评选结果", "公司新办公室启用")));
        // pullUp on the pull-to-refresh view loads page 2, which adds one article.
        pullUp(company.ptrlv);
        waitUntil(() -> titles(company.lv).size() == 3);
        assertEquals("平台春季活动", titles(company.lv).get(2));
        shadowOf(company.lv).performItemClick(2);
        InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class, started()).setup().get();
        TextView title = details.findViewById(R.id.information_title);
        waitUntil(() -> title.getText().toString().equals("平台春季活动"));
        // The details page puts the article body into its WebView through loadDataWithBaseURL, and
        // the raw HTML is compared here.
        assertEquals("<p>春季新课陆续上线。</p>", shadowOf((android.webkit.WebView) details.findViewById(R.id.information_content))
                .getLastLoadDataWithBaseURL().data);

        // MarketACActivity takes its list type and title from the intent; type 16 yields one
        // article, so load-more sends nothing.
        Intent one = new Intent(RuntimeEnvironment.getApplication(), MarketACActivity.class);
        one.putExtra("title", "猎头服务");
        one.putExtra("type", 16);
        MarketACActivity market = Robolectric.buildActivity(MarketACActivity.class, one).setup().get();
        NewsListViewFragment list = fragment(market, NewsListViewFragment.class);
        waitUntil(() -> titles(list.listView).equals(Arrays.asList("招聘：高级项目经理")));
        list.refreshLayout.autoLoadMore();
        assertEquals(0, calls());
        shadowOf(list.listView).performItemClick(0);
        // Opening the article starts an intent whose entity extra is the EntityCourse for id 6.
        assertEquals(6, ((EntityCourse) started().getSerializableExtra("entity")).getId());
    }

    /**
     * The gallery insert decodes the saved file through its descriptor, which Robolectric's legacy
     * graphics leave undone on SDK 35 (its native graphics have no Linux Arm build): the file is
     * read as a stream instead.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
            // The FileInputStream wraps the same descriptor, so it reads from the descriptor's
            // current position; the 16 KiB array is the scratch buffer that the stream overload
            // takes.
            return nCreate(new FileInputStream(fd), new byte[16384], animated, source);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A tap, then the frame passes (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void tapRow(HomePageFragment home, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows that are on screen can be tapped this way.
        touch(home.mRecyclerView, home.mRecyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Depth-first, parent before children: returns the view itself if it has a click listener,
     * otherwise the first such descendant, and null if the subtree has none.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Treats a missing adapter as an empty list, so "no adapter" and "empty adapter" count the
     * same.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Course names a course list shows. */
    private static List<String> names(ListView list) {
        return texts(list, R.id.titleText);
    }

    /** Article titles an article list shows. */
    private static List<String> titles(ListView list) {
        // Article adapters hold EntityCourse items, so each row's title comes from the item itself
        // rather than from a view; a null adapter gives an empty list.
        List<String> titles = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            titles.add(((EntityCourse) a.getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void aSearchWithoutMatchesClearsTheCoursesOfTheSearchBefore() {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        EditText words = search.findViewById(R.id.ed_search);
        ListView list = search.findViewById(R.id.listView);
        words.setText("java");
        tap(search.findViewById(R.id.search_btn));
        settle();
        assertEquals(Arrays.asList("Java入门"), names(list));
        words.setText("区块链");
        tap(search.findViewById(R.id.search_btn));
        settle();
        // count() is used rather than names(), because after a search with no matches the adapter
        // may be either null or empty.
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void serviceDialogStaysOpenWhenItsPictureCouldNotBeSaved() {
        // With the permission already granted, the long press goes straight to saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServiceDialog service = Robolectric.buildActivity(ServiceDialog.class).setup().get();
        // no DCIM folder on this storage, so the album folder cannot be made
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "DCIM").exists());
        service.service.performLongClick();
        assertTrue(!"保存成功,请在打开微信识别".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!service.isFinishing());
    }

    @Test
    public void expertArticlesStartAgainFromTheFirstPageWhenTheirTabComesBack() {
        // 专家视角 with two pages: 专家谈风险管理, 专家谈进度管理 | 专家谈质量管理
        for (String[] a : new String[][]{{"专家谈进度管理", "2024-07-11 09:00:00"}, {"专家谈风险管理", "2024-07-12 09:00:00"}}) {
            // Copies of article 7 with new titles and later times put three articles in its type.
            // Ordered newest first, pages of two give 风险 (07-12) and 进度 (07-11), then 质量.
            JSONObject article = StubServer.copy(server.find("articles", 7));
            article.put("title", a[0]);
            article.put("addTime", a[1]);
            server.insert("articles", article);
        }
        AllNewsActivity news = Robolectric.buildActivity(AllNewsActivity.class).setup().get();
        ViewPager pager = news.findViewById(R.id.viewPager);
        // Jumps to tab 3 without animation so the fragment is created right away.
        pager.setCurrentItem(3, false);
        PerspectiveFragment expert = fragment(news, PerspectiveFragment.class);
        waitUntil(() -> titles(expert.lv).size() == 2);
        pullUp(expert.ptrlv);
        waitUntil(() -> titles(expert.lv).size() == 3);
        // to 公司新闻 and back: the tab's view is dropped and made again
        pager.setCurrentItem(0, false);
        idle();
        pager.setCurrentItem(3, false);
        idle();
        settle();
        assertEquals(Arrays.asList("专家谈风险管理", "专家谈进度管理"), titles(expert.lv));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theFilterPopupsTwoColumnsOfButtonsFitItsWidth() {
        home();
        selectTab(main, 1);
        NewCourseListFrament tab = (NewCourseListFrament) main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        waitUntil(() -> tab.scroll_content.getChildCount() == 3);
        settle();
        tap(tab.filterBtn);
        int button = ((ViewGroup) popup().findViewById(R.id.subject_list)).getChildAt(0).getLayoutParams().width;
        // Under xhdpi the button width is set in pixels from layout params, and two buttons side
        // by side must fit inside the popup's measured width.
        assertTrue(button > 0 && 2 * button < popup().getMeasuredWidth());
    }
}
