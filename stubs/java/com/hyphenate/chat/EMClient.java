// Stand-in for the Easemob (Hyphenate) chat SDK's EMClient; no chat service is reached.
package com.hyphenate.chat;

/** The chat client; its chat manager is the whole service here. */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
