/*
 * Maps the paged reply of card-opened courses: one ResultBean with a list of DataBean rows and a
 * PageEntity of totals. There is no status or success field, so the reply's outcome is judged from
 * result and data alone.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Courses opened with a card (OPENEDCOURSE): {"result":{data:[..],page:{..}}}.
 */
public class OpenedCourseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One page of opened courses.
     */
    public static class ResultBean {
        private List<DataBean> data;
        /**
         * page is a PageEntity, the same paging type that ListPageData uses, so paging code can
         * accept both.
         */
        private PageEntity page;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public PageEntity getPage() {
            return page;
        }

        public void setPage(PageEntity page) {
            this.page = page;
        }

        /**
         * An opened course and its dates.
         */
        public static class DataBean {
            private String courseName;
            /**
             * createTime and authTime are unparsed Strings, so any date comparison between them
             * needs parsing first.
             */
            private String createTime;
            private String authTime;

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAuthTime() {
                return authTime;
            }

            public void setAuthTime(String authTime) {
                this.authTime = authTime;
            }
        }
    }
}
