/*
 * Loads the same paper as the exam screen from TOEXAMPAPER, using this screen's extras. It then
 * groups the questions by their "point" field into an expandable list, with each group labelled by
 * its point and question count. The order button reopens the paper in BeginExamPaperActivity with
 * this Intent's extras plus examName. Either clickable view then closes this screen.
 */
package com.talrivel.exam;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识点: 一份试卷 (extras paperId, courseId, kpointId) 的试题按知识点分组; "顺序练习" 按顺序做这份卷子.
 */
public class KnowledgePointActivity extends NewBaseActivity implements View.OnClickListener {

    ExpandableListView pointListView;
    TextView fifteenText;
    TextView orderText;
    ImageView backImage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_knowledge_point;
    }

    @Override
    public void initView() {
        backImage.setOnClickListener(this);
        orderText.setOnClickListener(this);
        RequestParams params = new RequestParams();
        params.put("courseId", getIntent().getIntExtra("courseId", 0));
        params.put("cusId", PreferencesUtils.getUserId(this));
        params.put("kpointId", getIntent().getIntExtra("kpointId", 0));
        params.put("paperId", getIntent().getIntExtra("paperId", 0));
        // A new client is made for each load. The reply is used only for its question list.
        new AsyncHttpClient().post(ExamAddress.TOEXAMPAPER, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject json = JSON.parseObject(responseString);
                if (json.getBooleanValue("success")) {
                    showPoints(json.getJSONObject("entity").getJSONArray("questions"));
                } else {
                    // On a rejected reply the entity's msg is shown and the list stays empty.
                    ConstantUtils.showMsg(KnowledgePointActivity.this, json.getJSONObject("entity").getString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ConstantUtils.showMsg(KnowledgePointActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /** 组 = 知识点 ("point"), 子项 = 该知识点的试题 */
    private void showPoints(JSONArray questions) {
        // A LinkedHashMap keeps points in the order they first appear, so the groups follow the
        // paper. For example, points [X,Y,X] give groups "X (2题)" and "Y (1题)".
        Map<String, List<Map<String, String>>> points = new LinkedHashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            JSONObject q = questions.getJSONObject(i);
            // Questions with no point share the null key and land in one group labelled "null".
            if (!points.containsKey(q.getString("point"))) {
                points.put(q.getString("point"), new ArrayList<Map<String, String>>());
            }
            // Each child is numbered by its place in the whole paper, not within its group, so
            // numbers can skip inside a group. In the example above, X lists 1 and 3.
            points.get(q.getString("point")).add(Collections.singletonMap("name", (i + 1) + ". " + q.getString("content")));
        }
        List<Map<String, String>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> e : points.entrySet()) {
            groups.add(Collections.singletonMap("name", e.getKey() + " (" + e.getValue().size() + "题)"));
        }
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        // Group i owns child list i. This holds because both lists come from the same map's
        // iteration order.
        pointListView.setAdapter(new SimpleExpandableListAdapter(this, groups, android.R.layout.simple_expandable_list_item_1,
                from, to, new ArrayList<>(points.values()), android.R.layout.simple_list_item_1, from, to));
        // A summary line: for example, 3 points over 20 questions shows "3个知识点，共20题".
        fifteenText.setText(points.size() + "个知识点，共" + questions.size() + "题");
    }

    @Override
    public void onClick(View v) {
        if (v == orderText) {
            // Copying this Intent carries paperId, courseId and kpointId across, so the exam loads
            // the same paper, and examName sets its title.
            Intent intent = new Intent(getIntent());
            intent.setClass(this, BeginExamPaperActivity.class);
            intent.putExtra("examName", "顺序练习");
            startActivity(intent);
        }
        // This runs for every click, so both back and order close this screen.
        finish();
    }
}
