/*
 * Holds one page of study cards: an int status for the whole reply, then a result holding the card
 * list and its page info. Each card carries its kind, its own status, a name and code, three time
 * strings, two image paths, a day count and total and used counts. Every member is a getter or
 * setter with no checks or derived values.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Study cards (STUDYCARD): status 1 = ok; {"result":{data:[..],page:{..}}}.
 */
public class StudyCardEntity {
    /**
     * The reply status is an int, while each card's own status below is a String. The two are
     * separate values.
     */
    private int status;
    private ResultBean result;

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
     * One page of cards.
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
         * A study card; type "AGENT" = code card.
         */
        public static class DataBean {
            private int id;
            /**
             * The type is compared as text. Besides the "AGENT" value the class note names, no set
             * of values is fixed here.
             */
            private String type;
            /**
             * This is the card-level status, distinct from the int status of the whole reply.
             */
            private String status;
            private String cardName;
            private String cardCode;
            private String image;
            private String packageImg;
            /**
             * createTime, activateTime and authTime are kept as the strings received. Nothing here
             * parses them or checks their order.
             */
            private String createTime;
            private String activateTime;
            private String authTime;
            /**
             * courseDay is a plain int with no unit conversion and reads as 0 if never set.
             */
            private int courseDay;
            /**
             * totalNum and usedNum are independent ints and nothing links them. Any remaining
             * count, for example 5 - 2 = 3, has to be computed by the caller.
             */
            private int totalNum;
            private int usedNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCardName() {
                return cardName;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }

            public String getCardCode() {
                return cardCode;
            }

            public void setCardCode(String cardCode) {
                this.cardCode = cardCode;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPackageImg() {
                return packageImg;
            }

            public void setPackageImg(String packageImg) {
                this.packageImg = packageImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getActivateTime() {
                return activateTime;
            }

            public void setActivateTime(String activateTime) {
                this.activateTime = activateTime;
            }

            public String getAuthTime() {
                return authTime;
            }

            public void setAuthTime(String authTime) {
                this.authTime = authTime;
            }

            public int getCourseDay() {
                return courseDay;
            }

            public void setCourseDay(int courseDay) {
                this.courseDay = courseDay;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public int getUsedNum() {
                return usedNum;
            }

            public void setUsedNum(int usedNum) {
                this.usedNum = usedNum;
            }
        }
    }
}
