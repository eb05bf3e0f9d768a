/*
 * Drives the live-lesson, voice-live and voice-course screens under Robolectric against the seeded
 * stub server, and checks both what the screens show and what the server records. Each test logs a
 * user in or stays logged out, and grants ownership through OrderApi when a course must be held.
 * It then opens a course page or list and taps rows. Started intents are read from the shadow
 * activity and, where the next screen is exercised too, built into that activity with the same
 * intent. The private helpers at the end advance the main looper so pager fragments, chapter lists
 * and tap listeners have run before a view is read or tapped again.
 */
package com.talrivel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.ServerTest;
import com.talrivel.course.CourseActivity;
import com.talrivel.live.CCLive.PcLivePlayActivity;
import com.talrivel.noticelive.NoticeLiveActivity;
import com.talrivel.noticelive.NoticeLiveDetialActivity;
import com.talrivel.noticelive.VoiceLiveListActivity;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.voicecourse.MyVoiceActivity;
import com.talrivel.voicecourse.VoiceAudioDetialActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Live lessons (CC live room), voice-live rooms, the live lists and voice courses. Seed:
 * LIVE courses 4 (not begun), 9 (on: live "本周答疑") and 8 (ended; its live's replay is course 2),
 * VOICELIVE course 6 (free, held once signed up for; rooms room-6-chat / room-6-qa; voice live 3),
 * free LIVE course 10, AUDIO course 5.
 */
public class LiveJobsTest extends ServerTest {

    @Test
    public void boughtLiveOpensTheRoomWhereChatAndQuestionsShow() {
        logIn(1);
        CourseActivity notBought = open(9);
        // Row 1 is tapped on both the locked and the owned page, so the grant is the only
        // difference between the two outcomes.
        chapters(notBought).performItemClick(null, 1, 1);
        // Without ownership the tap must start no activity at all.
        assertNull(shadowOf(notBought).getNextStartedActivity());

        // A fresh CourseActivity is opened after the grant so the page loads its owned state
        // instead of reusing notBought.
        OrderApi.grant(server, 1, 9, "TEST");
        CourseActivity page = open(9);
        chapters(page).performItemClick(null, 1, 1);
        // The room intent carries the course id and the live's name as extras, and the room
        // activity below is built from this same intent.
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(PcLivePlayActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(9, room.getIntExtra("courseId", 0));
        assertEquals("本周答疑", room.getStringExtra("kpointName"));

        // setup() runs create, start and resume, so the room is laid out before any view is looked
        // up.
        PcLivePlayActivity live = Robolectric.buildActivity(PcLivePlayActivity.class, room).setup().get();
        RecyclerView chat = live.findViewById(R.id.chat_container);
        // An empty input must be refused with a toast and add no row; the later count of 2
        // confirms only the two typed messages were added.
        tap(live, R.id.id_push_chat_send);
        assertEquals("聊天内容不能为空", ShadowToast.getTextOfLatestToast());
        type(live, R.id.id_push_chat_input, "老师好");
        tap(live, R.id.id_push_chat_send);
        type(live, R.id.id_push_chat_input, "能听到吗");
        tap(live, R.id.id_push_chat_send);
        // Each send adds one row prefixed with the logged-in user's name and clears the input, so
        // row 1 is the second message.
        assertEquals(2, chat.getAdapter().getItemCount());
        assertEquals("张三：能听到吗", line(chat, 1));
        assertEquals("", ((EditText) live.findViewById(R.id.id_push_chat_input)).getText().toString());

        // The Q&A tab moves the portrait ViewPager to page index 2.
        tap(live, R.id.live_portrait_info_qa);
        assertEquals(2, ((ViewPager) live.findViewById(R.id.live_portrait_container_viewpager)).getCurrentItem());
        type(live, R.id.id_qa_input, "回放在哪看？");
        tap(live, R.id.id_qa_send);
        assertEquals("张三 问：回放在哪看？", line(live.findViewById(R.id.rv_qa_container), 0));
        // The question lands in the separate Q&A list, and the chat count still being 2 shows it
        // was not added to chat.
        assertEquals(2, chat.getAdapter().getItemCount());
    }

    @Test
    public void endedLiveRefusesBuyingAndItsReplayOpensTheRecordedCourse() {
        logIn(2);
        CourseActivity ended = open(8);
        TextView buy = ended.findViewById(R.id.btn_buy);
        // For a live that has ended, the buy button shows the ended text and is disabled.
        assertEquals("直播已结束", buy.getText().toString());
        assertFalse(buy.isEnabled());

        OrderApi.grant(server, 2, 8, "TEST");
        CourseActivity page = open(8);
        // Even once owned, the ended live's chapter opens course 2, its recorded replay, rather
        // than a live room.
        chapters(page).performItemClick(null, 1, 1);
        assertEquals(2, openedCourse()); // 项目管理实战
    }

    @Test
    public void myLivesListTheUsersLivesByStatusAndEveryLiveOfTheSite() {
        logIn(3);
        // User 3 owns nothing yet, so page 0 shows its empty-text view; waitUntil polls because
        // the list loads asynchronously.
        MyLiveActivity empty = Robolectric.buildActivity(MyLiveActivity.class).setup().get();
        View none = page(empty.findViewById(R.id.my_live_pager), 0);
        waitUntil(() -> none.findViewById(R.id.null_text).getVisibility() == View.VISIBLE);

        // Courses 4, 8 and 9 give one live per status page, and a new MyLiveActivity is built so
        // the lists load with the grants.
        for (int id : new int[]{4, 8, 9}) {
            OrderApi.grant(server, 3, id, "TEST");
        }
        MyLiveActivity mine = Robolectric.buildActivity(MyLiveActivity.class).setup().get();
        // Page 0 holds the live in progress (course 9), page 1 the one not begun (course 4), page
        // 2 the ended one (course 8).
        assertEquals("直播：每周答疑", firstRow(mine, 0));
        assertEquals("直播：产品经理的一天", firstRow(mine, 1));
        assertEquals("直播：需求评审（已结束）", firstRow(mine, 2));
        ViewPager pager = mine.findViewById(R.id.my_live_pager);
        ((ListView) page(pager, 0).findViewById(R.id.live_list)).performItemClick(null, 0, 0);
        // Page 0's first row is course 9, so the tap opens course 9.
        assertEquals(9, openedCourse());

        // 全部直播 → 往期回顾: the ended live's row opens its replay
        ViewPager all = page(pager, 3).findViewById(R.id.main_ViewPager);
        // Page 3 of the outer pager holds a nested ViewPager whose page 2 lists past lives; the
        // seed has exactly one ended live, hence the count of 1.
        ListView review = page(all, 2).findViewById(R.id.live_list);
        waitUntil(() -> review.getAdapter() != null && review.getAdapter().getCount() == 1);
        review.performItemClick(null, 0, 0);
        assertEquals(2, openedCourse());
    }

    @Test
    public void voiceLiveCourseOpensItsChatRoomsAfterStorageIsAllowed() {
        logIn(1);
        OrderApi.grant(server, 1, 6, "TEST");
        CourseActivity page = open(6);
        chapters(page).performItemClick(null, 1, 1);
        // Without storage write permission the first tap starts the system permission request
        // instead of a room.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        // Granting through the application shadow lets the repeated tap pass the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chapters(page).performItemClick(null, 1, 1);
        Intent room = shadowOf(page).getNextStartedActivity();
        // chatType 3 and the chat room id in the userId extra are what NoticeLiveActivity gets
        // when built from this intent.
        assertEquals(3, room.getIntExtra("chatType", 0));
        assertEquals("room-6-chat", room.getStringExtra("userId"));

        NoticeLiveActivity live = Robolectric.buildActivity(NoticeLiveActivity.class, room).setup().get();
        ListView messages = live.findViewById(R.id.notice_live_messages);
        // Sending with an empty input is refused with a toast.
        live.findViewById(R.id.notice_live_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(live, R.id.notice_live_input, "大家好");
        live.findViewById(R.id.notice_live_send).performClick();
        // The greeting was sent in chat mode; switching to Q&A shows that room's messages, still
        // none, so the count is 0.
        live.findViewById(R.id.notice_live_qa).performClick();
        assertEquals(0, messages.getAdapter().getCount());
        type(live, R.id.notice_live_input, "怎么提问？");
        live.findViewById(R.id.notice_live_send).performClick();
        // A message sent in Q&A mode shows in the Q&A view.
        assertEquals("张三：怎么提问？", messages.getAdapter().getItem(0));
        live.findViewById(R.id.notice_live_chat).performClick();
        // Back in chat mode only the earlier greeting shows, so each mode keeps its own messages.
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("张三：大家好", messages.getAdapter().getItem(0));
    }

    @Test
    public void voiceLiveNoticeShowsTheLiveAndJoinsItsRoomOnceLoggedIn() {
        // The notice page is opened logged out, by voice live id 3; waitUntil waits for the live's
        // name to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeLiveDetialActivity.class).putExtra("id", 3);
        NoticeLiveDetialActivity notice = Robolectric.buildActivity(NoticeLiveDetialActivity.class, intent).setup().get();
        waitUntil(() -> "高效沟通".equals(text(notice, R.id.live_name)));
        assertEquals("陈老师", text(notice, R.id.teacher_name));
        notice.findViewById(R.id.bt_join).performClick();
        // Joining while logged out sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

        logIn(1);
        // The same page instance is reused after logIn; this time join starts NoticeLiveActivity
        // with course 6's Q&A room id.
        notice.findViewById(R.id.bt_join).performClick();
        Intent room = shadowOf(notice).getNextStartedActivity();
        assertEquals(NoticeLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room-6-qa", room.getStringExtra("qaChatRoomId"));
    }

    @Test
    public void voiceCourseListsShowTheSitesAndTheUsersOwnAndOpenTheCoursePage() {
        // The isLive extra picks what the same activity lists: true gives voice lives, false gives
        // audio courses.
        Intent lives = new Intent(RuntimeEnvironment.getApplication(), VoiceLiveListActivity.class).putExtra("isLive", true);
        VoiceLiveListActivity liveList = Robolectric.buildActivity(VoiceLiveListActivity.class, lives).setup().get();
        waitUntil(() -> "语音直播：高效沟通".equals(courseRow(liveList.findViewById(R.id.study_listview))));
        VoiceLiveListActivity audioList = Robolectric.buildActivity(VoiceLiveListActivity.class,
                new Intent(lives).putExtra("isLive", false)).setup().get();
        ListView audios = audioList.findViewById(R.id.study_listview);
        waitUntil(() -> "音频：管理心得".equals(courseRow(audios)));
        audios.performItemClick(null, 0, 0);
        assertEquals(5, openedCourse());

        logIn(1);
        OrderApi.grant(server, 1, 5, "TEST");
        OrderApi.grant(server, 1, 6, "TEST");
        // After granting courses 5 and 6, page 0 of MyVoiceActivity lists audio courses and page 1
        // voice lives.
        MyVoiceActivity mine = Robolectric.buildActivity(MyVoiceActivity.class).setup().get();
        ViewPager pager = mine.findViewById(R.id.course_view_pager);
        ListView myAudios = page(pager, 0).findViewById(R.id.study_listview);
        waitUntil(() -> "音频：管理心得".equals(courseRow(myAudios)));
        ListView myLives = page(pager, 1).findViewById(R.id.study_listview);
        waitUntil(() -> "语音直播：高效沟通".equals(courseRow(myLives)));
        myLives.performItemClick(null, 0, 0);
        assertEquals(6, openedCourse());
    }

    @Test
    public void signingUpForALiveFreeToTheUserIsRecordedOnce() {
        // course 10 is free: users sign up instead of buying
        logIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceAudioDetialActivity.class).putExtra("courseId", 10);
        VoiceAudioDetialActivity detail = Robolectric.buildActivity(VoiceAudioDetialActivity.class, intent).setup().get();
        // A price of 0.0 marks the course as free and shows the details have loaded before the
        // tap.
        waitUntil(() -> "0.0".equals(text(detail, R.id.course_price_plus)));
        detail.findViewById(R.id.bt_buy).performClick();
        // Two quick taps must still leave exactly one sign-up record, as the liveApplies count of
        // 1 checks.
        detail.findViewById(R.id.bt_buy).performClick();
        waitUntil(detail::isFinishing);
        // After signing up the page finishes itself and its toast asks the user to open the page
        // again.
        assertEquals("报名成功，请重新进入页面", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> server.list("liveApplies").size() == 1);
        assertTrue(OrderApi.owns(server, 1, 10));

        VoiceAudioDetialActivity again = Robolectric.buildActivity(VoiceAudioDetialActivity.class, intent).setup().get();
        // Reopened with the same intent, the bottom buy bar is gone because the user now holds the
        // course, and no second record appears.
        waitUntil(() -> again.findViewById(R.id.courseButtom).getVisibility() == View.GONE);
        assertEquals(1, server.list("liveApplies").size());
    }

    @Test
    public void aLiveSignUpAfterLoggingInFromItsPageIsRecordedForTheUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceAudioDetialActivity.class).putExtra("courseId", 10);
        // The controller is kept so this same activity can be paused and resumed after login, as
        // when coming back from LoginActivity.
        ActivityController<VoiceAudioDetialActivity> screen = Robolectric.buildActivity(VoiceAudioDetialActivity.class, intent).setup();
        VoiceAudioDetialActivity detail = screen.get();
        waitUntil(() -> "0.0".equals(text(detail, R.id.course_price_plus)));
        detail.findViewById(R.id.bt_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn(1);
        // pause().resume() replays the return from the login screen, and settle() lets work queued
        // by the resume run before buy is tapped again.
        screen.pause().resume();
        settle();
        detail.findViewById(R.id.bt_buy).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("报名成功，请重新进入页面", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderApi.owns(server, 1, 10));
    }

    @Test
    public void anAudioTappedWhileItsListRefreshesOpensItsCourse() {
        VoiceLiveListActivity audioList = Robolectric.buildActivity(VoiceLiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceLiveListActivity.class).putExtra("isLive", false)).setup().get();
        ListView audios = audioList.findViewById(R.id.study_listview);
        waitUntil(() -> "音频：管理心得".equals(courseRow(audios)));
        ((SmartRefreshLayout) audioList.findViewById(R.id.smartRefresh)).autoRefresh();
        // The tap comes just after autoRefresh starts, while the list is refreshing, and must
        // still open course 5.
        audios.performItemClick(null, 0, 0);
        assertEquals(5, openedCourse());
    }

    // ---------------------------------------------------------------- helpers

    private static ExpandableListView chapters(CourseActivity page) {
        // Running the looper first lets queued work such as loading the chapters run before the
        // list is returned.
        frame();
        return page.findViewById(R.id.zhanjielv);
    }

    /** The view of fragment page {@code index}, shown. */
    private static View page(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        frame();
        // The fragment's view is read only after setCurrentItem and a looper frame, so the page
        // has been shown and inflated.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The course of the first row of one of the user's live lists, once loaded. */
    private static String firstRow(MyLiveActivity activity, int index) {
        ListView list = page(activity.findViewById(R.id.my_live_pager), index).findViewById(R.id.live_list);
        // courseRow stays null until the adapter has a row, so this waits for the list to load.
        waitUntil(() -> courseRow(list) != null);
        return courseRow(list);
    }

    /** The name in the first row of a course list, or null while it is empty. */
    private static String courseRow(ListView list) {
        // A missing adapter and an empty one both give null, which callers treat as not loaded
        // yet.
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        // Rows are EntityCourse items, and only the name is compared.
        return ((com.talrivel.entity.EntityCourse) list.getAdapter().getItem(0)).getName();
    }

    /** Row {@code position} of a chat or Q&A list as it is drawn. */
    private static String line(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for the position instead of reading an on-screen
        // child, so a row can be read even if the RecyclerView has not laid it out; the item view
        // is itself the TextView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    /** A tap on a view bound by ButterKnife, whose listener takes the next tap only after the looper ran. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frame();
    }

    private static void frame() {
        // idleFor advances the paused main looper's clock by 100 ms and runs every task due by
        // then, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
