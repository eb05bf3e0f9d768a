/*
 * Runs a downloaded exam offline. loadPaper takes the kpoint id and the stored paper from the
 * intent and hands the paper to showPaper. handIn grades against the answers kept in that paper,
 * writes one result row per kpoint, marks the exam as taken and shows the score.
 */
package com.talrivel.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.exam.BeginExamPaperActivity;

/**
 * 离线考试: 试卷是下载时存下的 TOEXAMPAPER 应答 (extra "examPaper", 带答案), 在本机判分;
 * 每个章节 (extra "kpointid") 只留一份成绩 ({@link DownloadExamResult}), 并在
 * {@link DownloadVideoStatus} 里记为已考. Same screen as the online exam; its views come from
 * {@link DownloadExamPaperActivity_ViewBinding}.
 */
public class DownloadExamPaperActivity extends BeginExamPaperActivity {

    @Override
    protected void loadPaper() {
        // A missing extra yields 0, and handIn then uses that 0 as the key for both database
        // writes.
        kpointId = getIntent().getIntExtra("kpointid", 0);
        showPaper(getIntent().getStringExtra("examPaper"));
    }

    @Override
    protected void handIn() {
        int[] results = new int[answers.length];
        int score = 0;
        // Each answer must equal the stored answer string exactly. Example: answers A, empty, C
        // against A, B, D at 5 points each give results 1, 0, 2 and a score of 5.
        for (int i = 0; i < answers.length; i++) {
            JSONObject q = questions.getJSONObject(i);
            if (answers[i].isEmpty()) {
                results[i] = 0;
            } else if (answers[i].equals(q.getString("answer"))) {
                results[i] = 1;
                score += q.getIntValue("score");
            } else {
                results[i] = 2;
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("kpointId", kpointId);
        result.put("score", score);
        result.put("answers", answers);
        result.put("results", results);
        DownloadExamResult examResult = new DownloadExamResult();
        examResult.setkPoint(kpointId);
        examResult.setExamResult(JSON.toJSONString(result));
        // updateAll returns how many rows it changed, so 0 means this kpoint has no result row yet
        // and save inserts one.
        if (examResult.updateAll("kpoint = ?", String.valueOf(kpointId)) == 0) {
            examResult.save();
        }
        DownloadVideoStatus status = new DownloadVideoStatus();
        status.setExamStatus(true);
        // Existing status rows are only updated here, so when no row matches this kpoint nothing
        // is written.
        status.updateAll("kpointid = ?", String.valueOf(kpointId));
        title.setText("得分：" + score + "分");
        showResults(results);
    }
}
