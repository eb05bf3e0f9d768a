// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Chapter exams: the paper of a chapter, handing in (scored here) and the user's exam
 * records; a paper and its hand-in only for those who may study its course ({@link OrderApi#owns}). Papers are the seed's "examPapers"; records go to the list "examRecords"
 * ({id, cusId, courseId, kpointId, paperId, paperName, score, totalScore, passScore, rightNum,
 * wrongNum, emptyNum, addTime, questions[+userAnswer, status 1 right / 2 wrong / 0 unanswered]}).
 */
public class ExamApi implements Area {

    @Override
    public void register(StubServer s) {
        // 试卷: type=1 (下载离线考试) 带答案和解析, 在线考试不带
        s.on("TOEXAMPAPER", r -> {
            JSONObject paper = s.find("examPapers", r.num("paperId", 0));
            if (r.num("cusId", 0) == 0) {
                return fail("请先登录");
            } else if (paper == null) {
                return fail("本节没有考试");
            } else if (!OrderApi.owns(s, r.num("cusId", 0), paper.getIntValue("courseId"))) {
                return fail("请先购买课程");
            }
            JSONObject e = StubServer.copy(paper);
            if (r.num("type", 0) != 1) {
                for (Object q : e.getJSONArray("questions")) {
                    ((JSONObject) q).remove("answer");
                    ((JSONObject) q).remove("analysis");
                }
            }
            e.put("msg", "可以考试");
            return StubServer.entityEnvelope(true, "成功", e);
        });
        // 交卷: answerJson = {试题id: 答案}; 答案与标准答案相同为对, 空为未答, 其余为错
        s.on("SUBMITEXAMPAPER", r -> {
            JSONObject paper = s.find("examPapers", r.num("paperId", 0));
            if (r.num("cusId", 0) == 0) {
                return fail("请先登录");
            } else if (paper == null) {
                return fail("没有这份试卷");
            } else if (!OrderApi.owns(s, r.num("cusId", 0), paper.getIntValue("courseId"))) {
                return fail("请先购买课程");
            }
            JSONObject given = r.str("answerJson").isEmpty() ? new JSONObject() : JSON.parseObject(r.str("answerJson"));
            JSONObject rec = new JSONObject(true);
            rec.put("cusId", r.num("cusId", 0));
            rec.put("courseId", paper.getIntValue("courseId"));
            rec.put("kpointId", paper.getIntValue("kpointId"));
            rec.put("paperId", paper.getIntValue("id"));
            rec.put("paperName", paper.getString("name"));
            rec.put("passScore", paper.getIntValue("passScore"));
            int score = 0, total = 0;
            int[] counts = new int[3];
            JSONArray questions = new JSONArray();
            for (Object o : paper.getJSONArray("questions")) {
                JSONObject q = StubServer.copy((JSONObject) o);
                String answer = given.getString(q.getString("id"));
                answer = answer == null ? "" : answer;
                int status = answer.isEmpty() ? 0 : answer.equals(q.getString("answer")) ? 1 : 2;
                q.put("userAnswer", answer);
                q.put("status", status);
                counts[status]++;
                total += q.getIntValue("score");
                score += status == 1 ? q.getIntValue("score") : 0;
                questions.add(q);
            }
            rec.put("score", score);
            rec.put("totalScore", total);
            rec.put("rightNum", counts[1]);
            rec.put("wrongNum", counts[2]);
            rec.put("emptyNum", counts[0]);
            rec.put("addTime", StubServer.now());
            rec.put("questions", questions);
            s.insert("examRecords", rec);
            return StubServer.entityEnvelope(true, "交卷成功", StubServer.copy(rec));
        });
        // 考试记录: 用户的全部记录, 新的在前; 给了 id 就只要那一条
        s.on("EXAMRECORD", r -> {
            List<JSONObject> mine = s.filter("examRecords", "cusId", r.num("cusId", 0));
            JSONArray list = new JSONArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (r.str("id").isEmpty() || r.num("id", 0) == mine.get(i).getIntValue("id")) {
                    list.add(StubServer.copy(mine.get(i)));
                }
            }
            if (!r.str("id").isEmpty() && list.isEmpty()) {
                return StubServer.entityEnvelope(false, "没有这条考试记录", list);
            }
            return StubServer.entityEnvelope(true, "成功", list);
        });
    }

    /** An entity-envelope failure whose entity carries msg (the course player shows entity.msg) */
    private static JSONObject fail(String msg) {
        JSONObject e = new JSONObject();
        e.put("msg", msg);
        return StubServer.entityEnvelope(false, msg, e);
    }
}
