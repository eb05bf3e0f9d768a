// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;

/**
 * Users: account login (personal and enterprise), login records and the single-device check.
 * A login stores {userId, memTime, loginTime} in list "logins"; the user's latest memTime is the
 * one CHECK_USERISLOGIN accepts.
 */
public class UserApi implements Area {

    @Override
    public void register(StubServer s) {
        s.on("LOGIN", r -> {
            JSONObject u = byPassword(s, r.str("account"), r.str("userPassword"));
            return u == null ? StubServer.resultEnvelope(false, "账号或密码错误", null) : login(s, u);
        });
        s.on("ENTERPRISELOGIN", r -> {
            JSONObject u = byPassword(s, r.str("account"), r.str("password"));
            if (u == null) {
                return StubServer.resultEnvelope(false, "账号或密码错误", null);
            }
            JSONObject c = s.findBy("companies", "companyCode", r.str("companyCode"));
            if (c == null || c.getIntValue("id") != u.getIntValue("companyId")) {
                return StubServer.resultEnvelope(false, "企业ID不正确", null);
            }
            return login(s, u);
        });
        s.on("ADD_LOGIN_RECORD", r -> StartApi.record(s, r, "loginRecords", "websiteLogin.", "ip", "brand", "modelNumber",
                "size", "userId", "type"));
        // 单点登录: false when the user's latest login carries another memTime
        s.on("CHECK_USERISLOGIN", r -> {
            String latest = latestMemTime(s, r.num("userId", 0));
            if (latest != null && !latest.equals(r.str("cookieTime"))) {
                return StubServer.entityEnvelope(false, "您的账号已在其他终端登录", null);
            }
            return StubServer.entityEnvelope(true, "登录状态正常", null);
        });
        registerPhoneAndProfile(s);
    }

    /**
     * SMS codes, phone login, register, password recovery, third-party login and binding,
     * profile completion and the area picker. Codes are kept in list "smsCodes"
     * {mobile, type, code} and, standing in for the SMS gateway, written to the server's log.
     */
    private static void registerPhoneAndProfile(StubServer s) {
        s.on("GETCODE", r -> {
            String mobile = r.str("mobile");
            String type = r.str("type");
            boolean known = s.findBy("users", "mobile", mobile) != null;
            if (mobile.isEmpty()) {
                return StubServer.statusEnvelope(false, "请输入手机号", null);
            } else if ("register".equals(type) && known) {
                return StubServer.statusEnvelope(false, "该手机号已注册", null);
            } else if (!"register".equals(type) && !known) {
                return StubServer.statusEnvelope(false, "该手机号未注册", null);
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            JSONObject c = new JSONObject(true);
            c.put("mobile", mobile);
            c.put("type", type);
            c.put("code", code);
            s.list("smsCodes").add(c);
            System.out.println("[stub] SMS to +" + r.str("countryCode") + " " + mobile + " (" + type + "): " + code);
            return StubServer.statusEnvelope(true, "验证码已发送", null);
        });
        s.on("PHONELOGIN", r -> {
            if (!takeCode(s, r, "login")) {
                return StubServer.resultEnvelope(false, "验证码错误", null);
            }
            return login(s, s.findBy("users", "mobile", r.str("mobile")));
        });
        s.on("REGISTER", r -> {
            String mobile = r.str("mobile");
            if (s.findBy("users", "mobile", mobile) != null) {
                return StubServer.entityEnvelope(false, "该手机号已注册", null);
            }
            if (!takeCode(s, r, "register")) {
                return StubServer.entityEnvelope(false, "验证码错误", null);
            }
            JSONObject u = new JSONObject(true);
            u.put("account", mobile);
            u.put("mobile", mobile);
            u.put("password", r.str("password"));
            u.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.put("avatar", "/images/avatar/default.png");
            for (String k : new String[]{"email", "realname", "englishName", "birthday", "companyName", "department",
                    "profession", "firstIndustry", "secondIndustry", "userInfo"}) {
                u.put(k, "");
            }
            for (String k : new String[]{"gender", "companyId", "addressProvince", "addressCity", "balance"}) {
                u.put(k, 0);
            }
            u.put("memberEndDate", null);
            s.insert("users", u);
            return StubServer.entityEnvelope(true, "注册成功", null);
        });
        s.on("FORGET_PASSWORD", r -> {
            if (!takeCode(s, r, "forget")) {
                return StubServer.entityEnvelope(false, "验证码错误", null);
            }
            s.findBy("users", "mobile", r.str("mobile")).put("password", r.str("password"));
            return StubServer.entityEnvelope(true, "密码修改成功", null);
        });
        // 第三方登录: a platform id bound in "thirdBindings" logs its user in, else entity "NOT_USER"
        s.on("THIRDPARTYLOGIN_URL", r -> {
            JSONObject b = binding(s, r.str("appType"), r.str("appId"));
            if (b == null) {
                return StubServer.entityEnvelope(false, "该账号未绑定", "NOT_USER");
            }
            return login(s, s.find("users", b.getIntValue("userId")));
        });
        s.on("BINDING_USER", r -> {
            JSONObject u = byPassword(s, r.str("account"), r.str("userPassword"));
            if (u == null) {
                return StubServer.resultEnvelope(false, "账号或密码错误", null);
            }
            if (r.str("appId").isEmpty() || binding(s, r.str("appType"), r.str("appId")) != null) {
                return StubServer.resultEnvelope(false, "该第三方账号不能绑定", null);
            }
            JSONObject b = new JSONObject(true);
            b.put("appType", r.str("appType"));
            b.put("appId", r.str("appId"));
            b.put("userId", u.getIntValue("id"));
            s.list("thirdBindings").add(b);
            return login(s, u);
        });
        // 完善信息: birthday comes as "yyyy年M月d日" (date picker) or "yyyy-MM-dd"
        s.on("USER_UPDATEQUERYUSER", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            if (u == null) {
                return StubServer.entityEnvelope(false, "用户不存在", null);
            }
            for (String k : new String[]{"nickname", "realname", "profession", "userInfo", "firstIndustry",
                    "secondIndustry", "department"}) {
                u.put(k, r.str("queryUser." + k));
            }
            for (String k : new String[]{"gender", "addressProvince", "addressCity"}) {
                u.put(k, r.num("queryUser." + k, 0));
            }
            String[] ymd = r.str("userBirthday").split("[^0-9]+");
            if (ymd.length >= 3) {
                u.put("birthday", String.format("%s-%02d-%02d 00:00:00", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
            }
            return StubServer.entityEnvelope(true, "保存成功", null);
        });
        // 地区: children of the area whose id ends the path; the app asks for the provinces
        // (parentId 0 in the seed) with id 1 (全国), an id no seeded area has
        s.onPrefix("AREA_AJAX_PARENT", r -> {
            List<JSONObject> areas = s.filter("areas", "parentId", r.tailNum(-1) == 1 ? 0 : r.tailNum(-1));
            return StubServer.entityEnvelope(true, "成功", StubServer.map(areas, a -> StubServer.pick(a, "id", "areaName")));
        });
    }

    /** Whether the request's smsCode is the latest one sent to its mobile for {@code type}; a right code is used up. */
    static boolean takeCode(StubServer s, Req r, String type) {
        JSONObject last = s.findLast("smsCodes", "mobile", r.str("mobile"), "type", type);
        if (last == null || !last.getString("code").equals(r.str("smsCode"))) {
            return false;
        }
        s.list("smsCodes").remove(last);
        return true;
    }

    /** The latest code sent to {@code mobile}, or null (what the user reads from the SMS). */
    public static String sentCode(StubServer s, String mobile) {
        JSONObject c = s.findLast("smsCodes", "mobile", mobile);
        return c == null ? null : c.getString("code");
    }

    static JSONObject binding(StubServer s, String appType, String appId) {
        return s.findBy("thirdBindings", "appId", appId, "appType", appType);
    }

    /** The user whose account, mobile or email is {@code account}, or null. */
    public static JSONObject byAccount(StubServer s, String account) {
        if (account.isEmpty()) {
            return null;
        }
        for (String f : new String[]{"account", "mobile", "email"}) {
            JSONObject u = s.findBy("users", f, account);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** The user of {@code account} when {@code password} is theirs, or null. */
    static JSONObject byPassword(StubServer s, String account, String password) {
        JSONObject u = byAccount(s, account);
        return u != null && password.equals(u.getString("password")) ? u : null;
    }

    /**
     * Records a new login of {@code u} and answers LoginEntity in the result envelope
     * {user, memTime, avatar, member{endDate}|null}; the message asks for "完善信息" while the
     * profile is incomplete (for PHONELOGIN / THIRDPARTYLOGIN too).
     */
    public static JSONObject login(StubServer s, JSONObject u) {
        JSONObject rec = new JSONObject(true);
        rec.put("userId", u.getIntValue("id"));
        rec.put("memTime", s.stamp());
        rec.put("loginTime", StubServer.now());
        s.list("logins").add(rec);
        return StubServer.resultEnvelope(true, complete(u) ? "登录成功" : "登录成功，请完善信息", loginEntity(s, u, rec.getString("memTime")));
    }

    /** LoginEntity {user, memTime, avatar, member{endDate}|null}. */
    static JSONObject loginEntity(StubServer s, JSONObject u, String memTime) {
        JSONObject res = new JSONObject(true);
        res.put("user", profile(s, u));
        res.put("memTime", memTime);
        res.put("avatar", u.getString("avatar"));
        JSONObject member = null;
        if (u.getString("memberEndDate") != null) {
            member = new JSONObject();
            member.put("endDate", u.getString("memberEndDate"));
        }
        res.put("member", member);
        return res;
    }

    /** The user as the app sees it: no password, area names filled in. */
    public static JSONObject profile(StubServer s, JSONObject u) {
        JSONObject p = StubServer.copy(u);
        p.remove("password");
        p.put("addressProvinceName", areaName(s, u.getIntValue("addressProvince")));
        p.put("addressCityName", areaName(s, u.getIntValue("addressCity")));
        return p;
    }

    /** Profile complete = realname, profession, province and city set. */
    public static boolean complete(JSONObject u) {
        return !isEmpty(u.getString("realname")) && !isEmpty(u.getString("profession"))
                && u.getIntValue("addressProvince") > 0 && u.getIntValue("addressCity") > 0;
    }

    /** memTime of the user's latest login, or null if none since the start. */
    public static String latestMemTime(StubServer s, int userId) {
        JSONObject l = s.findLast("logins", "userId", userId);
        return l == null ? null : l.getString("memTime");
    }

    static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }

    static String areaName(StubServer s, int id) {
        JSONObject a = s.find("areas", id);
        return a == null ? "" : a.getString("areaName");
    }
}
