/*
 * Maps the card's course reply: a String status and a ResultBean holding two lists of the same
 * NoOpenBean type, one for opened and one for not yet opened courses.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Courses of a card (CTIVATECOURSE): {"status":"1","result":{opened:[..],noOpen:[..]}}.
 */
public class OpenCourseBean {
    /**
     * status is a String, so compare it with equals against "1".
     */
    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Opened and not yet opened courses.
     */
    public static class ResultBean {
        private List<NoOpenBean> opened;
        /**
         * Both lists use NoOpenBean whatever their state, so an entry's state is known only from
         * which list holds it.
         */
        private List<NoOpenBean> noOpen;

        public List<NoOpenBean> getOpened() {
            return opened;
        }

        public void setOpened(List<NoOpenBean> opened) {
            this.opened = opened;
        }

        public List<NoOpenBean> getNoOpen() {
            return noOpen;
        }

        public void setNoOpen(List<NoOpenBean> noOpen) {
            this.noOpen = noOpen;
        }

        /**
         * A course on the card.
         */
        public static class NoOpenBean {
            /**
             * id reads 0 and name null when the reply omits them.
             */
            private int id;
            private String name;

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
        }
    }
}
