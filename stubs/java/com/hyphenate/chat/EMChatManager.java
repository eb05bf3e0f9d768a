// Stand-in for the Easemob chat SDK's EMChatManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends messages. The rooms are this process: a message sent reaches every listener added here
 * (each listener picks the rooms it shows by {@link EMMessage#getTo()}).
 */
public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        for (EMMessageListener l : new ArrayList<>(listeners)) {
            l.onMessageReceived(Collections.singletonList(message));
        }
    }
}
