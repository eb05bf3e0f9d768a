/*
 * Bean tree for a course's study progress. The top level holds a status string and a list of
 * chapters, and each chapter holds a list of points. Each point carries its watch and exam state,
 * its exam link and a paper record id, and all values are only stored and returned.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Study progress of a course (CHECKPROGRESS): {"status":"1","result":[chapter..]}.
 */
public class CheckProgressBean {
    private String status;
    /**
     * Null until set, so an empty chapter list and a missing one are distinct states.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A chapter with its points.
     */
    public static class ResultBean {
        /**
         * Each chapter repeats the id of the course it belongs to.
         */
        private int courseId;
        private String name;
        /**
         * Points nest one level under a chapter, so a point is reached by walking result and then
         * getChildKpoints().
         */
        private List<ChildKpointsBean> childKpoints;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildKpointsBean> getChildKpoints() {
            return childKpoints;
        }

        public void setChildKpoints(List<ChildKpointsBean> childKpoints) {
            this.childKpoints = childKpoints;
        }

        /**
         * A point: viewStatus 1 = watched; examStatus 0 = exam not taken.
         */
        public static class ChildKpointsBean {
            /**
             * id identifies the point itself, apart from the chapter's courseId.
             */
            private int id;
            private String name;
            /**
             * Both statuses default to 0 when unset, so a point reads as exam not taken and not
             * marked watched.
             */
            private int viewStatus;
            private int examStatus;
            /**
             * examLink is held as a plain string, and paperRecordId is 0 when no value is set.
             */
            private String examLink;
            private int paperRecordId;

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

            public int getViewStatus() {
                return viewStatus;
            }

            public void setViewStatus(int viewStatus) {
                this.viewStatus = viewStatus;
            }

            public int getExamStatus() {
                return examStatus;
            }

            public void setExamStatus(int examStatus) {
                this.examStatus = examStatus;
            }

            public String getExamLink() {
                return examLink;
            }

            public void setExamLink(String examLink) {
                this.examLink = examLink;
            }

            public int getPaperRecordId() {
                return paperRecordId;
            }

            public void setPaperRecordId(int paperRecordId) {
                this.paperRecordId = paperRecordId;
            }
        }
    }
}
