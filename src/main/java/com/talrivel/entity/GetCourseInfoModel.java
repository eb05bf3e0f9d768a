/*
 * Wraps a single CourseInfoModel under result; when that key is absent getResult returns null.
 */
package com.talrivel.entity;

/**
 * Course detail envelope: {"result":CourseInfoModel}.
 */
public class GetCourseInfoModel {
    private CourseInfoModel result;

    public CourseInfoModel getResult() {
        return result;
    }

    public void setResult(CourseInfoModel result) {
        this.result = result;
    }
}
