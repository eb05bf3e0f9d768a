package com.talrivel.entity;

/**
 * Purchase record of a study card.
 */
public class CardRecord {
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
