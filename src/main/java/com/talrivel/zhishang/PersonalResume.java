/*
 * Builds a résumé page from two independent posts, both sent once from initView with the saved
 * user id. One fills the name, detail line and avatar; the other fills a plain text list of
 * studied courses. The list keeps two parallel collections, course entities and their row strings,
 * which are filled together so that a tapped row's position indexes its course. Neither request
 * reports errors, and a failed call leaves the page as laid out, with the empty view shown while
 * the list has no rows.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.LoginEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 个人履历: the user's profile (GET_USERINFO) and study record (PLAY_HISTORY, latest first);
 * a record opens its course.
 */
public class PersonalResume extends NewBaseActivity {

    private ImageView avatar;
    private TextView name, info;
    /**
     * studyList and rows are only ever cleared and refilled together, so index i in one always
     * matches index i in the other.
     */
    private final List<EntityCourse> studyList = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_resume;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatar = (ImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        info = (TextView) findViewById(R.id.detail);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.empty_text));
        // The adapter wraps rows directly, so the list is changed in place and
        // notifyDataSetChanged is enough to redraw it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into studyList because rows and studyList share the
                // same order.
                GlobalCourseUtil.enterCoursePage(PersonalResume.this, studyList.get(position).getCourseId());
            }
        });
        // Both requests run at once and may answer in either order; each one touches only its own
        // views.
        int userId = PreferencesUtils.getUserId(this);
        getUserInfo(userId);
        getStudyRecord(userId);
    }

    private void getUserInfo(int userId) {
        OkHttpUtils.post().url(Address.GET_USERINFO)
                .addParams("userId", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LoginEntity entity = JSON.parseObject(response, LoginEntity.class);
                EntityPublic user = entity.getUser();
                if (user == null) {
                    return;
                }
                // The real name is preferred, and the nickname stands in when the real name is
                // empty.
                name.setText(TextUtils.isEmpty(user.getRealname()) ? user.getNickname() : user.getRealname());
                // Company, department and profession are joined with single spaces, in that order.
                info.setText(user.getCompanyName() + " " + user.getDepartment() + " " + user.getProfession());
                Glide.with(PersonalResume.this)
                        .load(Address.IMAGE_NET + entity.getAvatar())
                        .placeholder(R.drawable.head_bg)
                        .into(avatar);
            }
        });
    }

    private void getStudyRecord(int userId) {
        OkHttpUtils.post().url(Address.PLAY_HISTORY)
                .addParams("page.currentPage", "1")
                .addParams("userId", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Only page 1 is requested, so the list shows just that page of records. An
                // unsuccessful reply, or one without a study list, leaves the previous rows in
                // place.
                PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                if (!entity.isSuccess() || entity.getEntity().getStudyList() == null) {
                    return;
                }
                studyList.clear();
                rows.clear();
                for (EntityCourse c : entity.getEntity().getStudyList()) {
                    studyList.add(c);
                    // Each row is the course name, two spaces, then its update time.
                    rows.add(c.getCourseName() + "  " + c.getUpdateTime());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
