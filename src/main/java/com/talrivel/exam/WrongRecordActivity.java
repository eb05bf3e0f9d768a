/*
 * Builds a wrong-question list from all of the user's exam records. It walks each record's
 * questions and keeps a question only when its first answered appearance has status 2. Question
 * ids are tracked in a set so that each question counts once. The kept JSON objects are stored in
 * wrongs, so a tap can send one to the analysis page. Loading runs at start and on each pull-down.
 * The bottom links reopen the exam-record or knowledge-point page with this page's extras, then
 * close this one.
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

import java.util.HashSet;
import java.util.Set;

/**
 * 错题记录: 用户最近一次作答是答错的题 (未答的不算); 点一题看解析. 底部去知识点 (extra "paperId"
 * 的试卷) 和考试记录; 下拉刷新.
 */
public class WrongRecordActivity extends NewBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    ImageView sideMenu;
    LinearLayout leftLayout;
    TextView title;
    TextView totalNumber;
    NoScrollListView wrongRecordList;
    LinearLayout assessmentLayout;
    LinearLayout recordLayout;
    ImageView errorImage;
    TextView errorText;
    LinearLayout collectionLayout;
    PullToRefreshScrollView refreshScrollView;
    TextView nullText;
    LinearLayout nullLayout;
    /**
     * Question objects currently listed, in list order; a list position indexes it directly.
     */
    private JSONArray wrongs;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wrong_record;
    }

    @Override
    public void initView() {
        title.setText("错题记录");
        sideMenu.setVisibility(View.GONE);
        // Marks the wrong-record tab of the bottom bar as the current page.
        errorText.setTextColor(getResources().getColor(R.color.ThemeRed));
        leftLayout.setOnClickListener(this);
        assessmentLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        wrongRecordList.setOnItemClickListener(this);
        refreshScrollView.setOnRefreshListener(this);
        loadWrongs();
    }

    private void loadWrongs() {
        RequestParams params = new RequestParams();
        params.put("cusId", PreferencesUtils.getUserId(this));
        new AsyncHttpClient().post(ExamAddress.EXAMRECORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The animation is stopped before parsing, so it ends even if the parsing below
                // throws.
                refreshScrollView.onRefreshComplete();
                // 记录新的在前: 每题只看第一次遇到的 (最近的) 作答, 未作答的不算
                wrongs = new JSONArray();
                Set<Integer> seen = new HashSet<>();
                // Which answer counts as first depends on the order of the "entity" array as
                // returned.
                for (Object r : JSON.parseObject(responseString).getJSONArray("entity")) {
                    for (Object o : ((JSONObject) r).getJSONArray("questions")) {
                        JSONObject q = (JSONObject) o;
                        // The order of the tests matters. Unanswered questions are skipped before
                        // seen.add, so they never mark an id as seen. Once an answered appearance
                        // is added, later ones are ignored whether right or wrong. Example: id 7
                        // appears with status 0, then 2, then 1. The 0 is skipped, the 2 is added
                        // and kept, and the 1 is dropped as a duplicate.
                        if (q.getIntValue("status") != 0 && seen.add(q.getIntValue("id")) && q.getIntValue("status") == 2) {
                            wrongs.add(q);
                        }
                    }
                }
                String[] rows = new String[wrongs.size()];
                for (int i = 0; i < rows.length; i++) {
                    // Only the stem is shown, numbered from 1, since every listed question is
                    // wrong.
                    rows[i] = (i + 1) + ". " + wrongs.getJSONObject(i).getString("content");
                }
                wrongRecordList.setAdapter(new ArrayAdapter<>(WrongRecordActivity.this, android.R.layout.simple_list_item_1, rows));
                // For example, three kept questions give "共3道错题".
                totalNumber.setText("共" + rows.length + "道错题");
                nullText.setText("暂无错题");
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
        Intent intent = new Intent(this, SingleLookParserActivity.class);
        // The whole question object is sent, so the analysis page gets its status and userAnswer
        // along with the content.
        intent.putExtra("question", wrongs.getJSONObject(position).toJSONString());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v != leftLayout) {
            // Copying getIntent() passes this page's extras, such as paperId, to the next page;
            // setClass replaces the target.
            Intent intent = new Intent(getIntent());
            intent.setClass(this, v == recordLayout ? StudyRecordActivity.class : KnowledgePointActivity.class);
            startActivity(intent);
        }
        // The page finishes in every case, so switching tabs replaces it.
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadWrongs();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // There is no paging, so pull-up only stops the animation.
        refreshView.onRefreshComplete();
    }
}
