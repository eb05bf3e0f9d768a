/*
 * Generic reply envelope whose result type is chosen by the caller, for example
 * GenericityData<PublicEntity>; it carries both a boolean success flag and a String status, and
 * whichever one a reply omits stays false or null.
 */
package com.talrivel.entity;

/**
 * Reply {"success":true,"message":..,"result":T}.
 */
public class GenericityData<T> {
    private boolean success;
    private String status;
    private String message;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
