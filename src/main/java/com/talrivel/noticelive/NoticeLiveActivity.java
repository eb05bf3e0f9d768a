/*
 * Chat screen for two Hyphenate rooms that shows one room at a time from messages kept in memory.
 * initView reads the room ids, shows the live room and registers this activity for incoming
 * messages. The radio group switches rooms by rebuilding the list adapter. Sending addresses the
 * room on screen, each received message is sorted into the list of the room it was sent to, and
 * onDestroy drops the listener.
 */
package com.talrivel.noticelive;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.talrivel.application.BaseActivity;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音直播间: the live room's chat (extra "userId" = its chat room id) and the 答疑 room (extra
 * "qaChatRoomId"), one shown at a time. chatType 3 means the ids are chat rooms. Messages carry the
 * sender's nickname as the attribute "nickName".
 */
public class NoticeLiveActivity extends BaseActivity implements EMMessageListener {

    private ListView messageList;
    private EditText input;
    private int chatType;
    private String chatRoomId;
    private String qaChatRoomId;
    /** 当前显示的聊天室 */
    private String currentRoom;
    /**
     * These lists hold only messages received while this activity is alive. Nothing loads earlier
     * history, and sendText adds to neither list.
     */
    private List<String> liveMessages = new ArrayList<>();
    private List<String> qaMessages = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_notice_live);
        // Defaults to 1 when the extra is missing, and only the value 3 changes how messages are
        // sent.
        chatType = getIntent().getIntExtra("chatType", 1);
        chatRoomId = getIntent().getStringExtra("userId");
        qaChatRoomId = getIntent().getStringExtra("qaChatRoomId");
        String roomName = getIntent().getStringExtra("roomName");
        ((TextView) findViewById(R.id.notice_live_title)).setText(TextUtils.isEmpty(roomName) ? "语音直播" : roomName);
        messageList = findViewById(R.id.notice_live_messages);
        input = findViewById(R.id.notice_live_input);
        showRoom(chatRoomId);
        // The listener is registered last, after messageList exists, because the callback reads
        // its adapter.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void addOnClick() {
        findViewById(R.id.notice_live_back).setOnClickListener(this);
        findViewById(R.id.notice_live_send).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.notice_live_rooms)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the 答疑 button picks the Q&A room; any other checked id returns to the live
                // room.
                showRoom(checkedId == R.id.notice_live_qa ? qaChatRoomId : chatRoomId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_live_back:
                finish();
                break;
            case R.id.notice_live_send:
                sendText();
                break;
        }
    }

    /**
     * roomId must not be null, since equals is called on it below.
     */
    private void showRoom(String roomId) {
        currentRoom = roomId;
        // Each switch builds a new adapter over that room's own list, so messages that arrived
        // while the other room was shown appear at once. If both ids are equal, the live list is
        // used.
        messageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                roomId.equals(chatRoomId) ? liveMessages : qaMessages));
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }
        // The message goes to currentRoom, the room now on screen, not to a fixed id.
        EMMessage message = EMMessage.createTxtSendMessage(text, currentRoom);
        if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setAttribute("nickName", PreferencesUtils.getLoginInfo(this).getNickname());
        EMClient.getInstance().chatManager().sendMessage(message);
        input.setText("");
    }

    @Override
    public void onMessageReceived(final List<EMMessage> messages) {
        // The lists and the adapter are changed only on the UI thread, because these callbacks may
        // arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EMMessage message : messages) {
                    // For nickName "A" and text "hi" the row reads "A：hi"; without the attribute
                    // it reads "：hi".
                    String line = message.getStringAttribute("nickName", "") + "：" + message.getText();
                    // A message addressed to neither room is dropped, and the live room is checked
                    // first.
                    if (message.getTo().equals(chatRoomId)) {
                        liveMessages.add(line);
                    } else if (message.getTo().equals(qaChatRoomId)) {
                        qaMessages.add(line);
                    }
                }
                ((ArrayAdapter<?>) messageList.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this removal, the chat manager would keep calling back into the finished
        // activity.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }
}
