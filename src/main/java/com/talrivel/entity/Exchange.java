package com.talrivel.entity;

/**
 * Reply to a study-card code exchange.
 */
public class Exchange {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
