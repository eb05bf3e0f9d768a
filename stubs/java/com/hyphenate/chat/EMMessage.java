// Stand-in for the Easemob chat SDK's EMMessage (text messages only).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** A text message to a user or a room, with string attributes (e.g. the sender's nickname). */
public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final String text;
    private final String to;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(content, to);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
