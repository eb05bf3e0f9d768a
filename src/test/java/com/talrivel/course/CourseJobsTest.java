/*
 * Robolectric tests of CourseActivity and the screens it leads to, run against the stub server.
 * Each test opens a course with open(), taps chapters, tabs and popup entries, and then checks
 * toasts, dialogs, the intents of started screens, and server tables such as studyRecords,
 * collections and examRecords. tab() switches the ViewPager and idles so the fragment's view
 * exists before it is searched; chapters() and titles() build on it. play() taps a chapter, waits
 * until the video plays and settles the requests that follow. Seeded state changes only through
 * OrderApi grants, logIn and direct server inserts such as handIn, so each test sets up what it
 * needs first.
 */
package com.talrivel.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.ServerTest;
import com.talrivel.adapter.ViewPagerAdapter;
import com.talrivel.entity.EntityCourse;
import com.talrivel.exam.BeginExamPaperActivity;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.utils.Address;
import com.talrivel.view.PhotoViewActivity.PhotoViewActivity;
import com.talrivel.voicecourse.SignInShareActivity;
import com.talrivel.voicecourse.VoicePlayActivity;
import com.talrivel.zhishang.AnswerActivity;
import com.talrivel.zhishang.LecturerDetailsActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The course page, opened as every course row opens it: the course and its tabs,
 * playing chapters with study records and the exam offer, the trial, comments and replies, Q&A,
 * favourites, sharing, the daily sign-in and audio courses. Seed: course 1 free (chapter 1.2 has
 * an exam), 2 paid with SKUs, 3 a package of 1 and 2, 5 a free audio course, 7 paid and taken in
 * order (1.1 has a practice paper, 1.2 a pre-exam). A tall screen keeps every list row of the
 * tabs laid out.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class CourseJobsTest extends ServerTest {

    @Test
    public void openCourseShowsItsTabsAndLocksWhatIsNotBought() {
        logIn(1);
        CourseActivity paid = open(2);
        // Unbought, the page shows the buy bar instead of the function button, along with the
        // first SKU's name and price.
        assertEquals(View.VISIBLE, paid.view_buy.getVisibility());
        assertEquals(View.GONE, paid.btn_function.getVisibility());
        assertEquals("标准版", paid.expire_time.getText().toString());
        assertEquals("199.0", paid.coursePrice.getText().toString());
        // Only 评论(0) follows the first two tabs; the Q&A tab appears only once the course is
        // bought.
        assertEquals("评论(0)", titles(paid));
        // not bought: a chapter tap is swallowed, and the server refuses a play asked anyway
        assertTrue(chapters(paid).performItemClick(null, 1, 1));
        settle();
        // playVideo is called directly with section 21 so that the server's answer for an unbought
        // course is seen.
        paid.playVideo(section(21));
        settle();
        assertEquals("您没有购买该视频", ShadowToast.getTextOfLatestToast());
        assertFalse(paid.polyvVideoView.isPlaying());
        assertTrue(server.list("studyRecords").isEmpty());

        // 详情: the intro texts; a teacher opens his page with his courses
        Fragment intro = tab(paid, 1);
        // The intro texts arrive asynchronously, so the test waits for one of them before reading
        // the rest.
        waitUntil(() -> "项目经理和团队骨干".equals(text(intro.getView(), R.id.fittarget)));
        assertEquals("项目管理实战", text(intro.getView(), R.id.courseTitle));
        assertEquals(View.GONE, intro.getView().findViewById(R.id.preparclass).getVisibility());
        ((ListView) intro.getView().findViewById(R.id.teacher_listview)).performItemClick(null, 0, 0);
        Intent teacherPage = started();
        assertEquals(2, teacherPage.getIntExtra("teacherId", 0));
        LecturerDetailsActivity teacher = Robolectric.buildActivity(LecturerDetailsActivity.class, teacherPage).setup().get();
        ListView courses = teacher.findViewById(R.id.teacher_course_list);
        waitUntil(() -> courses.getAdapter() != null);
        assertEquals("刘老师", text(teacher.getWindow().getDecorView(), R.id.teacher_name));
        assertEquals("项目管理实战", ((EntityCourse) courses.getAdapter().getItem(0)).getName());
        // The expected count is the number of seeded courses whose teacherIds include teacher 2.
        int taught = 0;
        for (Object c : server.list("courses")) {
            taught += ((JSONObject) c).getJSONArray("teacherIds").contains(2) ? 1 : 0;
        }
        assertEquals(taught, courses.getAdapter().getCount());

        // bought (a card grant): chapters open and the Q&A tab is there
        OrderApi.grant(server, 1, 2, "STUDYCARD");
        CourseActivity owned = open(2);
        assertEquals(View.GONE, owned.view_buy.getVisibility());
        assertEquals("评论(0)问答(1)", titles(owned));
        play(owned, 1, "1.1 项目章程");

        // a package lists its courses; each opens its own page
        CourseActivity set = open(3);
        // The package's first tab is a RecyclerView of its two courses; the second row's
        // courseLayout opens course 2.
        RecyclerView rows = tab(set, 0).getView().findViewById(R.id.rv);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.courseLayout).performClick();
        assertEquals(2, openedCourse());
    }

    @Test
    public void playChapterKeepsStudyRecordAndOffersExam() {
        logIn(1);
        CourseActivity page = open(1);
        assertEquals(View.GONE, page.view_buy.getVisibility());
        play(page, 1, "1.1 环境搭建");
        JSONObject record = server.list("studyRecords").getJSONObject(0);
        assertEquals(11, record.getIntValue("kpointId"));
        // A fresh record has no endTime until the heartbeat writes one.
        assertNull(record.get("endTime"));
        // the minute heartbeat updates the record
        Message tick = page.m_handler.obtainMessage();
        tick.arg1 = 0;
        page.m_handler.sendMessage(tick);
        settle();
        assertNotNull(record.get("endTime"));
        // the player controls pause and resume the video
        View playButton = ((ViewGroup) page.polyvPlayerMediaController.getChildAt(1)).getChildAt(0);
        playButton.performClick();
        assertFalse(page.polyvVideoView.isPlaying());
        // The second tap resumes playback, so the idling below can reach the video's end.
        playButton.performClick();

        // watched to the end: the record is finished; this chapter has no exam
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertTrue(record.getBooleanValue("finished"));
        assertEquals("本节没有考试", ShadowToast.getTextOfLatestToast());

        play(page, 2, "1.2 变量与类型");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("去考试？（获取证书必须考试）", offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        Intent exam = started();
        assertEquals(BeginExamPaperActivity.class.getName(), exam.getComponent().getClassName());
        // Section 1.2's exam is paper 1, from the seed.
        assertEquals(1, exam.getIntExtra("paperId", 0));
        // Two records exist, one for each section played.
        assertEquals(2, server.list("studyRecords").size());
    }

    @Test
    public void inOrderCourseAsksForEarlierSectionsTheirPracticeAndThePreExamFirst() {
        OrderApi.grant(server, 1, 7, "TEST");
        logIn(1);
        CourseActivity page = open(7);
        // 1.2 before 1.1 is watched
        chapters(page).performItemClick(null, 2, 2);
        settle();
        assertEquals("1.1 读入数据没有看完", ShadowToast.getTextOfLatestToast());

        // 1.1 watched, its practice not handed in: on a new visit the prompt leads to that paper
        play(page, 1, "1.1 读入数据");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        // The page is reopened so the watched state and the missing practice hand-in are fetched
        // anew.
        page = open(7);
        chapters(page).performItemClick(null, 2, 2);
        settle();
        MaterialDialog practice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.1 读入数据考试没有做完", practice.getContentView().getText().toString());
        practice.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(3, started().getIntExtra("paperId", 0));

        // handed in: 1.2's own pre-exam comes next, then it plays
        handIn(3);
        chapters(page).performItemClick(null, 2, 2);
        settle();
        MaterialDialog front = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("观看前需要思考", front.getContentView().getText().toString());
        front.getActionButton(DialogAction.POSITIVE).performClick();
        Intent exam = started();
        assertEquals(BeginExamPaperActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(4, exam.getIntExtra("paperId", 0));
        handIn(4);
        play(page, 2, "1.2 缺失值");
    }

    @Test
    public void trialPlaysWithoutBuyingAndLoggedOutPlayIsRefused() {
        logIn(1);
        CourseActivity paid = open(7);
        assertEquals(View.VISIBLE, paid.shiting.getVisibility());
        // The trial button plays without a purchase, and the cover image is hidden once the video
        // runs.
        paid.shiting.performClick();
        waitUntil(() -> paid.polyvVideoView.isPlaying());
        assertEquals(View.GONE, paid.courseImage.getVisibility());

        // a free course is open to all, but playing needs a login
        logIn(0);
        CourseActivity free = open(1);
        chapters(free).performItemClick(null, 1, 1);
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(free.polyvVideoView.isPlaying());
        assertTrue(server.list("studyRecords").isEmpty());
    }

    @Test
    public void commentAndReply() {
        logIn(2);
        CourseActivity page = open(1);
        View comments = tab(page, 2).getView();
        RecyclerView rows = comments.findViewById(R.id.rv);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        // titles() also carries the 问答 title once the course is bought, so only its first five
        // characters are compared.
        assertEquals("评论(2)", titles(page).substring(0, 5));
        assertEquals("例子很实用", text(rows.getChildAt(0), R.id.discuss_content));
        assertEquals("回答(1)", text(rows.getChildAt(1), R.id.ascount));
        // empty text is refused
        comments.findViewById(R.id.send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(org.litepal.R.id.text)).setText("讲师很耐心");
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("评论发表成功！", ShadowToast.getTextOfLatestToast());
        // New comments go to the top, so the seeded first comment moves to position 2.
        assertEquals("讲师很耐心", text(rows.getChildAt(0), R.id.discuss_content));

        // replies to the first seeded comment
        touch(rows, rows.getChildAt(2));
        Intent intent = started();
        assertEquals(1, intent.getIntExtra("id", 0));
        AnswerActivity replies = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        ListView list = replies.findViewById(R.id.lv);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("同意", ((com.talrivel.entity.EntityPublic) list.getAdapter().getItem(0)).getContent());
        // A text of only spaces counts as empty.
        send(replies, "  ");
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        send(replies, "我也觉得");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askAndAnswerQuestions() {
        logIn(2);
        CourseActivity page = open(1);
        View qa = tab(page, 3).getView();
        ListView list = qa.findViewById(R.id.combo_listView);
        waitUntil(() -> list.getAdapter() != null);
        // Two seeded questions. A new one raises the count to 3, and position 2 then holds the
        // oldest.
        assertEquals(2, list.getAdapter().getCount());
        qa.findViewById(R.id.send_message).performClick();
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        ((EditText) qa.findViewById(R.id.discuss_setEdit)).setText("接口和抽象类有什么区别？");
        qa.findViewById(R.id.send_message).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        // the oldest question has one answer; add another
        list.performItemClick(null, 2, 2);
        Intent intent = started();
        // The extra defaults to true here, so false proves the page was opened for answers, not
        // comments.
        assertFalse(intent.getBooleanExtra("isComment", true));
        AnswerActivity answers = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        ListView answerList = answers.findViewById(R.id.lv);
        waitUntil(() -> answerList.getAdapter() != null);
        assertEquals(1, answerList.getAdapter().getCount());
        send(answers, "int是基本类型");
        waitUntil(() -> answerList.getAdapter().getCount() == 2);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTogglesAndIsKeptByTheServer() {
        logIn(1);
        CourseActivity page = open(1);
        // popupCollectText opens the function menu each time, and its text reflects the server's
        // state when the page was opened.
        assertEquals("收藏", popupCollectText(page));
        popup().findViewById(R.id.collect).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.filter("collections", "userId", 1).size());

        // shown on reopening; the intro tab takes it off again
        CourseActivity again = open(1);
        assertEquals("已收藏", popupCollectText(again));
        // The heart in the intro tab removes the favourite, and the server's collections table
        // ends up empty.
        tab(again, 1).getView().findViewById(R.id.collect_image).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.list("collections").isEmpty());
        assertEquals("收藏", popupCollectText(open(1)));

        // logged out, the heart asks for a login
        logIn(0);
        CourseActivity loggedOut = open(2);
        tab(loggedOut, 1).getView().findViewById(R.id.collect_image).performClick();
        // Logged out, the heart starts LoginActivity instead of calling the server.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void shareCourseAndSignInAfterStudying() throws IOException {
        logIn(1);
        CourseActivity page = open(1);
        page.share.performClick();
        GridView targets = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // Grid item 2 is one of the share targets; the idle lets its callback show the toast.
        targets.performItemClick(null, 2, 2);
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // sign-in, and its card image, need a study of this course today
        page.btn_function.performClick();
        popup().findViewById(R.id.sign).performClick();
        settle();
        assertEquals("今天还没有学习这门课程，学习后再来签到吧", ShadowToast.getTextOfLatestToast());
        String image = Address.DOMIN + "mobile/sign/createSign?userId=1&courseId=1";
        // Before any study today, the sign card image is not served, so the check returns 404 and
        // null.
        assertNull(served(image));
        play(page, 1, "1.1 环境搭建");
        page.btn_function.performClick();
        popup().findViewById(R.id.sign).performClick();
        Intent card = started();
        assertEquals(SignInShareActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("courseId", 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignInShareActivity sign = Robolectric.buildActivity(SignInShareActivity.class, card).setup().get();
        // Building the card page makes the server produce the image, which is then served as PNG.
        assertEquals("image/png", served(image));
        sign.findViewById(R.id.pengyouquan_share).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioChapterPlaysWithSlidesAndStudyRecord() {
        logIn(1);
        CourseActivity page = open(5);
        chapters(page).performItemClick(null, 1, 1);
        Intent intent = started();
        assertEquals(VoicePlayActivity.class.getName(), intent.getComponent().getClassName());
        // The shadow MediaPlayer needs media info for the URL to prepare. 540000 ms is 540 s,
        // which is shown as "09:00" and set as the seek bar's maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Address.IMAGE_NET + "/api/AUDIO/51.wav"),
                new ShadowMediaPlayer.MediaInfo(540000, 0));
        VoicePlayActivity voice = Robolectric.buildActivity(VoicePlayActivity.class, intent).setup().get();
        View screen = voice.getWindow().getDecorView();
        assertEquals("第1集 目标", text(screen, R.id.point_name));
        assertEquals("09:00", text(screen, R.id.totalTimeTextV));
        // "1/2" shows the first of this episode's two slides.
        assertEquals("1/2", text(screen, R.id.page_index));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(540000, ((android.widget.SeekBar) voice.findViewById(R.id.audio_seekBar)).getMax());
        // The study record is sent after playback starts, so the test waits for it.
        waitUntil(() -> !server.list("studyRecords").isEmpty());
        JSONObject record = server.list("studyRecords").getJSONObject(0);
        assertEquals(5, record.getIntValue("courseId"));
        assertEquals(51, record.getIntValue("kpointId"));

        // a slide opens zoomed
        ViewGroup slides = (ViewGroup) ((ViewGroup) voice.findViewById(R.id.home_banner_Layout)).getChildAt(0);
        slides.getChildAt(0).performClick();
        Intent zoom = started();
        assertEquals(PhotoViewActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom page gets the slide URLs, starting with episode 51's first slide.
        assertEquals(Address.IMAGE_NET + "/images/ppt/51a.png", zoom.getStringArrayListExtra("urls").get(0));
        // studied today: sign-in opens the card
        voice.findViewById(R.id.sign_in).performClick();
        assertEquals(SignInShareActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void anEpisodePickedFromTheListIsRecordedAndZoomsItsOwnSlide() {
        logIn(1);
        CourseActivity page = open(5);
        chapters(page).performItemClick(null, 1, 1);
        Intent intent = started();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Address.IMAGE_NET + "/api/AUDIO/51.wav"),
                new ShadowMediaPlayer.MediaInfo(540000, 0));
        // The second episode needs its own media info because picking it prepares a new data
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Address.IMAGE_NET + "/api/AUDIO/52.wav"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        VoicePlayActivity voice = Robolectric.buildActivity(VoicePlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> server.list("studyRecords").size() == 1);

        voice.findViewById(R.id.course_list).performClick();
        // The episode dialog is an AlertDialog, and item 1 is the second episode.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("第2集 授权", text(voice.getWindow().getDecorView(), R.id.point_name));
        waitUntil(() -> server.list("studyRecords").size() == 2);
        // Switching episodes keeps a new record for kpoint 52, and the slides change to that
        // episode's.
        assertEquals(52, server.list("studyRecords").getJSONObject(1).getIntValue("kpointId"));
        idle();
        ViewGroup slides = (ViewGroup) ((ViewGroup) voice.findViewById(R.id.home_banner_Layout)).getChildAt(0);
        slides.getChildAt(0).performClick();
        assertEquals(Address.IMAGE_NET + "/images/ppt/52a.png", started().getStringArrayListExtra("urls").get(0));
    }

    // ---------------------------------------------------------------- helpers

    /** Taps section {@code flat} (1 = first section of the opened first chapter) and waits for the video. */
    private static void play(CourseActivity page, int flat, String title) {
        // Flat 1 is the first section of the expanded first chapter, since position 0 is the
        // chapter row.
        chapters(page).performItemClick(null, flat, flat);
        waitUntil(() -> page.polyvVideoView.isPlaying());
        assertEquals(title, text(page.polyvPlayerMediaController, R.id.tv_title));
        // Settling lets the requests started by the play, such as the study record, finish before
        // the caller checks them.
        settle();
    }

    private static ExpandableListView chapters(CourseActivity page) {
        return tab(page, 0).getView().findViewById(R.id.zhanjielv);
    }

    private static Fragment tab(CourseActivity page, int index) {
        page.viewPager.setCurrentItem(index);
        // Idling lets the pager create the fragment's view, which the callers read right away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ViewPagerAdapter) page.viewPager.getAdapter()).getItem(index);
    }

    /** Tab titles after the first three (评论, 问答), joined. */
    private static String titles(CourseActivity page) {
        ViewPager pager = page.viewPager;
        StringBuilder b = new StringBuilder();
        // Pages 0 and 1 are skipped. For example, with four pages the result is titles 2 and 3
        // joined, as in "评论(0)问答(1)".
        for (int i = 2; i < pager.getAdapter().getCount(); i++) {
            b.append(pager.getAdapter().getPageTitle(i));
        }
        return b.toString();
    }

    private static EntityCourse section(int id) {
        // Only the id matters for the play request; the name is set as well.
        EntityCourse section = new EntityCourse();
        section.setId(id);
        section.setName("section " + id);
        return section;
    }

    /** The content type the server answers {@code url} with, null for none (404). */
    private static String served(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A 404 returns null; any other answer returns its Content-Type header.
        return c.getResponseCode() == 404 ? null : c.getContentType();
    }

    /** User 1's hand-in of paper {@code paperId}, as ExamApi records it. */
    private static void handIn(int paperId) {
        JSONObject rec = new JSONObject();
        rec.put("cusId", 1);
        rec.put("paperId", paperId);
        // The record is inserted straight into the server table, so the next chapter tap sees the
        // paper as handed in.
        server.insert("examRecords", rec);
    }

    private static String popupCollectText(CourseActivity page) {
        page.btn_function.performClick();
        return text(popup(), R.id.collect_text);
    }

    /** Types {@code content} in the answer bar of AnswerActivity and sends it. */
    private static void send(AnswerActivity page, String content) {
        page.findViewById(R.id.bt_chat).performClick();
        // The answer bar lives in a dialog, so its views are found from the root of its et_send
        // view.
        View bar = ShadowDialog.getLatestDialog().findViewById(R.id.et_send).getRootView();
        ((EditText) bar.findViewById(R.id.et_send)).setText(content);
        bar.findViewById(R.id.bt_send).performClick();
        settle();
    }

    @Test
    public void favouriteFromTheIntroTabAfterLoggingInIsSentForTheLoggedInUser() {
        logIn(0);
        CourseActivity page = open(1);
        View heart = tab(page, 1).getView().findViewById(R.id.collect_image);
        heart.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        logIn(1);
        // The same heart view is tapped after logging in, and the favourite must be sent for user
        // 1, not the earlier logged-out state.
        heart.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.filter("collections", "userId", 1).size());
    }

    @Test
    public void audioPlaylistStaysOneEntryPerSectionAfterTheOtherTabsWereSeen() {
        logIn(1);
        CourseActivity page = open(5);
        // to 评论 and back: the chapter tab's view is dropped and made again
        page.viewPager.setCurrentItem(2, false);
        idle();
        chapters(page).performItemClick(null, 1, 1);
        List<?> playlist = (List<?>) started().getSerializableExtra("allCourse");
        // Course 5 has two episodes, so the playlist must hold two entries even after the chapter
        // view was rebuilt.
        assertEquals(2, playlist.size());
    }

    @Test
    public void aCourseWithoutCommentsShowsTheNoDataViewAndEndsEachRefresh() {
        logIn(1);
        View comments = tab(open(2), 2).getView();
        settle();
        // The comment list loads empty, so the no-data view is shown.
        assertEquals(View.VISIBLE, comments.findViewById(R.id.no_data_view).getVisibility());
        SmartRefreshLayout refresh = comments.findViewById(R.id.refreshview);
        assertTrue(refresh.autoRefresh());
        settle();
        // autoRefresh returning true again shows that the refresh started before it was ended
        // after the empty answer.
        assertTrue(refresh.autoRefresh());
    }
}
