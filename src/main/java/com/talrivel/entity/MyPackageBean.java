/*
 * Maps the bought-packages reply into nested types: a ResultBean with two lists that share the
 * PackageNoFinishBean element type, each package carrying a list of PackageOfCourseBean entries.
 * Because one element type serves both lists, a package can move between them without conversion
 * and one view can draw either.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Bought packages (MY_PACKAGE): status 1 = ok; result holds finished and unfinished packages.
 */
public class MyPackageBean {
    private boolean success;
    /**
     * Unlike most envelopes here, status is an int, so a success check compares it with the number
     * 1; success is a separate boolean, and nothing ties the two together.
     */
    private int status;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Packages split by progress.
     */
    public static class ResultBean {
        private List<PackageNoFinishBean> packageNoFinish;
        /**
         * packageFinish reuses PackageNoFinishBean despite its name; the type says nothing about
         * whether a package is finished, only which list holds it.
         */
        private List<PackageNoFinishBean> packageFinish;

        public List<PackageNoFinishBean> getPackageNoFinish() {
            return packageNoFinish;
        }

        public void setPackageNoFinish(List<PackageNoFinishBean> packageNoFinish) {
            this.packageNoFinish = packageNoFinish;
        }

        public List<PackageNoFinishBean> getPackageFinish() {
            return packageFinish;
        }

        public void setPackageFinish(List<PackageNoFinishBean> packageFinish) {
            this.packageFinish = packageFinish;
        }

        /**
         * A package and its courses.
         */
        public static class PackageNoFinishBean {
            /**
             * main_course_id and course_name keep their underscores, and their accessors follow
             * that spelling as getMain_course_id and getCourse_name.
             */
            private int main_course_id;
            private String course_name;
            private String logo;
            /**
             * authTime is a raw String and is not parsed here.
             */
            private String authTime;
            /**
             * packageOfCourse is null, not empty, when the key is missing, so iterate it only
             * after a null check.
             */
            private List<PackageOfCourseBean> packageOfCourse;

            public int getMain_course_id() {
                return main_course_id;
            }

            public void setMain_course_id(int main_course_id) {
                this.main_course_id = main_course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getAuthTime() {
                return authTime;
            }

            public void setAuthTime(String authTime) {
                this.authTime = authTime;
            }

            public List<PackageOfCourseBean> getPackageOfCourse() {
                return packageOfCourse;
            }

            public void setPackageOfCourse(List<PackageOfCourseBean> packageOfCourse) {
                this.packageOfCourse = packageOfCourse;
            }
        }

        /**
         * A course in a package.
         */
        public static class PackageOfCourseBean {
            /**
             * couresId is spelled as shown and its accessors follow it as getCouresId, so renaming
             * the field means renaming both methods and every caller.
             */
            private int couresId;
            private String courseName;

            public int getCouresId() {
                return couresId;
            }

            public void setCouresId(int couresId) {
                this.couresId = couresId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
        }
    }
}
