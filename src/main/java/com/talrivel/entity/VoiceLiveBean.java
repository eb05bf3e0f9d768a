/*
 * Holds one entry of a live-lesson list: an id, name, type, status, start time and a minute count.
 * It is Serializable so an entry can be placed in an Intent or Bundle as a Serializable extra.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * A live lesson in a live list; liveType/status 1 live, 2 replay, 3 upcoming.
 */
public class VoiceLiveBean implements Serializable {
    private int liveId;
    private String liveName;
    /**
     * liveType and status are set separately, and nothing here keeps them equal. Values outside
     * the listed codes are accepted as they are.
     */
    private int liveType;
    private int status;
    /**
     * startTime is kept as the string received. minute is a plain int that reads as 0 if never
     * set.
     */
    private String startTime;
    private int minute;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
