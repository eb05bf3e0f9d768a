/*
 * Collects feedback text, refuses an empty one, and posts it with the stored user id. The server's
 * message is shown for any parsed answer, and the page closes only when the server reports
 * success, so the text stays for a retry otherwise.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;

import okhttp3.Call;

/**
 * 意见反馈: sends the typed text (OPINION_FEEDBACK) and closes once the server has it. Callers open
 * it without a login check, so userId may be 0.
 */
public class OpinionFeedbackActivity extends NewBaseActivity implements View.OnClickListener {

    private EditText feedback_content;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("意见反馈");
        feedback_content = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.feedback_submit:
                // Trimming makes text of only spaces count as empty.
                String content = feedback_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ConstantUtils.showMsg(this, "请输入反馈内容");
                    return;
                }
                sendFeedback(content);
                break;
        }
    }

    private void sendFeedback(String content) {
        OkHttpUtils.post().url(Address.OPINION_FEEDBACK)
                .addParams("userId", PreferencesUtils.getUserId(this))
                .addParams("content", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ConstantUtils.showMsg(OpinionFeedbackActivity.this, "提交失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // A body that cannot be parsed, or a null one, is only logged, so the page stays
                // open without a message.
                try {
                    PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                    ConstantUtils.showMsg(OpinionFeedbackActivity.this, entity.getMessage());
                    if (entity.isSuccess()) {
                        // Closing only on success keeps the typed text for another try after a
                        // server-side refusal.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
