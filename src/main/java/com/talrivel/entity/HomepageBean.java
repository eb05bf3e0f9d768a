/*
 * Maps the home page reply: a status plus a ResultBean holding two banner lists and a course
 * group. Both banner lists use one element type, which declares its own image, label, link id and
 * link URL fields instead of extending BannerEntity, while the course group reuses HomeDataBean's
 * IndexCourseBean by subclassing.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Home page (HOMEPAGE_DATA): {"status":"1","result":{indexCenterBanner,index_AD,indexCourse}}.
 */
public class HomepageBean {
    /**
     * As in HomeDataBean, status is a String, so compare it with equals against "1".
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
     * Banners, ads and course groups.
     */
    public static class ResultBean {
        private List<IndexCenterBannerBean> indexCenterBanner;
        /**
         * index_AD and indexCenterBanner hold the same element type, so one code path can render
         * entries from either list.
         */
        private List<IndexCenterBannerBean> index_AD;
        private IndexCourseBean indexCourse;

        public List<IndexCenterBannerBean> getIndexCenterBanner() {
            return indexCenterBanner;
        }

        public void setIndexCenterBanner(List<IndexCenterBannerBean> indexCenterBanner) {
            this.indexCenterBanner = indexCenterBanner;
        }

        public List<IndexCenterBannerBean> getIndex_AD() {
            return index_AD;
        }

        public void setIndex_AD(List<IndexCenterBannerBean> index_AD) {
            this.index_AD = index_AD;
        }

        public IndexCourseBean getIndexCourse() {
            return indexCourse;
        }

        public void setIndexCourse(IndexCourseBean indexCourse) {
            this.indexCourse = indexCourse;
        }

        /**
         * A banner or ad, labelled as in BannerEntity.
         */
        public static class IndexCenterBannerBean {
            private String mobileImagesUrl;
            /**
             * label and linkId are ints that read 0 when absent, while linkUrl and mobileImagesUrl
             * stay null in that case, so a caller picking the link target must null-check the
             * String it uses.
             */
            private int label;
            private int linkId;
            private String linkUrl;

            public String getMobileImagesUrl() {
                return mobileImagesUrl;
            }

            public void setMobileImagesUrl(String mobileImagesUrl) {
                this.mobileImagesUrl = mobileImagesUrl;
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
         * Course groups of the home page.
         */
        public static class IndexCourseBean extends HomeDataBean.ResultBean.IndexCourseBean {
        }
    }
}
