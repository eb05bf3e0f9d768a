// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders, coupons, payment, account balance and free-live sign-ups, and the one place
 * that says who owns a course ({@link #owns}).
 *
 * <p>List "orders": {id, userId, productType ("course" | "cash" = recharge | "customercourse" = crowd order, {@link CrowdApi}), courseId, skuId,
 * member, couponCodeId, memberCouponId, amount, paid, payType, orderNo, requestId, createTime,
 * payTime}. A course order is settled only here, from the user's "balance" (ORDER_PAY); Alipay and
 * WeChat get a payres and never report back, so such orders stay unpaid. Coupons ("coupons":
 * status 1 usable, 2 used, 3 expired; type 1 = amount in tenths, 2 = yuan off) are used up when
 * their order is paid. List "userCourses" {userId, courseId, from, addTime} holds courses granted
 * otherwise (study cards: {@link #grant}); "liveApplies" the free-live sign-ups.
 */
public class OrderApi implements Area {

    /** PLUS membership bought with an order (member=1), yuan. */
    static final double PLUS_FEE = 99;

    @Override
    public void register(StubServer s) {
        // 可用 / 不可用优惠券 for one course and SKU
        s.on("GET_COUPON", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            JSONObject c = s.find("courses", r.num("courseId", 0));
            if (u == null || c == null) {
                return StubServer.allEnvelopes(false, u == null ? "请先登录" : "课程不存在", null);
            }
            JSONObject sku = sku(c, r.num("skuId", 0));
            double base = base(u, c, sku, r.num("member", 0) == 1);
            JSONArray yes = new JSONArray(), no = new JSONArray();
            for (JSONObject cp : usable(s, u.getIntValue("id"))) {
                (fits(cp, c, base) ? yes : no).add(coupon(cp));
            }
            JSONObject res = new JSONObject(true);
            res.put("yesList", yes);
            res.put("noList", no);
            return StubServer.allEnvelopes(true, "成功", res);
        });
        s.on("CREATE_ORDER", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            JSONObject c = s.find("courses", r.num("courseId", 0));
            if (u == null || c == null) {
                return StubServer.entityEnvelope(false, u == null ? "请先登录" : "课程不存在", null);
            }
            if (owns(s, u.getIntValue("id"), c.getIntValue("id"))) {
                return StubServer.entityEnvelope(false, "您已拥有该课程，无需重复购买", null);
            }
            JSONObject sku = sku(c, r.num("courseSkuId", 0));
            if (sku == null && c.getJSONArray("skus") != null && !c.getJSONArray("skus").isEmpty()) {
                return StubServer.entityEnvelope(false, "请选择课程规格", null);
            }
            boolean member = r.num("member", 0) == 1;
            double amount = base(u, c, sku, member);
            int couponId = r.num("couponCodeId", 0);
            if (couponId != 0) {
                JSONObject cp = s.find("coupons", couponId);
                if (cp == null || !usable(s, u.getIntValue("id")).contains(cp) || !fits(cp, c, amount)) {
                    return StubServer.entityEnvelope(false, "该优惠券不可用", null);
                }
                amount = cp.getIntValue("type") == 1 ? amount * cp.getDoubleValue("amount") / 10
                        : Math.max(0, amount - cp.getDoubleValue("amount"));
            }
            int gift = r.num("memberCouponId", 0);
            if (member) {
                // PLUS开卡礼: 1 = 60 yuan, 2 and 3 = 30 yuan
                amount = Math.max(0, amount - (gift == 1 ? 60 : gift == 2 || gift == 3 ? 30 : 0)) + PLUS_FEE;
            }
            JSONObject o = newOrder(s, u, "course", amount);
            o.put("courseId", c.getIntValue("id"));
            o.put("skuId", sku == null ? 0 : sku.getIntValue("id"));
            o.put("member", member ? 1 : 0);
            o.put("couponCodeId", couponId);
            o.put("memberCouponId", member ? gift : 0);
            o.put("reqIp", r.str("reqIp"));
            return StubServer.allEnvelopes(true, "订单创建成功", orderView(s, o));
        });
        // 判断是否可以报班 (older course page): not while the course is held or has an unpaid order
        s.on("CHECKCOURSEAVAILABLEBYCOURSE", r -> {
            int userId = r.num("userId", 0);
            int courseId = r.num("courseId", 0);
            if (s.findBy("orders", "userId", userId, "courseId", courseId, "paid", false) != null) {
                return StubServer.entityEnvelope(false, "该课程有未支付的订单", null);
            }
            boolean ok = s.find("users", userId) != null && !owns(s, userId, courseId);
            return StubServer.entityEnvelope(ok, ok ? "可以报名" : "无需重复报名", null);
        });
        s.on("USER_MESSAGE", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            if (u == null) {
                return StubServer.allEnvelopes(false, "请先登录", null);
            }
            JSONObject res = new JSONObject(true);
            res.put("userAccount", account(u));
            res.put("page", StubServer.page(r.num("page.currentPage", 1), 10, 0));
            return StubServer.allEnvelopes(true, "成功", res);
        });
        // 充值: a "cash" order, paid only through Alipay / WeChat
        s.on("CHONGZHI", r -> {
            JSONObject u = s.find("users", r.num("userid", 0));
            double cash;
            try {
                cash = Double.parseDouble(r.str("paycash").trim());
            } catch (NumberFormatException e) {
                cash = 0;
            }
            if (u == null || !(cash > 0)) {
                return StubServer.resultEnvelope(false, u == null ? "请先登录" : "请输入正确的充值金额", null);
            }
            JSONObject o = newOrder(s, u, "cash", cash);
            JSONObject res = new JSONObject(true);
            res.put("id", o.getIntValue("id"));
            res.put("requestId", o.getString("requestId"));
            return StubServer.resultEnvelope(true, "充值订单已生成", res);
        });
        s.on("ORDER_PAY", r -> pay(s, s.find("orders", r.num("orderId", 0)), r.str("payType")));
        registerLists(s);
    }

    /** 我的优惠券, used coupons, 我的订单 and the free-live sign-up. */
    private static void registerLists(StubServer s) {
        s.on("GET_MY_COUPON", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject cp : usable(s, r.num("userId", 0))) {
                list.add(coupon(cp));
            }
            return StubServer.entityEnvelope(true, "成功", list);
        });
        // every coupon of the user with its status (the screen keeps status 2)
        s.on("GET_USER_COUPON", r -> {
            List<JSONObject> all = StubServer.map(s.filter("coupons", "userId", r.num("userId", 0)), cp -> {
                JSONObject v = coupon(cp);
                v.put("status", status(cp));
                return v;
            });
            return StubServer.entityEnvelope(true, "成功", StubServer.paged("couponList", all, r.num("page.currentPage", 1), 10));
        });
        s.on("MY_ORDER", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : s.filter("orders", "userId", r.num("userId", 0), "productType", "course")) {
                JSONObject c = s.find("courses", o.getIntValue("courseId"));
                JSONObject item = new JSONObject(true);
                item.put("courseId", c.getIntValue("id"));
                item.put("courseName", c.getString("name"));
                item.put("courseImgUrl", c.getString("mobileLogo"));
                item.put("currentPirce", "￥" + o.getDoubleValue("amount"));
                JSONObject v = orderView(s, o);
                v.put("trxStatus", o.getBooleanValue("paid") ? "SUCCESS" : "INIT");
                v.put("createTime", o.getString("createTime"));
                v.put("courseList", Collections.singletonList(item));
                list.add(0, v);
            }
            return StubServer.entityEnvelope(true, "成功", list);
        });
        // 免费直播报名: recorded only for a free course (price 0) and, when one is chosen, a free SKU
        s.on("APPLYVOICELIVE", r -> {
            JSONObject u = s.find("users", r.num("cookie_userId", 0));
            JSONObject c = s.find("courses", r.num("courseId", 0));
            if (u == null || c == null) {
                return StubServer.allEnvelopes(false, u == null ? "请先登录" : "课程不存在", null);
            }
            JSONObject sku = sku(c, r.num("courseSkuId", 0));
            if (c.getDoubleValue("currentprice") != 0 || sku != null && sku.getDoubleValue("price") != 0) {
                return StubServer.allEnvelopes(false, "该课程需购买后学习", null);
            }
            if (!holds(s, u.getIntValue("id")).contains(c.getIntValue("id"))) {
                JSONObject a = new JSONObject(true);
                a.put("userId", u.getIntValue("id"));
                a.put("courseId", c.getIntValue("id"));
                a.put("skuId", sku == null ? 0 : sku.getIntValue("id"));
                a.put("clientType", r.str("clientType"));
                a.put("addTime", StubServer.now());
                s.list("liveApplies").add(a);
            }
            return StubServer.allEnvelopes(true, "报名成功", null);
        });
    }

    // ---------------------------------------------------------------- ownership

    /**
     * Whether {@code userId} may study course {@code courseId}: a free course (currentprice 0) that
     * is not a live, or one the user holds (paid order, grant, free-live sign-up), directly or in a
     * held package. A free LIVE / VOICELIVE course is held once signed up for (APPLYVOICELIVE).
     */
    public static boolean owns(StubServer s, int userId, int courseId) {
        JSONObject c = s.find("courses", courseId);
        if (c == null) {
            return false;
        }
        if (c.getDoubleValue("currentprice") == 0 && !"LIVE".equals(c.getString("sellType"))
                && !"VOICELIVE".equals(c.getString("sellType"))) {
            return true;
        }
        for (int held : holds(s, userId)) {
            JSONObject h = s.find("courses", held);
            if (held == courseId || h != null && h.getJSONArray("courseIds") != null
                    && h.getJSONArray("courseIds").contains(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** Ids of the courses and packages the user holds (paid orders, grants, sign-ups), oldest first, once each. */
    public static List<Integer> holds(StubServer s, int userId) {
        List<Integer> ids = new ArrayList<>();
        for (String key : new String[]{"orders", "userCourses", "liveApplies"}) {
            for (JSONObject o : s.filter(key, "userId", userId)) {
                boolean counts = !"orders".equals(key) || o.getBooleanValue("paid") && "course".equals(o.getString("productType"));
                if (counts && !ids.contains(o.getIntValue("courseId"))) {
                    ids.add(o.getIntValue("courseId"));
                }
            }
        }
        return ids;
    }

    /** Gives {@code userId} course {@code courseId} without an order ({@code from}: e.g. "STUDYCARD"). */
    public static void grant(StubServer s, int userId, int courseId, String from) {
        JSONObject g = new JSONObject(true);
        g.put("userId", userId);
        g.put("courseId", courseId);
        g.put("from", from);
        g.put("addTime", StubServer.now());
        s.list("userCourses").add(g);
    }

    // ---------------------------------------------------------------- payment

    /** ORDER_PAY: from the balance when it covers the amount (not for recharges), else a payres for payType. */
    static JSONObject pay(StubServer s, JSONObject o, String payType) {
        JSONObject res = new JSONObject(true);
        res.put("paySuccess", false);
        res.put("orderId", o == null ? 0 : o.getIntValue("id"));
        res.put("payres", "");
        res.put("type", payType);
        JSONObject out = new JSONObject(true);
        out.put("result", res);
        if (o == null || o.getBooleanValue("paid")) {
            out.put("message", o == null ? "订单不存在" : "订单已支付");
            res.put("paySuccess", o != null);
            return out;
        }
        JSONObject u = s.find("users", o.getIntValue("userId"));
        double amount = o.getDoubleValue("amount");
        if (!"cash".equals(o.getString("productType")) && u.getDoubleValue("balance") >= amount) {
            u.put("balance", yuan(u.getDoubleValue("balance") - amount));
            o.put("paid", true);
            o.put("payType", "ACCOUNT");
            o.put("payTime", StubServer.now());
            JSONObject cp = s.find("coupons", o.getIntValue("couponCodeId"));
            if (cp != null) {
                cp.put("status", 2);
            }
            if (o.getIntValue("member") == 1) {
                u.put("memberEndDate", StubServer.format(System.currentTimeMillis() + 365 * StubServer.DAY));
            }
            res.put("paySuccess", true);
            out.put("message", "支付成功");
            return out;
        }
        double cash = "cash".equals(o.getString("productType")) ? amount : yuan(amount - u.getDoubleValue("balance"));
        o.put("payType", payType);
        if ("WEIXIN".equals(payType)) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "wx-stub");
            wx.put("partnerid", "stub-partner");
            wx.put("prepayid", "prepay-" + o.getString("orderNo"));
            wx.put("noncestr", o.getString("requestId"));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "stub");
            res.put("payres", wx.toJSONString());
        } else {
            res.put("payres", "out_trade_no=" + o.getString("orderNo") + "&total_amount=" + cash + "&subject=" + o.getString("productType"));
        }
        out.put("message", "请完成支付");
        return out;
    }

    static JSONObject newOrder(StubServer s, JSONObject u, String productType, double amount) {
        JSONObject o = new JSONObject(true);
        String stamp = s.stamp();
        o.put("userId", u.getIntValue("id"));
        o.put("productType", productType);
        o.put("amount", yuan(amount));
        o.put("paid", false);
        o.put("payType", "");
        o.put("orderNo", "ZS" + stamp);
        o.put("requestId", "RQ" + stamp);
        o.put("createTime", StubServer.now());
        return s.insert("orders", o);
    }

    /** An order as CREATE_ORDER / PayActivity read it (amounts as text). */
    static JSONObject orderView(StubServer s, JSONObject o) {
        JSONObject u = s.find("users", o.getIntValue("userId"));
        double amount = o.getDoubleValue("amount");
        String cash = String.valueOf(yuan(Math.max(0, amount - u.getDoubleValue("balance"))));
        JSONObject order = new JSONObject(true);
        order.put("id", o.getIntValue("id"));
        order.put("orderNo", o.getString("orderNo"));
        order.put("amount", String.valueOf(amount));
        order.put("cashAmount", cash);
        JSONObject v = new JSONObject(true);
        v.put("orderId", o.getIntValue("id"));
        v.put("requestId", o.getString("requestId"));
        v.put("orderNo", o.getString("orderNo"));
        v.put("amount", String.valueOf(amount));
        v.put("bankAmount", cash);
        v.put("balance", String.valueOf(u.getDoubleValue("balance")));
        v.put("order", order);
        v.put("userAccount", account(u));
        return v;
    }

    static JSONObject account(JSONObject u) {
        JSONObject a = new JSONObject(true);
        a.put("balance", u.getDoubleValue("balance"));
        a.put("cashAmount", u.getDoubleValue("balance"));
        a.put("vmAmount", 0);
        return a;
    }

    // ---------------------------------------------------------------- prices and coupons

    /** The SKU {@code skuId} of course {@code c}, or null. */
    static JSONObject sku(JSONObject c, int skuId) {
        JSONArray skus = c.getJSONArray("skus");
        for (Object o : skus == null ? new JSONArray() : skus) {
            if (((JSONObject) o).getIntValue("id") == skuId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Price before coupons: the member price for PLUS members (or when PLUS is bought with the order). */
    static double base(JSONObject u, JSONObject c, JSONObject sku, boolean buysPlus) {
        JSONObject p = sku != null ? sku : c;
        boolean plus = buysPlus || u.getString("memberEndDate") != null && u.getString("memberEndDate").compareTo(StubServer.now()) > 0;
        return plus ? p.getDoubleValue("memberPrice") : p.getDoubleValue(sku != null ? "price" : "currentprice");
    }

    /** The user's coupons that are unused and within their dates. */
    static List<JSONObject> usable(StubServer s, int userId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject cp : s.filter("coupons", "userId", userId)) {
            if (status(cp) == 1) {
                r.add(cp);
            }
        }
        return r;
    }

    /** 1 usable, 2 used, 3 expired (also when its endTime has passed). */
    static int status(JSONObject cp) {
        int st = cp.getIntValue("status");
        return st == 1 && cp.getString("endTime").compareTo(StubServer.now()) < 0 ? 3 : st;
    }

    /** A coupon applies when it names no course or this one, and the price reaches its threshold. */
    static boolean fits(JSONObject cp, JSONObject c, double price) {
        JSONArray ids = cp.getJSONArray("courseIds");
        return (ids.isEmpty() || ids.contains(c.getIntValue("id"))) && price >= cp.getDoubleValue("limitAmount");
    }

    static JSONObject coupon(JSONObject cp) {
        JSONObject v = StubServer.pick(cp, "id", "type", "title", "couponCode", "limitAmount", "startTime", "endTime");
        v.put("amount", String.valueOf(cp.get("amount")));
        return v;
    }

    /** Rounded to fen. */
    static double yuan(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
