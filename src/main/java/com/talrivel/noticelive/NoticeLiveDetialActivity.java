/*
 * Shows the details of one announced live session. onCreate binds the views, reads the notice id
 * from the intent extra "id" and the stored user id, posts both to the details endpoint and fills
 * the views from the JSON reply. The join button gets its click handler only after a successful
 * reply. That handler sends a user whose stored id is 0 to login, and otherwise opens the live
 * room screen when both chat room ids are present. The back button finishes the activity.
 */
package com.talrivel.noticelive;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.LiveListBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.http.Header;

/**
 * @Description:直播公告详情
 */
public class NoticeLiveDetialActivity extends BaseActivity {

    @BindView(R.id.livebg)
    ImageView livebg;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.live_name)
    TextView liveName;
    @BindView(R.id.live_time)
    TextView liveTime;
    @BindView(R.id.live_inc)
    TextView liveInc;
    @BindView(R.id.teacher_head)
    CircleImageView teacherHead;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.bt_join)
    Button btJoin;
    

    /**
     * Read from preferences before getData runs, because getData puts it into the request
     * parameters.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_live_detial);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since addClick and the response handler write to the bound
        // view fields.
        getIntentMsg();
    }

    private void getIntentMsg() {
        // A missing extra gives 0, which is still posted as the id.
        int intExtra = getIntent().getIntExtra("id", 0);
        userId = PreferencesUtils.getUserId(this);
        getData(intExtra);
        addClick();
    }


    /**
     * @Description:请求详情
     */
    private void getData(int noticeId) {
        RequestParams params = new RequestParams();
        params.put("id", noticeId);
        params.put("userId", userId);
        AsyncHttpClient client = new AsyncHttpClient();
        // Shown in onStart and dismissed in both onFailure and onSuccess, so it closes however the
        // request ends.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        final ImageLoader imageLoader = ImageLoader.getInstance();
        client.post(Address.NOTICELIVEDETAILS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                ConstantUtils.showMsg(NoticeLiveDetialActivity.this, "请求失败");
            }


            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                // An empty body returns without any message, leaving the views unfilled.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Any exception from parsing, or from a null part of the result, is caught below
                // and shown as the same failure message as a network error.
                try {
                    final LiveListBean bean = JSON.parseObject(s, LiveListBean.class);
                    // When success is false, nothing is filled and no message is shown.
                    if (bean.isSuccess()) {
                        // Image paths in the reply are appended to the IMAGE_NET prefix before
                        // loading.
                        imageLoader.displayImage(Address.IMAGE_NET+bean.getResult().getVoiceLive().getActivityImage(), livebg, HttpUtils.getDisPlay());
                        liveName.setText(bean.getResult().getVoiceLive().getTitle());
                        // Joins the two strings as sent by the server around 至, e.g. "10:00" and
                        // "11:00" give "10:00至11:00".
                        liveTime.setText(bean.getResult().getVoiceLive().getStartTime()+"至"+bean.getResult().getVoiceLive().getEndTime());
                        liveInc.setText(bean.getResult().getVoiceLive().getContent());
                        imageLoader.displayImage(Address.IMAGE_NET+bean.getResult().getVoiceLive().getAvatar(), teacherHead, HttpUtils.getDisPlay());
                        teacherName.setText(bean.getResult().getVoiceLive().getNickName());
                        btJoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // Login state is re-read from preferences at tap time rather than
                                // taken from the userId field, so a login made after the page
                                // opened is seen.
                                if (PreferencesUtils.getUserId(NoticeLiveDetialActivity.this) == 0) {
                                    intent.setClass(NoticeLiveDetialActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    String chatRoomId = bean.getResult().getVoiceLive().getChatRoomId();
                                    String qaChatRoomId = bean.getResult().getVoiceLive().getQaChatRoomId();
                                    int roleType=0;
                                    // Role types above 1 map to 1 and all others to 0, e.g. 2
                                    // gives 1 and 1 gives 0.
                                    if(bean.getResult().getRoleType() > 1){
                                        roleType=1;
                                    }else{
                                        roleType=0;
                                    }
                                    int id = bean.getResult().getVoiceLive().getId();
                                    // Both room ids must be non-empty; if either is missing, the
                                    // user only sees the toast.
                                    if (!TextUtils.isEmpty(chatRoomId) && !TextUtils.isEmpty(qaChatRoomId)) {
                                        intent.setClass(NoticeLiveDetialActivity.this, NoticeLiveActivity.class);
                                        intent.putExtra("chatType", 3);
                                        //语音直播：chatRoomId是聊天室id  qaChatRoomId是答疑聊天室id
                                        intent.putExtra("userId", chatRoomId);
                                        intent.putExtra("qaChatRoomId", qaChatRoomId);
                                        intent.putExtra("roleType", roleType);
                                        // The id taken here comes from the reply's voice live
                                        // record, not from the intent's notice id.
                                        intent.putExtra("topicId", id);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(NoticeLiveDetialActivity.this, "后台未配置课程直播间", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ConstantUtils.showMsg(NoticeLiveDetialActivity.this, "请求失败");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Runs before the request goes out, so the dialog is up while waiting.
                HttpUtils.showProgressDialog(progressDialog);
            }
        });
    }

    private void addClick() {
        // Closes this screen and returns to whatever started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }
}
