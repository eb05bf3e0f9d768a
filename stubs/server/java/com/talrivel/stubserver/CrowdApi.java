// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Crowd-funded and custom courses. List "crowdCourses": {id, title, description (HTML),
 * content, url, teacherName, personMoney, totalMoney, createUserId, createTime, endTime,
 * customerStatus, joinedUserIds (paid before the seed)}. customerStatus: 1 proposed (not yet
 * priced), 3/4 raising money, 5 succeeded, 6 failed, 7 stopped; a raising course whose endTime has
 * passed counts as 5 or 6 by the money raised. The money raised is the number of payers (joinedUserIds
 * and the paid crowd orders) times personMoney.
 *
 * <p>A crowd order is an order of {@link OrderApi} ("orders", productType "customercourse",
 * customerId), one unpaid order a user and course (SHOPCART reuses it), paid through ORDER_PAY.
 * Its invoice goes to list "invoices" ({@link MeApi#invoices}). "websiteVerify" id 1 says which pay
 * methods are open (verifyAlipay / verifywx "ON").
 */
public class CrowdApi implements Area {

    static final String PRODUCT = "customercourse";

    @Override
    public void register(StubServer s) {
        // 众筹列表: the courses raising or closed, and the user's own proposals, newest first
        s.on("CUSTOMERCOURSE", r -> {
            int userId = r.num("userId", 0);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : s.filter("crowdCourses")) {
                if (c.getIntValue("customerStatus") >= 3 || c.getIntValue("createUserId") == userId) {
                    all.add(view(s, c));
                }
            }
            all.sort(Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed());
            return StubServer.entityEnvelope(true, "成功", StubServer.paged("courseList", all, r.num("page.currentPage", 1),
                    r.num("page.pageSize", 10)));
        });
        s.on("FRONT_CUSTOMERCOURSEINFO", r -> {
            JSONObject c = s.find("crowdCourses", r.num("customerId", 0));
            if (c == null) {
                return StubServer.entityEnvelope(false, "众筹课程不存在", null);
            }
            JSONObject e = new JSONObject(true);
            e.put("customerCourse", view(s, c));
            e.put("paynum", payers(s, c).size());
            e.put("type", payers(s, c).contains(r.num("userId", 0)) ? 4 : 0);
            return StubServer.entityEnvelope(true, "成功", e);
        });
        s.on("CHECKCOURSEAVAILABLEBYCUSTOMER", r -> {
            JSONObject c = s.find("crowdCourses", r.num("customerId", 0));
            String bad = c == null ? "众筹课程不存在" : refused(s, c, r.num("userId", 0), null);
            return StubServer.entityEnvelope(bad == null, bad == null ? "可以参与" : bad, null);
        });
        // 发起定制课程: kept as a proposal (status 1) until it is priced
        s.on("TOCOMMITCUSCOURSE", r -> {
            int userId = r.num("customerCourse.createuserId", 0);
            if (s.find("users", userId) == null) {
                return StubServer.entityEnvelope(false, "请先登录", null);
            }
            if (r.str("customerCourse.title").trim().isEmpty()) {
                return StubServer.entityEnvelope(false, "请输入课程名称", null);
            }
            JSONObject c = new JSONObject(true);
            for (String k : new String[]{"title", "description", "content", "mobile", "email"}) {
                c.put(k, r.str("customerCourse." + k).trim());
            }
            c.put("url", "");
            c.put("teacherName", "");
            c.put("personMoney", 0);
            c.put("totalMoney", 0);
            c.put("createUserId", userId);
            c.put("createTime", StubServer.now());
            c.put("endTime", "");
            c.put("customerStatus", 1);
            c.put("joinedUserIds", new JSONArray());
            s.insert("crowdCourses", c);
            return StubServer.entityEnvelope(true, "提交成功", null);
        });
        s.on("WEBSITE_VERIFY_LIST", r -> StubServer.entityEnvelope(true, "成功", StubServer.copy(s.find("websiteVerify", 1))));
        s.on("TOCUSTOMERSHOPCART", r -> {
            JSONObject c = s.find("crowdCourses", r.num("customerId", 0));
            JSONObject e = new JSONObject(true);
            e.put("customerCourse", c == null ? null : view(s, c));
            return StubServer.entityEnvelope(c != null, c == null ? "众筹课程不存在" : "成功", e);
        });
        // 创建众筹订单 (or the user's unpaid one again, with this pay type and invoice)
        s.on("SHOPCART", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            JSONObject c = s.find("crowdCourses", r.num("customerId", 0));
            String bad = u == null ? "请先登录" : c == null ? "众筹课程不存在" : refused(s, c, u.getIntValue("id"), r.str("payType"));
            if (bad != null) {
                return StubServer.entityEnvelope(false, bad, null);
            }
            JSONObject o = s.findLast("orders", "userId", u.getIntValue("id"), "productType", PRODUCT, "customerId", c.getIntValue("id"));
            if (o == null) {
                o = OrderApi.newOrder(s, u, PRODUCT, c.getDoubleValue("personMoney"));
                o.put("customerId", c.getIntValue("id"));
            }
            return placed(s, o, r);
        });
        s.on("CHECKCUSTOMERAVAILABLEBYORDER", r -> {
            JSONObject o = order(s, r.num("customerOrderId", 0), 0);
            String bad = o == null ? "订单不存在" : o.getBooleanValue("paid") ? "订单已支付"
                    : open(s, s.find("crowdCourses", o.getIntValue("customerId"))) ? null : "众筹已截止";
            return StubServer.entityEnvelope(bad == null, bad == null ? "可以支付" : bad, null);
        });
        registerMine(s);
    }

    /** 我的众筹, 对公订单 and paying an unpaid crowd order again. */
    private static void registerMine(StubServer s) {
        s.on("MYCUSTOMERCOURSE", r -> {
            int userId = r.num("userId", 0);
            JSONArray orders = new JSONArray(), mine = new JSONArray();
            for (JSONObject o : s.filter("orders", "userId", userId, "productType", PRODUCT)) {
                JSONObject c = s.find("crowdCourses", o.getIntValue("customerId"));
                JSONObject v = view(s, c);
                v.put("id", o.getIntValue("id"));
                v.put("customerId", c.getIntValue("id"));
                v.put("customerTitle", c.getString("title"));
                v.put("customerContent", c.getString("content"));
                v.put("joinNum", payers(s, c).size());
                v.put("trxStatus", trxStatus(s, o));
                v.put("requestId", o.getString("requestId"));
                orders.add(0, v);
            }
            for (JSONObject c : s.filter("crowdCourses", "createUserId", userId)) {
                mine.add(0, view(s, c));
            }
            JSONObject e = new JSONObject(true);
            e.put("customerOrderList", orders);
            e.put("customerListForUser", mine);
            return StubServer.entityEnvelope(true, "成功", e);
        });
        // 对公订单, newest first, 10 a page, optionally of one trxStatus
        s.on("CUSTOMERORDER", r -> {
            String status = r.str("customerTrxorder.trxStatus");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : s.filter("orders", "userId", r.num("userId", 0), "productType", PRODUCT)) {
                if (status.isEmpty() || status.equals(trxStatus(s, o))) {
                    JSONObject v = StubServer.pick(o, "id", "orderNo", "requestId", "createTime");
                    v.put("amount", String.valueOf(o.getDoubleValue("amount")));
                    v.put("trxStatus", trxStatus(s, o));
                    all.add(0, v);
                }
            }
            return StubServer.entityEnvelope(true, "成功", StubServer.paged("customerOrderList", all, r.num("page.currentPage", 1), 10));
        });
        s.on("CUSTOMERREPAY", r -> {
            JSONObject o = order(s, r.num("customerOrderId", 0), r.num("userId", 0));
            if (o == null) {
                return StubServer.entityEnvelope(false, "订单不存在", null);
            }
            JSONObject c = s.find("crowdCourses", o.getIntValue("customerId"));
            JSONObject detail = new JSONObject(true);
            detail.put("customerId", c.getIntValue("id"));
            detail.put("customerTitle", c.getString("title"));
            detail.put("customerContent", c.getString("content"));
            detail.put("teacherName", c.getString("teacherName"));
            detail.put("personMoney", String.valueOf(o.getDoubleValue("amount")));
            JSONObject trx = new JSONObject(true);
            trx.put("id", o.getIntValue("id"));
            trx.put("requestId", o.getString("requestId"));
            trx.put("payType", o.getString("payType"));
            trx.put("trxStatus", trxStatus(s, o));
            trx.put("customerTrxorderDetailList", Collections.singletonList(detail));
            JSONObject invoice = s.findBy("invoices", "requestId", o.getString("requestId"));
            JSONObject e = new JSONObject(true);
            e.put("customerTrxorder", trx);
            e.put("isok", invoice != null);
            e.put("userInvoice", StubServer.copy(invoice));
            return StubServer.entityEnvelope(true, "成功", e);
        });
        s.on("CUSTOMERREPAYUPDATE", r -> {
            JSONObject o = s.findBy("orders", "requestId", r.str("requestId"));
            if (o == null || !PRODUCT.equals(o.getString("productType"))) {
                return StubServer.entityEnvelope(false, "订单不存在", null);
            }
            String bad = o.getBooleanValue("paid") ? "订单已支付"
                    : refused(s, s.find("crowdCourses", o.getIntValue("customerId")), o.getIntValue("userId"), r.str("payType"));
            return bad != null ? StubServer.entityEnvelope(false, bad, null) : placed(s, o, r);
        });
    }

    // ---------------------------------------------------------------- rules

    /** Why {@code userId} may not join (and pay for) course {@code c} with {@code payType} (null: not asked), or null. */
    static String refused(StubServer s, JSONObject c, int userId, String payType) {
        if (c.getIntValue("customerStatus") < 3) {
            return "课程还未完善！";
        }
        if (!open(s, c)) {
            return "众筹已截止";
        }
        if (payers(s, c).contains(userId)) {
            return "您已参与该众筹";
        }
        JSONObject verify = s.find("websiteVerify", 1);
        if ("ALIPAY".equals(payType) && !"ON".equals(verify.getString("verifyAlipay"))
                || "WEIXIN".equals(payType) && !"ON".equals(verify.getString("verifywx"))) {
            return "该支付方式暂未开放";
        }
        return null;
    }

    /** Pay type and invoice (verdict "OFF" = with invoice.* fields, "NO" = none) of the order; answers it as CrowdPayActivity reads it. */
    private static JSONObject placed(StubServer s, JSONObject o, Req r) {
        boolean invoice = "OFF".equals(r.str("verdict"));
        if (invoice && r.str("invoice.invoiceTitle").trim().isEmpty()) {
            return StubServer.entityEnvelope(false, "请填写发票抬头", null);
        }
        o.put("payType", r.str("payType"));
        s.list("invoices").remove(s.findBy("invoices", "requestId", o.getString("requestId")));
        if (invoice) {
            JSONObject i = new JSONObject(true);
            i.put("userId", o.getIntValue("userId"));
            i.put("customerId", o.getIntValue("customerId"));
            i.put("requestId", o.getString("requestId"));
            i.put("money", String.valueOf(o.getDoubleValue("amount")));
            for (String k : new String[]{"invoiceTitle", "content", "invoiceType"}) {
                i.put(k, r.str("invoice." + k));
            }
            for (String k : new String[]{"shippingType", "telConfirm", "addressId"}) {
                i.put(k, r.num("invoice." + k, 0));
            }
            i.put("state", 0);
            i.put("createTime", StubServer.now());
            s.insert("invoices", i);
        }
        JSONObject v = OrderApi.orderView(s, o);
        v.getJSONObject("order").put("requestId", o.getString("requestId"));
        return StubServer.entityEnvelope(true, "下单成功", v);
    }

    /** Raising money (status 3 or 4) and before its endTime. */
    static boolean open(StubServer s, JSONObject c) {
        return status(s, c) == 3 || status(s, c) == 4;
    }

    static int status(StubServer s, JSONObject c) {
        int st = c.getIntValue("customerStatus");
        if ((st == 3 || st == 4) && left(c) <= 0) {
            return raised(s, c) >= c.getDoubleValue("totalMoney") ? 5 : 6;
        }
        return st;
    }

    /** Ids of the users who paid for the course, once each. */
    static List<Integer> payers(StubServer s, JSONObject c) {
        List<Integer> ids = new ArrayList<>(c.getJSONArray("joinedUserIds").toJavaList(Integer.class));
        for (JSONObject o : s.filter("orders", "customerId", c.getIntValue("id"), "productType", PRODUCT, "paid", true)) {
            if (!ids.contains(o.getIntValue("userId"))) {
                ids.add(o.getIntValue("userId"));
            }
        }
        return ids;
    }

    static double raised(StubServer s, JSONObject c) {
        return payers(s, c).size() * c.getDoubleValue("personMoney");
    }

    /** SUCCESS (paid), CANCEL (unpaid and the course closed) or INIT. */
    static String trxStatus(StubServer s, JSONObject o) {
        return o.getBooleanValue("paid") ? "SUCCESS" : open(s, s.find("crowdCourses", o.getIntValue("customerId"))) ? "INIT" : "CANCEL";
    }

    /** Crowd order {@code id} (of {@code userId} unless 0), or null. */
    private static JSONObject order(StubServer s, int id, int userId) {
        JSONObject o = s.find("orders", id);
        return o != null && PRODUCT.equals(o.getString("productType")) && (userId == 0 || o.getIntValue("userId") == userId) ? o : null;
    }

    /** Milliseconds to the course's endTime (0 or less when passed or not set). */
    static long left(JSONObject c) {
        String end = c.getString("endTime");
        return end == null || end.isEmpty() ? 0 : StubServer.time(end) - System.currentTimeMillis();
    }

    /** A course as the list, the detail page and 我的众筹 read it (sums as text). */
    static JSONObject view(StubServer s, JSONObject c) {
        JSONObject v = StubServer.pick(c, "id", "title", "content", "description", "url", "teacherName", "createTime", "endTime");
        long left = Math.max(0, open(s, c) ? left(c) : 0);
        v.put("customerCourseId", c.getIntValue("id"));
        v.put("personMoney", String.valueOf(c.getDoubleValue("personMoney")));
        v.put("totalMoney", String.valueOf(c.getDoubleValue("totalMoney")));
        v.put("payNum", String.valueOf(payers(s, c).size()));
        v.put("customerStatus", status(s, c));
        v.put("leftDays", String.valueOf(left / StubServer.DAY));
        v.put("remainDays", left / StubServer.DAY);
        v.put("remainHour", left % StubServer.DAY / (3600 * 1000));
        JSONObject creator = s.find("users", c.getIntValue("createUserId"));
        JSONObject user = new JSONObject(true);
        user.put("showname", creator == null ? "" : creator.getString("nickname"));
        v.put("userExpandDto", user);
        return v;
    }
}
