/*
 * Lists the user's submitted exams as rows of paper name, score over total, and time. The raw
 * array is kept in records so that a tap can open that exam's report by its id. Loading runs at
 * start and again on each pull-down; success and failure both end the refresh animation. The two
 * bottom links reopen the knowledge-point or wrong-record page with this page's own intent extras,
 * then close this page.
 */
package com.talrivel.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.ExamAddress;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

/**
 * 考试记录: 用户交过的卷子和得分, 新的在前; 点一条看它的练习报告. 底部去知识点 (extra "paperId"
 * 的试卷) 和错题记录; 下拉刷新.
 */
public class StudyRecordActivity extends NewBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    ImageView sideMenu;
    LinearLayout leftLayout;
    TextView title;
    NoScrollListView studyRecordList;
    LinearLayout assessmentLayout;
    ImageView recordImage;
    TextView recordText;
    LinearLayout errorLayout;
    LinearLayout collectionLayout;
    PullToRefreshScrollView refreshScrollView;
    TextView nullText;
    LinearLayout nullLayout;
    /**
     * Raw "entity" array from the last successful load; list rows follow its order, so a list
     * position indexes it directly.
     */
    private JSONArray records;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_study_record;
    }

    @Override
    public void initView() {
        title.setText("考试记录");
        sideMenu.setVisibility(View.GONE);
        // Marks the exam-record tab of the bottom bar as the current page.
        recordText.setTextColor(getResources().getColor(R.color.ThemeRed));
        leftLayout.setOnClickListener(this);
        assessmentLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        studyRecordList.setOnItemClickListener(this);
        refreshScrollView.setOnRefreshListener(this);
        loadRecords();
    }

    private void loadRecords() {
        RequestParams params = new RequestParams();
        // Only the user id is sent; the report page calls the same address with an extra "id".
        params.put("cusId", PreferencesUtils.getUserId(this));
        new AsyncHttpClient().post(ExamAddress.EXAMRECORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The animation is stopped before parsing, so it ends even if the parsing below
                // throws.
                refreshScrollView.onRefreshComplete();
                records = JSON.parseObject(responseString).getJSONArray("entity");
                String[] rows = new String[records.size()];
                for (int i = 0; i < rows.length; i++) {
                    JSONObject r = records.getJSONObject(i);
                    // Each row has two lines: the paper name, then for example "得分 72/100", four
                    // spaces and the addTime string.
                    rows[i] = r.getString("paperName") + "\n得分 " + r.getIntValue("score") + "/" + r.getIntValue("totalScore")
                            + "    " + r.getString("addTime");
                }
                studyRecordList.setAdapter(new ArrayAdapter<>(StudyRecordActivity.this, android.R.layout.simple_list_item_1, rows));
                nullText.setText("暂无考试记录");
                // The empty-state layout shows only when there are no rows.
                nullLayout.setVisibility(rows.length == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PracticeReportActivity.class);
        // The record's own "id" goes out under the name "paperId", which is the extra the report
        // page sends as its record id.
        intent.putExtra("paperId", records.getJSONObject(position).getIntValue("id"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v != leftLayout) {
            // Copying getIntent() carries this page's extras, such as paperId, to the next page;
            // setClass then replaces the target.
            Intent intent = new Intent(getIntent());
            // Any view other than errorLayout, in practice assessmentLayout, opens the
            // knowledge-point page.
            intent.setClass(this, v == errorLayout ? WrongRecordActivity.class : KnowledgePointActivity.class);
            startActivity(intent);
        }
        // The page finishes in every case, so switching tabs replaces it instead of stacking
        // pages.
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // There is no paging, so pull-up only stops the animation.
        refreshView.onRefreshComplete();
    }
}
