/*
 * Persists, through LitePal, two boolean flags named for watching and exam state, recorded against
 * a chapter id and a course id. Both flags start as false on a new object, as Java boolean fields
 * do, until their setters run.
 */
package com.talrivel.download;

import org.litepal.crud.LitePalSupport;

public class DownloadVideoStatus extends LitePalSupport {
    private int kPointId;
    private int courseId;
    private boolean watchStatus;
    private boolean examStatus;

    public int getkPointId() {
        return kPointId;
    }

    public void setkPointId(int kPointId) {
        this.kPointId = kPointId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public boolean isWatchStatus() {
        return watchStatus;
    }

    public void setWatchStatus(boolean watchStatus) {
        this.watchStatus = watchStatus;
    }

    public boolean isExamStatus() {
        return examStatus;
    }

    public void setExamStatus(boolean examStatus) {
        this.examStatus = examStatus;
    }
}
