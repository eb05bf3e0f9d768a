/*
 * Drives the study-card and certificate screens end to end under Robolectric, working on the
 * server data inherited from ServerTest. Each test first seeds server tables such as studyCards,
 * studyRecords, certificates or userCertificates, because the screens fetch their lists when they
 * start. It then signs user 1 in through loginAs and taps through the screens, using waitUntil for
 * each asynchronous load. Its assertions cover shown text, toasts and the server's own records.
 * When a test changes server data under an open card list, it pauses and resumes that list so the
 * list fetches again and shows the change.
 */
package com.talrivel.zhishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.talrivel.ServerTest;
import com.talrivel.activity.CardDetailActivity;
import com.talrivel.activity.CardDetailNewActivity;
import com.talrivel.activity.OpenCourseActivity;
import com.talrivel.activity.OpenedCourseActivity;
import com.talrivel.activity.StudyCardListActivity;
import com.talrivel.adapter.DaiShenqingZhengshuListAdapter;
import com.talrivel.entity.EntityCourse;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.stubserver.UserApi;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.CertificateDialog;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Study cards (redeem, activate, open courses, details) and certificates (apply, view, save). */
public class CardJobsTest extends ServerTest {

    @Test
    public void aCodeIsRedeemedAfterAnEmptyOneIsRefused() {
        // The new code joins card kind 1 with no holder (userId 0) and status INIT, so user 1's
        // card list starts out empty.
        addCode(1, "JAVA-0003", 0, "INIT");
        loginAs(1);
        tapMenu(mainTab(3).get(), 1);
        // The card list is built from the intent that the Me-page menu tap just started, so the
        // test can drive the same screen the tap opened.
        ActivityController<StudyCardListActivity> cards = Robolectric.buildActivity(StudyCardListActivity.class, started()).setup();
        ListView list = cards.get().findViewById(R.id.cardlist);
        // The adapter is only set once the asynchronous load returns, so counting rows before this
        // wait would read a missing adapter.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getCount());

        // (a wrong or used code takes the success's path: the dialog shows the server's message)
        String[][] tries = {{"", "请输入兑换码"}, {"JAVA-0003", "兑换成功"}};
        for (String[] t : tries) {
            cards.get().findViewById(R.id.email_regist).performClick();
            idle();
            // The exchange dialog is a fragment tagged "exchange". It is looked up afresh on each
            // pass, because every try ends with the previous one removed.
            View dialog = cards.get().getFragmentManager().findFragmentByTag("exchange").getView();
            ((EditText) dialog.findViewById(R.id.exchange_et)).setText(t[0]);
            dialog.findViewById(R.id.exchange_atonce).performClick();
            if (t[0].isEmpty()) {
                assertEquals(t[1], ShadowToast.getTextOfLatestToast());
                dialog.findViewById(R.id.close).performClick();
            } else {
                dialog.findViewById(R.id.confirm).performClick();
                waitUntil(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
            }
            idle();
            assertNull(cards.get().getFragmentManager().findFragmentByTag("exchange"));
        }
        // The seeded card already holds two codes, so the redeemed one is the third entry, index
        // 2. Its userId now reading 1 shows that the server recorded the holder.
        assertEquals(1, server.find("studyCards", 1).getJSONArray("codes").getJSONObject(2).getIntValue("userId"));

        // Pausing and resuming makes the list fetch again, and it now returns the one card with
        // the new code.
        cards.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("JAVA-0003", text(row(list, 0), R.id.bianhao));
        assertEquals("未激活", text(row(list, 0), R.id.card_state));
    }

    @Test
    public void activatingACardAndOpeningACourseOnItGrantsTheCourse() {
        // This time the code is already held by user 1 with status SUCCESS. The card therefore
        // shows at once, with its check button ready to activate it.
        addCode(1, "JAVA-0003", 1, "SUCCESS");
        loginAs(1);
        ActivityController<StudyCardListActivity> cards = Robolectric.buildActivity(StudyCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyCardListActivity.class)).setup();
        ListView list = cards.get().findViewById(R.id.cardlist);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View card = row(list, 0);
        card.findViewById(R.id.check).performClick();
        // After activation the same button is relabelled, and the next tap on it opens the course
        // picker instead of activating again.
        waitUntil(() -> "开通".equals(text(card, R.id.check)));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals("使用中", text(card, R.id.card_state));

        card.findViewById(R.id.check).performClick();
        OpenCourseActivity open = next(OpenCourseActivity.class);
        // The picker's first fragment lists the courses not yet opened and the second lists the
        // opened ones. Both lists use the open_lv id, so they are told apart by fragment index.
        List<Fragment> tabs = open.getSupportFragmentManager().getFragments();
        ListView unopened = tabs.get(0).getView().findViewById(R.id.open_lv);
        ListView opened = tabs.get(1).getView().findViewById(R.id.open_lv);
        waitUntil(() -> unopened.getAdapter() != null && unopened.getCount() == 2);
        assertEquals("Python数据分析", text(row(unopened, 1), R.id.open_coursename));
        // Row 1 stands for course 7, and user 1 does not own it yet. The ownership check
        // afterwards shows that opening it is what granted it.
        assertFalse(OrderApi.owns(server, 1, 7));

        row(unopened, 1).findViewById(R.id.open_coursebt).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog closes it without opening anything. The second tap then
        // goes ahead through the dialog's other button.
        confirm.findViewById(R.id.quxiao).performClick();
        assertFalse(confirm.isShowing());
        row(unopened, 1).findViewById(R.id.open_coursebt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtncancle).performClick();
        // Opening moves the course out of the unopened list and into the opened one, so the
        // unopened count drops from 2 to 1.
        waitUntil(() -> opened.getAdapter() != null && unopened.getCount() == 1);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Python数据分析", text(row(opened, 0), R.id.open_coursename));
        assertEquals("Java入门", text(row(unopened, 0), R.id.open_coursename));
        assertTrue(OrderApi.owns(server, 1, 7));

        cards.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // chakan opens the card detail. Its two counters read 2 and 1 once one course has been
        // opened on the card.
        row(list, 0).findViewById(R.id.chakan).performClick();
        CardDetailActivity detail = next(CardDetailActivity.class);
        assertEquals("2次", text(detail, R.id.active));
        assertEquals("1次", text(detail, R.id.actived));
        // checkcr leads to the courses opened with this card, and it lists only the one opened so
        // far.
        detail.findViewById(R.id.checkcr).performClick();
        OpenedCourseActivity openedCourses = next(OpenedCourseActivity.class);
        ListView courses = openedCourses.findViewById(R.id.courselv);
        waitUntil(() -> courses.getAdapter() != null && courses.getCount() == 1);
        assertEquals("Python数据分析", text(row(courses, 0), R.id.name));

        // opening the last course uses the card up
        row(unopened, 0).findViewById(R.id.open_coursebt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtncancle).performClick();
        waitUntil(() -> opened.getCount() == 2);
        settle();
        assertEquals(0, unopened.getCount());
        cards.pause().resume();
        // After the reload the card reads as used up, and its check button is hidden so nothing
        // more can be opened with it.
        waitUntil(() -> "已用完".equals(text(row(list, 0), R.id.card_state)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.check).getVisibility());
    }

    @Test
    public void aCodeCardShowsHowManyOfItsCodesAreRedeemed() {
        // This is a second card kind, of type COURSE, owned by user 1 and with an empty codes
        // array. It becomes card kind 3, which the addCode calls below fill with one redeemed code
        // and one unredeemed code.
        JSONObject kind = JSONObject.parseObject("{name:'团购学习卡',type:'COURSE',image:'/images/card/3.png',"
                + "courseIds:[7],ownerId:1,buyTime:'2024-05-01 09:00:00',codes:[]}");
        server.insert("studyCards", kind);
        addCode(3, "TG-0001", 2, "SUCCESS");
        addCode(3, "TG-0002", 0, "INIT");
        loginAs(1);
        StudyCardListActivity cards = Robolectric.buildActivity(StudyCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyCardListActivity.class)).setup().get();
        ListView list = cards.findViewById(R.id.cardlist);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View card = row(list, 0);
        // TG-0002 has no holder, so the card counts one code still to redeem.
        assertEquals("您还有1兑换码没有兑换", text(card, R.id.usedata));
        // This kind shows no check button; its codes are reached through chakan_exchange instead.
        assertEquals(View.GONE, card.findViewById(R.id.check).getVisibility());

        card.findViewById(R.id.chakan_exchange).performClick();
        CardDetailNewActivity detail = next(CardDetailNewActivity.class);
        ListView codes = detail.findViewById(R.id.cardlist);
        waitUntil(() -> codes.getAdapter() != null && codes.getCount() == 2);
        assertEquals("购卡时间：2024-05-01 09:00:00", text(detail, R.id.buy_time));
        // Row 0 is the redeemed TG-0001 and shows the useTime that addCode gave a held code. Row 1
        // has no holder and reads as unredeemed.
        assertEquals("已兑换", text(row(codes, 0), R.id.status));
        assertEquals("2024-06-01 10:00:00", text(row(codes, 0), R.id.time));
        assertEquals("TG-0002", text(row(codes, 1), R.id.code));
        assertEquals("未兑换", text(row(codes, 1), R.id.status));
    }

    @Test
    public void onlyAFinishedCourseAppliesForItsCertificateAndThenMovesToTheAppliedList() {
        // Course 2 is granted to user 1. finished() marks kpoints 11 to 13 of course 1 and kpoint
        // 21 of course 2 as watched. Only course 1 becomes ready to apply, so kpoint 21 alone does
        // not finish course 2.
        OrderApi.grant(server, 1, 2, "TEST");
        finished(11, 12, 13, 21);
        loginAs(1);
        MainActivity main = mainTab(3).get();
        tapMenu(main, 2);
        MyZhengShuActivity mine = next(MyZhengShuActivity.class);
        // Tab 0 holds certificates already applied for, and tab 1 holds courses still waiting for
        // an application.
        ListView applied = list(mine, 0), toApply = list(mine, 1);
        waitUntil(() -> applied.getAdapter() != null && toApply.getAdapter() != null);
        assertEquals(0, applied.getCount());
        assertEquals(1, toApply.getCount());
        View java = row(toApply, 0);
        assertEquals("Java入门", text(java, R.id.item_coursename));

        java.findViewById(R.id.apply_zhengshu).performClick();
        // Applying starts the certificate screen directly and passes the new certificate's id as
        // the certificateId extra.
        Intent shown = started();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ZhengshuActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("ZS000001", shown.getStringExtra("certificateId"));
        // A second apply on the same row is refused by the server, so its toast has to be awaited.
        java.findViewById(R.id.apply_zhengshu).performClick();
        waitUntil(() -> "您已申请过该课程的证书".equals(ShadowToast.getTextOfLatestToast()));

        // Course 2 is never on the screen, so a row for it is built straight from the adapter to
        // send its apply request. The server refuses it with two toasts and no screen is started.
        EntityCourse unfinished = new EntityCourse();
        unfinished.setCourseId(2);
        View stale = new DaiShenqingZhengshuListAdapter(mine, Collections.singletonList(unfinished)).getView(0, null, toApply);
        stale.findViewById(R.id.apply_zhengshu).performClick();
        waitUntil(() -> "申请失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("课程还没有学完，不能申请证书"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Reopening the page fetches both lists again. The new certificate has moved to tab 0, and
        // tab 1 is now empty.
        tapMenu(main, 2);
        MyZhengShuActivity again = next(MyZhengShuActivity.class);
        ListView appliedNow = list(again, 0), toApplyNow = list(again, 1);
        waitUntil(() -> appliedNow.getAdapter() != null && appliedNow.getCount() == 1 && toApplyNow.getAdapter() != null);
        assertEquals(0, toApplyNow.getCount());
        assertEquals("ZS000001", text(row(appliedNow, 0), R.id.item_zhengshuid));
        assertEquals("Java入门", text(row(appliedNow, 0), R.id.item_coursename));
    }

    @Test
    public void anAppliedCertificateIsShownAndSavedToTheGalleryOnceStorageIsAllowed() {
        // One course-1 certificate already applied for by user 1, so the applied tab holds it as
        // soon as the page opens.
        JSONObject cert = new JSONObject();
        cert.put("userId", 1);
        cert.put("courseId", 1);
        cert.put("certificateId", "ZS000001");
        cert.put("openingDate", "2024-06-01");
        cert.put("usefulLife", "长期有效");
        server.insert("userCertificates", cert);
        loginAs(1);
        MyZhengShuActivity mine = Robolectric.buildActivity(MyZhengShuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyZhengShuActivity.class)).setup().get();
        ListView applied = list(mine, 0);
        waitUntil(() -> applied.getAdapter() != null && applied.getCount() == 1);
        row(applied, 0).findViewById(R.id.checkmore).performClick();
        ZhengshuActivity certificate = next(ZhengshuActivity.class);
        ImageView image = certificate.findViewById(R.id.zhengshu_zhengshu);
        // ImageLoader loads the certificate picture from this address, which is built from the
        // certificate id.
        String url = Address.DOMIN + "showCertificateImg?certificateId=ZS000001";
        // The picture counts as loaded once the memory cache holds a bitmap for the URL and the
        // ImageView draws that very bitmap object.
        waitUntil(() -> {
            List<Bitmap> served = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
            return !served.isEmpty() && ((BitmapDrawable) image.getDrawable()).getBitmap() == served.get(0);
        });

        certificate.findViewById(R.id.savepic).performClick();
        // Without the storage permission, the first tap only asks for it and opens no save dialog.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(certificate).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(certificate.getFragmentManager().findFragmentByTag("bottom"));
        // Once the permission is granted, the same tap opens the save dialog under the tag
        // "bottom".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        certificate.findViewById(R.id.savepic).performClick();
        idle();
        // the gallery's storage: the stand-in content resolver writes the picture here
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ShadowContentResolver media = shadowOf(certificate.getContentResolver());
        // The next insert is given id 1, so the saved image's URI ends in 1 and its bytes go to
        // the stream registered for that URI. Both calls must come before the confirm tap, because
        // the write happens on that tap.
        media.setNextDatabaseIdForInserts(1);
        media.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        CertificateDialog save = (CertificateDialog) certificate.getFragmentManager().findFragmentByTag("bottom");
        save.getView().findViewById(R.id.comfirm).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty stream shows that picture bytes really were written.
        assertTrue(gallery.size() > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** Adds a study-card code to card kind {@code kind} on the server, held by {@code userId} (0 = nobody). */
    private static void addCode(int kind, String code, int userId, String status) {
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("status", status);
        c.put("userId", userId);
        // A code without a holder gets an empty useTime, and a held code gets a fixed redemption
        // time. endTime lies far ahead, so no code in these tests has expired.
        c.put("useTime", userId == 0 ? "" : "2024-06-01 10:00:00");
        c.put("endTime", "2099-12-31 23:59:59");
        // Adding to the codes array of the card that server.find returns is enough for the new
        // code to reach the screens, as the later list checks show.
        server.find("studyCards", kind).getJSONArray("codes").add(c);
    }

    /** Saves user {@code id} as the login page does after a server login. */
    private static void loginAs(int id) {
        // Besides logIn, the memTime taken from the server's login answer for this user is stored
        // in preferences under the key memTime.
        logIn(id);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "memTime",
                UserApi.login(server, server.find("users", id)).getJSONObject("result").getString("memTime"));
    }

    /** The list of tab {@code tab} (0 已申请, 1 待申请) of 我的证书. */
    private static ListView list(MyZhengShuActivity a, int tab) {
        // This depends on the page's fragment order: index 0 is the applied tab and index 1 the
        // waiting tab.
        return a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.lv);
    }

    /** User 1 has watched kpoints {@code kpoints} (of course kpoint / 10) to the end. */
    private static void finished(int... kpoints) {
        for (int kpoint : kpoints) {
            JSONObject rec = new JSONObject();
            rec.put("userId", 1);
            // Integer division maps a kpoint to its course: 13 / 10 = 1 and 21 / 10 = 2.
            rec.put("courseId", kpoint / 10);
            rec.put("kpointId", kpoint);
            rec.put("finished", true);
            server.insert("studyRecords", rec);
        }
    }

    @Test
    public void certificatesToApplyForKeepTheFirstPageWhenAPullUpLoadsTheNext() {
        finished(11, 12, 13);
        // Ten certificate records are added for course 1. With course 1 finished, the waiting
        // tab's first page fills to 10 rows, and the pull-up adds an 11th while the first 10 stay.
        for (int n = 0; n < 10; n++) {
            JSONObject cert = new JSONObject();
            cert.put("courseId", 1);
            server.insert("certificates", cert);
        }
        loginAs(1);
        tapMenu(mainTab(3).get(), 2);
        MyZhengShuActivity mine = next(MyZhengShuActivity.class);
        ListView toApply = list(mine, 1);
        waitUntil(() -> toApply.getAdapter() != null && toApply.getCount() == 10);
        PullToRefreshScrollView more = mine.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.refreshScrollView);
        // The ScrollView is child 1 of the refresh view. Scrolling it to the height of its content
        // puts it at the bottom before the pull-up.
        ScrollView scroll = (ScrollView) more.getChildAt(1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pullUp(more);
        waitUntil(() -> toApply.getCount() == 11);
    }
}
