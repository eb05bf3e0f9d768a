/*
 * Holds the two paging totals of a list reply as ints; both read 0 when absent, and nothing here
 * checks that they agree with each other.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * Paging info of a list reply.
 */
public class PageEntity implements Serializable {
    private int totalPageSize;
    private int totalResultSize;

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public void setTotalPageSize(int totalPageSize) {
        this.totalPageSize = totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }

    public void setTotalResultSize(int totalResultSize) {
        this.totalResultSize = totalResultSize;
    }
}
