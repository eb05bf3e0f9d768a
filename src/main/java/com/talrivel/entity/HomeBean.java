/*
 * Holds the older home page reply as nested types: HomeBean keeps one ResultBean, which keeps the
 * pop-up list and the activity list.
 */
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
        /**
         * TopPageBean and ActivityList add no members to BannerEntity; they exist as separate
         * types so each list has its own element type. The getters hand back the stored list
         * itself, so a caller that edits it changes this object.
         */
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
        public static class TopPageBean extends BannerEntity {
        }

        /**
         * A hot activity entry.
         */
        public static class ActivityList extends BannerEntity {
        }
    }
}
