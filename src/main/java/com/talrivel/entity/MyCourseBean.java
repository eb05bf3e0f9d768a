/*
 * Pairs an EntityCourse with a UserCourse that holds the remaining time as separate day, hour and
 * minute counts. Both fields are package-private and stay null until set.
 */
package com.talrivel.entity;

public class MyCourseBean {
    EntityCourse course;
    UserCourse userCourse;

    public EntityCourse getCourse() {
        return course;
    }

    public void setCourse(EntityCourse course) {
        this.course = course;
    }

    public MyCourseBean.UserCourse getUserCourse() {
        return userCourse;
    }

    public void setUserCourse(MyCourseBean.UserCourse userCourse) {
        this.userCourse = userCourse;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing MyCourseBean and must be
     * created as outer.new UserCourse(). Its three counts default to 0 until set, and nothing here
     * links them into a single total.
     */
    public class UserCourse {
        int remainDays;
        int remainHour;
        int remainMinutes;

        public int getRemainDays() {
            return remainDays;
        }

        public void setRemainDays(int remainDays) {
            this.remainDays = remainDays;
        }

        public int getRemainHour() {
            return remainHour;
        }

        public void setRemainHour(int remainHour) {
            this.remainHour = remainHour;
        }

        public int getRemainMinutes() {
            return remainMinutes;
        }

        public void setRemainMinutes(int remainMinutes) {
            this.remainMinutes = remainMinutes;
        }
    }
}
