package com.talrivel.entity;

import java.io.Serializable;

/**
 * A user coupon; status 2 = used. type 1 is a discount in tenths (amount 8 = 8折), other types an
 * amount in yuan; limitAmount is the spending threshold (0 = none).
 */
public class CouponEntity implements Serializable {
    private int status;
    private int type;
    private String amount;
    private String title;
    private int limitAmount;
    private String endTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
