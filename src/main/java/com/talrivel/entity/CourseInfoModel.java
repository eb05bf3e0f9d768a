/*
 * Aggregate for one course page: the course itself, its chapter tree, packages, SKUs and lives,
 * plus the flags fav and isok, an expiry date and roleType. It and every nested class implement
 * Serializable, so Java serialization can write the whole object graph in one piece. Its values
 * are only stored and returned.
 */
package com.talrivel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Everything a course page shows (COURSE_DETAILS): the course, its chapters, SKUs, lives and
 * whether the user owns it (isok).
 */
public class CourseInfoModel implements Serializable {
    private EntityCourse course;
    /**
     * courseAuth is null until set, so a download check needs a null test first.
     */
    private CourseAuth courseAuth;
    /**
     * courseKpoints reuses EntityCourse, whose childKpoints list nests points under each chapter.
     */
    private List<EntityCourse> courseKpoints;
    /**
     * coursePackageList and courseKpoints are both EntityCourse lists, so only the field tells
     * them apart.
     */
    private List<EntityCourse> coursePackageList;
    /**
     * Each SKU carries its own id, title and both prices.
     */
    private List<CourseSku> courseSkuList;
    /**
     * oneLiveList holds top-level OneLive entries, each either a group or a single live.
     */
    private List<OneLive> oneLiveList;
    /**
     * defaultKpointId and roleType are 0 when unset, and fav and isok are false.
     */
    private int defaultKpointId;
    /**
     * expireDate is kept as a string and is never parsed here.
     */
    private String expireDate;
    private int roleType;
    private boolean fav;
    private boolean isok;

    public EntityCourse getCourse() {
        return course;
    }

    public void setCourse(EntityCourse course) {
        this.course = course;
    }

    public CourseAuth getCourseAuth() {
        return courseAuth;
    }

    public void setCourseAuth(CourseAuth courseAuth) {
        this.courseAuth = courseAuth;
    }

    public List<EntityCourse> getCourseKpoints() {
        return courseKpoints;
    }

    public void setCourseKpoints(List<EntityCourse> courseKpoints) {
        this.courseKpoints = courseKpoints;
    }

    public List<EntityCourse> getCoursePackageList() {
        return coursePackageList;
    }

    public void setCoursePackageList(List<EntityCourse> coursePackageList) {
        this.coursePackageList = coursePackageList;
    }

    public List<CourseSku> getCourseSkuList() {
        return courseSkuList;
    }

    public void setCourseSkuList(List<CourseSku> courseSkuList) {
        this.courseSkuList = courseSkuList;
    }

    public List<OneLive> getOneLiveList() {
        return oneLiveList;
    }

    public void setOneLiveList(List<OneLive> oneLiveList) {
        this.oneLiveList = oneLiveList;
    }

    public int getDefaultKpointId() {
        return defaultKpointId;
    }

    public void setDefaultKpointId(int defaultKpointId) {
        this.defaultKpointId = defaultKpointId;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    /**
     * The getter name isIsok keeps the bean property name isok; a getter named isOk would describe
     * a different property.
     */
    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    /**
     * What the buyer may do; isDownload "1" allows offline download.
     */
    public static class CourseAuth implements Serializable {
        /**
         * isDownload is held as text, so checks against "1" must compare strings, and it is null
         * until set.
         */
        private String isDownload;

        public String getIsDownload() {
            return isDownload;
        }

        public void setIsDownload(String isDownload) {
            this.isDownload = isDownload;
        }
    }

    /**
     * A purchasable variant (term) of the course.
     */
    public static class CourseSku implements Serializable {
        /**
         * id identifies the SKU and is 0 when unset.
         */
        private int id;
        private String title;
        /**
         * price and memberPrice are separate floats, and nothing here chooses between them.
         */
        private float price;
        private float memberPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(float memberPrice) {
            this.memberPrice = memberPrice;
        }
    }

    /**
     * A live group (liveName + courseWeekLivelist) or one live in it; status 1 live, 2 replay, 3
     * upcoming.
     */
    public static class OneLive implements Serializable {
        private int liveId;
        private String liveName;
        private String liveUrl;
        private String token;
        /**
         * reviewId is kept apart from liveId; both are ints and both are 0 when unset.
         */
        private int reviewId;
        /**
         * startTime is a string, not a parsed date.
         */
        private String startTime;
        /**
         * status defaults to 0, which is outside the listed values 1 to 3.
         */
        private int status;
        /**
         * courseWeekLivelist holds items of the same type, so groups and lives share one class and
         * the structure can nest. Serializing a group writes all its lives with it.
         */
        private List<OneLive> courseWeekLivelist;

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getReviewId() {
            return reviewId;
        }

        public void setReviewId(int reviewId) {
            this.reviewId = reviewId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<OneLive> getCourseWeekLivelist() {
            return courseWeekLivelist;
        }

        public void setCourseWeekLivelist(List<OneLive> courseWeekLivelist) {
            this.courseWeekLivelist = courseWeekLivelist;
        }
    }
}
