/*
 * Robolectric tests that drive the download screens against the stub server. A course page is
 * opened, its download list is reached past the offline notice, sections are ticked and confirmed,
 * and then the results are checked in PolyvDownloadSQLiteHelper's store, in LitePal's paper and
 * watch-status records, and in PolyvDownloaderManager's downloaders. noDownloads runs before and
 * after every test, so each test starts on an empty store with storage permissions granted. The
 * helpers chain: download calls selectPage, which calls menuDownload, and then tapSection once per
 * section. play and back stand in for the player round trip through startActivityForResult and
 * receiveResult. Downloads only move on while the main looper is idled, so the fixed idle lengths
 * set how far each download gets.
 */
package com.talrivel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.talrivel.ServerTest;
import com.talrivel.course.CourseActivity;
import com.talrivel.download.DownloadExamPaper;
import com.talrivel.download.DownloadExamPaperActivity;
import com.talrivel.download.DownloadVideoStatus;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.fragment.DownloadFragment;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.zhishang.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloading chapters of a bought course from its page, managing the downloads
 * (learning tab, enterprise list, a course's videos) and playing a downloaded video offline.
 * Seed: course 1 free (1.2 has paper 1), 2 paid (1.2 has paper 2), 3 a package, 7 paid.
 */
public class DownloadJobsTest extends ServerTest {

    /** The download store lives on between tests (a static helper): each test starts and ends without downloads. */
    @Before
    @After
    public void noDownloads() {
        // The rows are read before the tables are emptied because each vid and bitrate pair is
        // needed to reach that video's downloader and delete its files. Emptying the tables first
        // would leave those files behind for the next test.
        SQLiteDatabase db = PolyvDownloadSQLiteHelper.getInstance(app()).getWritableDatabase();
        try (Cursor c = db.rawQuery("select vid, bitrate from downloadlists", null)) {
            while (c.moveToNext()) {
                PolyvDownloaderManager.clearPolyvDownload(c.getString(0), c.getInt(1)).deleteVideo();
            }
        }
        db.delete("downloadlists", null, null);
        db.delete("download", null, null);
        // The permissions are granted on every run, so no test depends on what an earlier test
        // left in the shadow application.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadIsRefusedUnlessTheCourseIsBoughtSingleAndDownloadable() {
        // Granting package 3, which holds courses 1 and 2, makes course 2 count as bought, so its
        // page has the function menu. Setting isDownload to "0" on course 2 causes the first
        // refusal, and course 3, being a package, causes the second.
        OrderApi.grant(server, 1, 3, "TEST");
        server.find("courses", 2).put("isDownload", "0");
        logIn(1);
        // (not bought, a course page has no function menu: CourseJobsTest)
        menuDownload(open(2));
        assertEquals("特惠课程，不允许下载", ShadowToast.getTextOfLatestToast());
        menuDownload(open(3));
        assertEquals("此课程类型暂不支持下载", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen, so the select page was never reached.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void chosenSectionsDownloadAndKeepTheirExamPaperForOfflineUse() {
        OrderApi.grant(server, 1, 2, "TEST");
        logIn(1);
        // The first chapter opens expanded. Flat position 0 is its chapter row, 1 is section 1.1
        // and 2 is section 1.2.
        DownLoadSelectActivity select = selectPage(2);
        tapSection(select, 1);
        // The second tap on 1.1 must untick it; the store below holds only 1.2 and 2.1.
        tapSection(select, 1); // 1.1 chosen and dropped again
        tapSection(select, 2);
        ((ExpandableListView) select.findViewById(R.id.download_list)).expandGroup(1);
        // With chapter 2 expanded and chapter 1 holding two sections, flat 3 is chapter 2's row
        // and flat 4 is section 2.1.
        tapSection(select, 4);
        select.findViewById(R.id.confimdownload).performClick();
        // Confirming closes the select page. The 3 seconds of idling after it let the queued
        // downloads run to completion.
        waitUntil(select::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        List<PolyvDownloadInfo> videos = helper().getAll(2);
        assertEquals(Arrays.asList("1.2 干系人分析", "2.1 进度控制"), Arrays.asList(videos.get(0).getTitle(), videos.get(1).getTitle()));
        assertEquals(Arrays.asList(22, 23), Arrays.asList(videos.get(0).getKpointid(), videos.get(1).getKpointid()));
        // Completion is shown by the downloaded amount (percent) equalling the total, and a zero
        // total is excluded first.
        assertTrue(videos.get(1).getTotal() > 0 && videos.get(1).getPercent() == videos.get(1).getTotal());
        PolyvDownloadInfo course = helper().getAlloutside(1).get(0);
        assertEquals("项目管理实战", course.getCoursename());
        // Both values are compared as strings, so the course row's expiry must sort after the
        // purchase's addTime.
        assertTrue(course.getExpireDate().compareTo(server.filter("userCourses", "courseId", 2).get(0).getString("addTime")) > 0);
        // the paper of 1.2 is kept for the offline exam; 2.1 has none
        waitUntil(() -> !LitePal.where("kpointid = ?", "22").find(DownloadExamPaper.class).isEmpty());
        assertTrue(LitePal.where("kpointid = ?", "23").find(DownloadExamPaper.class).isEmpty());
        assertFalse(LitePal.where("kpointid = ?", "22").find(DownloadVideoStatus.class).get(0).isWatchStatus());
    }

    @Test
    public void downloadsAreListedPausedResumedDeletedAndExpiredOnesDropped() {
        OrderApi.grant(server, 1, 7, "TEST");
        // An old addTime on the course 7 grant makes that course count as expired when the
        // download tab lists it.
        server.filter("userCourses", "courseId", 7).get(0).put("addTime", "2020-01-01 00:00:00");
        logIn(1);
        download(7, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        download(1, 1, 2);
        // Only half a second of idling, so course 1's downloads are still running when the pause
        // below is tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // 学习中心 → 下载: the expired course is dropped with its videos
        DownloadFragment downloads = fragment(mainTab(2).get(), DownloadFragment.class);
        ListView courses = downloads.getView().findViewById(R.id.listView);
        // One row remains because course 7 was dropped; "已下载：2" counts course 1's two videos.
        assertEquals(1, courses.getCount());
        assertEquals("已下载：2", text(row(courses, 0), R.id.livepre_price));
        assertTrue(helper().getAll(7).isEmpty());
        courses.performItemClick(null, 0, 0);
        ActivityController<DownLoadInsideActivity> inside = Robolectric.buildActivity(DownLoadInsideActivity.class, started()).setup();
        DownLoadInsideActivity page = inside.get();
        assertEquals("Java入门", text(page, R.id.title_text));

        // pause stops every unfinished download, resume finishes them
        Button stop = page.findViewById(R.id.stopall);
        // The idle lets the inside page's downloaders start before 全部暂停 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        stop.performClick();
        assertEquals("全部开始", stop.getText().toString());
        assertFalse(PolyvDownloaderManager.getPolyvDownloader("vid_1_2", 1).isDownloading());
        // The second video's progress is noted while paused and must not move during a further
        // second of idling.
        long stopped = helper().getAll(1).get(1).getPercent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(stopped, helper().getAll(1).get(1).getPercent());
        // A second tap resumes, and 3 seconds of idling finish the video: percent reaches total.
        stop.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(helper().getAll(1).get(1).getTotal(), helper().getAll(1).get(1).getPercent());

        // edit: deleting nothing is refused, a chosen video leaves the store
        page.findViewById(R.id.email_regist).performClick();
        page.findViewById(R.id.insidedowanload_delete).performClick();
        assertEquals("请选择要删除的项目", ShadowToast.getTextOfLatestToast());
        ListView videos = page.findViewById(R.id.insidedownloadlv);
        // Row 0 is 1.1 (kpoint 11); after the delete, only kpoint 12 is left in the store and in
        // the list.
        videos.performItemClick(row(videos, 0), 0, 0);
        page.findViewById(R.id.insidedowanload_delete).performClick();
        assertEquals(1, helper().getAll(1).size());
        assertEquals(12, helper().getAll(1).get(0).getKpointid());
        assertEquals(1, videos.getCount());

        // 下载更多 goes back to the course's download list
        page.findViewById(R.id.email_regist).performClick();
        page.findViewById(R.id.downloadmore).performClick();
        Intent more = started();
        assertEquals(DownLoadSelectActivity.class.getName(), more.getComponent().getClassName());
        DownLoadSelectActivity select = Robolectric.buildActivity(DownLoadSelectActivity.class, more).setup().get();
        // Course 1 has two chapters, so the reopened download list shows two groups.
        assertEquals(2, ((ExpandableListView) select.findViewById(R.id.download_list)).getExpandableListAdapter().getGroupCount());

        // the enterprise home's list shows the same, and deleting the course there empties the store
        MyDownLoadActivity mine = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.downloadlist);
        assertEquals("Java入门", text(row(list, 0), R.id.livepre_name));
        // a choice dropped with 取消 is not deleted by a later 删除
        downloads.getView().findViewById(R.id.delete).performClick();
        courses.performItemClick(row(courses, 0), 0, 0);
        downloads.getView().findViewById(R.id.delete).performClick();
        downloads.getView().findViewById(R.id.delete).performClick();
        downloads.getView().findViewById(R.id.dowanload_delete).performClick();
        assertEquals(1, helper().getAlloutside(1).size());
        // Taps 4 and 5 cancel and re-enter editing. The row is then ticked in the new session, so
        // the delete removes the course and its videos.
        downloads.getView().findViewById(R.id.delete).performClick();
        downloads.getView().findViewById(R.id.delete).performClick();
        courses.performItemClick(row(courses, 0), 0, 0);
        downloads.getView().findViewById(R.id.dowanload_delete).performClick();
        assertEquals(0, helper().getAlloutside(1).size());
        assertTrue(helper().getAll(1).isEmpty());
    }

    @Test
    public void aDownloadedVideoPlaysOfflineIsMarkedWatchedAndOpensItsExam() {
        logIn(1);
        // Section 1.2 of course 1 (kpoint 12) is chosen because it has an exam paper to download.
        download(1, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> !LitePal.where("kpointid = ?", "12").find(DownloadExamPaper.class).isEmpty());
        // The extras mirror the ones the course list passes when a downloaded course is opened.
        Intent intent = new Intent(app(), DownLoadInsideActivity.class).putExtra("courseId", 1).putExtra("courseName", "Java入门");
        DownLoadInsideActivity inside = Robolectric.buildActivity(DownLoadInsideActivity.class, intent).setup().get();
        ListView videos = inside.findViewById(R.id.insidedownloadlv);

        // left before the end: nothing is marked
        PolyvPlayerActivity player = play(inside, videos);
        player.finish();
        back(inside, player);
        assertFalse(LitePal.where("kpointid = ?", "12").find(DownloadVideoStatus.class).get(0).isWatchStatus());

        // watched to the end: marked, the offline exam opens and the study record is finished
        player = play(inside, videos);
        // 61 seconds of looper time take the video to its end. The player then finishes with
        // result 88, which the list turns into the watched mark and the exam launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(88, shadowOf(player).getResultCode());
        back(inside, player);
        assertTrue(LitePal.where("kpointid = ?", "12").find(DownloadVideoStatus.class).get(0).isWatchStatus());
        Intent exam = started();
        assertEquals(DownloadExamPaperActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(12, exam.getIntExtra("kpointid", 0));
        waitUntil(() -> server.filter("studyRecords", "kpointId", 12).stream().anyMatch(r -> r.getBooleanValue("finished")));
        // Index 1 is the second study record kept for section 12.
        JSONObject record = server.filter("studyRecords", "kpointId", 12).get(1);
        assertEquals(1, record.getIntValue("userId"));
        assertEquals("APP", record.getString("lookFrom"));
    }

    // ------------------------------------------------------------------ helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static PolyvDownloadSQLiteHelper helper() {
        return PolyvDownloadSQLiteHelper.getInstance(app());
    }

    /** Taps 下载 in the course page's function menu. */
    private static void menuDownload(CourseActivity page) {
        // The function button opens a popup; popup() returns that window so its 下载 entry can be
        // tapped.
        page.findViewById(R.id.btn_function).performClick();
        popup().findViewById(R.id.download).performClick();
        // The idle lets the tap's handlers run before the caller reads toasts or started screens.
        idle();
    }

    /** The download list of a course, reached from its page past the offline notice. */
    private static DownLoadSelectActivity selectPage(int courseId) {
        menuDownload(open(courseId));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return Robolectric.buildActivity(DownLoadSelectActivity.class, started()).setup().get();
    }

    /** Downloads the given sections (flat positions in the open first chapter) of a course. */
    private static void download(int courseId, int... sections) {
        DownLoadSelectActivity select = selectPage(courseId);
        for (int flat : sections) {
            tapSection(select, flat);
        }
        select.findViewById(R.id.confimdownload).performClick();
        // Waiting for the page to finish ensures the confirm has queued the downloads before the
        // caller idles.
        waitUntil(select::isFinishing);
    }

    /** Taps the row at flat position {@code flat} of the chapter list (chapter rows count too). */
    private static void tapSection(DownLoadSelectActivity select, int flat) {
        ExpandableListView list = select.findViewById(R.id.download_list);
        // The flat position is turned into a packed group and child pair. The row passed to
        // performItemClick is then built by the adapter for that child, as the list would do for a
        // real tap.
        long pos = list.getExpandableListPosition(flat);
        View row = list.getExpandableListAdapter().getChildView(ExpandableListView.getPackedPositionGroup(pos),
                ExpandableListView.getPackedPositionChild(pos), false, null, list);
        list.performItemClick(row, flat, flat);
    }

    /** Taps the first video of the list and builds the player it opens. */
    private static PolyvPlayerActivity play(DownLoadInsideActivity inside, ListView videos) {
        // Earlier for-result requests, such as ones left by a previous play, are drained so the
        // next one taken comes from this tap.
        while (shadowOf(inside).getNextStartedActivityForResult() != null) {
            // earlier screens
        }
        videos.performItemClick(null, 0, 0);
        waitUntil(() -> shadowOf(inside).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(inside).getNextStartedActivityForResult();
        // 99 is the request code the list uses for the player; back relies on it through the
        // request intent.
        assertEquals(99, request.requestCode);
        return Robolectric.buildActivity(PolyvPlayerActivity.class, request.intent).setup().get();
    }

    /** Hands the closed player's result back to the list, as Android does. */
    private static void back(DownLoadInsideActivity inside, PolyvPlayerActivity player) {
        assertTrue(player.isFinishing());
        // receiveResult finds the matching request by its intent, so the player's own intent is
        // passed to deliver the result under code 99.
        shadowOf(inside).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), null);
    }

    @Test
    public void aVideosPauseButtonPausesOrResumesItAtTheFirstTap() {
        logIn(1);
        download(1, 2);
        Intent intent = new Intent(app(), DownLoadInsideActivity.class).putExtra("courseId", 1).putExtra("courseName", "Java入门");
        DownLoadInsideActivity page = Robolectric.buildActivity(DownLoadInsideActivity.class, intent).setup().get();
        // 700 ms of idling get the downloader of vid_1_2 running before its row's pause button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        PolyvDownloader video = PolyvDownloaderManager.getPolyvDownloader("vid_1_2", 1);
        View pause = ((ListView) page.findViewById(R.id.insidedownloadlv)).getChildAt(0).findViewById(R.id.pause);
        pause.performClick();
        assertFalse(video.isDownloading());
        pause.performClick();
        assertTrue(video.isDownloading());
        page.findViewById(R.id.stopall).performClick();
        assertFalse(video.isDownloading());
        // After 全部暂停, the row's button must resume on the first tap rather than needing a second
        // tap to resync.
        pause.performClick();
        assertTrue(video.isDownloading());
    }

    @Test
    public void aSelectionCancelledInTheOfflineListDeletesNoCourse() {
        logIn(1);
        download(1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MyDownLoadActivity mine = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.downloadlist);
        // The same button toggles between 编辑 and 取消. Cancelling must clear the tick, so the delete
        // after re-entering edit finds nothing chosen.
        mine.findViewById(R.id.email_text).performClick(); // 编辑
        list.performItemClick(row(list, 0), 0, 0);
        mine.findViewById(R.id.email_text).performClick(); // 取消
        mine.findViewById(R.id.email_text).performClick(); // 编辑 again: nothing is ticked
        mine.findViewById(R.id.dowanload_delete).performClick();
        assertEquals("请选择要删除的项目", ShadowToast.getTextOfLatestToast());
        assertEquals(1, helper().getAlloutside(1).size());
        assertEquals(1, helper().getAll(1).size());
    }

    @Test
    public void aCourseWithoutDownloadedVideosOpensAnEmptyList() {
        logIn(1);
        Intent intent = new Intent(app(), DownLoadInsideActivity.class).putExtra("courseId", 1).putExtra("courseName", "Java入门");
        DownLoadInsideActivity inside = Robolectric.buildActivity(DownLoadInsideActivity.class, intent).setup().get();
        // With no downloads stored for course 1, the list is built empty instead of failing.
        assertEquals(0, ((ListView) inside.findViewById(R.id.insidedownloadlv)).getCount());
    }
}
