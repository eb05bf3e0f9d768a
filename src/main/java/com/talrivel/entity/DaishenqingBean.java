/*
 * Status string plus a list of plain EntityCourse beans; no extra certificate fields live here.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Courses whose certificate can still be applied for (GETNOTCERTIFICATES):
 * {"status":"1","result":[..]}.
 */
public class DaishenqingBean {
    private String status;
    /**
     * Null until setResult is called.
     */
    private List<EntityCourse> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<EntityCourse> getResult() {
        return result;
    }

    public void setResult(List<EntityCourse> result) {
        this.result = result;
    }
}
