/*
 * Lists the user's collected courses and opens a course page when a row is tapped. One list
 * instance is shared by the adapter and the click listener and is refilled in place from the
 * MY_COLLECT answer. The request runs on every onResume, so the list is rebuilt each time the page
 * comes back.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.adapter.NewCourseAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的收藏: the courses the user collected (MY_COLLECT); a row opens the course page.
 */
public class MyCollectionActivity extends NewBaseActivity {

    private ListView collect_list;
    /**
     * Final and never replaced: the adapter holds this same list, so updates must clear and refill
     * it, then notify.
     */
    private final List<EntityCourse> courseList = new ArrayList<>();
    private NewCourseAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的收藏");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collect_list = (ListView) findViewById(R.id.collect_list);
        // The empty view shows while the list is empty, including before the first response.
        collect_list.setEmptyView(findViewById(R.id.empty_text));
        adapter = new NewCourseAdapter(this, courseList);
        collect_list.setAdapter(adapter);
        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalCourseUtil.enterCoursePage(MyCollectionActivity.this, courseList.get(position).getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从课程页取消收藏回来时列表随之更新
        getCollection();
    }

    private void getCollection() {
        OkHttpUtils.post().url(Address.MY_COLLECT)
                .addParams("userId", PreferencesUtils.getUserId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ConstantUtils.showMsg(MyCollectionActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // Parse failures or a missing entity are only logged; the list keeps its previous
                // rows.
                try {
                    PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                    if (publicEntity.isSuccess()) {
                        // Clearing first keeps repeated onResume loads from adding duplicates; a
                        // null course list leaves the list empty so the empty view shows.
                        courseList.clear();
                        List<EntityCourse> list = publicEntity.getEntity().getCourseList();
                        if (list != null) {
                            courseList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure the server message is shown and the current rows stay.
                        ConstantUtils.showMsg(MyCollectionActivity.this, publicEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
