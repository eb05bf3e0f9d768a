/*
 * Chat user identified by a final username that only the constructor sets.
 */
package com.talrivel.easeui.domain;

/**
 * 聊天用户，以用户名区分
 */
public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
