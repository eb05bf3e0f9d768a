/*
 * Bean for one study-card code: the code text, a used flag, and the time of use held as a string.
 */
package com.talrivel.entity;

/**
 * One redeem code of a study card; status true once used.
 */
public class CardCodeList {
    private String code;
    /**
     * Defaults to false, so a code counts as unused until it is set.
     */
    private boolean status;
    private String useTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
