// Stand-in for the CC live SDK's DWLiveListener (what the room sends while the viewer is in it).
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

/** Messages of the room joined with {@link DWLive#setDWLivePlayParams}. */
public interface DWLiveListener {

    void onPublicChatMessage(ChatMessage msg);

    void onQuestion(Question question);
}
