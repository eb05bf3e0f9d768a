// Stand-in for the Easemob chat SDK's EMMessageListener.
package com.hyphenate.chat;

import java.util.List;

/** Messages arriving in the chats and rooms the app shows. */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
