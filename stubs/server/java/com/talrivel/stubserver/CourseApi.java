// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The course page and what is done on it: course details, intro texts, teachers,
 * comments and replies, Q&amp;A, favourites, play checks, study records, sign-in, share pages and
 * the audio of audio chapters. Who may study a course is {@link OrderApi#owns}.
 *
 * <p>Lists kept: "comments" {id, courseId, kpointId, userId, content, addTime, parentId (0 = a
 * comment, else the comment replied to)}, "questions" {id, courseId, kpointId, userId, content,
 * addTime}, "answers" {id, questionId, userId, content, addTime}, "collections" {userId, courseId,
 * addTime}, "studyRecords" {id, userId, courseId, kpointId, courseName, kpointName, lookFrom,
 * startTime, endTime (null until the first update), duration (s), finished}. Intro texts are the
 * seed's "courseContents" {courseId, target, preview, goal, feature}.
 */
public class CourseApi implements Area {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer s) {
        // 课程详情: CourseInfoModel read as the result envelope's result, the entity envelope's entity and flat at the top level
        s.on("COURSE_DETAILS", r -> {
            JSONObject c = s.find("courses", r.num("courseId", 0));
            if (c == null) {
                return StubServer.allEnvelopes(false, "课程不存在", null);
            }
            JSONObject info = details(s, c, r.num("userId", 0));
            JSONObject o = StubServer.allEnvelopes(true, "成功", info);
            for (String k : info.keySet()) {
                o.put(k, info.get(k));
            }
            return o;
        });
        s.onPrefix("COURSECONTENT", r -> {
            JSONObject c = s.findBy("courseContents", "courseId", r.tailNum(0));
            JSONObject res = new JSONObject(true);
            for (String k : new String[]{"target", "preview", "goal", "feature"}) {
                res.put(k, c == null ? "" : c.getString(k));
            }
            return StubServer.resultEnvelope(true, "成功", res);
        });
        // 课程介绍网页 (older course page)
        s.onPrefix("COURSE_CONTENT", r -> {
            JSONObject c = s.find("courses", r.tailNum(0));
            return c == null ? null : StubServer.html(c.getString("name"), c.getString("context"));
        });
        s.onPrefix("COURSE_SHARE", r -> {
            JSONObject c = s.find("courses", r.tailNum(0));
            return c == null ? null : StubServer.html(c.getString("name"), "<h1>" + c.getString("name") + "</h1><p>"
                    + c.getString("title") + "</p><img src=\"" + c.getString("mobileLogo") + "\">");
        });
        s.on("TEACHER_DETAILS", r -> {
            JSONObject t = s.find("teachers", r.num("teacherId", 0));
            if (t == null) {
                return StubServer.entityEnvelope(false, "讲师不存在", null);
            }
            JSONArray courses = new JSONArray();
            for (JSONObject c : HomeApi.courses(s, null)) {
                if (c.getJSONArray("teacherIds").contains(t.getIntValue("id"))) {
                    courses.add(HomeApi.card(c));
                }
            }
            JSONObject e = new JSONObject(true);
            e.put("teacher", StubServer.copy(t));
            e.put("courseList", courses);
            return StubServer.entityEnvelope(true, "成功", e);
        });
        registerTalk(s);
        registerStudy(s);
    }

    /** The course page's data for {@code userId} (0 = logged out). */
    static JSONObject details(StubServer s, JSONObject c, int userId) {
        int courseId = c.getIntValue("id");
        boolean isok = OrderApi.owns(s, userId, courseId);
        String type = c.getString("sellType");
        JSONObject course = HomeApi.card(c);
        course.remove("teacherIds");
        course.remove("courseIds");
        course.put("isMember", c.getFloatValue("memberPrice") > 0 ? 1 : 0);
        // 音频课程: single = 有章节的单课, false = 音频合集 (courseIds)
        course.put("single", "AUDIO".equals(type) && c.getJSONArray("courseIds") == null);
        JSONArray teachers = new JSONArray();
        for (Object id : c.getJSONArray("teacherIds")) {
            teachers.add(StubServer.copy(s.find("teachers", (Integer) id)));
        }
        course.put("teacherList", teachers);
        List<JSONObject> parts = HomeApi.cards(LearnApi.parts(s, c));
        course.put("courseList", parts);
        int seconds = length(c);
        JSONArray chapters = new JSONArray();
        for (Object o : c.getJSONArray("chapters")) {
            JSONObject ch = (JSONObject) o;
            JSONArray kids = new JSONArray();
            for (Object k : ch.getJSONArray("kpoints")) {
                kids.add(kpoint(c, (JSONObject) k, isok));
            }
            JSONObject chapter = new JSONObject(true);
            chapter.put("id", ch.getIntValue("id"));
            chapter.put("name", ch.getString("name"));
            chapter.put("childKpoints", kids);
            chapters.add(chapter);
        }
        course.put("totalHour", String.valueOf(seconds / 3600));
        course.put("totalMinute", String.valueOf(seconds / 60 % 60));
        JSONObject info = new JSONObject(true);
        info.put("course", course);
        info.put("courseKpoints", chapters);
        info.put("defaultKpointId", chapters.isEmpty() ? 0
                : chapters.getJSONObject(0).getJSONArray("childKpoints").getJSONObject(0).getIntValue("id"));
        info.put("courseSkuList", c.getJSONArray("skus"));
        info.put("coursePackageList", "PACKAGE".equals(type) ? parts : new JSONArray());
        JSONObject auth = new JSONObject();
        auth.put("isDownload", c.getString("isDownload"));
        // isEnroll "1": a free course (a free live) the user does not hold yet may be signed up for
        boolean free = c.getDoubleValue("currentprice") == 0;
        auth.put("isEnroll", !isok && s.find("users", userId) != null && free ? "1" : "0");
        info.put("courseAuth", auth);
        info.put("isDownload", c.getString("isDownload"));
        info.put("isok", isok);
        // 有效期 of a held course (null when open to all): downloads of it are dropped after it
        info.put("expireDate", LearnApi.expireDate(s, userId, courseId));
        // fav: true = 还可以收藏 (not yet a favourite), as the course pages read it
        info.put("fav", collection(s, userId, courseId) == null);
        info.put("roleType", 0);
        info.put("oneLiveList", lives(s, c, userId, isok));
        return info;
    }

    /** A chapter section as the page lists it; an audio's file and slides only for its owners. */
    static JSONObject kpoint(JSONObject c, JSONObject k, boolean isok) {
        JSONObject kp = new JSONObject(true);
        kp.put("id", k.getIntValue("id"));
        kp.put("courseId", c.getIntValue("id"));
        kp.put("name", k.getString("name"));
        kp.put("courseMinutes", playSeconds(k) / 60);
        kp.put("courseSeconds", playSeconds(k) % 60);
        if ("AUDIO".equals(k.getString("videoType")) && isok) {
            kp.put("videourl", "/api/AUDIO/" + k.getIntValue("id") + ".wav");
            kp.put("imageUrls", k.getString("imageUrls"));
        } else if (isok) {
            // 下载选择 (DownLoadSelectActivity) downloads this Polyv vid and the paper examLink
            kp.put("videourl", k.getString("videoUrl"));
        }
        kp.put("examLink", String.valueOf(k.getIntValue("paperId")));
        return kp;
    }

    /** Live and voice-live courses: one group of their lives; the viewer token only for owners. */
    static JSONArray lives(StubServer s, JSONObject c, int userId, boolean isok) {
        JSONArray week = new JSONArray();
        for (JSONObject l : s.filter("lives", "courseId", c.getIntValue("id"))) {
            JSONObject o = new JSONObject(true);
            o.put("liveId", l.getIntValue("id"));
            o.put("liveName", l.getString("liveName"));
            o.put("liveUrl", l.getString("liveUrl"));
            o.put("token", isok && userId != 0 ? "viewer-" + userId + "-" + l.getIntValue("id") : "");
            o.put("reviewId", l.getIntValue("reviewId"));
            o.put("startTime", l.getString("startTime"));
            o.put("status", new int[]{3, 1, 2}[StubServer.phase(l.getString("startTime"), l.getString("endTime"))]);
            week.add(o);
        }
        JSONArray list = new JSONArray();
        if (!week.isEmpty()) {
            JSONObject group = new JSONObject(true);
            group.put("liveName", c.getString("name"));
            group.put("courseWeekLivelist", week);
            list.add(group);
        }
        return list;
    }

    /**
     * Comments and replies, questions and answers (only owners ask and answer), favourites.
     * Empty text and logged-out posts are refused.
     */
    private static void registerTalk(StubServer s) {
        s.on("COURSE_COMMENT_LIST", r -> {
            List<JSONObject> rows = StubServer.map(newestFirst(s.filter("comments", "courseId", r.num("courseId", 0), "parentId", 0)), c -> {
                JSONObject row = post(s, c);
                row.put("replyCount", s.filter("comments", "parentId", c.getIntValue("id")).size());
                return row;
            });
            return StubServer.allEnvelopes(true, "成功", StubServer.paged("assessList", rows, r.num("page.currentPage", 1), PAGE_SIZE));
        });
        s.on("ADD_COURSE_COMMENT", r -> {
            String refused = refused(s, r, r.str("courseAssess.content"));
            if (refused == null && s.find("courses", r.num("courseAssess.courseId", 0)) == null) {
                refused = "课程不存在";
            }
            if (refused != null) {
                return StubServer.allEnvelopes(false, refused, null);
            }
            JSONObject c = talk(r, r.str("courseAssess.content"));
            c.put("courseId", r.num("courseAssess.courseId", 0));
            c.put("kpointId", r.num("courseAssess.kpointId", 0));
            c.put("parentId", 0);
            s.insert("comments", c);
            return StubServer.allEnvelopes(true, "评论成功", null);
        });
        s.on("REPLY_LIST", r -> {
            List<JSONObject> rows = StubServer.map(s.filter("comments", "parentId", r.num("assessId", -1)), c -> post(s, c));
            return StubServer.allEnvelopes(true, "成功", StubServer.paged("data", rows, 1, Math.max(1, rows.size())));
        });
        s.on("ADD_COMMENT_COMMENT", r -> {
            JSONObject parent = s.find("comments", r.num("assessId", 0));
            String refused = refused(s, r, r.str("courseAssess.content"));
            if (refused == null && (parent == null || parent.getIntValue("parentId") != 0)) {
                refused = "评论不存在";
            }
            if (refused != null) {
                return StubServer.allEnvelopes(false, refused, null);
            }
            JSONObject c = talk(r, r.str("courseAssess.content"));
            c.put("courseId", parent.getIntValue("courseId"));
            c.put("kpointId", parent.getIntValue("kpointId"));
            c.put("parentId", parent.getIntValue("id"));
            s.insert("comments", c);
            return StubServer.allEnvelopes(true, "回复成功", null);
        });
        s.onPrefix("QUESTIONLIST", r -> {
            List<JSONObject> rows = StubServer.map(newestFirst(s.filter("questions", "courseId", r.tailNum(0))), q -> {
                JSONObject row = StubServer.pick(q, "id", "content", "addTime");
                row.put("replyCount", s.filter("answers", "questionId", q.getIntValue("id")).size());
                row.put("queryCustomer", who(s, q.getIntValue("userId")));
                return row;
            });
            return StubServer.allEnvelopes(true, "成功", StubServer.paged("data", rows, r.num("page.currentPage", 1), PAGE_SIZE));
        });
        s.on("ADDQUESTION", r -> {
            int courseId = r.num("parentId", 0);
            String refused = refused(s, r, r.str("content"));
            if (refused == null && !OrderApi.owns(s, r.num("userId", 0), courseId)) {
                refused = "购买课程后才能提问";
            }
            if (refused != null) {
                return StubServer.allEnvelopes(false, refused, null);
            }
            JSONObject q = talk(r, r.str("content"));
            q.put("courseId", courseId);
            q.put("kpointId", r.num("sonId", 0));
            s.insert("questions", q);
            return StubServer.allEnvelopes(true, "提问成功", null);
        });
        s.onPrefix("ANSWERLIST", r -> {
            return StubServer.allEnvelopes(true, "成功", StubServer.map(s.filter("answers", "questionId", r.tailNum(0)), a -> {
                JSONObject row = StubServer.pick(a, "id", "content", "addTime");
                row.put("userExpandDto", who(s, a.getIntValue("userId")));
                return row;
            }));
        });
        s.on("ADDANSWER", r -> {
            JSONObject q = s.find("questions", r.num("answerId", 0));
            String refused = refused(s, r, r.str("content"));
            if (refused == null && q == null) {
                refused = "问题不存在";
            } else if (refused == null && !OrderApi.owns(s, r.num("userId", 0), q.getIntValue("courseId"))) {
                refused = "购买课程后才能回答";
            }
            if (refused != null) {
                return StubServer.allEnvelopes(false, refused, null);
            }
            JSONObject a = talk(r, r.str("content"));
            a.put("questionId", q.getIntValue("id"));
            s.insert("answers", a);
            return StubServer.allEnvelopes(true, "回答成功", null);
        });
        s.on("ADD_COURSE_COLLECT", r -> {
            int userId = r.num("userId", 0);
            int courseId = r.num("courseId", 0);
            if (userId == 0 || s.find("courses", courseId) == null) {
                return StubServer.entityEnvelope(false, userId == 0 ? "请先登录" : "课程不存在", null);
            }
            if (collection(s, userId, courseId) == null) {
                JSONObject c = new JSONObject(true);
                c.put("userId", userId);
                c.put("courseId", courseId);
                c.put("addTime", StubServer.now());
                s.list("collections").add(c);
            }
            return StubServer.entityEnvelope(true, "收藏成功", null);
        });
        s.on("CANCEL_COLLECT", r -> {
            JSONObject c = collection(s, r.num("userId", 0), r.num("courseId", 0));
            if (c == null) {
                return StubServer.entityEnvelope(false, "没有收藏这门课程", null);
            }
            s.list("collections").remove(c);
            return StubServer.entityEnvelope(true, "取消收藏成功", null);
        });
    }

    /**
     * Play checks and study records: VERIFICATION_PLAY answers a section's video to the course's
     * owners, in a course of the seed's "inOrder" once the earlier sections are watched and their
     * papers handed in, and for a section with a "frontPaperId" once that paper is handed in; the
     * records feed sign-in (a record today, and its card image) and the learning centre.
     */
    private static void registerStudy(StubServer s) {
        s.on("VERIFICATION_PLAY", r -> {
            int userId = r.num("userId", 0);
            JSONObject c = s.find("courses", r.num("courseId", 0));
            JSONObject k = c == null ? null : section(c, r.num("kpointId", 0));
            if (userId == 0) {
                return StubServer.entityEnvelope(false, "请先登录", null);
            } else if (k == null) {
                return StubServer.entityEnvelope(false, "章节不存在", null);
            } else if (!OrderApi.owns(s, userId, c.getIntValue("id"))) {
                return StubServer.entityEnvelope(false, "您没有该课程视频权限", null);
            }
            // 按顺序学 (seed "inOrder"): each earlier section watched to the end and its paper handed in
            List<JSONObject> all = sections(c);
            for (JSONObject b : all.subList(0, c.getBooleanValue("inOrder") ? all.indexOf(k) : 0)) {
                boolean watched = LearnApi.watched(s, userId, b.getIntValue("id"));
                if (!watched || !handedIn(s, userId, b.getIntValue("paperId"))) {
                    JSONObject e = new JSONObject(true);
                    e.put("kpointId", b.getIntValue("id"));
                    e.put("name", b.getString("name"));
                    e.put("paperId", b.getIntValue("paperId"));
                    return StubServer.entityEnvelope(false, watched ? "随堂练习没有做完" : "没有看完", e);
                }
            }
            // 前置考试 (the section's "frontPaperId"): handed in before the section plays
            if (!handedIn(s, userId, k.getIntValue("frontPaperId"))) {
                JSONObject e = new JSONObject(true);
                e.put("frontpaperId", k.getIntValue("frontPaperId"));
                return StubServer.entityEnvelope(false, "考试前需要思考", e);
            }
            JSONObject e = new JSONObject(true);
            e.put("kpointId", k.getIntValue("id"));
            e.put("name", k.getString("name"));
            e.put("title", k.getString("name"));
            e.put("videoUrl", k.getString("videoUrl"));
            // 保利威 (Polyv) videos are "BAOLI" to the players
            e.put("videoType", "POLYV".equals(k.getString("videoType")) ? "BAOLI" : k.getString("videoType"));
            e.put("paperId", k.getIntValue("paperId"));
            return StubServer.entityEnvelope(true, "可以播放", e);
        });
        s.on("GET_PLAYVIDEO_TYPE", r -> {
            JSONObject e = new JSONObject();
            e.put("videoType", "BAOLI");
            return StubServer.entityEnvelope(true, "成功", e);
        });
        s.on("CREATESTUDYHISTORY", r -> {
            int userId = r.num("userId", 0);
            if (userId == 0 || !OrderApi.owns(s, userId, r.num("courseId", 0))) {
                return StubServer.allEnvelopes(false, userId == 0 ? "请先登录" : "您没有该课程视频权限", null);
            }
            JSONObject rec = new JSONObject(true);
            rec.put("userId", userId);
            rec.put("courseId", r.num("courseId", 0));
            rec.put("kpointId", r.num("kpointId", 0));
            rec.put("courseName", r.str("courseName"));
            rec.put("kpointName", r.str("kpointName"));
            rec.put("lookFrom", r.str("lookFrom"));
            rec.put("startTime", StubServer.now());
            rec.put("endTime", null);
            rec.put("duration", 0);
            rec.put("finished", false);
            s.insert("studyRecords", rec);
            return StubServer.allEnvelopes(true, "成功", StubServer.copy(rec));
        });
        s.on("UPDATESTUDYHISTORY", r -> {
            JSONObject rec = s.find("studyRecords", r.num("id", 0));
            if (rec == null || rec.getIntValue("userId") != r.num("userId", 0)) {
                return StubServer.allEnvelopes(false, "学习记录不存在", null);
            }
            rec.put("endTime", StubServer.now());
            rec.put("duration", (StubServer.time(rec.getString("endTime")) - StubServer.time(rec.getString("startTime"))) / 1000);
            return StubServer.allEnvelopes(true, "成功", null);
        });
        // 看完一节: the user's latest record of the section is marked finished
        s.on("UPDATERECORD", r -> {
            JSONObject rec = s.findLast("studyRecords", "userId", r.num("userId", 0), "courseId", r.num("courseId", 0),
                    "kpointId", r.num("kpointId", 0));
            if (rec == null) {
                return StubServer.entityEnvelope(false, "没有学习记录", null);
            }
            rec.put("endTime", StubServer.now());
            rec.put("duration", (StubServer.time(rec.getString("endTime")) - StubServer.time(rec.getString("startTime"))) / 1000);
            rec.put("finished", true);
            return StubServer.entityEnvelope(true, "学习记录已更新", null);
        });
        // 每日签到: allowed once the user has studied the course today
        s.on("CHECKENABLESIGNIN", r -> studiedToday(s, r) ? StubServer.allEnvelopes(true, "可以签到", null)
                : StubServer.allEnvelopes(false, "今天还没有学习这门课程，学习后再来签到吧", null));
        // 签到卡 (DOMIN + "mobile/sign/createSign?userId=&courseId="): a placeholder PNG once signing in is allowed
        s.onPath("/mobile/sign/createSign", r -> studiedToday(s, r)
                ? new StubServer.Body("image/png", StubServer.png(r.path + r.str("userId") + "/" + r.str("courseId"))) : null);
        // 音频: a short silent WAV for every audio section
        s.onPrefix("AUDIO", r -> new StubServer.Body("audio/wav", silence(2)));
    }

    /** Every section of the course, chapter by chapter (none for a course without chapters). */
    static List<JSONObject> sections(JSONObject c) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray chapters = c.getJSONArray("chapters");
        for (Object ch : chapters == null ? new JSONArray() : chapters) {
            for (Object k : ((JSONObject) ch).getJSONArray("kpoints")) {
                r.add((JSONObject) k);
            }
        }
        return r;
    }

    /** Whether the request's user has a study record of its course today. */
    static boolean studiedToday(StubServer s, Req r) {
        String today = StubServer.now().substring(0, 10);
        for (JSONObject o : s.filter("studyRecords", "userId", r.num("userId", 0), "courseId", r.num("courseId", 0))) {
            if (o.getString("startTime").startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has handed in paper {@code paperId} (0: no paper, nothing to hand in). */
    static boolean handedIn(StubServer s, int userId, int paperId) {
        return paperId == 0 || s.findBy("examRecords", "cusId", userId, "paperId", paperId) != null;
    }

    static JSONObject section(JSONObject c, int kpointId) {
        for (JSONObject k : sections(c)) {
            if (k.getIntValue("id") == kpointId) {
                return k;
            }
        }
        return null;
    }

    /** A section's playTime "mm:ss" in seconds. */
    static int playSeconds(JSONObject k) {
        String[] mmss = k.getString("playTime").split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    /** The course's length in seconds (all its sections). */
    static int length(JSONObject c) {
        int seconds = 0;
        for (JSONObject k : sections(c)) {
            seconds += playSeconds(k);
        }
        return seconds;
    }

    static JSONObject collection(StubServer s, int userId, int courseId) {
        return s.findBy("collections", "userId", userId, "courseId", courseId);
    }

    /** Why a post is refused (not logged in, no text), or null. */
    static String refused(StubServer s, Req r, String content) {
        if (s.find("users", r.num("userId", 0)) == null) {
            return "请先登录";
        }
        return content.trim().isEmpty() ? "内容不能为空" : null;
    }

    /** A new comment / question / answer by the request's user. */
    static JSONObject talk(Req r, String content) {
        JSONObject o = new JSONObject(true);
        o.put("userId", r.num("userId", 0));
        o.put("content", content.trim());
        o.put("addTime", StubServer.now());
        return o;
    }

    /** A comment or reply as the lists show it. */
    static JSONObject post(StubServer s, JSONObject c) {
        JSONObject row = who(s, c.getIntValue("userId"));
        row.put("id", c.getIntValue("id"));
        row.put("userId", c.getIntValue("userId"));
        row.put("content", c.getString("content"));
        row.put("createTime", c.getString("addTime"));
        row.put("addTime", c.getString("addTime"));
        return row;
    }

    /** {nickname, avatar} of a user. */
    static JSONObject who(StubServer s, int userId) {
        JSONObject u = s.find("users", userId);
        JSONObject o = new JSONObject(true);
        o.put("nickname", u == null ? "" : u.getString("nickname"));
        o.put("avatar", u == null ? "" : u.getString("avatar"));
        return o;
    }

    /** {@code list} (in the order added) newest first. */
    static List<JSONObject> newestFirst(List<JSONObject> list) {
        Collections.reverse(list);
        return list;
    }

    /** {@code secs} seconds of 8 kHz 8-bit mono silence as a WAV file. */
    static byte[] silence(int secs) {
        int n = 8000 * secs;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        writeIntLittleEndian(out, 36 + n);
        for (char ch : "WAVEfmt ".toCharArray()) {
            out.write(ch);
        }
        writeIntLittleEndian(out, 16);
        out.write(1); out.write(0); out.write(1); out.write(0);
        writeIntLittleEndian(out, 8000);
        writeIntLittleEndian(out, 8000);
        out.write(1); out.write(0); out.write(8); out.write(0);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        writeIntLittleEndian(out, n);
        for (int i = 0; i < n; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void writeIntLittleEndian(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }
}
