/*
 * Shows the progress of a package's courses for the signed-in user. initView sets the titlebar
 * text and back action, then calls loadData. loadData requests the progress with the stored user
 * id and the packageId extra. When a response has status "1", its result array is parsed into
 * courses and appended to courseList. The adapter is created on the first such response and is
 * only notified on later ones.
 */
package com.talrivel.activity;

import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.adapter.NewMyCourseAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.FFTitlebar;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PackageCheckProgressActivity extends NewBaseActivity {


    @BindView(R.id.fftitlebar)
    FFTitlebar ffTitlebar;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Backing list shared with the adapter, so adding to it and notifying updates the view without
     * building a new adapter.
     */
    List<EntityCourse> courseList = new ArrayList<>();
    /**
     * Null until the first response whose status is "1".
     */
    NewMyCourseAdapter adapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_package_check_progress;
    }

    @Override
    public void initView() {
        //设置标题
        ffTitlebar.setTitle_text("套餐进度");
        ffTitlebar.setOnTitleClickListener(new FFTitlebar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        loadData();
    }

    private void loadData() {
        OkHttpUtils.get().url(Address.PACKAGE_PROGRESS).addParams("userId", PreferencesUtils.getUserId(this))
                .addParams("id", getIntent().getIntExtra("packageId", 0))
                .build().execute(new StringCallback() {
            // Request failures show a message; the list simply stays as it was.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PackageCheckProgressActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
                String status = jsonObject.getString("status");
                // The status is compared as a string; any value other than "1" leaves the list
                // unchanged.
                if (status.equals("1")) {
                    List<EntityCourse> entityCourses = JSON.parseArray(jsonObject.getString("result"), EntityCourse.class);
                    // Appends rather than replaces, so each successful load adds to what is
                    // already shown.
                    courseList.addAll(entityCourses);
                    if (adapter == null) {
                        // Created once and kept, so later responses reuse it through
                        // notifyDataSetChanged.
                        adapter = new NewMyCourseAdapter(PackageCheckProgressActivity.this, courseList, true);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }


            }
        });
    }


}
