/*
 * Shows either the replies to a course comment or the answers to a question, chosen by the
 * "isComment" intent extra, and lets a logged-in user post a new entry from a bottom sheet.
 * onCreate binds the views, reads the mode and id, then wires the clicks. Each onResume calls
 * getdata, so the list is fetched on first show and on every return to the screen. The send button
 * inside the sheet calls addAnswerOrComment, which posts to the endpoint for the current mode and,
 * once the server replies, clears the input, closes the sheet and reloads the list with the same
 * id.
 */
package com.talrivel.zhishang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talrivel.adapter.AnswerAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.AnswerBean;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.view.BottomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.bt_chat)
    Button bt_chat;
    /**
     * Read once from the intent; it picks the endpoints, the parameters and the list parsing in
     * both addAnswerOrComment and getdata.
     */
    private boolean isComment;
    /**
     * Becomes 0 when the intent has no "id" extra; it is sent as assessId for replies, as answerId
     * when posting an answer, and as a URL suffix when listing answers.
     */
    private int dataId;
    /**
     * Built on the first tap of bt_chat and reused after that; the send callbacks can dismiss it
     * because the send button exists only inside this dialog.
     */
    private BottomDialog bottomDialog;
    /**
     * Inflated once without a parent so that it can become the dialog's content view.
     */
    private LinearLayout editbar;
    private EditText editText;
    private AnswerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // Binding must happen before getIntentMessage, which writes into titleText.
        ButterKnife.bind(this);
        getIntentMessage();
        initClick();
    }

    private void initClick() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerActivity.this.finish();
            }
        });

        // Inflated before any click, so editText is available to the send listener and the focus
        // task even before the dialog exists.
        editbar = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_add_comment, null);

        Button bt_send = editbar.findViewById(R.id.bt_send);
        editText = editbar.findViewById(R.id.et_send);
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAnswerOrComment();
            }
        });
        bt_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built only once with editbar as its content; later taps just show
                // it again, so any unsent text is kept.
                if (bottomDialog == null) {
                    bottomDialog = new BottomDialog(AnswerActivity.this, R.style.BottomSheetEdit, true);
                    bottomDialog.setContentView(editbar);
                    bottomDialog.show();
                } else {
                    bottomDialog.show();
                }
                //延时打开输入键盘
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                //设置可以获得焦点
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                                //请求获得焦点
                                editText.requestFocus();
                                editText.findFocus();
                                //调用系统输入法
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(editText, 0);
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    private void addAnswerOrComment() {
        String content = editText.getText().toString().trim();
        // A stored user id of 0 means nobody is logged in; the user is sent to LoginActivity and
        // nothing is posted.
        if (PreferencesUtils.getUserId(this) == 0) {
            ToastUtil.showToast(this, "请登录后进行操作");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Content is trimmed first, so input of only spaces counts as empty and shows the hint
        // instead of posting.
        if (!TextUtils.isEmpty(content)) {
            if (isComment) {//评论
                OkHttpUtils.getInstance().post(this).url(Address.ADD_COMMENT_COMMENT).
                        addParams("userId", PreferencesUtils.getUserId(this)).
                        addParams("assessId", dataId).
                        addParams("courseAssess.content", content)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The server's message is shown whatever the status says; a reply without
                        // a "status" or "message" key throws JSONException, and then the list is
                        // not reloaded and the dialog stays open.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("message");
                            ToastUtil.showToast(AnswerActivity.this, msg);
                            getdata(dataId);
                            editText.setText("");
                            bottomDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {//问答
                OkHttpUtils.getInstance().post(this).url(Address.ADDANSWER).
                        addParams("userId", PreferencesUtils.getUserId(this)).
                        addParams("answerId", dataId).
                        addParams("content", content).
                        build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body is ignored, and a parse failure skips clearing the text
                        // and closing the dialog.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                                ConstantUtils.showMsg(AnswerActivity.this, entity.getMessage());
                                editText.setText("");
                                bottomDialog.dismiss();
                                getdata(dataId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

        } else {
            ConstantUtils.showMsg(this, "请输入答案");
        }
    }

    private void getIntentMessage() {
        // With no extra the screen falls back to answer mode.
        isComment = getIntent().getBooleanExtra("isComment", false);
        titleText.setText(isComment ? "评论列表" : "问答列表");
        dataId = getIntent().getIntExtra("id", 0);
    }

    /**
     * Each call replaces the ListView adapter with a new one instead of updating the old list. In
     * comment mode the id is sent as assessId; in answer mode it is appended to the URL, so an id
     * of 12 requests ANSWERLIST followed by "12".
     */
    private void getdata(int id) {
        if (isComment) {
            OkHttpUtils.getInstance().post(this).url(Address.REPLY_LIST)
                    .addParams("assessId", id)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects a body shaped like {"result":{"data":[...]}}; the array is read
                        // as a string and then parsed into EntityPublic items.
                        String data = jsonObject.getJSONObject("result").getString("data");
                        List<EntityPublic> entityList = JSON.parseArray(data, EntityPublic.class);
                        lv.setAdapter(new CommonAdapter<EntityPublic>(AnswerActivity.this, R.layout.item_course_discuss, entityList) {
                            @Override
                            protected void convert(ViewHolder holder, EntityPublic ep, int s) {
                                holder.setText(R.id.discuss_userName, ep.getNickname());
                                holder.setText(R.id.discuss_content, ep.getContent());
                                holder.setText(R.id.discuss_time, ep.getCreateTime());
                                // The shared item layout has a count view that this list hides.
                                holder.getView(R.id.ascount).setVisibility(View.GONE);
                                // The avatar path is appended to the IMAGE_NET base, and the
                                // placeholder shows until the image loads.
                                Glide.with(AnswerActivity.this).load(Address.IMAGE_NET + ep.getAvatar()).placeholder(R.mipmap.placeholder).into((ImageView) holder.getView(R.id.discuss_head));
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            OkHttpUtils.getInstance().post(this).url(Address.ANSWERLIST + id).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // A parse error or a null result returns early and leaves the previous list on
                    // screen.
                    AnswerBean entity;
                    try {
                        entity = JSON.parseObject(response, AnswerBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (entity == null) {
                        return;
                    }
                    List<AnswerBean.ResultBean> questionList = entity.getResult();
                    lv.setAdapter(new CommonAdapter<AnswerBean.ResultBean>(AnswerActivity.this, R.layout.item_course_discuss, questionList) {
                        @Override
                        protected void convert(ViewHolder holder, AnswerBean.ResultBean resultBean, int i) {
                            AnswerBean.ResultBean.UserExpandDtoBean userExpandDto = resultBean.getUserExpandDto();
                            // The anonymous label is used when the user details are missing or the
                            // nickname is empty.
                            String name = "匿名用户";
                            if (userExpandDto != null) {
                                name = resultBean.getUserExpandDto().getNickname();
                                if (TextUtils.isEmpty(name)) {
                                    name = "匿名用户";
                                }
                            }
                            holder.setText(R.id.discuss_userName, name);
                            holder.setText(R.id.discuss_content, resultBean.getContent());
                            holder.setText(R.id.discuss_time, resultBean.getAddTime());
                            holder.getView(R.id.ascount).setVisibility(View.GONE);
                            // With no avatar the request URL is just the IMAGE_NET base, and the
                            // placeholder covers any failed load.
                            String headUrl = "";
                            if (resultBean.getUserExpandDto() != null) {
                                if (resultBean.getUserExpandDto().getAvatar() != null) {
                                    headUrl = resultBean.getUserExpandDto().getAvatar();
                                }
                            }
                            Glide.with(AnswerActivity.this).load(Address.IMAGE_NET + headUrl).placeholder(R.mipmap.placeholder).into((ImageView) holder.getView(R.id.discuss_head));
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Because onResume follows onCreate, this also makes the first fetch, and it refreshes the
        // list after a return from LoginActivity.
        getdata(dataId);
        super.onResume();
    }

    /**
     * Left empty; clicks are wired in initClick instead.
     */
    @Override
    public void addOnClick() {

    }

    /**
     * Left empty; views are bound by ButterKnife in onCreate.
     */
    @Override
    public void initView() {

    }
}
