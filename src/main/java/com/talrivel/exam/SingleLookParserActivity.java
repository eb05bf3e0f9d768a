/*
 * Parses the question JSON from the "question" extra and fills every view once in initView: type
 * label, stem, lettered options, correct answer, the user's answer, the verdict text and colour,
 * and the analysis. The back area is the only click target.
 */
package com.talrivel.exam;

import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

/**
 * 单题解析: 题干、选项、正确答案、我的答案和解析. Extra "question" = 考试记录里的一题
 * {type, content, options, answer, analysis, userAnswer, status}. 填空、主观题的部分 (completion,
 * discuss) 本应用的试卷没有, 不显示.
 */
public class SingleLookParserActivity extends NewBaseActivity implements View.OnClickListener {

    ImageView sideMenu;
    LinearLayout leftLayout;
    TextView title;
    TextView questionName;
    NoScrollListView questionList;
    TextView rightAnswer;
    TextView myAnswer;
    ImageView rightImage;
    LinearLayout myAnswerLayout;
    TextView questionParser;
    TextView questionNote;
    LinearLayout answerLayout;
    TextView discussMyAnswer;
    LinearLayout discussLayout;
    TextView completionNull;
    NoScrollListView completionListView;
    LinearLayout completionLayout;
    NoScrollListView completionParserList;
    WebView analysisName;
    ImageView typeImage;
    TextView recordNote;
    LinearLayout questionParserLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_single_look_parser;
    }

    @Override
    public void initView() {
        JSONObject q = JSON.parseObject(getIntent().getStringExtra("question"));
        title.setText("试题解析");
        sideMenu.setVisibility(View.GONE);
        leftLayout.setOnClickListener(this);
        // type indexes BeginExamPaperActivity.TYPES, so it must lie within that array's range.
        questionNote.setText(BeginExamPaperActivity.TYPES[q.getIntValue("type")]);
        questionName.setText(q.getString("content"));
        JSONArray options = q.getJSONArray("options");
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            // Each row is key plus content; for example, key "A" and content "2" give "A. 2".
            labels[i] = options.getJSONObject(i).getString("key") + ". " + options.getJSONObject(i).getString("content");
        }
        questionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        rightAnswer.setText("正确答案：" + q.getString("answer"));
        int status = q.getIntValue("status");
        // Status 0 means unanswered, so any stored userAnswer is ignored; statuses 1 and 2 show
        // userAnswer as given.
        myAnswer.setText("我的答案：" + (status == 0 ? "未作答" : q.getString("userAnswer")));
        recordNote.setText(PracticeReportActivity.STATES[status]);
        // Green for right (1), red for wrong (2), and gray for every other status, including
        // unanswered (0).
        rightImage.setBackgroundResource(status == 1 ? R.color.color_3AC569 : status == 2 ? R.color.color_FF2F2F : R.color.Gray);
        questionParser.setText(q.getString("analysis"));
    }

    @Override
    public void onClick(View v) {
        // Only leftLayout is registered, so every click here closes the page.
        finish();
    }
}
