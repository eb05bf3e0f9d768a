/*
 * Holds a parsed question-list reply: a success flag plus a page of questions, where each question
 * carries its text, post time, reply count and the asking customer as an EntityPublic. The same
 * ResultBean type backs both the result and entity fields, so a reply that fills either key can be
 * read through the matching getter. All the types are plain getter and setter holders with no
 * checks or derived values. Any field that is never set stays at its Java default: null, 0 or
 * false.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Course questions (QUESTIONLIST): {"success":true,"result":{data:[..],page:{..}}}.
 */
public class QustionBean {
    private boolean success;
    private ResultBean result;
    /**
     * Same shape as result. Only one of the two may be set, so a caller that reads just one can
     * get null.
     */
    private ResultBean entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public ResultBean getEntity() {
        return entity;
    }

    public void setEntity(ResultBean entity) {
        this.entity = entity;
    }

    /**
     * One page of questions.
     */
    public static class ResultBean {
        private List<DataBean> data;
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
         * A question and who asked it.
         */
        public static class DataBean {
            private int id;
            private String content;
            /**
             * addTime is kept as the string received and is never parsed into a date here, so
             * formatting is left to whoever shows it.
             */
            private String addTime;
            /**
             * replyCount is a primitive int, so a question with no count reads as 0 rather than
             * null.
             */
            private int replyCount;
            /**
             * The asker's public profile. It is null if never set.
             */
            private EntityPublic queryCustomer;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public EntityPublic getQueryCustomer() {
                return queryCustomer;
            }

            public void setQueryCustomer(EntityPublic queryCustomer) {
                this.queryCustomer = queryCustomer;
            }
        }
    }
}
