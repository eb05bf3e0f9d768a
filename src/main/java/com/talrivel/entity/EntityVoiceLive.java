/*
 * Serializable holder for a live session name and its list of VoiceLiveBean entries. The fields
 * are public as well as having accessors, so callers can bypass the setters. Serializing it also
 * writes the list it references.
 */
package com.talrivel.entity;

import java.io.Serializable;
import java.util.List;

public class EntityVoiceLive implements Serializable {
    public String liveName;
    public List<VoiceLiveBean> courseWeekLivelist;

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public List<VoiceLiveBean> getCourseWeekLivelist() {
        return courseWeekLivelist;
    }

    public void setCourseWeekLivelist(List<VoiceLiveBean> courseWeekLivelist) {
        this.courseWeekLivelist = courseWeekLivelist;
    }

}
