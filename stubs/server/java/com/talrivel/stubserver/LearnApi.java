// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The learning centre: the courses the user holds ({@link OrderApi#holds}) with the time
 * left, study totals, progress per section and package progress. Everything is
 * computed from "studyRecords" (written by {@link CourseApi}; a section counts as watched once a
 * record of it is finished) and "examRecords" ({@link ExamApi}). A held course runs for its
 * "loseTime" days from the day it was paid for / granted / signed up for. (The play history,
 * PLAY_HISTORY, is {@link EnterpriseApi}'s.)
 */
public class LearnApi implements Area {

    @Override
    public void register(StubServer s) {
        // 我的课程: finishStatus 1 已学完 / 0 未学完, expireStatus 1 已过期; absent = all
        s.on("MY_COURSE", r -> {
            int userId = r.num("userId", 0);
            JSONArray list = new JSONArray();
            for (JSONObject c : held(s, userId, null)) {
                long left = left(s, userId, c);
                if (!r.str("finishStatus").isEmpty() && finished(s, userId, c) != (r.num("finishStatus", 0) == 1)
                        || !r.str("expireStatus").isEmpty() && (left <= 0) != (r.num("expireStatus", 0) == 1)) {
                    continue;
                }
                JSONObject course = HomeApi.card(c);
                course.put("livePlayStatu", livePlayStatu(c));
                JSONObject userCourse = new JSONObject(true);
                left = Math.max(0, left) / 60000;
                userCourse.put("remainDays", left / 1440);
                userCourse.put("remainHour", left / 60 % 24);
                userCourse.put("remainMinutes", left % 60);
                JSONObject row = new JSONObject(true);
                row.put("course", course);
                row.put("userCourse", userCourse);
                list.add(row);
            }
            return StubServer.statusEnvelope(true, "成功", list);
        });
        // 学习数据: minutes today, days with study, hours in all
        s.on("MY_STUDY_DATA", r -> {
            String today = StubServer.now().substring(0, 10);
            long todaySeconds = 0, seconds = 0;
            Set<String> days = new HashSet<>();
            for (JSONObject rec : s.filter("studyRecords", "userId", r.num("userId", 0))) {
                String day = rec.getString("startTime").substring(0, 10);
                days.add(day);
                seconds += rec.getLongValue("duration");
                todaySeconds += day.equals(today) ? rec.getLongValue("duration") : 0;
            }
            JSONObject res = new JSONObject(true);
            res.put("todayStudyTime", todaySeconds / 60);
            res.put("totalStudyDay", days.size());
            res.put("totalStudyTime", Math.round(seconds / 360.0) / 10.0);
            return StubServer.statusEnvelope(true, "成功", res);
        });
        // 学习进度: per section watched (viewStatus 1) and exam 0 未考 / 1 已考 / 2 无考试
        s.on("CHECKPROGRESS", r -> {
            int userId = r.num("userId", 0);
            JSONObject c = s.find("courses", r.num("courseId", 0));
            if (c == null || c.getJSONArray("chapters") == null) {
                return StubServer.statusEnvelope(false, "课程不存在", null);
            } else if (!OrderApi.owns(s, userId, c.getIntValue("id"))) {
                return StubServer.statusEnvelope(false, "您没有该课程", null);
            }
            JSONArray chapters = new JSONArray();
            for (Object o : c.getJSONArray("chapters")) {
                JSONArray kids = new JSONArray();
                for (Object k : ((JSONObject) o).getJSONArray("kpoints")) {
                    JSONObject kp = (JSONObject) k;
                    JSONObject exam = exam(s, userId, c.getIntValue("id"), kp.getIntValue("id"));
                    JSONObject row = new JSONObject(true);
                    row.put("id", kp.getIntValue("id"));
                    row.put("name", kp.getString("name"));
                    row.put("viewStatus", watched(s, userId, kp.getIntValue("id")) ? 1 : 0);
                    row.put("examStatus", kp.getIntValue("paperId") == 0 ? 2 : exam != null ? 1 : 0);
                    row.put("examLink", String.valueOf(kp.getIntValue("paperId")));
                    row.put("paperRecordId", exam == null ? 0 : exam.getIntValue("id"));
                    kids.add(row);
                }
                JSONObject chapter = new JSONObject(true);
                chapter.put("courseId", c.getIntValue("id"));
                chapter.put("name", ((JSONObject) o).getString("name"));
                chapter.put("childKpoints", kids);
                chapters.add(chapter);
            }
            return StubServer.statusEnvelope(true, "成功", chapters);
        });
        // 套餐进度: the courses of a held package
        s.on("PACKAGE_PROGRESS", r -> {
            JSONObject c = s.find("courses", r.num("id", 0));
            if (c == null || !OrderApi.owns(s, r.num("userId", 0), c.getIntValue("id"))) {
                return StubServer.statusEnvelope(false, c == null ? "课程不存在" : "您没有该课程", null);
            }
            return StubServer.statusEnvelope(true, "成功", HomeApi.cards(parts(s, c)));
        });
        // 我的点播 (older screen): held courses of one sellType, studyStatus 1 已学完 / 0 未学完
        s.on("MY_BUY_COURSE", r -> {
            int userId = r.num("userId", 0);
            JSONArray list = new JSONArray();
            for (JSONObject c : held(s, userId, r.str("type"))) {
                if (finished(s, userId, c) != (r.num("studyStatus", 0) == 1)) {
                    continue;
                }
                JSONObject course = CourseApi.details(s, c, userId).getJSONObject("course");
                long left = Math.max(0, left(s, userId, c)) / 3600000;
                course.put("courseId", c.getIntValue("id"));
                course.put("remainDays", String.valueOf(left / 24));
                course.put("remainHours", String.valueOf(left % 24));
                list.add(course);
            }
            return StubServer.allEnvelopes(true, "成功", list);
        });
        // 我的套餐 (older screen): held packages, unfinished and finished
        s.on("MY_PACKAGE", r -> {
            int userId = r.num("userId", 0);
            JSONArray open = new JSONArray(), done = new JSONArray();
            for (JSONObject c : held(s, userId, "PACKAGE")) {
                JSONArray courses = new JSONArray();
                for (JSONObject part : parts(s, c)) {
                    JSONObject pc = new JSONObject(true);
                    pc.put("couresId", part.getIntValue("id"));
                    pc.put("courseName", part.getString("name"));
                    courses.add(pc);
                }
                JSONObject p = new JSONObject(true);
                p.put("main_course_id", c.getIntValue("id"));
                p.put("course_name", c.getString("name"));
                p.put("logo", c.getString("mobileLogo"));
                String end = expireDate(s, userId, c.getIntValue("id"));
                p.put("authTime", end == null ? "" : end.substring(0, 10));
                p.put("packageOfCourse", courses);
                (finished(s, userId, c) ? done : open).add(p);
            }
            JSONObject res = new JSONObject(true);
            res.put("packageNoFinish", open);
            res.put("packageFinish", done);
            JSONObject o = StubServer.resultEnvelope(true, "成功", res);
            o.put("status", 1);
            return o;
        });
    }

    /** The courses the user holds (of {@code sellType} when given), in the order acquired. */
    static List<JSONObject> held(StubServer s, int userId, String sellType) {
        List<JSONObject> r = new ArrayList<>();
        for (int id : OrderApi.holds(s, userId)) {
            JSONObject c = s.find("courses", id);
            if (c != null && (sellType == null || sellType.isEmpty() || sellType.equals(c.getString("sellType")))) {
                r.add(c);
            }
        }
        return r;
    }

    /** When the user came to hold the course (paid order, grant, sign-up), or null. */
    static String since(StubServer s, int userId, int courseId) {
        String first = null;
        for (String[] key : new String[][]{{"orders", "payTime"}, {"userCourses", "addTime"}, {"liveApplies", "addTime"}}) {
            for (JSONObject o : s.filter(key[0], "userId", userId)) {
                String t = o.getString(key[1]);
                if (o.getIntValue("courseId") == courseId && t != null && (first == null || t.compareTo(first) < 0)) {
                    first = t;
                }
            }
        }
        return first;
    }

    /**
     * The end of the user's access to a course ("yyyy-MM-dd HH:mm:ss"), or null for a course open to
     * everyone without being held (the course page hands it to the download list).
     */
    static String expireDate(StubServer s, int userId, int courseId) {
        JSONObject c = s.find("courses", courseId);
        String since = since(s, userId, courseId);
        if (c == null || since == null) {
            return null;
        }
        return StubServer.format(StubServer.time(since) + Long.parseLong(c.getString("loseTime")) * StubServer.DAY);
    }

    /** Milliseconds of access left (negative once expired). */
    static long left(StubServer s, int userId, JSONObject c) {
        String end = expireDate(s, userId, c.getIntValue("id"));
        return end == null ? Long.MAX_VALUE : StubServer.time(end) - System.currentTimeMillis();
    }

    /** 1 live now, 2 not started, 3 ended (live courses only; 0 otherwise). */
    static int livePlayStatu(JSONObject c) {
        if (c.getString("liveEndTime") == null) {
            return 0;
        }
        return new int[]{2, 1, 3}[StubServer.phase(c.getString("liveBeginTime"), c.getString("liveEndTime"))];
    }

    /** The courses of a package (none for other courses). */
    static List<JSONObject> parts(StubServer s, JSONObject c) {
        List<JSONObject> r = new ArrayList<>();
        if (c.getJSONArray("courseIds") == null) {
            return r;
        }
        for (Object id : c.getJSONArray("courseIds")) {
            r.add(s.find("courses", (Integer) id));
        }
        return r;
    }

    /** Whether every section of the course (of every course of a package) is watched; false when it has none. */
    static boolean finished(StubServer s, int userId, JSONObject c) {
        List<JSONObject> courses = parts(s, c);
        if (courses.isEmpty()) {
            courses.add(c);
        }
        int sections = 0;
        for (JSONObject course : courses) {
            for (JSONObject k : CourseApi.sections(course)) {
                sections++;
                if (!watched(s, userId, k.getIntValue("id"))) {
                    return false;
                }
            }
        }
        return sections > 0;
    }

    static boolean watched(StubServer s, int userId, int kpointId) {
        return s.findBy("studyRecords", "userId", userId, "kpointId", kpointId, "finished", true) != null;
    }

    /** The user's latest exam record of a section, or null. */
    static JSONObject exam(StubServer s, int userId, int courseId, int kpointId) {
        return s.findLast("examRecords", "cusId", userId, "courseId", courseId, "kpointId", kpointId);
    }
}
