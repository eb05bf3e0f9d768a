/*
 * Generic envelope for a reply whose result is a bare array; the list is null when result is
 * missing, and status is a String.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Reply {"status":"1","result":[T..]}.
 */
public class ListData<T> {
    private String status;
    private List<T> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
