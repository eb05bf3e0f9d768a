/*
 * Controls the chat page of the live room. Incoming room messages are appended as "user：text"
 * rows, and the list scrolls to the newest. sendMsg() trims the input, sends it through DWLive and
 * resets the input area. An emoji grid inserts codes into the input. Visibility switches move
 * between the public chat input, the private-chat user list and the private message panel.
 */
package com.talrivel.live.CCLive.controller.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.talrivel.live.CCLive.adapter.EmojiAdapter;
import com.talrivel.live.CCLive.controller.BaseLayoutController;
import com.talrivel.utils.ToastUtil;
import com.talrivel.zhishang.R;

/**
 * 直播间聊天页: the room's public chat, the input box with its emoji grid, and the private-chat
 * panels (the room has no one to chat with privately, so their lists stay empty).
 */
public class ChatLayoutController extends BaseLayoutController {

    /** 表情: each is put into the message as "[em_序号]". */
    private static final Integer[] EMOJIS = {android.R.drawable.star_on, android.R.drawable.star_off,
            android.R.drawable.btn_star_big_on, android.R.drawable.ic_menu_help};

    @BindView(R.id.chat_container)
    RecyclerView mChatList;
    @BindView(R.id.id_private_chat_user_layout)
    LinearLayout mPrivateChatUserLayout;
    @BindView(R.id.id_push_chat_layout)
    RelativeLayout mChatLayout;
    @BindView(R.id.id_push_chat_input)
    EditText mInput;
    @BindView(R.id.id_push_chat_emoji)
    ImageView mEmoji;
    @BindView(R.id.id_push_emoji_grid)
    GridView mEmojiGrid;
    @BindView(R.id.iv_live_pc_private_chat)
    ImageView mPrivateIcon;
    @BindView(R.id.id_private_chat_msg_layout)
    LinearLayout mPrivateChatMsgLayout;
    @BindView(R.id.id_private_chat_user_list)
    RecyclerView mPrivateChatUserList;
    @BindView(R.id.id_private_chat_msg_mask)
    FrameLayout mPrivateChatMsgMask;
    @BindView(R.id.id_private_chat_title)
    TextView mPrivateChatUserName;
    @BindView(R.id.id_private_chat_list)
    RecyclerView mPrivateChatMsgList;

    private Context mContext;
    /**
     * Rows only grow here, one per received message.
     */
    private LineAdapter chatAdapter = new LineAdapter();

    public ChatLayoutController(Context context, View view) {
        mContext = context;
        ButterKnife.bind(this, view);
        mChatList.setLayoutManager(new LinearLayoutManager(context));
        mChatList.setAdapter(chatAdapter);
        EmojiAdapter emojiAdapter = new EmojiAdapter(context);
        emojiAdapter.bindData(EMOJIS);
        mEmojiGrid.setAdapter(emojiAdapter);
        mEmojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Codes count from 1: tapping the third cell appends "[em_3]"; the code goes at
                // the end of the text, not at the cursor.
                mInput.append("[em_" + (position + 1) + "]");
            }
        });
    }

    /** 收到房间的聊天消息 */
    public void addChatMessage(ChatMessage msg) {
        chatAdapter.add(msg.getUserName() + "：" + msg.getMessage());
        // Scrolling to the last index keeps the newest message in view, e.g. index 9 after the
        // tenth message.
        mChatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    public void emoji() {
        // Toggles the grid: VISIBLE becomes GONE, anything else becomes VISIBLE.
        mEmojiGrid.setVisibility(mEmojiGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void sendMsg() {
        String msg = mInput.getText().toString().trim();
        // Whitespace-only input counts as empty and is refused with a toast, leaving the text in
        // place.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mContext, "聊天内容不能为空");
            return;
        }
        // The sent message isn't added to the list here; the list grows only through
        // addChatMessage().
        DWLive.getInstance().sendPublicChatMsg(msg);
        mInput.setText("");
        mEmojiGrid.setVisibility(View.GONE);
        hideKeyboard(mInput);
    }

    public void openPrivateChatUserList() {
        // Opening the user list hides the public input bar; closePrivateChatUserList() reverses
        // both.
        mChatLayout.setVisibility(View.GONE);
        mPrivateChatUserLayout.setVisibility(View.VISIBLE);
    }

    public void closePrivateChatUserList() {
        mPrivateChatUserLayout.setVisibility(View.GONE);
        mChatLayout.setVisibility(View.VISIBLE);
    }

    public void closePrivate() {
        mPrivateChatMsgLayout.setVisibility(View.GONE);
        mPrivateChatMsgMask.setVisibility(View.GONE);
        mChatLayout.setVisibility(View.VISIBLE);
    }

    public void backChatUser() {
        mPrivateChatMsgLayout.setVisibility(View.GONE);
        // Steps back from the message panel to the user list and leaves the public input bar as it
        // was.
        mPrivateChatUserLayout.setVisibility(View.VISIBLE);
    }
}
