// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Enterprise learning and the older screens doing the same jobs: a member's assigned
 * courses, the company's study-time ranking, the old home page (HOMEPAGEDATA), the play history
 * and the package list (COURSE_LIST).
 *
 * <p>Seed: "enterpriseCourses" {companyId, courseId, userIds ([] = every member)} assigns courses;
 * "enterpriseStudy" {userId, minutes} is the study time before this server started, to which the
 * duration of the user's "studyRecords" (CourseApi) is added. A member is a user whose companyId
 * is the company's id. orgType (1 = 公司) is the only kind of organisation there is.
 */
public class EnterpriseApi implements Area {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer s) {
        // 企业学员课程: companyId defaults to the user's own company
        s.on("ENTERPRISEUSERCOURSE", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            if (u == null) {
                return StubServer.statusEnvelope(false, "用户不存在", null);
            }
            int companyId = r.num("companyId", u.getIntValue("companyId"));
            if (companyId == 0 || companyId != u.getIntValue("companyId")) {
                return StubServer.statusEnvelope(false, "您不是该企业的学员", null);
            }
            JSONArray list = new JSONArray();
            for (JSONObject a : s.filter("enterpriseCourses", "companyId", companyId)) {
                JSONArray to = a.getJSONArray("userIds");
                if (to.isEmpty() || to.contains(u.getIntValue("id"))) {
                    JSONObject m = new JSONObject(true);
                    m.put("course", card(s.find("courses", a.getIntValue("courseId"))));
                    m.put("isok", OrderApi.owns(s, u.getIntValue("id"), a.getIntValue("courseId")));
                    list.add(m);
                }
            }
            return StubServer.statusEnvelope(true, "成功", list);
        });
        // 学习排行: most minutes first
        s.on("RANKLIST", r -> {
            List<JSONObject> all = ranking(s, r.num("companyId", 0));
            return StubServer.statusEnvelope(true, "成功", StubServer.paged("data", all, r.num("currentPage", 1), PAGE_SIZE));
        });
        s.on("PERSONALRANKLIST", r -> {
            for (JSONObject row : ranking(s, r.num("companyId", 0))) {
                if (row.getIntValue("userId") == r.num("userId", 0)) {
                    return StubServer.allEnvelopes(true, "成功", row);
                }
            }
            return StubServer.allEnvelopes(false, "您不是该企业的学员", null);
        });
        // 旧首页: read as HomeBean, HomeDataBean (result) and PublicEntity (entity)
        s.on("HOMEPAGEDATA", r -> {
            JSONArray lives = new JSONArray();
            for (JSONObject c : HomeApi.courses(s, "LIVE")) {
                if (upcoming(s, c.getIntValue("id"))) {
                    JSONObject l = card(c);
                    l.put("teacher", s.find("teachers", c.getJSONArray("teacherIds").getIntValue(0)));
                    lives.add(l);
                }
            }
            JSONObject indexCourse = new JSONObject(true);
            indexCourse.put("recommendCourse", StubServer.map(StubServer.slice(HomeApi.newest(s), 1, 6), EnterpriseApi::card));
            indexCourse.put("hotCourse", StubServer.map(HomeApi.hot(s), EnterpriseApi::card));
            indexCourse.put("packageCourse", StubServer.map(HomeApi.courses(s, "PACKAGE"), EnterpriseApi::card));
            JSONObject res = new JSONObject(true);
            res.put("topPage", HomeApi.banners(s, r, "topPage"));
            res.put("activityList", HomeApi.banners(s, r, "activityList"));
            res.put("indexCenterBanner", HomeApi.banners(s, r, "indexCenterBanner"));
            res.put("indexCourse", indexCourse);
            res.put("previewLive", lives);
            return StubServer.allEnvelopes(true, "成功", res);
        });
        // 播放记录: the latest record of each course studied, newest first
        s.on("PLAY_HISTORY", r -> {
            Map<Integer, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject rec : s.filter("studyRecords", "userId", r.num("userId", -1))) {
                JSONObject c = s.find("courses", rec.getIntValue("courseId"));
                JSONObject o = new JSONObject(true);
                o.put("courseId", rec.getIntValue("courseId"));
                o.put("courseName", c != null ? c.getString("name") : rec.getString("courseName"));
                o.put("mobileLogo", c != null ? c.getString("mobileLogo") : "");
                o.put("kpointId", rec.getIntValue("kpointId"));
                o.put("updateTime", rec.getString("endTime") != null ? rec.getString("endTime") : rec.getString("startTime"));
                latest.remove(o.getIntValue("courseId"));
                latest.put(o.getIntValue("courseId"), o);
            }
            List<JSONObject> all = new ArrayList<>(latest.values());
            all.sort(Comparator.comparing((JSONObject o) -> o.getString("updateTime")).reversed());
            return StubServer.allEnvelopes(true, "成功", StubServer.paged("studyList", all, r.num("page.currentPage", 1), PAGE_SIZE));
        });
        // 课程列表 of one sellType (all when none is given)
        s.on("COURSE_LIST", r -> {
            List<JSONObject> found = StubServer.map(HomeApi.courses(s, r.str("queryCourse.sellType")), EnterpriseApi::card);
            return StubServer.allEnvelopes(true, "成功", StubServer.paged("courseList", found, r.num("page.currentPage", 1), PAGE_SIZE));
        });
    }

    /** The company's members as RankBean rows {rank, userId, userName, avatar, studyTime (minutes)}, most minutes first. */
    static List<JSONObject> ranking(StubServer s, int companyId) {
        List<JSONObject> rows = new ArrayList<>();
        // companyId 0 (no company) has no members
        for (JSONObject u : s.filter("users", "companyId", companyId == 0 ? null : companyId)) {
            int id = u.getIntValue("id");
            long seconds = 0;
            for (JSONObject rec : s.filter("studyRecords", "userId", id)) {
                seconds += rec.getLongValue("duration");
            }
            JSONObject before = s.findBy("enterpriseStudy", "userId", id);
            JSONObject row = new JSONObject(true);
            row.put("userId", id);
            row.put("userName", UserApi.isEmpty(u.getString("realname")) ? u.getString("nickname") : u.getString("realname"));
            row.put("avatar", u.getString("avatar"));
            row.put("studyTime", (before == null ? 0 : before.getIntValue("minutes")) + (int) (seconds / 60));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JSONObject o) -> -o.getIntValue("studyTime"))
                .thenComparingInt(o -> o.getIntValue("userId")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }

    /** Whether a live of the course has not ended yet. */
    static boolean upcoming(StubServer s, int courseId) {
        for (JSONObject l : s.filter("lives", "courseId", courseId)) {
            if (l.getString("endTime").compareTo(StubServer.now()) > 0) {
                return true;
            }
        }
        return false;
    }

    /** A course as list rows show it, with its length in minutes. */
    static JSONObject card(JSONObject c) {
        JSONObject o = HomeApi.card(c);
        o.put("minutes", (CourseApi.length(c) + 30) / 60);
        return o;
    }
}
