/*
 * Covers two reply shapes in one type: the success-and-message form fills entity, the status form
 * fills result, and both payload fields have the same EntityPublic type. The fields of the other
 * shape stay false or null, so callers read the fields that match the endpoint.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * Common reply: {"success":true,"message":..,"entity":{..}} or {"status":"1","result":{..}}.
 */
public class PublicEntity implements Serializable {
    private boolean success;
    private String status;
    private String message;
    private EntityPublic entity;
    private EntityPublic result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityPublic getEntity() {
        return entity;
    }

    public void setEntity(EntityPublic entity) {
        this.entity = entity;
    }

    public EntityPublic getResult() {
        return result;
    }

    public void setResult(EntityPublic result) {
        this.result = result;
    }
}
