/*
 * Pairs a success flag and message with one EntityMany under entity; success reads false and
 * entity null when the reply lacks them, so check both before using the payload.
 */
package com.talrivel.entity;

/**
 * Crowd-course envelope: {"success":true,"message":..,"entity":EntityMany}.
 */
public class ManyEntity {
    private boolean success;
    private String message;
    private EntityMany entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityMany getEntity() {
        return entity;
    }

    public void setEntity(EntityMany entity) {
        this.entity = entity;
    }
}
