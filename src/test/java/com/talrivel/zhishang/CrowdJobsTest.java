/*
 * Exercises crowd-funded custom courses under Robolectric, working on the ServerTest data:
 * browsing and paging the crowd list and a course's raised sums, proposing a course through either
 * of two forms, and ordering with an invoice. It also covers paying, and paying an unpaid order
 * again from the user's crowd page. Tests seed or edit server tables (crowdCourses, orders,
 * invoices, websiteVerify, users) before opening a screen, then walk a chain of activities.
 * returnResult hands each finished child's result back to its parent. The static PayTask.testPaid
 * flag decides whether a pay attempt reports success; a test may set it, and the @After method
 * clears it.
 */
package com.talrivel.zhishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.talrivel.ServerTest;
import com.talrivel.activity.CrowdActivity;
import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.activity.NewBuildCrowdActivity;
import com.talrivel.fragment.PurchaseFragment;
import com.talrivel.fragment.RegisteredFragment;
import com.talrivel.fragment.WaitingBuyFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Crowd-funded and custom courses: browse, propose, join and pay, my crowd courses and orders. */
public class CrowdJobsTest extends ServerTest {

    /**
     * Set by home(), so the banner slider can be searched on the main screen after its data
     * reloads.
     */
    private MainActivity main;

    @After
    public void billingUnpaid() {
        // The flag is static, so resetting it keeps one test's successful payment from carrying
        // into the next.
        PayTask.testPaid = false;
    }

    @Test
    public void theCrowdListPagesAndARowOrALabel3BannerOpensTheDetailWithTheServersSums() {
        // The server starts with three crowd courses, and ten copies of course 2 make 13. The
        // first page shows 10 and loading more brings the count to 13. The copies' older
        // createTime keeps the three seeded courses in the first three rows.
        for (int i = 0; i < 10; i++) { // 13 courses: two pages
            JSONObject c = JSONObject.parseObject(server.find("crowdCourses", 2).toJSONString());
            c.put("createTime", "2022-01-01 10:00:00");
            server.insert("crowdCourses", c);
        }
        server.find("crowdCourses", 1).put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + (3 * 24 + 5) * 3600_000L + 1800_000L)));
        home().findViewById(R.id.crowdfund_homepage).performClick();
        CrowdActivity list = next(CrowdActivity.class);
        ListView rows = list.findViewById(R.id.crowd_lv);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals(Arrays.asList("定制：数据可视化", "定制：Go语言进阶", "定制：财务基础"), texts(rows, R.id.crowd_coursename).subList(0, 3));
        assertEquals(Arrays.asList("0人", "2人", "0人"), texts(rows, R.id.crowd_paynum).subList(0, 3));
        // Row 1 is course 1, priced at 50.0 per person.
        assertEquals("50.0元", texts(rows, R.id.crowd_money).get(1));
        // Row 2 is course 2, which shows the failed-crowdfunding background image.
        assertEquals(R.mipmap.crowdfund_fail, shadowOf(row(rows, 2).findViewById(R.id.status_view).getBackground()).getCreatedFromResId());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitUntil(() -> rows.getAdapter().getCount() == 13);

        // Position 1 is course 1, so its detail opens.
        rows.performItemClick(null, 1, 1);
        CrowdDetialActivity detail = next(CrowdDetialActivity.class);
        waitUntil(() -> "2人".equals(text(detail, R.id.people)));
        // Two buyers at 50.0 give 100.00 raised; 10.00% of the total means that total is 1000.
        assertEquals("100.00元", text(detail, R.id.money1));
        assertEquals("10.00%", text(detail, R.id.detial_progress));
        assertEquals("3天5小时", text(detail, R.id.day));
        // The join button carries the per-person price.
        assertEquals("购买(50.0)", text(detail, R.id.join_in));

        // The home banner of label 3 opens the same detail.
        server.list("banners").remove(server.find("banners", 3));
        home();
        // The slider fills asynchronously, so the test waits until some view inside it has a click
        // listener.
        waitUntil(() -> clickable(main.findViewById(R.id.slider_layout)) != null);
        clickable(main.findViewById(R.id.slider_layout)).performClick();
        Intent banner = started();
        assertEquals(CrowdDetialActivity.class.getName(), banner.getComponent().getClassName());
        // The banner opens course 1 through the same customerId extra that the detail screen
        // reads.
        assertEquals(1, banner.getIntExtra("customerId", 0));
    }

    @Test
    public void aProposedCustomCourseIsStoredAndShowsInMyCrowdCourses() {
        CrowdActivity list = Robolectric.buildActivity(CrowdActivity.class).setup().get();
        list.findViewById(R.id.new_crowd).performClick();
        // Without a login, the new-crowd button only sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        logIn(1);
        list.findViewById(R.id.new_crowd).performClick();
        NewBuildCrowdActivity form = next(NewBuildCrowdActivity.class);
        // Values pair with ids by index. The empty course name trips the screen's own check before
        // anything is sent.
        String[] fields = {"", "Kotlin协程与Flow", "13800000001", "zhangsan@example.com", "<p>十人成班</p>"};
        int[] ids = {R.id.build_coursename, R.id.build_coursedec, R.id.build_phone, R.id.build_email, R.id.build_projectdec};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(fields[i]);
        }
        form.findViewById(R.id.submit_crowd).performClick();
        assertEquals("请输入课程名称!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.build_coursename)).setText("  "); // passes the screen, not the server
        form.findViewById(R.id.submit_crowd).performClick();
        waitUntil(() -> "请输入课程名称".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal stored nothing, so only the three seeded courses remain.
        assertEquals(3, server.list("crowdCourses").size());
        ((EditText) form.findViewById(R.id.build_coursename)).setText("定制：Kotlin进阶");
        form.findViewById(R.id.submit_crowd).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = server.findBy("crowdCourses", "title", "定制：Kotlin进阶");
        // The project description field is stored as description, and the course description field
        // as content.
        assertEquals("<p>十人成班</p>", stored.getString("description"));
        assertEquals("Kotlin协程与Flow", stored.getString("content"));

        // The other form of the same job.
        NewCrowdActivity other = Robolectric.buildActivity(NewCrowdActivity.class).setup().get();
        String[] values = {"定制：Rust入门", "所有权", "<p>八人成班</p>", "13800000001", "zhangsan@example.com"};
        // The second form uses other ids and another field order, and its submit button is
        // email_regist.
        int[] otherIds = {R.id.head, R.id.teacher, R.id.describe, R.id.phone, R.id.mail_box};
        for (int i = 0; i < otherIds.length; i++) {
            ((EditText) other.findViewById(otherIds[i])).setText(values[i]);
        }
        other.findViewById(R.id.email_regist).performClick();
        waitUntil(other::isFinishing);

        // Tab 2 of the crowd page lists proposed courses, newest first.
        MyCrowdActivity mine = myCrowd(2);
        ListView proposed = fragment(mine, RegisteredFragment.class).getView().findViewById(R.id.registered_listview);
        assertEquals(Arrays.asList("定制：Rust入门", "定制：Kotlin进阶"), texts(proposed, R.id.head));
        // The promoter column shows user 1's name.
        assertEquals("张三", texts(proposed, R.id.promoter).get(1));
        // A proposal is not priced yet: joining it is refused on its page.
        proposed.performItemClick(null, 1, 1);
        CrowdDetialActivity detail = next(CrowdDetialActivity.class);
        waitUntil(() -> "0人".equals(text(detail, R.id.people)));
        detail.findViewById(R.id.join_in).performClick();
        waitUntil(() -> "课程还未完善！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal opens no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void joiningMakesAnOrderWithItsInvoiceAndTheBillingStandInsLeaveItUnpaid() {
        logIn(1);
        CrowdDetialActivity detail = detail(1);
        detail.findViewById(R.id.join_in).performClick();
        CrowdPaymentConfirmOrderActivity confirm = next(CrowdPaymentConfirmOrderActivity.class);
        waitUntil(() -> "定制：Go语言进阶".equals(text(confirm, R.id.head)));
        assertEquals("刘老师", text(confirm, R.id.teacher));
        assertEquals("￥50.0", text(confirm, R.id.reality_price));

        // The selected control opens the invoice form, which in turn opens the content and
        // delivery pickers.
        confirm.findViewById(R.id.selected).performClick();
        InvoiceInformationActivity invoice = next(InvoiceInformationActivity.class);
        waitUntil(() -> "张三".equals(text(invoice, R.id.order_name)));
        invoice.findViewById(R.id.content).performClick();
        InvoiceContentActivity content = next(InvoiceContentActivity.class);
        content.findViewById(R.id.womanLayout).performClick();
        content.findViewById(R.id.save_message).performClick();
        // The pickers' choices reach the form only through returnResult.
        returnResult(invoice, content);
        invoice.findViewById(R.id.data_text).performClick();
        DeliveryDateActivity date = next(DeliveryDateActivity.class);
        date.findViewById(R.id.serviceLayout).performClick();
        date.findViewById(R.id.save_message).performClick();
        returnResult(invoice, date);
        invoice.findViewById(R.id.email_regist).performClick();
        // Submitting with an empty invoice title is refused on the screen, and the form stays
        // open.
        assertEquals("输入抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.rise)).setText("河畔科技");
        invoice.findViewById(R.id.email_regist).performClick();
        returnResult(confirm, invoice);
        assertEquals("河畔科技", text(confirm, R.id.rise_text));

        confirm.findViewById(R.id.wxpay_layout).performClick();
        // Choosing WEIXIN before submitting stores that pay type on the new order.
        confirm.findViewById(R.id.submitOrder).performClick();
        CrowdPayActivity pay = next(CrowdPayActivity.class);
        JSONObject order = server.findBy("orders", "productType", "customercourse");
        assertEquals("WEIXIN", order.getString("payType"));
        assertEquals(order.getString("requestId"), text(pay, R.id.order_number));
        JSONObject stored = server.findBy("invoices", "requestId", order.getString("requestId"));
        // The stored invoice carries the chosen title, content and type, plus shippingType 3 and
        // addressId 1 from the forms.
        assertEquals(Arrays.asList("河畔科技", "技术服务费", "增值税普通发票", 3, 1),
                Arrays.asList(stored.get("invoiceTitle"), stored.get("content"), stored.get("invoiceType"),
                        stored.get("shippingType"), stored.get("addressId")));
        waitUntil(() -> "￥50.0".equals(text(pay, R.id.need_pay)));
        pay.findViewById(R.id.promptly_pay).performClick();
        // With testPaid false the pay attempt fails, and the pay screen stays open so the user can
        // try again.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // With the flag set, the same tap finishes the pay screen and opens the success screen.
        PayTask.testPaid = true;
        pay.findViewById(R.id.promptly_pay).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), started().getComponent().getClassName());
        // The stand-in's answer settles nothing: the order is unpaid and the sums unchanged.
        assertFalse(order.getBooleanValue("paid"));
        // A fresh detail of course 1 still counts 2 buyers.
        assertEquals("2人", text(detail(1), R.id.people));
    }

    @Test
    public void anUnpaidOrderIsPaidAgainFromMyCrowdCoursesWithThePayMethodsTheSiteAllows() {
        // Order 1, for course 1, is paid, and order 2, for course 3, is unpaid. n keeps their
        // orderNo and requestId apart.
        order(1, 1, true, "2024-06-01 09:00:00");
        JSONObject unpaid = order(2, 3, false, "2024-06-02 09:00:00");
        // A copy of invoice 1 is reassigned to user 1 and to the unpaid order's requestId, so the
        // repayment screen shows its title.
        JSONObject invoice = JSONObject.parseObject(server.find("invoices", 1).toJSONString());
        invoice.put("userId", 1);
        invoice.put("requestId", unpaid.getString("requestId"));
        server.insert("invoices", invoice);
        // The site switches Alipay off, so only WeChat is offered. User 1 is given a balance of
        // 200.
        server.find("websiteVerify", 1).put("verifyAlipay", "OFF");
        server.find("users", 1).put("balance", 200);
        logIn(1);

        MyCrowdActivity mine = myCrowd(0);
        ListView bought = fragment(mine, PurchaseFragment.class).getView().findViewById(R.id.purchase_listview);
        ListView waiting = fragment(mine, WaitingBuyFragment.class).getView().findViewById(R.id.waiting_listview);
        // The paid course sits in tab 0 as paid, and the unpaid one waits in its own tab.
        assertEquals(Arrays.asList("定制：Go语言进阶"), texts(bought, R.id.head));
        assertEquals(Arrays.asList("已付款"), texts(bought, R.id.attend));
        assertEquals(Arrays.asList("待付款"), texts(waiting, R.id.attend));
        row(waiting, 0).findViewById(R.id.attend).performClick();
        MyPublicOrder orders = next(MyPublicOrder.class);
        ListView list = orders.findViewById(R.id.order_listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The later, unpaid order is listed first.
        assertEquals(Arrays.asList("待支付", "已完成"), texts(list, R.id.order_state));
        row(list, 0).findViewById(R.id.order_pay).performClick();

        AgainCrowdPaymentConfirmOrderActivity again = next(AgainCrowdPaymentConfirmOrderActivity.class);
        waitUntil(() -> "定制：数据可视化".equals(text(again, R.id.head)));
        // Course 3 costs 120.0 per person.
        assertEquals("￥120.0", text(again, R.id.reality_price));
        assertEquals("塔里集团", text(again, R.id.rise_text));
        waitUntil(() -> again.findViewById(R.id.alipay_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.wxpay_layout).getVisibility());
        again.findViewById(R.id.selected).performClick(); // no invoice this time
        again.findViewById(R.id.wxpay_layout).performClick();
        again.findViewById(R.id.submitOrder).performClick();
        CrowdPayActivity pay = next(CrowdPayActivity.class);
        // unpaid is the server's own record, so it shows the pay type set on resubmission. Its
        // invoice is gone because none was selected this time.
        assertEquals("WEIXIN", unpaid.getString("payType"));
        assertNull(server.findBy("invoices", "requestId", unpaid.getString("requestId")));
        // The balance of 200 covers the 120.0, so nothing is left to pay, and 200 − 120 = 80 stays
        // in the account.
        waitUntil(() -> "￥0.0".equals(text(pay, R.id.need_pay)));
        pay.findViewById(R.id.promptly_pay).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(80.0, server.find("users", 1).getDoubleValue("balance"), 0.001);
        // Paying makes user 1 the first buyer of course 3, and its join button now reads as
        // bought.
        assertEquals("1人", text(detail(3), R.id.people));
        assertEquals("已购买", text(detail(3), R.id.join_in));
        // The bought tab now holds both courses.
        assertEquals(2, fragment(myCrowd(0), PurchaseFragment.class).getView()
                .<ListView>findViewById(R.id.purchase_listview).getAdapter().getCount());
    }

    @Test
    public void aClosedCrowdCourseIsRefusedAndOnlyThePayMethodsTheSiteAllowsAreOffered() {
        logIn(1);
        CrowdDetialActivity failed = detail(2);
        // Course 2 is closed, so its join button is unclickable and its raised share is zero.
        assertEquals("众筹已截止", text(failed, R.id.join_in));
        assertFalse(failed.findViewById(R.id.join_in).isClickable());
        assertEquals("0.00%", text(failed, R.id.detial_progress));

        // Course 1 closes while its page is open: the order is refused.
        CrowdDetialActivity open = detail(1);
        // The status changes only on the server, so the open detail page still leads on to the
        // confirm screen. The refusal comes only at submit.
        server.find("crowdCourses", 1).put("customerStatus", 7);
        open.findViewById(R.id.join_in).performClick();
        CrowdPaymentConfirmOrderActivity confirm = next(CrowdPaymentConfirmOrderActivity.class);
        waitUntil(() -> "定制：Go语言进阶".equals(text(confirm, R.id.head)));
        confirm.findViewById(R.id.submitOrder).performClick();
        waitUntil(() -> "众筹已截止".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit stored no crowd order.
        assertNull(server.findBy("orders", "productType", "customercourse"));

        // Course 3 is open, but the site has switched Alipay off: WeChat is the one offered.
        server.find("websiteVerify", 1).put("verifyAlipay", "OFF");
        detail(3).findViewById(R.id.join_in).performClick();
        CrowdPaymentConfirmOrderActivity other = next(CrowdPaymentConfirmOrderActivity.class);
        waitUntil(() -> other.findViewById(R.id.alipay_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, other.findViewById(R.id.wxpay_layout).getVisibility());
        // No pay method is tapped, so the stored WEIXIN comes from the only method offered.
        other.findViewById(R.id.submitOrder).performClick();
        waitUntil(other::isFinishing);
        assertEquals("WEIXIN", server.findBy("orders", "productType", "customercourse").getString("payType"));
    }

    // ------------------------------------------------------------------ helpers

    /** A crowd order of user 1 as SHOPCART leaves it. */
    private static JSONObject order(int n, int customerId, boolean paid, String time) {
        // Builds an order of type customercourse whose amount is the course's personMoney. n makes
        // orderNo and requestId unique. The returned object is the server's stored record, so
        // later reads of it see changes made through the screens.
        JSONObject o = new JSONObject();
        o.put("userId", 1);
        o.put("productType", "customercourse");
        o.put("customerId", customerId);
        o.put("amount", server.find("crowdCourses", customerId).getDoubleValue("personMoney"));
        o.put("paid", paid);
        o.put("payType", "ALIPAY");
        o.put("orderNo", "ZS" + n);
        o.put("requestId", "RQ" + n);
        o.put("createTime", time);
        return server.insert("orders", o);
    }

    /** Starts the main screen and waits for the home tab's data. */
    private MainActivity home() {
        // Assigns main as well as returning it.
        return main = mainTab(0).get();
    }

    /** Opens 我的众筹 from the first entry of the Me page, waits for its tabs and shows tab {@code tab}. */
    private static MyCrowdActivity myCrowd(int tab) {
        tapMenu(mainTab(3).get(), 0);
        MyCrowdActivity mine = next(MyCrowdActivity.class);
        TabLayout tabs = mine.findViewById(R.id.crowd_tb);
        // The tabs appear only after the data loads, so the test waits for all three before
        // selecting one.
        waitUntil(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(tab).select();
        // idle lets the selected tab's fragment show before its list is read.
        idle();
        return mine;
    }

    private static CrowdDetialActivity detail(int customerId) {
        // The detail is ready once the buyer count, which ends in 人, has been filled from the
        // server.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CrowdDetialActivity.class).putExtra("customerId", customerId);
        CrowdDetialActivity d = Robolectric.buildActivity(CrowdDetialActivity.class, i).setup().get();
        waitUntil(() -> text(d, R.id.people).endsWith("人"));
        return d;
    }

    /** Hands {@code child}'s result back to {@code parent}, as the system does when it finishes. */
    private static void returnResult(Activity parent, Activity child) {
        // The child must already be finishing. Robolectric does not hand a finished activity's
        // result to its caller, so the child's intent, result code and data are passed to the
        // parent's receiveResult.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static View clickable(View view) {
        // Searches depth-first for the first view with a click listener, and returns null if the
        // tree has none. For a view that is not a ViewGroup, the loop ends at once.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anInvoiceFormLeftUnsavedLeavesTheRepaymentWithoutAnInvoice() {
        // An unpaid order of course 3 for user 1, with no invoice attached.
        JSONObject unpaid = order(1, 3, false, "2024-06-02 09:00:00");
        AgainCrowdPaymentConfirmOrderActivity again = repay(unpaid);
        again.findViewById(R.id.selected).performClick();
        InvoiceInformationActivity invoice = next(InvoiceInformationActivity.class);
        // Leaving through back_layout sends nothing back, so the repayment screen keeps no
        // invoice.
        invoice.findViewById(R.id.back_layout).performClick();
        returnResult(again, invoice);
        again.findViewById(R.id.wxpay_layout).performClick();
        again.findViewById(R.id.submitOrder).performClick();
        next(CrowdPayActivity.class);
        // The submit still records WEIXIN, and no invoice is stored under the order's requestId.
        assertEquals("WEIXIN", unpaid.getString("payType"));
        assertNull(server.findBy("invoices", "requestId", unpaid.getString("requestId")));
    }

    @Test
    public void theDetailShowsTheRaisedShareWithTwoDecimals() {
        // 100 / 600 = 16.666…%, shown rounded to two decimals.
        server.find("crowdCourses", 1).put("totalMoney", 600); // 2 × 50 of 600
        assertEquals("16.67%", text(detail(1), R.id.detial_progress));
    }

    /** User 1's repayment screen for {@code unpaid}, the order loaded. */
    private static AgainCrowdPaymentConfirmOrderActivity repay(JSONObject unpaid) {
        logIn(1);
        // The screen takes the order's server id as the cusCourseId extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AgainCrowdPaymentConfirmOrderActivity.class)
                .putExtra("cusCourseId", unpaid.getIntValue("id"));
        AgainCrowdPaymentConfirmOrderActivity again = Robolectric.buildActivity(AgainCrowdPaymentConfirmOrderActivity.class, i).setup().get();
        // Course 3's title showing means the order has loaded.
        waitUntil(() -> "定制：数据可视化".equals(text(again, R.id.head)));
        return again;
    }

    @Test
    public void theCrowdPayScreenLetsGoOfTheWeChatResultWhenClosed() {
        JSONObject unpaid = order(1, 3, false, "2024-06-02 09:00:00");
        AgainCrowdPaymentConfirmOrderActivity again = repay(unpaid);
        again.findViewById(R.id.submitOrder).performClick();
        // The pay screen is built from the intent that the submit started and is destroyed at
        // once. Afterwards no receiver for wxSuccess remains registered.
        Robolectric.buildActivity(CrowdPayActivity.class, started()).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("wxSuccess")).isEmpty());
    }
}
