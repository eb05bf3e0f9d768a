/*
 * Shows the signed-in user's study history as a two-line ListView. initView wires the back button,
 * an empty view, a SimpleAdapter over rows and an item click, then calls getPlayHistory once. The
 * response refills studyList and rows in one loop, so row i always describes studyList.get(i),
 * which the click handler relies on. Request failures and server-reported failures show a message
 * and leave the current rows as they are.
 */
package com.talrivel.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 学习记录: the user's play history (PLAY_HISTORY), newest first, one row per course studied with
 * when it was last studied; a row opens the course.
 */
public class HisStudyActivity extends NewBaseActivity {

    /**
     * Parsed courses, kept so that a tapped position can be turned into a course id; it has the
     * same order and length as rows.
     */
    private final List<EntityCourse> studyList = new ArrayList<>();
    /**
     * Backing data of adapter: one map per course with the keys "course" and "time". It is changed
     * in place, so notifyDataSetChanged is enough to redraw.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_his_study;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("学习记录");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        // The empty view shows while rows is empty, which includes the time before the request
        // returns and the case where the request fails.
        listView.setEmptyView(findViewById(R.id.empty_text));
        // Maps "course" to text1 and "time" to text2 of the platform's two-line row layout.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"course", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes studyList directly; this is valid because rows was built from
                // studyList in the same order.
                GlobalCourseUtil.enterCoursePage(HisStudyActivity.this, studyList.get(position).getCourseId());
            }
        });
        getPlayHistory();
    }

    private void getPlayHistory() {
        // Only page 1 is requested, and no later page is ever loaded here.
        OkHttpUtils.postClear().url(Address.PLAY_HISTORY).addParams("page.currentPage", "1")
                .addParams("userId", PreferencesUtils.getUserId(this)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ConstantUtils.showMsg(HisStudyActivity.this, "获取学习记录失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is ignored without a message and keeps whatever rows are already
                // shown.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                    if (!entity.isSuccess()) {
                        ConstantUtils.showMsg(HisStudyActivity.this, entity.getMessage());
                        return;
                    }
                    // Both lists are cleared before the refill so that a repeated call does not
                    // duplicate rows.
                    studyList.clear();
                    rows.clear();
                    // A null study list leaves both lists empty, which brings up the empty view.
                    if (entity.getEntity().getStudyList() != null) {
                        studyList.addAll(entity.getEntity().getStudyList());
                    }
                    for (EntityCourse course : studyList) {
                        Map<String, String> row = new HashMap<>();
                        row.put("course", course.getCourseName());
                        row.put("time", course.getUpdateTime());
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Parse errors are only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
