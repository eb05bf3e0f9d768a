// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * The Me page and its screens: counters, collected courses, announcements, feedback,
 * shipping addresses and invoices. Collections are {userId, courseId} in list "collections"
 * (written by ADD_COURSE_COLLECT / CANCEL_COLLECT), invoices in list "invoices" ({@link #invoices});
 * feedback goes to list "feedbacks".
 */
public class MeApi implements Area {

    @Override
    public void register(StubServer s) {
        // 我的: course orders (as 我的订单 lists them), usable coupons, balance
        s.on("MINE", r -> {
            int userId = r.num("userId", 0);
            JSONObject u = s.find("users", userId);
            if (u == null) {
                return StubServer.allEnvelopes(false, "用户不存在", null);
            }
            JSONObject res = new JSONObject(true);
            res.put("orderNum", s.filter("orders", "userId", userId, "productType", "course").size());
            res.put("couponNum", OrderApi.usable(s, userId).size());
            res.put("userAccount", u.getFloatValue("balance"));
            return StubServer.allEnvelopes(true, "成功", res);
        });
        s.on("MY_COLLECT", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : s.filter("collections", "userId", r.num("userId", 0))) {
                JSONObject course = s.find("courses", c.getIntValue("courseId"));
                if (course != null) {
                    list.add(HomeApi.card(course));
                }
            }
            JSONObject e = new JSONObject(true);
            e.put("courseList", list);
            return StubServer.entityEnvelope(true, "成功", e);
        });
        // 系统公告, newest first, 10 a page
        s.on("SYSTEM_ANNOUNCEMENT", r -> {
            List<JSONObject> all = s.filter("announcements");
            all.sort(Comparator.comparing((JSONObject a) -> a.getString("addTime")).reversed());
            return StubServer.entityEnvelope(true, "成功", StubServer.paged("letterList", all, r.num("page.currentPage", 1), 10));
        });
        s.on("OPINION_FEEDBACK", r -> {
            if (r.str("content").trim().isEmpty()) {
                return StubServer.entityEnvelope(false, "请输入反馈内容", null);
            }
            JSONObject f = new JSONObject(true);
            f.put("userId", r.num("userId", 0));
            f.put("content", r.str("content"));
            f.put("addTime", StubServer.now());
            s.insert("feedbacks", f);
            return StubServer.entityEnvelope(true, "感谢您的反馈", null);
        });
        registerAddresses(s);
        // 我的发票: invoices of the user's crowd orders, 10 a page
        s.on("UC_INVOICE", r -> {
            List<JSONObject> all = invoices(s, r.num("userId", 0));
            return StubServer.entityEnvelope(true, "成功", StubServer.paged("userInvoiceList", all, r.num("page.currentPage", 1), 10));
        });
    }

    /**
     * 收货地址 (list "addresses"): a user has at most one default (isFirst 1); the first address
     * becomes it, and when the default is deleted the oldest remaining one takes its place.
     */
    private static void registerAddresses(StubServer s) {
        s.on("GETUSERADDRESS", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : s.filter("addresses", "userId", r.num("userId", 0))) {
                list.add(shown(s, a));
            }
            return StubServer.entityEnvelope(true, "成功", list);
        });
        s.onPrefix("GETUSERADDRESSBYID", r -> {
            JSONObject a = s.find("addresses", r.tailNum(0));
            return a == null ? StubServer.entityEnvelope(false, "地址不存在", null) : StubServer.entityEnvelope(true, "成功", shown(s, a));
        });
        s.on("SETAPPUSERADDRESS", r -> {
            JSONObject a = s.find("addresses", r.num("id", 0));
            if (a == null || a.getIntValue("userId") != r.num("userId", 0)) {
                return StubServer.entityEnvelope(false, "地址不存在", null);
            }
            makeDefault(s, a);
            return StubServer.entityEnvelope(true, "设置成功", null);
        });
        s.onPrefix("DELUSERADDRESS", r -> {
            JSONObject a = s.find("addresses", r.tailNum(0));
            if (a == null) {
                return StubServer.entityEnvelope(false, "地址不存在", null);
            }
            s.list("addresses").remove(a);
            List<JSONObject> rest = s.filter("addresses", "userId", a.getIntValue("userId"));
            if (a.getIntValue("isFirst") == 1 && !rest.isEmpty()) {
                makeDefault(s, rest.get(0));
            }
            return StubServer.entityEnvelope(true, "删除成功", null);
        });
        s.on("ADDUSERADDRESS", r -> {
            int userId = r.num("userAddress.userId", 0);
            if (s.find("users", userId) == null) {
                return StubServer.entityEnvelope(false, "请先登录", null);
            }
            JSONObject a = new JSONObject(true);
            a.put("userId", userId);
            String bad = fill(s, a, r);
            if (bad != null) {
                return StubServer.entityEnvelope(false, bad, null);
            }
            boolean first = s.filter("addresses", "userId", userId).isEmpty();
            a.put("isFirst", 0);
            s.insert("addresses", a);
            if (first || r.num("userAddress.isFirst", 0) == 1) {
                makeDefault(s, a);
            }
            return StubServer.entityEnvelope(true, "添加成功", null);
        });
        // 修改: the default stays as it is unless isFirst is 1 (the app always sends 2)
        s.on("UDPATEADDRESS", r -> {
            JSONObject a = s.find("addresses", r.num("userAddress.id", 0));
            if (a == null || a.getIntValue("userId") != r.num("userAddress.userId", 0)) {
                return StubServer.entityEnvelope(false, "地址不存在", null);
            }
            JSONObject edited = StubServer.copy(a);
            String bad = fill(s, edited, r);
            if (bad != null) {
                return StubServer.entityEnvelope(false, bad, null);
            }
            a.putAll(edited);
            if (r.num("userAddress.isFirst", 0) == 1) {
                makeDefault(s, a);
            }
            return StubServer.entityEnvelope(true, "修改成功", null);
        });
    }

    /** Copies the form's fields into {@code a}; the reason they are refused, or null. */
    private static String fill(StubServer s, JSONObject a, Req r) {
        for (String k : new String[]{"receiver", "mobile", "address", "postCode"}) {
            a.put(k, r.str("userAddress." + k).trim());
            if (a.getString(k).isEmpty()) {
                return "请填写完整的收货信息";
            }
        }
        int[] ids = {r.num("userAddress.provinceId", 0), r.num("userAddress.cityId", 0), r.num("userAddress.townId", 0)};
        int parent = 0;
        for (int id : ids) {
            JSONObject area = s.find("areas", id);
            if (id != 0 && (area == null || area.getIntValue("parentId") != parent) || id == 0 && parent == 0) {
                return "请选择所在地区";
            }
            parent = id;
        }
        a.put("provinceId", ids[0]);
        a.put("cityId", ids[1]);
        a.put("townId", ids[2]);
        return null;
    }

    private static void makeDefault(StubServer s, JSONObject a) {
        for (JSONObject o : s.filter("addresses", "userId", a.getIntValue("userId"))) {
            o.put("isFirst", o == a ? 1 : 0);
        }
    }

    /** An address with its area names (provinceStr, cityStr, townStr). */
    private static JSONObject shown(StubServer s, JSONObject a) {
        JSONObject o = StubServer.copy(a);
        o.put("provinceStr", UserApi.areaName(s, a.getIntValue("provinceId")));
        o.put("cityStr", UserApi.areaName(s, a.getIntValue("cityId")));
        o.put("townStr", UserApi.areaName(s, a.getIntValue("townId")));
        return o;
    }

    /**
     * The invoices asked for with the user's crowd orders, newest first: list "invoices" {userId,
     * customerId, requestId (the order number), money, invoiceTitle, content, invoiceType,
     * shippingType, telConfirm, addressId, state (0 not issued yet, 1 issued), createTime}, one per
     * crowd order placed with an invoice (SHOPCART / CUSTOMERREPAYUPDATE invoice.* fields).
     */
    static List<JSONObject> invoices(StubServer s, int userId) {
        List<JSONObject> r = s.filter("invoices", "userId", userId);
        r.sort(Comparator.comparing((JSONObject i) -> i.getString("createTime")).reversed());
        return r;
    }
}
