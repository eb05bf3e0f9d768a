/*
 * Holds one row of a study-time ranking: the position, display name, avatar and study time. It is
 * a plain holder. rank and studyTime are ints and read as 0 when never set.
 */
package com.talrivel.entity;

/**
 * A user's study time rank.
 */
public class RankBean {
    private int rank;
    private String userName;
    private String avatar;
    private int studyTime;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }
}
