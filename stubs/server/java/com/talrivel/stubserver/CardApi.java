// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Study cards and certificates.
 *
 * <p>"studyCards" are card kinds {id, name, type, image, courseIds, codes:[{code, password, status,
 * userId, useTime, endTime}]}. A code nobody has redeemed has userId 0 and status "INIT"; redeeming
 * it (STUDYCARD_ECXCHANGE) makes it the user's card, status SUCCESS (未激活); ACTIVATE makes it
 * USING; OPENCOURSE opens courses of the card (granted through {@link OrderApi#grant}, kept in the
 * code's "opened" [{courseId, createTime}]) and the card is USED once every course is open. A code
 * past its endTime reads OVERDUE unless USED. A kind with "ownerId" (and "buyTime") is also that
 * user's code card (type AGENT: codes bought to hand out). Card ids in answers: kind id * 100 + the
 * code's number (from 1); kind id * 100 for the code card.
 *
 * <p>"certificates" name the courses that give one; "userCertificates" {id, userId, courseId,
 * certificateId, openingDate, usefulLife} are the ones applied for. A course may apply once the
 * user owns it and has finished it ({@link LearnApi#finished}: every section watched).
 */
public class CardApi implements Area {

    @Override
    public void register(StubServer s) {
        s.on("STUDYCARD", r -> {
            int userId = r.num("userId", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.list("studyCards")) {
                JSONObject kind = (JSONObject) o;
                JSONArray codes = kind.getJSONArray("codes");
                if (userId != 0 && kind.getIntValue("ownerId") == userId) {
                    rows.add(agentRow(kind));
                }
                for (int i = 0; i < codes.size(); i++) {
                    if (userId != 0 && codes.getJSONObject(i).getIntValue("userId") == userId) {
                        rows.add(row(kind, i));
                    }
                }
            }
            return StubServer.statusEnvelope(true, "成功", page(rows, r.num("page.currentPage", 1)));
        });
        s.on("STUDYCARD_ECXCHANGE", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            JSONObject c = null;
            for (Object o : s.list("studyCards")) {
                for (Object code : ((JSONObject) o).getJSONArray("codes")) {
                    if (((JSONObject) code).getString("code").equals(r.str("code"))) {
                        c = (JSONObject) code;
                    }
                }
            }
            String refused = u == null ? "请先登录" : c == null ? "兑换码不存在"
                    : c.getIntValue("userId") != 0 || "USED".equals(c.getString("status")) ? "该兑换码已被使用"
                    : "OVERDUE".equals(status(c)) ? "该兑换码已过期" : null;
            if (refused != null) {
                return StubServer.statusEnvelope(false, refused, null);
            }
            c.put("userId", u.getIntValue("id"));
            c.put("status", "SUCCESS");
            c.put("useTime", StubServer.now());
            return StubServer.statusEnvelope(true, "兑换成功", null);
        });
        s.onPrefix("ACTIVATE", r -> {
            JSONObject c = code(s, r.tailNum(0));
            if (c == null || !"SUCCESS".equals(status(c))) {
                return StubServer.statusEnvelope(false, c == null ? "学习卡不存在" : "该学习卡不能激活", null);
            }
            c.put("status", "USING");
            c.put("activateTime", StubServer.now());
            return StubServer.statusEnvelope(true, "激活成功", null);
        });
        s.on("STUDYCARD_INFO", r -> {
            int id = r.num("id", 0);
            JSONObject kind = s.find("studyCards", id / 100), one = code(s, id);
            if (kind == null || id % 100 != 0 && one == null) {
                return StubServer.statusEnvelope(false, "学习卡不存在", null);
            }
            String bought = id % 100 == 0 ? kind.getString("buyTime") : one.getString("useTime");
            JSONObject record = null;
            if (bought != null) {
                record = new JSONObject(true);
                record.put("createTime", bought);
            }
            JSONArray list = new JSONArray();
            for (Object o : one != null ? Collections.singletonList(one) : kind.getJSONArray("codes")) {
                JSONObject c = (JSONObject) o, v = new JSONObject(true);
                v.put("code", c.getString("code"));
                v.put("status", c.getIntValue("userId") != 0);
                v.put("useTime", c.getString("useTime"));
                list.add(v);
            }
            JSONObject res = new JSONObject(true);
            res.put("cardRecord", record);
            res.put("cardCodeList", list);
            return StubServer.statusEnvelope(true, "成功", res);
        });
        registerCourses(s);
        registerCertificates(s);
    }

    /** The courses of a card: which are open, opening them, and the opened ones with their dates. */
    private static void registerCourses(StubServer s) {
        s.onPrefix("CTIVATECOURSE", r -> {
            int id = r.tailNum(0);
            JSONObject c = code(s, id);
            if (c == null) {
                return StubServer.statusEnvelope(false, "学习卡不存在", null);
            }
            JSONArray opened = new JSONArray(), noOpen = new JSONArray();
            for (Object courseId : s.find("studyCards", id / 100).getJSONArray("courseIds")) {
                JSONObject b = new JSONObject(true);
                b.put("id", courseId);
                b.put("name", s.find("courses", (Integer) courseId).getString("name"));
                (openedAt(c, (Integer) courseId) != null ? opened : noOpen).add(b);
            }
            JSONObject res = new JSONObject(true);
            res.put("opened", opened);
            res.put("noOpen", noOpen);
            return StubServer.statusEnvelope(true, "成功", res);
        });
        // courseIdStr: a JSON array of course ids as text, e.g. ["7"]
        s.onPrefix("OPENCOURSE", r -> {
            int id = r.tailNum(0);
            JSONObject c = code(s, id);
            JSONArray ids = r.str("courseIdStr").isEmpty() ? new JSONArray() : JSON.parseArray(r.str("courseIdStr"));
            if (c == null || !"USING".equals(status(c))) {
                return StubServer.statusEnvelope(false, c == null ? "学习卡不存在" : "学习卡未激活或已失效", null);
            }
            JSONArray onCard = s.find("studyCards", id / 100).getJSONArray("courseIds");
            for (Object o : ids) {
                int courseId = Integer.parseInt(String.valueOf(o));
                if (!onCard.contains(courseId) || openedAt(c, courseId) != null) {
                    return StubServer.statusEnvelope(false, onCard.contains(courseId) ? "该课程已开通" : "该课程不在学习卡内", null);
                }
            }
            if (ids.isEmpty()) {
                return StubServer.statusEnvelope(false, "请选择要开通的课程", null);
            }
            for (Object o : ids) {
                int courseId = Integer.parseInt(String.valueOf(o));
                OrderApi.grant(s, c.getIntValue("userId"), courseId, "STUDYCARD");
                JSONObject open = new JSONObject(true);
                open.put("courseId", courseId);
                open.put("createTime", StubServer.now());
                opened(c).add(open);
            }
            if (opened(c).size() >= onCard.size()) {
                c.put("status", "USED");
            }
            return StubServer.statusEnvelope(true, "开通成功", null);
        });
        s.on("OPENEDCOURSE", r -> {
            JSONObject c = code(s, r.num("id", 0));
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : c == null ? new JSONArray() : opened(c)) {
                int courseId = ((JSONObject) o).getIntValue("courseId");
                JSONObject v = new JSONObject(true);
                v.put("courseName", s.find("courses", courseId).getString("name"));
                v.put("createTime", ((JSONObject) o).getString("createTime"));
                v.put("authTime", LearnApi.expireDate(s, c.getIntValue("userId"), courseId));
                rows.add(v);
            }
            return StubServer.statusEnvelope(true, "成功", page(rows, r.num("page.currentPage", 1)));
        });
    }

    /** 已申请 / 待申请 certificates, applying, and the certificate image. */
    private static void registerCertificates(StubServer s) {
        s.on("ZHENGSHULIST", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject uc : s.filter("userCertificates", "userId", r.num("userId", 0))) {
                JSONObject v = new JSONObject(true);
                v.put("certificateId", uc.getString("certificateId"));
                v.put("courseName", s.find("courses", uc.getIntValue("courseId")).getString("name"));
                v.put("openingDate", uc.getString("openingDate"));
                v.put("usefulLife", uc.getString("usefulLife"));
                rows.add(0, v);
            }
            return StubServer.statusEnvelope(true, "成功", page(rows, r.num("currentPage", 1)));
        });
        s.on("GETNOTCERTIFICATES", r -> {
            int userId = r.num("userId", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.list("certificates")) {
                JSONObject c = s.find("courses", ((JSONObject) o).getIntValue("courseId"));
                if (applied(s, userId, c.getIntValue("id")) == null && mayApply(s, userId, c)) {
                    JSONObject v = new JSONObject(true);
                    v.put("courseId", c.getIntValue("id"));
                    v.put("courseName", c.getString("name"));
                    rows.add(v);
                }
            }
            return StubServer.statusEnvelope(true, "成功", StubServer.slice(rows, r.num("currentPage", 1), 10));
        });
        s.on("REQUSETZHENGSHU", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            JSONObject c = s.find("courses", r.num("courseId", 0));
            if (u == null || c == null || s.findBy("certificates", "courseId", c.getIntValue("id")) == null) {
                return StubServer.statusEnvelope(false, u == null ? "请先登录" : "该课程没有证书", null);
            }
            if (applied(s, u.getIntValue("id"), c.getIntValue("id")) != null) {
                JSONObject o = StubServer.statusEnvelope(false, "您已申请过该课程的证书", null);
                o.put("status", "2");
                return o;
            }
            if (!mayApply(s, u.getIntValue("id"), c)) {
                return StubServer.statusEnvelope(false, "课程还没有学完，不能申请证书", null);
            }
            JSONObject uc = new JSONObject(true);
            uc.put("userId", u.getIntValue("id"));
            uc.put("courseId", c.getIntValue("id"));
            uc.put("openingDate", StubServer.now().substring(0, 10));
            uc.put("usefulLife", "长期有效");
            s.insert("userCertificates", uc);
            uc.put("certificateId", String.format("ZS%06d", uc.getIntValue("id")));
            JSONObject res = new JSONObject(true);
            res.put("certificateId", uc.getString("certificateId"));
            return StubServer.statusEnvelope(true, "申请成功", res);
        });
        // DOMIN + "showCertificateImg?certificateId=": the certificate as a placeholder PNG
        s.onPath("/showCertificateImg", r -> {
            JSONObject uc = s.findBy("userCertificates", "certificateId", r.str("certificateId"));
            JSONObject tpl = uc == null ? null : s.findBy("certificates", "courseId", uc.getIntValue("courseId"));
            return tpl == null ? null : new StubServer.Body("image/png", StubServer.png(tpl.getString("image") + uc.getString("certificateId")));
        });
    }

    // ---------------------------------------------------------------- cards

    /** The code behind card id {@code id} (kind id * 100 + number), or null. */
    static JSONObject code(StubServer s, int id) {
        JSONObject kind = s.find("studyCards", id / 100);
        int n = id % 100;
        return kind == null || n < 1 || n > kind.getJSONArray("codes").size() ? null : kind.getJSONArray("codes").getJSONObject(n - 1);
    }

    /** The code's status, OVERDUE once its endTime has passed (unless USED). */
    static String status(JSONObject c) {
        String st = c.getString("status");
        return !"USED".equals(st) && c.getString("endTime").compareTo(StubServer.now()) < 0 ? "OVERDUE" : st;
    }

    static JSONArray opened(JSONObject c) {
        if (c.getJSONArray("opened") == null) {
            c.put("opened", new JSONArray());
        }
        return c.getJSONArray("opened");
    }

    static JSONObject openedAt(JSONObject c, int courseId) {
        for (Object o : opened(c)) {
            if (((JSONObject) o).getIntValue("courseId") == courseId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A redeemed code as a row of the user's card list. */
    static JSONObject row(JSONObject kind, int i) {
        JSONObject c = kind.getJSONArray("codes").getJSONObject(i), v = new JSONObject(true);
        v.put("id", kind.getIntValue("id") * 100 + i + 1);
        v.put("type", kind.getString("type"));
        v.put("status", status(c));
        v.put("cardName", kind.getString("name"));
        v.put("cardCode", c.getString("code"));
        v.put("image", kind.getString("image"));
        v.put("createTime", c.getString("useTime"));
        v.put("activateTime", c.getString("activateTime"));
        v.put("authTime", c.getString("endTime"));
        v.put("courseDay", Math.max(0, (StubServer.time(c.getString("endTime")) - System.currentTimeMillis()) / StubServer.DAY));
        v.put("totalNum", kind.getJSONArray("courseIds").size());
        v.put("usedNum", opened(c).size());
        return v;
    }

    /** A kind as its owner's code card: how many of its codes are redeemed. */
    static JSONObject agentRow(JSONObject kind) {
        int used = 0;
        for (Object c : kind.getJSONArray("codes")) {
            used += ((JSONObject) c).getIntValue("userId") != 0 ? 1 : 0;
        }
        JSONObject v = new JSONObject(true);
        v.put("id", kind.getIntValue("id") * 100);
        v.put("type", "AGENT");
        v.put("status", "USING");
        v.put("cardName", kind.getString("name"));
        v.put("packageImg", kind.getString("image"));
        v.put("createTime", kind.getString("buyTime"));
        v.put("totalNum", kind.getJSONArray("codes").size());
        v.put("usedNum", used);
        return v;
    }

    static JSONObject page(List<JSONObject> rows, int page) {
        return StubServer.paged("data", rows, page, 10);
    }

    // ---------------------------------------------------------------- certificates

    static JSONObject applied(StubServer s, int userId, int courseId) {
        return s.findBy("userCertificates", "userId", userId, "courseId", courseId);
    }

    static boolean mayApply(StubServer s, int userId, JSONObject c) {
        return OrderApi.owns(s, userId, c.getIntValue("id")) && LearnApi.finished(s, userId, c);
    }
}
