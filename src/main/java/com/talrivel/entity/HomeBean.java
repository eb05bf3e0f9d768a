package com.talrivel.entity;

import java.util.List;

/**
 * Old home page data (HOMEPAGEDATA): {"result":{topPage:[..],activityList:[..]}}.
 */
public class HomeBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Pop-up ads and hot activities.
     */
    public static class ResultBean {
        private List<TopPageBean> topPage;
        private List<ActivityList> activityList;

        public List<TopPageBean> getTopPage() {
            return topPage;
        }

        public void setTopPage(List<TopPageBean> topPage) {
            this.topPage = topPage;
        }

        public List<ActivityList> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityList> activityList) {
            this.activityList = activityList;
        }

        /**
         * The pop-up ad.
         */
        public static class TopPageBean {
            private String imagesUrl;
            private int label;
            private int linkId;
            private String linkUrl;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }

            public int getLabel() {
                return label;
            }

            public void setLabel(int label) {
                this.label = label;
            }

            public int getLinkId() {
                return linkId;
            }

            public void setLinkId(int linkId) {
                this.linkId = linkId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }

        /**
         * A hot activity entry.
         */
        public static class ActivityList {
            private int label;
            private int linkId;
            private String linkUrl;
            private String imagesUrl;

            public int getLabel() {
                return label;
            }

            public void setLabel(int label) {
                this.label = label;
            }

            public int getLinkId() {
                return linkId;
            }

            public void setLinkId(int linkId) {
                this.linkId = linkId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }
        }
    }
}
