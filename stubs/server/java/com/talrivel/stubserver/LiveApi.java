// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Live lessons, voice lives and voice courses: the live lists by status, the user's
 * lives and voice courses, the voice-course lists and a voice live's notice page. Course pages
 * are CourseApi's, sign-ups (APPLYVOICELIVE) and who holds a course OrderApi's.
 *
 * <p>A live course's status follows its liveBeginTime / liveEndTime: 1 = 预告 (not begun), 2 =
 * 正在直播, 3 = 往期 (ended; reviewId = the replay course of its lives, if any). "My" courses are
 * those the user holds (bought, granted, signed up for), not every free one.
 */
public class LiveApi implements Area {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer s) {
        s.on("LIVE", r -> {
            List<JSONObject> rows = lives(s, r.num("status", 1), 0);
            return StubServer.entityEnvelope(true, "成功", page(rows, r, "liveCourseList"));
        });
        s.on("LIVE_USER", r -> {
            int userId = r.num("userId", 0);
            if (userId == 0) {
                return StubServer.entityEnvelope(false, "请先登录", null);
            }
            return StubServer.entityEnvelope(true, "成功", page(lives(s, r.num("status", 1), userId), r, "courseList"));
        });
        s.on("AUDIOLIST", r -> StubServer.entityEnvelope(true, "成功", page(ofType(s, "AUDIO", 0), r, "courseList")));
        s.on("VOICELIVELIST", r -> StubServer.entityEnvelope(true, "成功", page(ofType(s, "VOICELIVE", 0), r, "courseList")));
        // 我的语音: the recorded ones read as entity.audioList, the lives as result.voiceList
        s.on("MYAUDIOLIST", r -> {
            int userId = r.num("userId", 0);
            JSONObject entity = new JSONObject(true);
            entity.put("audioList", ofType(s, "AUDIO", userId));
            JSONObject result = new JSONObject(true);
            result.put("voiceList", ofType(s, "VOICELIVE", userId));
            JSONObject o = StubServer.entityEnvelope(userId != 0, userId != 0 ? "成功" : "请先登录", entity);
            o.put("result", result);
            return o;
        });
        // 语音直播详情 (id = the voice live)
        s.on("NOTICELIVEDETAILS", r -> {
            JSONObject l = s.find("lives", r.num("id", 0));
            JSONObject c = l == null ? null : s.find("courses", l.getIntValue("courseId"));
            if (c == null || !"VOICELIVE".equals(c.getString("sellType"))) {
                return StubServer.resultEnvelope(false, "直播不存在", null);
            }
            JSONObject t = s.find("teachers", l.getIntValue("teacherId"));
            JSONObject v = new JSONObject(true);
            v.put("id", l.getIntValue("id"));
            v.put("nickName", t == null ? "" : t.getString("name"));
            v.put("avatar", t == null ? "" : t.getString("picPath"));
            v.put("chatRoomId", c.getString("chatRoomId"));
            v.put("qaChatRoomId", c.getString("qaChatRoomId"));
            v.put("title", l.getString("liveName"));
            v.put("content", c.getString("context"));
            v.put("activityImage", c.getString("mobileLogo"));
            v.put("startTime", l.getString("startTime"));
            v.put("endTime", l.getString("endTime"));
            JSONObject res = new JSONObject(true);
            res.put("voiceLive", v);
            res.put("roleType", 0);
            return StubServer.resultEnvelope(true, "成功", res);
        });
    }

    /** LIVE courses of this status (userId 0 = all, else the ones the user holds), as list rows. */
    static List<JSONObject> lives(StubServer s, int status, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : HomeApi.courses(s, "LIVE")) {
            if (userId != 0 && !holds(s, userId, c)) {
                continue;
            }
            if (StubServer.phase(c.getString("liveBeginTime"), c.getString("liveEndTime")) + 1 == status) {
                JSONObject row = HomeApi.card(c);
                for (JSONObject l : s.filter("lives", "courseId", c.getIntValue("id"))) {
                    if (l.getIntValue("reviewId") != 0) {
                        row.put("reviewId", l.getIntValue("reviewId"));
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** Courses of one sellType (userId 0 = all, else the ones the user holds), as list rows. */
    static List<JSONObject> ofType(StubServer s, String sellType, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : HomeApi.courses(s, sellType)) {
            if (userId == 0 || holds(s, userId, c)) {
                rows.add(HomeApi.card(c));
            }
        }
        return rows;
    }

    /** Held: bought, granted or signed up for (a free course only counts once signed up). */
    static boolean holds(StubServer s, int userId, JSONObject c) {
        int id = c.getIntValue("id");
        return OrderApi.owns(s, userId, id) && (c.getDoubleValue("currentprice") > 0 || OrderApi.holds(s, userId).contains(id));
    }

    /** {list: rows of page.currentPage, page} */
    static JSONObject page(List<JSONObject> rows, Req r, String listKey) {
        return StubServer.paged(listKey, rows, r.num("page.currentPage", 1), PAGE_SIZE);
    }
}
