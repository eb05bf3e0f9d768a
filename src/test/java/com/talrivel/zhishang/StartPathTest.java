/*
 * Drives the real start-up screens under Robolectric against the stub server that ServerTest
 * provides, checking what each screen starts next and what it leaves in preferences. The first
 * test lets the 3 s splash timer open MainActivity with its four bottom tabs; the second taps a
 * splash banner and checks that MainActivity routes its stored link to a web page exactly once.
 * The third logs in, lets the periodic login check pass, then logs the same account in again on
 * the server and checks that the next check clears the user, posts a notification and leaves the
 * Me and learning tabs logged out.
 */
package com.talrivel.zhishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.ServerTest;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.fragment.HomePageFragment;
import com.talrivel.stubserver.UserApi;
import com.talrivel.utils.PreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash to the main screen and the single-device login watchdog (whose log-out the Me and
 * learning tabs show).
 */
public class StartPathTest extends ServerTest {

    /**
     * Robolectric pops each started intent from a queue, so a null after one read means nothing
     * else was started.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTheBannerThenOpensTheFourTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> start.jumpout.getVisibility() == View.VISIBLE); // the banner answered (the image is visible from the start)
        // Before the timer fires, the splash has started nothing yet.
        assertNull(next(start));
        // The 3 s timer moves on without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = next(start);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // MainActivity is built from the splash's own intent so that any extras it carries reach
        // the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "课程", "已购课程", "我的"};
        for (int i = 0; i < 4; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_content_text);
            assertEquals(titles[i], title.getText().toString());
        }
        // Runs pending main-looper work before the lookup, since the home fragment may be added by
        // a posted transaction.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof HomePageFragment);
    }

    @Test
    public void aTappedBannerIsRoutedByItsLabelOnce() {
        // The splash banner of the seed, pointed at a web page (label 5).
        JSONObject banner = server.findBy("banners", "position", "splash");
        // The seed record is edited before StartActivity is built, so its banner request returns
        // label 5 and this link.
        banner.put("label", 5);
        banner.put("linkUrl", "/mobile/member/introduce");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> start.jumpout.getVisibility() == View.VISIBLE);
        start.startGuanggao.performClick();
        Intent intent = next(start);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The timer does not open a second main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the tap, the elapsed timer queues no second MainActivity.
        assertNull(next(start));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent web = next(main);
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        // The relative linkUrl comes back prefixed with the server root.
        assertEquals(server.root() + "/mobile/member/introduce", web.getStringExtra("url"));
        // Routed once: the stored link is cleared.
        assertEquals(-1, PreferencesUtils.getInt(main, "splash_label", -1));
    }

    @Test
    public void aLoginElsewhereLogsThisDeviceOutOfTheMeAndLearnTabs() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, "zhangsan");
        type(login, R.id.edit_pwd, "123456");
        login.findViewById(R.id.login).performClick();
        // The login is done once the server's answer has stored user id 1.
        waitUntil(() -> PreferencesUtils.getUserId(app) == 1);

        // The first check runs 1 s after start, on a wall-clock timer whose message is waited for
        // before the looper runs it: still the latest login, the user stays.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).create();
        // Polls the wall clock for up to 10 s until the check's timer thread has queued message 1;
        // the assertion fails the test if that never happens.
        for (long end = System.currentTimeMillis() + 10000; !first.get().handler.hasMessages(1); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        // The rest of the lifecycle runs only after the message is queued, so settle() runs the
        // first check while this login is still the latest.
        first.start().postCreate(null).resume().visible();
        settle();
        // Tab 3 is the Me tab, whose nickname view is checked here and again after the logout.
        selectTab(first.get(), 3);
        TextView nick = first.get().findViewById(R.id.nickName);
        assertEquals("张三", nick.getText().toString());
        assertEquals(1, PreferencesUtils.getUserId(app));
        assertFalse(first.get().isAlertOtherLogin);

        // The same account logs in on another device: the check logs this one out.
        UserApi.login(server, UserApi.byAccount(server, "zhangsan"));
        // A fresh MainActivity runs its own check, which now sees the newer login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.isAlertOtherLogin);
        assertEquals(0, PreferencesUtils.getUserId(app));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 must exist, and its content intent must open LoginActivity.
        assertNotNull(shadowOf(nm).getNotification(1));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
        // Pausing and resuming the first screen makes its Me tab redraw, so the same TextView now
        // shows the logged-out text.
        first.pause().resume();
        assertEquals("未登录", nick.getText().toString());
        // Tab 2 is the learning tab; with no user, selecting it shows a MaterialDialog login
        // prompt instead.
        selectTab(first.get(), 2);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof MaterialDialog && prompt.isShowing());
        assertEquals("请登录后查看学习信息", ((MaterialDialog) prompt).getContentView().getText().toString());
    }
}
