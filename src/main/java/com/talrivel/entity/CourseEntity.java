/*
 * Envelope with two course lists of the same type, under result and under entity; a caller reads
 * whichever one its response fills.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Course lists in the entity envelope: {"success":true,"result":[..],"entity":[..]}.
 */
public class CourseEntity {
    private boolean success;
    /**
     * result and entity are independent, so setting one leaves the other null.
     */
    private List<EntityCourse> result;
    private List<EntityCourse> entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<EntityCourse> getResult() {
        return result;
    }

    public void setResult(List<EntityCourse> result) {
        this.result = result;
    }

    public List<EntityCourse> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityCourse> entity) {
        this.entity = entity;
    }
}
