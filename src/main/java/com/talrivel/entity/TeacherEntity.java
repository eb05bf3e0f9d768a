/*
 * Holds a teacher's id, name, career text and picture path. It implements Serializable so it can
 * be put into an Intent or Bundle as a Serializable extra, and any field added to it must be
 * serializable too.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * A teacher.
 */
public class TeacherEntity implements Serializable {
    private int id;
    private String name;
    private String career;
    private String picPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
