/*
 * Lists system announcements for the saved user from a single post for page one, made once when
 * the view is set up. Each item in a successful reply's letter list becomes a two-line row, with
 * the content above the add time. An unsuccessful reply shows the server's message instead.
 * Network errors are ignored, and an empty body or a parse failure leaves the list without an
 * adapter, so the layout's empty view shows.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 系统公告: the announcements of SYSTEM_ANNOUNCEMENT (entity.letterList), newest first.
 */
public class SystemAcmActivity extends NewBaseActivity {

    private ListView acm_list;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_acm;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("系统公告");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        acm_list = (ListView) findViewById(R.id.acm_list);
        // The empty view stays up until an adapter with at least one row is set.
        acm_list.setEmptyView(findViewById(R.id.empty_text));
        getAnnouncement();
    }

    private void getAnnouncement() {
        OkHttpUtils.post().url(Address.SYSTEM_ANNOUNCEMENT)
                .addParams("userId", PreferencesUtils.getUserId(this))
                .addParams("page.currentPage", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                    if (!entity.isSuccess()) {
                        ConstantUtils.showMsg(SystemAcmActivity.this, entity.getMessage());
                        return;
                    }
                    // The rows are rebuilt from scratch and a new adapter is set each time; the
                    // keys "content" and "addTime" must match the from array passed to the
                    // adapter.
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (EntityPublic letter : entity.getEntity().getLetterList()) {
                        Map<String, String> row = new HashMap<>();
                        row.put("content", letter.getContent());
                        row.put("addTime", letter.getAddTime());
                        rows.add(row);
                    }
                    // simple_list_item_2 provides text1 and text2, which receive content and
                    // addTime in that order.
                    acm_list.setAdapter(new SimpleAdapter(SystemAcmActivity.this, rows, android.R.layout.simple_list_item_2,
                            new String[]{"content", "addTime"}, new int[]{android.R.id.text1, android.R.id.text2}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
