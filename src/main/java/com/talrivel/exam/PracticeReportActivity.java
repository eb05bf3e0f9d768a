/*
 * Fetches one exam record by the "paperId" extra and the stored user id, then fills the paper
 * name, the score, the right/wrong/empty counts and a numbered question list where each row is
 * tagged with its result. The parsed record is kept in the record field. Item taps and the three
 * bottom links read that field, so they only act after the request has succeeded. A question tap
 * sends that question's JSON on to the analysis page. The links pass the record's paperId,
 * courseId and kpointId on to the next page.
 */
package com.talrivel.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.ExamAddress;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

/**
 * 练习报告: 一次交卷的得分和每题对错 (extra "paperId" = 考试记录id). 点题看解析; 底部去知识点、
 * 考试记录、错题记录.
 */
public class PracticeReportActivity extends NewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** 作答判定名称, index = question "status" (0 未答, 1 对, 2 错) */
    static final String[] STATES = {"未答", "正确", "错误"};

    private TextView title;
    private TextView scoreText;
    private TextView countText;
    private ListView questionList;
    /** 这次考试的记录 {id, paperId, paperName, score, totalScore, rightNum, wrongNum, emptyNum, questions} */
    private JSONObject record;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_practice_report;
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        scoreText = (TextView) findViewById(R.id.total_number);
        countText = (TextView) findViewById(R.id.text);
        questionList = (ListView) findViewById(R.id.listView);
        questionList.setOnItemClickListener(this);
        // One listener serves the back area and the three bottom links; onClick tells them apart
        // by view id.
        for (int id : new int[]{R.id.left_layout, R.id.assessment_layout, R.id.record_layout, R.id.error_layout}) {
            findViewById(id).setOnClickListener(this);
        }
        RequestParams params = new RequestParams();
        params.put("cusId", PreferencesUtils.getUserId(this));
        // Without the extra, id 0 is sent.
        params.put("id", getIntent().getIntExtra("paperId", 0));
        new AsyncHttpClient().post(ExamAddress.EXAMRECORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject json = JSON.parseObject(responseString);
                if (json.getBooleanValue("success")) {
                    // The "entity" field is read as an array and only its first element is shown.
                    showRecord(json.getJSONArray("entity").getJSONObject(0));
                } else {
                    ConstantUtils.showMsg(PracticeReportActivity.this, json.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ConstantUtils.showMsg(PracticeReportActivity.this, "报告加载失败");
            }
        });
    }

    private void showRecord(JSONObject record) {
        this.record = record;
        title.setText(record.getString("paperName"));
        // For example, score 85 and totalScore 100 give "得分：85 / 100"; fastjson's getIntValue
        // yields 0 for a missing key.
        scoreText.setText("得分：" + record.getIntValue("score") + " / " + record.getIntValue("totalScore"));
        countText.setText("答对" + record.getIntValue("rightNum") + "题  答错" + record.getIntValue("wrongNum")
                + "题  未答" + record.getIntValue("emptyNum") + "题");
        JSONArray questions = record.getJSONArray("questions");
        String[] rows = new String[questions.size()];
        for (int i = 0; i < rows.length; i++) {
            JSONObject q = questions.getJSONObject(i);
            // status indexes STATES directly, so only 0, 1 and 2 are valid; numbering starts at 1,
            // so a wrong third question reads "3. [错误] " plus its content.
            rows[i] = (i + 1) + ". [" + STATES[q.getIntValue("status")] + "] " + q.getString("content");
        }
        questionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SingleLookParserActivity.class);
        // Rows were built from this same array in the same order, so the list position is the
        // question index; rows only exist after showRecord has set record.
        intent.putExtra("question", record.getJSONArray("questions").getJSONObject(position).toJSONString());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_layout) {
            finish();
            return;
        }
        // Before the report loads there is nothing to pass on, so the three links do nothing; the
        // back area still works because it is checked first.
        if (record == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("paperId", record.getIntValue("paperId"));
        intent.putExtra("courseId", record.getIntValue("courseId"));
        intent.putExtra("kpointId", record.getIntValue("kpointId"));
        // Any id other than the two checked here falls through to the wrong-record page, which in
        // practice is error_layout.
        if (v.getId() == R.id.assessment_layout) {
            intent.setClass(this, KnowledgePointActivity.class);
        } else if (v.getId() == R.id.record_layout) {
            intent.setClass(this, StudyRecordActivity.class);
        } else {
            intent.setClass(this, WrongRecordActivity.class);
        }
        startActivity(intent);
    }
}
