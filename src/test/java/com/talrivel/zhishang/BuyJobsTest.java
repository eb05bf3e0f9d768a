/*
 * Drives buying end to end under Robolectric against the seeded stub server: course page, SKU
 * dialog, order confirmation with coupons and the pay screen. It also covers free-live sign-up,
 * the user's coupons, account recharge and the order list. Tests tap through the screens in order,
 * taking each newly started activity. They then check both the text on screen and what the server
 * holds: orders, coupons, balances, liveApplies and ownership through OrderApi. PayTask.testPaid
 * is a static switch for billing's answer; a test may set it, and it is put back to unpaid after
 * each test so a paid answer does not carry into the next one.
 */
package com.talrivel.zhishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.talrivel.ServerTest;
import com.talrivel.course.CourseActivity;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.view.ChooseCourseTypeDialog;
import com.talrivel.view.PayWayDialog;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buy a course (coupons, balance, Alipay / WeChat), free-live sign-up, my coupons, my account, my orders. */
public class BuyJobsTest extends ServerTest {

    @After
    public void billingUnpaid() {
        PayTask.testPaid = false;
    }

    @Test
    public void aCouponLowersTheOrderButBillingAnswersUnpaidSoTheCourseStaysLocked() {
        logIn(1);
        ChooseCourseTypeDialog skus = buyDialog(open(2));
        // SKU 1 of course 2 costs 259.0, the amount the coupon lowers.
        choose(skus, 1);
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        // 去选择 shows once the usable coupons have loaded.
        waitUntil(() -> "去选择".equals(text(confirm, R.id.coupon_text)));
        assertEquals("实付款：¥ 259.0", text(confirm, R.id.real_pay));
        confirm.findViewById(R.id.coupon_view).performClick();
        CouponListActivity coupons = next(CouponListActivity.class);
        // The coupon screen holds two fragments, and fragment 0 is the usable list.
        waitUntil(() -> coupons.getSupportFragmentManager().getFragments().size() == 2);
        ListView usable = coupons.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        assertEquals(Arrays.asList("满100减10", "项目管理立减20"), texts(usable, R.id.coupon_title));
        usable.performItemClick(null, 1, 1);
        shadowOf(confirm).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The second usable coupon (项目管理立减20) comes back to confirm through its result, taking
        // 259.0 down by 20 to 239.0.
        assertEquals("实付款：¥239.0", text(confirm, R.id.real_pay));

        confirm.findViewById(R.id.submitOrder).performClick();
        PayActivity pay = next(PayActivity.class);
        JSONObject order = server.find("orders", 1);
        // The server's order 1 records the discounted 239.0.
        assertEquals(239.0, order.getDoubleValue("amount"), 0);
        assertEquals("￥239.0", text(pay, R.id.need_pay));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.select_pay).getVisibility());
        pay.findViewById(R.id.promptly_pay).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // With testPaid false, billing answers unpaid: a failure toast shows and the pay screen
        // stays open.
        assertFalse(pay.isFinishing());

        PayTask.testPaid = true;
        pay.findViewById(R.id.promptly_pay).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", text(next(PaySuccessActivity.class), R.id.pay_success_text));
        // Even after billing answers paid and the success screen shows, the server order stays
        // unpaid and only coupon 12's status changes to 1, so the course page still offers buying.
        assertFalse(order.getBooleanValue("paid"));
        assertEquals(1, server.find("coupons", 12).getIntValue("status"));
        assertEquals(View.VISIBLE, open(2).findViewById(R.id.view_buy).getVisibility());
    }

    @Test
    public void aBalanceThatCoversTheOrderPaysItUnlocksTheCourseAndMyOrdersListIt() {
        // A balance of 120 is below course 2's 199.0 but covers course 7's 99.0.
        server.find("users", 1).put("balance", 120);
        logIn(1);
        PayActivity pay = checkout(2);
        // 199.0 minus the 120 balance leaves 79.0 to pay another way; backing out leaves that
        // order unpaid.
        assertEquals("￥79.0", text(pay, R.id.need_pay));
        pay.findViewById(R.id.back_layout).performClick();

        pay = checkout(7);
        // 99.0 is fully covered by the balance, so 0.0 remains and the pay-method selector is
        // hidden.
        assertEquals("￥0.0", text(pay, R.id.need_pay));
        assertEquals(View.GONE, pay.findViewById(R.id.select_pay).getVisibility());
        pay.findViewById(R.id.promptly_pay).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(4, shadowOf(pay).getResultCode());
        // Paying from the balance takes 120 down by 99 to 21.0 and grants course 7.
        assertEquals(21.0, server.find("users", 1).getDoubleValue("balance"), 0.001);
        assertTrue(OrderApi.owns(server, 1, 7));
        CourseActivity page = open(7);
        assertEquals(View.GONE, page.findViewById(R.id.view_buy).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_function).getVisibility());

        mainTab(3).get().findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = next(MyOrderActivity.class);
        ListView list = orders.findViewById(R.id.order_list);
        waitUntil(() -> list.getAdapter() != null);
        // The course 7 order, made second and paid, is listed first, ahead of the unpaid course 2
        // order.
        assertEquals(Arrays.asList("已支付", "待支付"), texts(list, R.id.order_state));
        assertEquals(Arrays.asList("￥99.0", "￥199.0"), texts(list, R.id.order_amount));
        View row = list.getAdapter().getView(0, null, list);
        // Each order row nests its own course list, and row 0's list holds only the course 7
        // title.
        assertEquals(Arrays.asList("Python数据分析"), texts(row.findViewById(R.id.order_courses), R.id.titleText));
    }

    @Test
    public void buyingAsksForALoginFirstAndAFreeLiveSignUpIsRecorded() {
        CourseActivity page = open(4);
        // Logged out, course 4's buy button asks for a login and leads to LoginActivity.
        assertEquals("登录购买", text(page, R.id.btn_buy));
        page.findViewById(R.id.btn_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // course 10: a free live, held once signed up for
        logIn(1);
        CourseActivity again = open(10);
        // For free course 10, choosing SKU 0 signs up at once with no order confirmation, and the
        // page then finishes.
        choose(buyDialog(again), 0);
        waitUntil(again::isFinishing);
        assertEquals("报名成功，请重新进入页面", ShadowToast.getTextOfLatestToast());
        // The sign-up is stored against user 1 with SKU 6.
        assertEquals(6, server.findBy("liveApplies", "userId", 1).getIntValue("skuId"));
        assertEquals(View.GONE, open(10).findViewById(R.id.view_buy).getVisibility());
        // The sign-up grants nothing to user 2, and nothing of course 4 to user 1.
        assertFalse(OrderApi.owns(server, 2, 10));
        assertFalse(OrderApi.owns(server, 1, 4));
    }

    @Test
    public void myCouponsListTheUsableOnesAndTheUsedOnes() {
        logIn(1);
        mainTab(3).get().findViewById(R.id.my_coupon).performClick();
        AvailableCouponActivity mine = next(AvailableCouponActivity.class);
        assertEquals(Arrays.asList("满100减10", "项目管理立减20"), texts(mine.findViewById(R.id.coupon_list), R.id.coupon_title));
        mine.findViewById(R.id.coupon_used).performClick();
        // The used tab swaps the list, and idle() lets the swap run before the list is looked up.
        idle();
        ListView used = mine.findViewById(R.id.listView);
        waitUntil(() -> used.getAdapter() != null);
        assertEquals(Arrays.asList("新人立减5"), texts(used, R.id.coupon_title));
    }

    @Test
    public void myAccountShowsTheBalanceAndARechargeStaysUnpaid() {
        server.find("users", 1).put("balance", 12.5);
        logIn(1);
        mainTab(3).get().findViewById(R.id.my_account).performClick();
        MyAccountActivity account = next(MyAccountActivity.class);
        waitUntil(() -> "￥12.5".equals(text(account, R.id.account_balance)));
        account.findViewById(R.id.account_recharge).performClick();
        idle();
        View dialog = ((PayWayDialog) account.getFragmentManager().findFragmentByTag("payway")).getView();
        dialog.findViewById(R.id.alipay_pay).performClick();
        // An empty amount is refused at once, while the 0 amount's refusal is awaited below.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.howmunch)).setText("0");
        dialog.findViewById(R.id.alipay_pay).performClick();
        waitUntil(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.howmunch)).setText("50");
        dialog.findViewById(R.id.wechat_pay).performClick();
        // Paying 50 by WeChat creates order 1 with payType WEIXIN.
        waitUntil(() -> "WEIXIN".equals(server.find("orders", 1).getString("payType")));
        dialog.findViewById(R.id.alipay_pay).performClick();
        // The Alipay tap then creates order 2, which billing answers unpaid.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(false, false), Arrays.asList(server.find("orders", 1).getBooleanValue("paid"),
                server.find("orders", 2).getBooleanValue("paid")));
        // Neither recharge order is paid, and the balance stays at 12.5.
        assertEquals(12.5, server.find("users", 1).getDoubleValue("balance"), 0);
    }

    // ------------------------------------------------------------------ helpers

    private static ChooseCourseTypeDialog buyDialog(CourseActivity page) {
        page.findViewById(R.id.btn_buy).performClick();
        // idle() lets the dialog fragment be committed before it is looked up by its tag.
        idle();
        return (ChooseCourseTypeDialog) page.getFragmentManager().findFragmentByTag("choose");
    }

    /** Picks SKU {@code index} in the dialog and taps its buy button. */
    private static void choose(ChooseCourseTypeDialog dialog, int index) {
        ((RadioGroup) dialog.getView().findViewById(R.id.rg)).getChildAt(index).performClick();
        dialog.getView().findViewById(R.id.buyorcomf).performClick();
    }

    /** Buys the first SKU of course {@code id} without a coupon up to the pay screen. */
    private static PayActivity checkout(int id) {
        choose(buyDialog(open(id)), 0);
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        // No coupon is picked: the order is submitted right away.
        confirm.findViewById(R.id.submitOrder).performClick();
        return next(PayActivity.class);
    }

    @Test
    public void thePayScreenLetsGoOfTheWeChatResultWhenClosed() {
        logIn(1);
        choose(buyDialog(open(2)), 0);
        next(ConfirmOrderActivity.class).findViewById(R.id.submitOrder).performClick();
        // The pay activity is built from the intent it was started with and then destroyed;
        // afterwards no receiver may remain registered for the wxSuccess action.
        Robolectric.buildActivity(PayActivity.class, started()).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("wxSuccess")).isEmpty());
    }
}
