/*
 * Maps the home data reply into a tree: HomeDataBean holds a status and one ResultBean, which
 * holds the centre banners, an IndexCourseBean with three course lists, and the upcoming lives.
 * IndexCourseBean is also the parent of HomepageBean's course group type, so fields added here
 * appear there too. Any key the reply leaves out reads as null for lists and objects and 0 for
 * numbers.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Home data (HOMEPAGEDATA): {"status":"1","result":{indexCenterBanner,indexCourse,previewLive}}.
 */
public class HomeDataBean {
    /**
     * Status is a String, so a check for success compares it against "1" with equals, not with ==
     * and not as an int.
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
     * Banners, course groups and upcoming lives.
     */
    public static class ResultBean {
        /**
         * Each list getter returns null, not an empty list, when the reply has no such key, so
         * loop over a list only after a null check.
         */
        private List<IndexCenterBannerBean> indexCenterBanner;
        private IndexCourseBean indexCourse;
        private List<PreviewLiveBean> previewLive;

        public List<IndexCenterBannerBean> getIndexCenterBanner() {
            return indexCenterBanner;
        }

        public void setIndexCenterBanner(List<IndexCenterBannerBean> indexCenterBanner) {
            this.indexCenterBanner = indexCenterBanner;
        }

        public IndexCourseBean getIndexCourse() {
            return indexCourse;
        }

        public void setIndexCourse(IndexCourseBean indexCourse) {
            this.indexCourse = indexCourse;
        }

        public List<PreviewLiveBean> getPreviewLive() {
            return previewLive;
        }

        public void setPreviewLive(List<PreviewLiveBean> previewLive) {
            this.previewLive = previewLive;
        }

        /**
         * A banner, labelled as in BannerEntity.
         */
        public static class IndexCenterBannerBean extends BannerEntity {
        }

        /**
         * Course groups of the home page.
         */
        public static class IndexCourseBean {
            /**
             * The three groups share the element type EntityCourse, so code that handles one group
             * can handle the others.
             */
            private List<EntityCourse> recommendCourse;
            private List<EntityCourse> hotCourse;
            private List<EntityCourse> packageCourse;

            public List<EntityCourse> getRecommendCourse() {
                return recommendCourse;
            }

            public void setRecommendCourse(List<EntityCourse> recommendCourse) {
                this.recommendCourse = recommendCourse;
            }

            public List<EntityCourse> getHotCourse() {
                return hotCourse;
            }

            public void setHotCourse(List<EntityCourse> hotCourse) {
                this.hotCourse = hotCourse;
            }

            public List<EntityCourse> getPackageCourse() {
                return packageCourse;
            }

            public void setPackageCourse(List<EntityCourse> packageCourse) {
                this.packageCourse = packageCourse;
            }
        }

        /**
         * A package course card.
         */
        public static class CoursePackageBean {
            /**
             * CoursePackageBean has the same name, mobileLogo and currentprice fields as
             * PreviewLiveBean but no id and no teacher, and adds a buy count and isPay.
             */
            private String name;
            private String mobileLogo;
            /**
             * pageBuycount and isPay are ints and read 0 when absent, so a missing value cannot be
             * told apart from a sent 0.
             */
            private int pageBuycount;
            private int isPay;
            /**
             * Prices are float, which holds about seven significant digits in binary; 19.9f
             * widened to double gives 19.899999618530273, so comparing it with a double 19.9
             * fails.
             */
            private float currentprice;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobileLogo() {
                return mobileLogo;
            }

            public void setMobileLogo(String mobileLogo) {
                this.mobileLogo = mobileLogo;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public void setPageBuycount(int pageBuycount) {
                this.pageBuycount = pageBuycount;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public float getCurrentprice() {
                return currentprice;
            }

            public void setCurrentprice(float currentprice) {
                this.currentprice = currentprice;
            }
        }

        /**
         * An upcoming live course.
         */
        public static class PreviewLiveBean {
            /**
             * id is an int and reads 0 when the key is missing, so a 0 here cannot be told apart
             * from an absent id.
             */
            private int id;
            private String name;
            private String mobileLogo;
            private float currentprice;
            /**
             * teacher is a nested TeacherEntity object rather than a name string, so its fields
             * are reached through getTeacher, and it is null when the reply sends no teacher.
             */
            private TeacherEntity teacher;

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

            public String getMobileLogo() {
                return mobileLogo;
            }

            public void setMobileLogo(String mobileLogo) {
                this.mobileLogo = mobileLogo;
            }

            public float getCurrentprice() {
                return currentprice;
            }

            public void setCurrentprice(float currentprice) {
                this.currentprice = currentprice;
            }

            public TeacherEntity getTeacher() {
                return teacher;
            }

            public void setTeacher(TeacherEntity teacher) {
                this.teacher = teacher;
            }
        }
    }
}
