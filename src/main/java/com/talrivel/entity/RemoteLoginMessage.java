package com.talrivel.entity;

/**
 * EventBus event: this account was logged in on another device.
 */
public class RemoteLoginMessage {
    public final String message;

    public RemoteLoginMessage(String message) {
        this.message = message;
    }
}
