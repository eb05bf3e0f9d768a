/*
 * Bean for a course's introduction. success and message report on the call, and result carries
 * four text sections kept as plain strings.
 */
package com.talrivel.entity;

/**
 * Course intro texts (COURSECONTENT):
 * {"success":true,"message":..,"result":{target,preview,goal,feature}}.
 */
public class CourseContentBean {
    /**
     * Defaults to false, so an unset bean reads as a failed call.
     */
    private boolean success;
    private String message;
    /**
     * result is set separately from success, so neither field implies the other.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The four intro sections.
     */
    public static class ResultBean {
        /**
         * Each section is a string stored as given; nothing here trims, formats or checks it.
         */
        private String target;
        private String preview;
        private String goal;
        private String feature;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }
    }
}
