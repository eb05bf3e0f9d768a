/*
 * Exercises the Me tab and the screens it opens, against the stub server: the logged-out page,
 * counts, settings and log-out, profile editing, favourites, announcements, feedback, receiving
 * addresses and invoices. Tests usually save a user first with loginAs, which takes the stub
 * server's login response and writes it to PreferencesUtils, then open the main activity on tab 3
 * with meTab and follow taps into each screen. A screen that a tap only starts is built from the
 * started intent whenever the test needs its controller, and results from picker screens are
 * handed back by hand through receiveResult. Loads that finish later are awaited with waitUntil on
 * list counts or texts before rows or server records are checked.
 */
package com.talrivel.zhishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.talrivel.ServerTest;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.StudyCardListActivity;
import com.talrivel.activity.TicketInformationActivity;
import com.talrivel.course.CourseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.UserModel;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.stubserver.UserApi;
import com.talrivel.utils.PreferencesUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me page, settings, profile, favourites, announcements, feedback, addresses, invoices. */
public class MeJobsTest extends ServerTest {

    /**
     * Controller from the latest meTab call; tests pause and resume it to make the Me tab show
     * profile changes.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void loggedOutMePageSendsEveryEntryButSettingsToLogin() {
        meTab();
        assertEquals("未登录", text(main.get(), R.id.nickName));
        // With no saved user the counts read 0, and menu row 3 and the news button both start
        // LoginActivity, while settings still opens but hides its log-out button.
        assertEquals("0", text(main.get(), R.id.rank1));
        tapMenu(main.get(), 3);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        main.get().findViewById(R.id.news).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        main.get().findViewById(R.id.setting).performClick();
        SystemSettingActivity settings = next(SystemSettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.exit_login).getVisibility());
    }

    @Test
    public void mePageShowsTheUserCountsFromTheServerAndOpensEachEntry() {
        server.find("users", 1).put("balance", 12.5);
        // Gives this coupon an end time in the past; with that change the third count must read 1.
        server.findBy("coupons", "couponCode", "CP-20-PM").put("endTime", "2020-01-01 00:00:00");
        // Four orders: user 1 has two course orders and one cash order, user 2 one course order;
        // the first count must read 2, so only user 1's course orders are counted.
        for (String[] order : new String[][]{{"1", "course"}, {"1", "course"}, {"1", "cash"}, {"2", "course"}}) {
            JSONObject o = new JSONObject();
            o.put("userId", Integer.parseInt(order[0]));
            o.put("productType", order[1]);
            server.insert("orders", o);
        }
        loginAs(1, true);
        meTab();
        assertEquals("张三", text(main.get(), R.id.nickName));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.plus_logo).getVisibility());
        waitUntil(() -> "2".equals(text(main.get(), R.id.rank1)));
        // The second count shows the balance set above, 12.5.
        assertEquals("12.5", text(main.get(), R.id.rank2));
        assertEquals("1", text(main.get(), R.id.rank3));

        // Menu rows 0 to 7 in order, each paired with the screen its tap must start.
        Class<?>[] screens = {MyCrowdActivity.class, StudyCardListActivity.class, MyZhengShuActivity.class,
                MyCollectionActivity.class, AddressManageActivity.class, BannerWebActivity.class,
                PersonalInformationActivity.class, SystemSettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapMenu(main.get(), i);
            assertEquals(screens[i].getName(), nextStarted());
        }
        main.get().findViewById(R.id.avatar).performClick();
        assertEquals(PersonalInformationActivity.class.getName(), nextStarted());
    }

    @Test
    public void settingsTurnTheDownloadNoticeOffAndLogOutToLoggedOutTabs() {
        loginAs(1, true);
        meTab();
        main.get().findViewById(R.id.setting).performClick();
        SystemSettingActivity settings = next(SystemSettingActivity.class);
        CheckBox notice = settings.findViewById(R.id.download_alert);
        assertTrue(notice.isChecked());
        // Unchecking the box stores downloadNeedNotAlert as true, the reverse sense of the box.
        notice.performClick();
        assertTrue(PreferencesUtils.getBoolean(settings, "downloadNeedNotAlert"));

        // Log-out finishes settings, sets the saved user id to 0 and returns the main activity to
        // tab 0; the home list is awaited before switching back to tab 3 to see the logged-out
        // page.
        settings.findViewById(R.id.exit_login).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(0, PreferencesUtils.getUserId(settings));
        TabLayout tabs = main.get().findViewById(R.id.bottom_tab_layout);
        assertEquals(0, tabs.getSelectedTabPosition());
        waitUntil(() -> ((RecyclerView) main.get().findViewById(R.id.recyclerview)).getAdapter() != null);
        selectTab(main.get(), 3);
        assertEquals("未登录", text(main.get(), R.id.nickName));
        assertEquals(View.GONE, main.get().findViewById(R.id.plus_logo).getVisibility());
    }

    @Test
    public void personalInformationShowsTheProfileAndEditsItThroughTheProfileScreen() {
        // false saves a non-Plus user; the returned memTime is kept to check that the profile edit
        // leaves it unchanged.
        String memTime = loginAs(1, false);
        meTab();
        main.get().findViewById(R.id.nickName).performClick();
        // The nickname tap starts PersonalInformationActivity; it is built from that intent so the
        // test holds its controller for the later pause and resume.
        ActivityController<PersonalInformationActivity> info = Robolectric.buildActivity(PersonalInformationActivity.class, started()).setup();
        waitUntil(() -> "张三".equals(text(info.get(), R.id.nickname)));
        // The address line shows province then city, and the occupation line joins its two levels
        // with a dash.
        assertEquals("北京市北京市", text(info.get(), R.id.address));
        assertEquals("互联网-电子商务", text(info.get(), R.id.occupation));

        info.get().findViewById(R.id.edit_information).performClick();
        PerfectInformationActivity perfect = next(PerfectInformationActivity.class);
        assertEquals("产品经理", text(perfect, R.id.profession_text));
        type(perfect, R.id.nickname, "三哥");
        perfect.findViewById(R.id.email_text).performClick();
        // Changing the nickname alone is refused because the introduction is still empty.
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        type(perfect, R.id.simple, "爱学习");
        perfect.findViewById(R.id.email_text).performClick();
        waitUntil(perfect::isFinishing);
        assertEquals("三哥", server.find("users", 1).getString("nickname"));
        // Saving the profile must not change the memTime stored at login.
        assertEquals(memTime, PreferencesUtils.getString(perfect, "memTime"));

        // After a pause and resume the info screen must come to show the new nickname, and the Me
        // tab must too.
        info.pause().resume();
        waitUntil(() -> "三哥".equals(text(info.get(), R.id.nickname)));
        main.pause().resume();
        assertEquals("三哥", text(main.get(), R.id.nickName));
    }

    @Test
    public void favouritesListTheUsersCollectedCoursesAndARowOpensTheCourse() {
        // Pairs of userId and courseId; only user 1's two rows should be listed, course 2 first
        // and course 5 second.
        int[][] collected = {{1, 2}, {2, 3}, {1, 5}};
        for (int[] c : collected) {
            JSONObject o = new JSONObject();
            o.put("userId", c[0]);
            o.put("courseId", c[1]);
            server.list("collections").add(o);
        }
        loginAs(1, false);
        meTab();
        tapMenu(main.get(), 3);
        MyCollectionActivity favourites = next(MyCollectionActivity.class);
        ListView list = favourites.findViewById(R.id.collect_list);
        waitUntil(() -> list.getCount() == 2);
        assertEquals(server.find("courses", 2).getString("name"), text(row(list, 0), R.id.titleText));
        assertEquals(server.find("courses", 5).getString("name"), text(row(list, 1), R.id.titleText));

        // Clicking position 1 opens the second favourite, which must start CourseActivity.
        list.performItemClick(null, 1, 1);
        assertEquals(CourseActivity.class.getName(), nextStarted());
    }

    @Test
    public void announcementsListNewestFirst() {
        loginAs(1, false);
        meTab();
        main.get().findViewById(R.id.news).performClick();
        SystemAcmActivity acm = next(SystemAcmActivity.class);
        ListView list = acm.findViewById(R.id.acm_list);
        // Two announcements are listed and row 0 must be announcement 2, so the newer one comes
        // first.
        waitUntil(() -> list.getCount() == 2);
        assertEquals(server.find("announcements", 2).getString("content"), ((Map<?, ?>) list.getItemAtPosition(0)).get("content"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndStoresTheUsersText() {
        loginAs(3, false);
        OpinionFeedbackActivity feedback = Robolectric.buildActivity(OpinionFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpinionFeedbackActivity.class)).setup().get();
        // Whitespace only counts as empty and is refused with a toast straight away.
        type(feedback, R.id.feedback_content, "   ");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitUntil(feedback::isFinishing);
        List<JSONObject> stored = server.filter("feedbacks", "userId", 3);
        // Exactly one stored row for user 3 shows the blank attempt stored nothing.
        assertEquals(1, stored.size());
        assertEquals("希望增加夜间模式", stored.get(0).getString("content"));
    }

    @Test
    public void settingAnotherDefaultMovesItAndDeletingTheDefaultPassesItOn() {
        loginAs(1, false);
        meTab();
        tapMenu(main.get(), 4);
        AddressManageActivity manage = next(AddressManageActivity.class);
        ListView list = manage.findViewById(R.id.addressManage_listView);
        waitUntil(() -> list.getCount() == 2);
        // Row 1 is the Shenzhen address, which is not the default yet.
        assertEquals("广东省深圳市南山区科技园路2号", text(row(list, 1), R.id.user_address));

        // Making row 1 the default sets isFirst to 1 on address 2 and 0 on address 1 on the
        // server, and the selected mark in the list moves to row 1.
        row(list, 1).findViewById(R.id.default_address_layout).performClick();
        waitUntil(() -> server.find("addresses", 2).getIntValue("isFirst") == 1);
        assertEquals(0, server.find("addresses", 1).getIntValue("isFirst"));
        waitUntil(() -> selected(row(list, 1)) && !selected(row(list, 0)));

        // Deleting the default address after confirming removes address 2 from the server and
        // makes address 1 the default again, both on the server and in the one-row list.
        row(list, 1).findViewById(R.id.delete_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogbtnsure).performClick();
        waitUntil(() -> list.getCount() == 1 && selected(row(list, 0)));
        assertEquals(1, server.find("addresses", 1).getIntValue("isFirst"));
        assertNull(server.find("addresses", 2));
    }

    @Test
    public void anAddressIsAddedWithTheAreaPickerAndEditedKeepingTheDefault() {
        loginAs(1, false);
        meTab();
        tapMenu(main.get(), 4);
        // The tap on menu row 4 starts the address screen; it is built here from that intent so
        // the test holds its controller.
        ActivityController<AddressManageActivity> manage = Robolectric.buildActivity(AddressManageActivity.class, started()).setup();
        manage.get().findViewById(R.id.new_address).performClick();
        NewReceivingAddress form = next(NewReceivingAddress.class);
        type(form, R.id.user_name, "李雷");
        // A seven-digit mobile number is refused before anything else on the form is checked.
        type(form, R.id.user_mobile, "1380000");
        form.findViewById(R.id.save_address).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.user_mobile, "13912345678");
        form.findViewById(R.id.user_area).performClick();
        Intent req = started();
        UserAreaActivity area = Robolectric.buildActivity(UserAreaActivity.class, req).setup().get();
        ListView areas = area.findViewById(R.id.address_listview);
        // Each level fills in after the previous tap, so each name is searched for in the refilled
        // list instead of being clicked by position.
        for (String name : new String[]{"广东省", "广州市", "天河区"}) {
            waitUntil(() -> areaAt(areas, name) >= 0);
            areas.performItemClick(null, areaAt(areas, name), 0);
        }
        waitUntil(area::isFinishing);
        shadowOf(form).receiveResult(req, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("广东省广州市天河区", text(form, R.id.user_address_text));
        type(form, R.id.detailed_address, "天河路3号");
        type(form, R.id.zip_code, "510000");
        form.findViewById(R.id.save_address).performClick();
        waitUntil(form::isFinishing);
        JSONObject added = server.find("addresses", 3);
        // The new address must be stored with townId 211 and must not be the default.
        assertEquals(211, added.getIntValue("townId"));
        assertEquals(0, added.getIntValue("isFirst"));

        // Resuming the address screen lists all three addresses, the new one included.
        manage.pause().resume();
        ListView list = manage.get().findViewById(R.id.addressManage_listView);
        waitUntil(() -> list.getCount() == 3);
        // Row 0 is address 1, the default; editing its street must keep isFirst at 1.
        row(list, 0).findViewById(R.id.edit_layout).performClick();
        NewReceivingAddress edit = next(NewReceivingAddress.class);
        waitUntil(() -> "中关村大街1号".equals(text(edit, R.id.detailed_address)));
        assertEquals("北京市北京市海淀区", text(edit, R.id.user_address_text));
        type(edit, R.id.detailed_address, "中关村大街8号");
        edit.findViewById(R.id.save_address).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("中关村大街8号", server.find("addresses", 1).getString("address"));
        assertEquals(1, server.find("addresses", 1).getIntValue("isFirst"));
    }

    @Test
    public void myInvoicesListTheInvoicesOfTheUsersCrowdOrdersNewestFirst() {
        for (int user : new int[]{3, 1}) {
            // Copies invoice 1 through a JSON round trip so the copy can be changed without
            // touching the original, then gives it its own user, request id, unopened state and a
            // newer create time.
            JSONObject invoice = JSONObject.parseObject(server.find("invoices", 1).toJSONString());
            invoice.put("userId", user);
            invoice.put("requestId", "CR-NEW-" + user);
            invoice.put("state", 0);
            invoice.put("createTime", "2024-06-01 10:00:00");
            server.insert("invoices", invoice);
        }
        loginAs(3, false);
        TicketMangerActivity tickets = Robolectric.buildActivity(TicketMangerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketMangerActivity.class)).setup().get();
        ListView list = tickets.findViewById(R.id.invoice_list);
        // Only user 3's invoices are listed: the new copy and invoice 1; the newer copy comes
        // first as unopened, and the original second as opened, with its title.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 2);
        assertEquals("CR-NEW-3", text(row(list, 0), R.id.order_number));
        assertEquals("未开", text(row(list, 0), R.id.open));
        assertEquals("CR202405011000001", text(row(list, 1), R.id.order_number));
        assertEquals("已开", text(row(list, 1), R.id.open));
        assertEquals("塔里集团", text(row(list, 1), R.id.rise_text));
    }

    @Test
    public void invoiceInformationShowsTheDefaultAddressChecksTheFormAndHandsBackTheChoice() {
        loginAs(1, false);
        TicketInformationActivity ticket = Robolectric.buildActivity(TicketInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketInformationActivity.class)).setup().get();
        // The recipient name and address are filled from user 1's default address once it loads.
        waitUntil(() -> "张三".equals(text(ticket, R.id.ticket_name)));
        assertEquals("北京市北京市海淀区中关村大街1号", text(ticket, R.id.ticket_address));
        ticket.findViewById(R.id.ticket_bted).performClick();
        assertEquals("请补全发票抬头", ShadowToast.getTextOfLatestToast());
        // Choosing a personal title with a name passes the title check, so the next submit is
        // refused for the missing content instead.
        ticket.findViewById(R.id.ticket_person).performClick();
        type(ticket, R.id.persion_name, "张三");
        ticket.findViewById(R.id.ticket_bted).performClick();
        assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast());
        ticket.findViewById(R.id.ticket_free2).performClick();
        ticket.findViewById(R.id.ticket_bted).performClick();
        assertTrue(ticket.isFinishing());
        // The choice comes back under result code 2 with the title, the content text and ressId 1,
        // the id of the default address shown above.
        Intent chosen = shadowOf(ticket).getResultIntent();
        assertEquals(2, shadowOf(ticket).getResultCode());
        assertEquals("张三", chosen.getStringExtra("rise_string"));
        assertEquals("服务费", chosen.getStringExtra("content_string"));
        assertEquals(1, chosen.getIntExtra("ressId", 0));
    }

    // ------------------------------------------------------------------ helpers

    /** Saves user {@code id} as the login page does after a server login; returns its memTime. */
    private static String loginAs(int id, boolean plus) {
        // Uses the stub server's login response for the user, so the nickname, avatar and memTime
        // match what a real login returns; plus comes from the caller, not the response.
        JSONObject result = UserApi.login(server, server.find("users", id)).getJSONObject("result");
        UserModel user = new UserModel();
        user.setId(id);
        user.setNickname(result.getJSONObject("user").getString("nickname"));
        user.setAvatar(result.getString("avatar"));
        user.setPlus(plus);
        PreferencesUtils.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "memTime", result.getString("memTime"));
        return result.getString("memTime");
    }

    private void meTab() {
        main = mainTab(3);
    }

    private static String nextStarted() {
        return started().getComponent().getClassName();
    }

    private static boolean selected(View row) {
        ImageView mark = row.findViewById(R.id.address_isfirst);
        // A row counts as selected when its mark was drawn from course_selected.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.course_selected;
    }

    /**
     * Linear search by area name; returns -1 while the name is not in the list yet, which the
     * caller waits out.
     */
    private static int areaAt(ListView areas, String name) {
        for (int i = 0; i < areas.getCount(); i++) {
            if (name.equals(((EntityPublic) areas.getItemAtPosition(i)).getAreaName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void myInvoicesLoadTheNextPageOnAPullUp() {
        // Ten copies of invoice 1 with the same owner, request ids CR-PAGE-0 to 9 and create times
        // ending in seconds 0 to 9; with the original that makes 11 invoices, and the first page
        // lists 10.
        for (int n = 0; n < 10; n++) {
            JSONObject invoice = JSONObject.parseObject(server.find("invoices", 1).toJSONString());
            invoice.put("requestId", "CR-PAGE-" + n);
            invoice.put("createTime", "2024-06-01 10:00:0" + n);
            server.insert("invoices", invoice);
        }
        loginAs(3, false);
        TicketMangerActivity tickets = Robolectric.buildActivity(TicketMangerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketMangerActivity.class)).setup().get();
        ListView list = tickets.findViewById(R.id.invoice_list);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 10);
        // The pull-up is sent to the refreshScrollView of the InvoiceManageFragment hosted by the
        // activity.
        PullToRefreshScrollView invoices = fragment(tickets, InvoiceManageFragment.class).refreshScrollView;
        // from the bottom of the scrolled-down content
        ScrollView scroll = (ScrollView) invoices.getChildAt(1);
        // Scrolls to the bottom of the content first, so the pull-up asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pullUp(invoices);
        waitUntil(() -> list.getCount() == 11);
        // The eleventh row is the original invoice, the oldest, loaded with the second page.
        assertEquals("CR202405011000001", text(row(list, 10), R.id.order_number));
    }
}
