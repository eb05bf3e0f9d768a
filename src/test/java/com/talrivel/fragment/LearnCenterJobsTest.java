/*
 * Robolectric tests for the learning tab, course and package progress, and the study-history
 * screens, run against the stub server. Each test seeds orders with OrderApi.grant and watched
 * sections with record(), logs in, and opens a screen. It then waits for the lists to fill and
 * checks the shown texts and the intents that taps start. Rows of ListViews and
 * ExpandableListViews are read by asking the adapter for views, so values can be checked without
 * the list being laid out. Helpers such as mainTab, logIn, settle, waitUntil, started, popup, row
 * and texts are inherited from the base class.
 */
package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.ServerTest;
import com.talrivel.activity.CheckProgressActivity;
import com.talrivel.activity.HisStudyActivity;
import com.talrivel.activity.MyStudyActivity;
import com.talrivel.activity.PackageCheckProgressActivity;
import com.talrivel.course.CourseActivity;
import com.talrivel.exam.BeginExamPaperActivity;
import com.talrivel.exam.PracticeReportActivity;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.stubserver.StubServer;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.MainActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The learning tab (my courses with time left, filters and study totals), course and
 * package progress, and the older study screens (bought courses, packages, play history).
 * Seed: course 2 paid (section 22 has paper 2), 3 a package of 1 and 2, 4 a live, 7 paid.
 */
public class LearnCenterJobsTest extends ServerTest {

    @Test
    public void loggedOutLearnTabAsksForLoginAndShowsRecommendedCourses() {
        // When logged out, opening the tab shows a login prompt, and the list falls back to two
        // recommended courses with the filter hidden.
        MainActivity main = learnTab();
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请登录后查看学习信息", prompt.getContentView().getText().toString());
        MyCourseFrament courses = fragment(main, MyCourseFrament.class);
        waitUntil(() -> courses.listView.getCount() == 2);
        assertEquals("推荐课程", courses.title.getText().toString());
        // rank1 shows today's study time, which is zero without a login.
        assertEquals("0分钟", courses.rank1.getText().toString());
        assertEquals(View.GONE, courses.filter.getVisibility());
        // the segment switches to the downloads page and back
        NewLearnCenterFragment centre = fragment(main, NewLearnCenterFragment.class);
        ((ViewGroup) centre.mSegmentView).getChildAt(1).performClick();
        // Segment child 1 moves the pager to the downloads page; child 0 brings it back before the
        // course row is tapped.
        assertEquals(1, centre.viewPager.getCurrentItem());
        ((ViewGroup) centre.mSegmentView).getChildAt(0).performClick();
        // a recommended course opens its page; the prompt's button opens the login
        courses.listView.performItemClick(null, 0, 0);
        assertEquals(CourseActivity.class.getName(), started().getComponent().getClassName());
        // The prompt's negative button is the one that starts LoginActivity.
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void myCoursesShowTimeLeftFilterByStatusAndCountStudyFromTheRecords() {
        // User 2 owns courses 2, 4 and 7.
        OrderApi.grant(server, 2, 2, "TEST");
        OrderApi.grant(server, 2, 4, "TEST");
        OrderApi.grant(server, 2, 7, "TEST");
        // Backdating course 7's purchase to 2020 makes it 已过期 in the list.
        server.filter("userCourses", "courseId", 7).get(0).put("addTime", "2020-01-01 00:00:00");
        // Two records on two different days: 1800 s today and 5400 s earlier. The expected totals
        // are 30分钟 today (1800 s), 2天 studied and 2.0小时 overall (1800 + 5400 = 7200 s).
        record(2, 7, 71, StubServer.now(), 1800);
        record(2, 7, 72, "2024-05-01 10:00:00", 5400);
        logIn(2);
        MyCourseFrament courses = fragment(learnTab(), MyCourseFrament.class);
        waitUntil(() -> "30分钟".equals(courses.rank1.getText().toString()) && courses.listView.getCount() == 3);
        assertEquals("2天", courses.rank2.getText().toString());
        assertEquals("2.0小时", courses.rank3.getText().toString());
        assertEquals("我的课程", courses.title.getText().toString());
        assertEquals(Arrays.asList("项目管理实战", "直播：产品经理的一天", "Python数据分析"), texts(courses.listView, R.id.titleText));
        assertEquals(Arrays.asList("剩364天23小时", "剩179天23小时", "已过期"), texts(courses.listView, R.id.expire_time));

        // finish_no keeps the two courses that are not finished, and expire_end keeps the single
        // expired one.
        filter(courses, R.id.finish_no);
        waitUntil(() -> courses.listView.getCount() == 2);
        filter(courses, R.id.expire_end);
        waitUntil(() -> courses.listView.getCount() == 1);
        assertEquals(Arrays.asList("Python数据分析"), texts(courses.listView, R.id.titleText));
        // its last section watched again only in part: no course is finished
        server.filter("studyRecords", "kpointId", 72).get(0).put("finished", false);
        // With record 72 now unfinished, course 7 no longer counts as finished, so finish_yes
        // shows nothing.
        filter(courses, R.id.finish_yes);
        waitUntil(() -> courses.listView.getCount() == 0);
        filter(courses, R.id.all);
        waitUntil(() -> courses.listView.getCount() == 3);
        // 学习进度: a course opens its own progress, a live its package progress
        row(courses.listView, 0).findViewById(R.id.check_progress).performClick();
        // Row 0 is course 2, which opens its own progress; row 1 is live course 4, which opens
        // package progress with packageId 4.
        assertEquals(2, started().getIntExtra("courseId", 0));
        row(courses.listView, 1).findViewById(R.id.check_progress).performClick();
        Intent live = started();
        assertEquals(PackageCheckProgressActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(4, live.getIntExtra("packageId", 0));
    }

    @Test
    public void progressShowsWatchedSectionsAndExamsAndPackagesListTheirCourses() {
        // User 1 gets package 3, which contains courses 1 and 2, so course 2's progress can be
        // read; section 21 is watched.
        OrderApi.grant(server, 1, 3, "TEST");
        record(1, 2, 21, StubServer.now(), 600);
        logIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckProgressActivity.class).putExtra("courseId", 2);
        ActivityController<CheckProgressActivity> progress = Robolectric.buildActivity(CheckProgressActivity.class, intent).setup();
        ExpandableListView list = progress.get().findViewById(R.id.check_progresslv);
        settle(); // onCreate and onResume each ask: a late first answer would undo the next one
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // Each entry reads "name watched exam", where "-" means the section has no paper.
        assertEquals(Arrays.asList("1.1 项目章程 已看 -", "1.2 干系人分析 未看 未考"), sections(list, 0));
        assertEquals(Arrays.asList("2.1 进度控制 未看 -"), sections(list, 1));
        // the exam of a section not yet watched does not open
        child(list, 0, 1).findViewById(R.id.weikao).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Recording section 22 and pausing then resuming makes the activity ask again; 干系人分析 then
        // shows as watched but not yet examined.
        record(1, 2, 22, StubServer.now(), 600);
        progress.pause().resume();
        waitUntil(() -> sections(list, 0).get(1).equals("1.2 干系人分析 已看 未考"));
        child(list, 0, 1).findViewById(R.id.weikao).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button starts the exam with paperId 2 for section 22.
        Intent exam = started();
        assertEquals(BeginExamPaperActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(2, exam.getIntExtra("paperId", 0));
        assertEquals(22, exam.getIntExtra("kpointId", 0));

        JSONObject rec = new JSONObject();
        rec.put("cusId", 1);
        rec.put("courseId", 2);
        rec.put("kpointId", 22);
        // An exam record for section 22 turns 未考 into 已考, and the same button then opens the
        // report, passing the record's id as paperId.
        int recordId = server.insert("examRecords", rec).getIntValue("id");
        progress.pause().resume();
        waitUntil(() -> sections(list, 0).get(1).equals("1.2 干系人分析 已看 已考"));
        child(list, 0, 1).findViewById(R.id.weikao).performClick();
        Intent report = started();
        assertEquals(PracticeReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(recordId, report.getIntExtra("paperId", 0));
        // A click at flat position 1 in the expandable list opens the course page.
        list.performItemClick(null, 1, 1);
        assertEquals(CourseActivity.class.getName(), started().getComponent().getClassName());

        // 套餐进度: the package's courses, each to its own progress
        PackageCheckProgressActivity pkg = Robolectric.buildActivity(PackageCheckProgressActivity.class,
                new Intent().putExtra("packageId", 3)).setup().get();
        ListView courses = pkg.findViewById(R.id.listView);
        // Package 3 lists its two courses, and row 1 (course 2) opens that course's progress.
        waitUntil(() -> courses.getCount() == 2);
        assertEquals(Arrays.asList("Java入门", "项目管理实战"), texts(courses, R.id.titleText));
        row(courses, 1).findViewById(R.id.check_progress).performClick();
        assertEquals(2, started().getIntExtra("courseId", 0));
    }

    @Test
    public void studyScreensListBoughtCoursesPackagesAndThePlayHistory() {
        // User 2 owns course 2, course 7 and package 3. Course 2 has sections 21 to 23 recorded
        // and course 7 only section 71.
        OrderApi.grant(server, 2, 2, "TEST");
        OrderApi.grant(server, 2, 7, "TEST");
        OrderApi.grant(server, 2, 3, "TEST");
        record(2, 2, 21, "2024-05-01 10:00:00", 600);
        record(2, 2, 22, "2024-05-01 11:00:00", 600);
        record(2, 2, 23, "2024-05-01 12:00:00", 600);
        record(2, 7, 71, "2024-05-02 09:00:00", 600);
        logIn(2);
        // 我的点播 (tag 1): unfinished and finished courses
        MyStudyActivity bought = study(1);
        List<StudyCourseFragment> pages = fragments(bought, StudyCourseFragment.class);
        // Tag 1 gives a pager of two StudyCourseFragment pages: index 0 holds the unfinished
        // courses and index 1 the finished ones.
        waitUntil(() -> pages.get(0).mListView.getCount() == 1 && pages.get(1).mListView.getCount() == 1);
        assertEquals(Arrays.asList("Python数据分析"), texts(pages.get(0).mListView, R.id.course_title));
        assertEquals(Arrays.asList("项目管理实战"), texts(pages.get(1).mListView, R.id.course_title));
        assertEquals(Arrays.asList("剩364天23小时"), texts(pages.get(1).mListView, R.id.expireDate));
        assertEquals("刘老师", ((TextView) row(pages.get(1).mListView, 0).findViewById(R.id.course_teacher)).getText().toString());

        // 我的套餐 (tag 2): the package is not finished, its courses open their progress
        MyStudyActivity packages = study(2);
        List<StudyPackageFragment> tabs = fragments(packages, StudyPackageFragment.class);
        // On tag 2, page 0 holds one unfinished package with two courses, and page 1 shows its
        // empty view.
        waitUntil(() -> tabs.get(0).mListView.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = tabs.get(0).mListView.getExpandableListAdapter();
        assertEquals(1, groups.getGroupCount());
        assertEquals(2, groups.getChildrenCount(0));
        waitUntil(() -> tabs.get(1).noDataView.getVisibility() == View.VISIBLE);
        // The child view is passed with flat position 2, the second course of the package, which
        // opens course 2's progress with packageId 3.
        tabs.get(0).mListView.performItemClick(child(tabs.get(0).mListView, 0, 1), 2, 2);
        Intent progress = started();
        assertEquals(2, progress.getIntExtra("courseId", 0));
        assertEquals(3, progress.getIntExtra("packageId", 0));

        // 学习记录: the latest study of each course, newest first; a row opens the course
        HisStudyActivity history = Robolectric.buildActivity(HisStudyActivity.class).setup().get();
        ListView rows = history.findViewById(R.id.listView);
        // History keeps one row per course ordered by the latest record, so course 7 (05-02) comes
        // before course 2 (05-01 12:00).
        waitUntil(() -> rows.getCount() == 2);
        assertEquals(Arrays.asList("Python数据分析", "项目管理实战"), texts(rows, android.R.id.text1));
        rows.performItemClick(null, 1, 1);
        assertEquals(CourseActivity.class.getName(), started().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** A study record the player would leave: {@code seconds} long, watched to the end. */
    private static void record(int userId, int courseId, int kpointId, String start, int seconds) {
        // startTime and endTime are equal; the length is carried only by duration, and finished is
        // always true, so a test that wants a partly watched section must change the row
        // afterwards.
        JSONObject r = new JSONObject();
        r.put("userId", userId);
        r.put("courseId", courseId);
        r.put("kpointId", kpointId);
        r.put("courseName", server.find("courses", courseId).getString("name"));
        r.put("startTime", start);
        r.put("endTime", start);
        r.put("duration", seconds);
        r.put("finished", true);
        server.insert("studyRecords", r);
    }

    /** The main screen on the learning tab. */
    private static MainActivity learnTab() {
        // Tab index 2 is the learning tab.
        return mainTab(2).get();
    }

    private static MyStudyActivity study(int tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStudyActivity.class).putExtra("tag", tag);
        return Robolectric.buildActivity(MyStudyActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> List<T> fragments(FragmentActivity a, Class<T> type) {
        // idle() first, so fragment transactions still pending are committed before the list of
        // fragments is read.
        idle();
        List<T> found = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found;
    }

    private static void filter(MyCourseFrament courses, int option) {
        // Opens the filter popup and picks an option without waiting for the answer; callers then
        // wait on the list count.
        courses.filter.performClick();
        popup().findViewById(option).performClick();
    }

    /** Each section of chapter {@code group}: name, watched, exam ("-" when it has none). */
    private static List<String> sections(ExpandableListView list, int group) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
            View v = child(list, group, i);
            TextView exam = v.findViewById(R.id.weikao);
            // The exam column is "-" unless the weikao view is visible.
            r.add(text(v, R.id.child_name) + " " + text(v, R.id.weixue) + " "
                    + (exam.getVisibility() == View.VISIBLE ? exam.getText() : "-"));
        }
        return r;
    }

    private static View child(ExpandableListView list, int group, int child) {
        // A null convertView makes the adapter build a fresh view on each call, so every lookup
        // gets a view with its click listeners newly bound.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void learnTabShowsItsPagesAfterTheScreenTurnsAndAfterAnotherTab() {
        ActivityController<MainActivity> controller = mainTab(2);
        // recreate() rebuilds the activity as a rotation would, and main is read again from the
        // controller afterwards.
        controller.recreate(); // the phone turned
        MainActivity main = controller.get();
        // Waits for the home list's adapter so the first screen has loaded before tabs are
        // switched.
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter() != null);
        selectTab(main, 2);
        assertPagesShown(main);
        selectTab(main, 0);
        selectTab(main, 2);
        assertPagesShown(main);
    }

    /** The learning tab's my-courses page sits in its pager and shows the recommended courses. */
    private static void assertPagesShown(MainActivity main) {
        NewLearnCenterFragment centre = fragment(main, NewLearnCenterFragment.class);
        MyCourseFrament courses = fragment(main, MyCourseFrament.class);
        // The page's view must sit directly inside the centre's pager, not only exist somewhere,
        // and it must still fill with the two recommended courses.
        assertTrue(courses.getView().getParent() == centre.viewPager);
        waitUntil(() -> courses.listView.getCount() == 2);
    }

    @Test
    public void afterLoggingInAndOutTheLearnTabShowsRecommendedCoursesAgain() {
        OrderApi.grant(server, 2, 7, "TEST");
        ActivityController<MainActivity> main = mainTab(2);
        MyCourseFrament courses = fragment(main.get(), MyCourseFrament.class);
        waitUntil(() -> courses.listView.getCount() == 2);
        // pause and resume make the tab read the login again, replacing the recommended list with
        // user 2's own course 7.
        logIn(2);
        main.pause().resume();
        settle();
        assertEquals(Arrays.asList("Python数据分析"), texts(courses.listView, R.id.titleText));
        // After logIn(0), the same refresh shows the logged-out title and the two recommended
        // courses again.
        logIn(0);
        main.pause().resume();
        settle();
        assertEquals("推荐课程", courses.title.getText().toString());
        assertEquals(2, courses.listView.getCount());
    }
}
