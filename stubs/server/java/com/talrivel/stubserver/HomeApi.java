// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Home page, search, course catalogue, welfare and articles. Lists come in pages of
 * {@link #PAGE_SIZE} so that the seed's few records already span several pages.
 */
public class HomeApi implements Area {

    static final int PAGE_SIZE = 2;
    /** The home page shows this many courses per section (hot); recommended: its first two pages. */
    static final int HOT_COUNT = 4;

    @Override
    public void register(StubServer s) {
        s.on("HOMEPAGE_DATA", r -> {
            JSONObject indexCourse = new JSONObject(true);
            indexCourse.put("hotCourse", cards(hot(s)));
            indexCourse.put("packageCourse", cards(courses(s, "PACKAGE")));
            indexCourse.put("recommendCourse", StubServer.slice(recommended(s), 1, PAGE_SIZE * 2));
            JSONObject res = new JSONObject(true);
            res.put("indexCenterBanner", banners(s, r, "indexCenterBanner"));
            res.put("index_AD", banners(s, r, "index_AD"));
            res.put("indexCourse", indexCourse);
            return StubServer.statusEnvelope(true, "成功", res);
        });
        // 推荐课程, newest first; the home page already holds pages 1 and 2
        s.on("HOMEPAGE_RECOMMAND_DATA", r -> statusPage(recommended(s), r.num("currentPage", 1)));
        // 用户信息 (flat LoginEntity: user, memTime, avatar, member)
        s.on("GET_USERINFO", r -> {
            JSONObject u = s.find("users", r.num("userId", 0));
            if (u == null) {
                return StubServer.entityEnvelope(false, "用户不存在", null);
            }
            JSONObject o = StubServer.entityEnvelope(true, "成功", null);
            o.putAll(UserApi.loginEntity(s, u, UserApi.latestMemTime(s, u.getIntValue("id"))));
            return o;
        });
        // 搜索: courses whose name holds every word of the query (case ignored)
        s.on("SEACRH", r -> {
            String[] words = r.str("content").trim().toLowerCase(Locale.ROOT).split("\\s+");
            JSONArray found = new JSONArray();
            for (JSONObject c : courses(s, null)) {
                boolean all = !words[0].isEmpty();
                for (String w : words) {
                    all &= c.getString("name").toLowerCase(Locale.ROOT).contains(w);
                }
                if (all) {
                    found.add(card(c));
                }
            }
            JSONObject entity = new JSONObject(true);
            entity.put("courseList", found);
            return StubServer.entityEnvelope(true, found.isEmpty() ? "没有找到相关课程" : "成功", entity);
        });
        s.on("COURSE_TEACHER_LIST", r -> StubServer.resultEnvelope(true, "成功",
                StubServer.map(s.filter("teachers"), t -> StubServer.pick(t, "id", "name"))));
        // 专业: the subjects under parentId
        s.on("MAJOR_LIST", r -> StubServer.resultEnvelope(true, "成功", StubServer.map(s.filter("subjects", "parentId",
                r.num("parentId", 0)), sub -> StubServer.pick(sub, "subjectId", "subjectName"))));
        // 课程列表: filters sellType, subjectId (or a parent subject), teacherId, isPay=0 (free), startPrice..endPrice
        s.on("FREE_COURSE", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : courses(s, r.str("sellType"))) {
                float price = c.getFloatValue("currentprice");
                if (r.num("subjectId", 0) > 0 && !inSubject(s, c.getIntValue("subjectId"), r.num("subjectId", 0))
                        || r.num("teacherId", 0) > 0 && !c.getJSONArray("teacherIds").contains(r.num("teacherId", 0))
                        || r.str("isPay").equals("0") && price != 0
                        || !r.str("startPrice").isEmpty() && price < r.num("startPrice", 0)
                        || !r.str("endPrice").isEmpty() && price > r.num("endPrice", 0)) {
                    continue;
                }
                out.add(c);
            }
            return statusPage(cards(out), r.num("currentPage", 1));
        });
        // 资源下载
        s.on("LIBRARYLIST", r -> statusPage(StubServer.map(s.filter("libraryFiles"), StubServer::copy), r.num("currentPage", 1)));
        s.on("DOWNLOAD_RESOURCE", r -> {
            JSONObject f = s.find("libraryFiles", r.num("libraryId", 0));
            if (f == null || s.find("users", r.num("userId", 0)) == null) {
                return StubServer.statusEnvelope(false, f == null ? "资源不存在" : "请先登录", null);
            }
            f.put("downloadNum", f.getIntValue("downloadNum") + 1);
            return StubServer.statusEnvelope(true, "成功", StartApi.link(r, f.getString("url")));
        });
        // 资讯 of one type (all types when none), newest first; lists read entity or result
        s.on("INFORMATION_LIST", r -> {
            List<JSONObject> list = StubServer.map(r.str("type").isEmpty() ? s.filter("articles")
                    : s.filter("articles", "type", r.str("type")), a -> {
                JSONObject row = StubServer.copy(a);
                row.remove("content");
                row.put("updateTime", a.getString("addTime"));
                return row;
            });
            list.sort(Comparator.comparing((JSONObject a) -> a.getString("addTime")).reversed());
            return StubServer.allEnvelopes(true, "成功", StubServer.paged("articleList", list, r.num("page.currentPage", 1), PAGE_SIZE));
        });
        s.on("INFORMATION_DETAILS", r -> {
            JSONObject a = s.find("articles", r.num("id", 0));
            if (a == null) {
                return StubServer.entityEnvelope(false, "文章不存在", null);
            }
            a.put("clickNum", a.getIntValue("clickNum") + 1);
            return StubServer.entityEnvelope(true, "成功", StubServer.copy(a));
        });
    }

    /** The status envelope of {data, page} of page {@code page}. */
    static JSONObject statusPage(List<JSONObject> all, int page) {
        return StubServer.statusEnvelope(true, "成功", StubServer.paged("data", all, page, PAGE_SIZE));
    }

    /** The courses of {@code sellType} (all when null or empty). */
    static List<JSONObject> courses(StubServer s, String sellType) {
        return sellType == null || sellType.isEmpty() ? s.filter("courses") : s.filter("courses", "sellType", sellType);
    }

    /** The {@link #HOT_COUNT} most bought courses that are not packages. */
    static List<JSONObject> hot(StubServer s) {
        List<JSONObject> hot = new ArrayList<>();
        for (JSONObject c : courses(s, null)) {
            if (!"PACKAGE".equals(c.getString("sellType"))) {
                hot.add(c);
            }
        }
        hot.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("pageBuycount")).reversed());
        return hot.subList(0, Math.min(HOT_COUNT, hot.size()));
    }

    /** All courses, newest first. */
    static List<JSONObject> newest(StubServer s) {
        List<JSONObject> l = courses(s, null);
        l.sort(Comparator.comparing((JSONObject c) -> c.getString("addTime")).reversed());
        return l;
    }

    static List<JSONObject> recommended(StubServer s) {
        return cards(newest(s));
    }

    /** A course as list rows show it (no chapters, no SKUs). */
    static JSONObject card(JSONObject c) {
        JSONObject o = StubServer.copy(c);
        o.remove("chapters");
        o.remove("skus");
        return o;
    }

    static List<JSONObject> cards(List<JSONObject> l) {
        return StubServer.map(l, HomeApi::card);
    }

    /** Whether subject {@code id} is {@code wanted} or lies under it. */
    static boolean inSubject(StubServer s, int id, int wanted) {
        for (JSONObject sub = s.findBy("subjects", "subjectId", id); sub != null;
             sub = s.findBy("subjects", "subjectId", sub.getIntValue("parentId"))) {
            if (sub.getIntValue("subjectId") == wanted) {
                return true;
            }
        }
        return false;
    }

    static JSONArray banners(StubServer s, Req r, String position) {
        JSONArray a = new JSONArray();
        for (JSONObject b : s.filter("banners", "position", position)) {
            JSONObject o = StubServer.copy(b);
            o.put("linkUrl", StartApi.link(r, o.getString("linkUrl")));
            a.add(o);
        }
        return a;
    }
}
