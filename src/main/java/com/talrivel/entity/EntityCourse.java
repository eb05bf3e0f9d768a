/*
 * One bean type for a course, chapter or point, carrying the union of the fields any of them may
 * have. A given instance fills only the fields its source provides, and the rest stay null, 0 or
 * false. Nesting goes through childKpoints and courseList, which hold the same type, so one course
 * object can carry its whole tree. The type implements Serializable, and writing it with Java
 * serialization writes that whole tree too.
 */
package com.talrivel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course, chapter or point (kpoint): the one bean the course lists, course pages and players
 * share.
 */
public class EntityCourse implements Serializable {
    /**
     * id is the object's own id, and courseId is a separate field for the owning course; either is
     * 0 when unset.
     */
    private int id;
    private int courseId;
    /**
     * name, courseName and title are three independent text fields. Nothing here falls back from
     * one to another, so a caller must read the one its data fills.
     */
    private String name;
    private String courseName;
    private String title;
    private String context;
    private String sellType;
    /**
     * mobileLogo, picture, courseImgUrl and imageUrls are separate image strings, each null unless
     * set.
     */
    private String mobileLogo;
    private String picture;
    private String courseImgUrl;
    /**
     * demoVid and videourl are separate strings, both null until set.
     */
    private String demoVid;
    private String videourl;
    private String imageUrls;
    /**
     * examLink and afterpaperId are strings; afterpaperId is held as text even though it names an
     * id.
     */
    private String examLink;
    private String afterpaperId;
    /**
     * currentprice, currentPrice and currentPirce are three separate properties, the first two
     * floats and the last a string. Setting one leaves the others unchanged.
     */
    private float currentprice;
    private float currentPrice;
    private String currentPirce;
    /**
     * sourceprice, memberPrice and price are further independent floats, reviewPrice is text, and
     * none of them is derived from another.
     */
    private float sourceprice;
    private float memberPrice;
    private float price;
    private String reviewPrice;
    /**
     * isMember and isPay are int flags, 0 when unset.
     */
    private int isMember;
    private int isPay;
    /**
     * pageBuycount and virtualBuyCount are independent counts, and nothing here adds them
     * together.
     */
    private int pageBuycount;
    private int virtualBuyCount;
    /**
     * Times such as loseTime, liveBeginTime, liveEndTime and updateTime are kept as strings and
     * never parsed here.
     */
    private String loseTime;
    private String liveBeginTime;
    private String liveEndTime;
    /**
     * livePlayStatu and reviewId are ints, 0 when unset.
     */
    private int livePlayStatu;
    private int reviewId;
    /**
     * minutes, courseMinutes and courseSeconds are independent ints; this class does not keep
     * courseSeconds in step with courseMinutes.
     */
    private int minutes;
    private int courseMinutes;
    private int courseSeconds;
    /**
     * totalHour, totalMinute, remainDays and remainHours are strings, so any arithmetic on them
     * needs parsing first.
     */
    private String totalHour;
    private String totalMinute;
    private String remainDays;
    private String remainHours;
    private String updateTime;
    private int subjectId;
    private String subjectName;
    /**
     * single is a boolean, false when unset and read through isSingle.
     */
    private boolean single;
    /**
     * teacherList holds TeacherEntity items and is null until set.
     */
    private List<TeacherEntity> teacherList;
    /**
     * childKpoints and courseList both hold EntityCourse and give the tree its nesting; a leaf may
     * have either list null.
     */
    private List<EntityCourse> childKpoints;
    private List<EntityCourse> courseList;
    /**
     * chatRoomId and qaChatRoomId are two separate room ids held as strings.
     */
    private String chatRoomId;
    private String qaChatRoomId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getMobileLogo() {
        return mobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        this.mobileLogo = mobileLogo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCourseImgUrl() {
        return courseImgUrl;
    }

    public void setCourseImgUrl(String courseImgUrl) {
        this.courseImgUrl = courseImgUrl;
    }

    public String getDemoVid() {
        return demoVid;
    }

    public void setDemoVid(String demoVid) {
        this.demoVid = demoVid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getExamLink() {
        return examLink;
    }

    public void setExamLink(String examLink) {
        this.examLink = examLink;
    }

    public String getAfterpaperId() {
        return afterpaperId;
    }

    public void setAfterpaperId(String afterpaperId) {
        this.afterpaperId = afterpaperId;
    }

    /**
     * Returns only the lowercase-p currentprice field; getCurrentPrice and getCurrentPirce read
     * the other two.
     */
    public float getCurrentprice() {
        return currentprice;
    }

    public void setCurrentprice(float currentprice) {
        this.currentprice = currentprice;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCurrentPirce() {
        return currentPirce;
    }

    public void setCurrentPirce(String currentPirce) {
        this.currentPirce = currentPirce;
    }

    public float getSourceprice() {
        return sourceprice;
    }

    public void setSourceprice(float sourceprice) {
        this.sourceprice = sourceprice;
    }

    public float getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(float memberPrice) {
        this.memberPrice = memberPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getReviewPrice() {
        return reviewPrice;
    }

    public void setReviewPrice(String reviewPrice) {
        this.reviewPrice = reviewPrice;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPageBuycount() {
        return pageBuycount;
    }

    public void setPageBuycount(int pageBuycount) {
        this.pageBuycount = pageBuycount;
    }

    public int getVirtualBuyCount() {
        return virtualBuyCount;
    }

    public void setVirtualBuyCount(int virtualBuyCount) {
        this.virtualBuyCount = virtualBuyCount;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(String liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public int getLivePlayStatu() {
        return livePlayStatu;
    }

    public void setLivePlayStatu(int livePlayStatu) {
        this.livePlayStatu = livePlayStatu;
    }

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getCourseMinutes() {
        return courseMinutes;
    }

    public void setCourseMinutes(int courseMinutes) {
        this.courseMinutes = courseMinutes;
    }

    public int getCourseSeconds() {
        return courseSeconds;
    }

    public void setCourseSeconds(int courseSeconds) {
        this.courseSeconds = courseSeconds;
    }

    public String getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(String totalHour) {
        this.totalHour = totalHour;
    }

    public String getTotalMinute() {
        return totalMinute;
    }

    public void setTotalMinute(String totalMinute) {
        this.totalMinute = totalMinute;
    }

    public String getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }

    public String getRemainHours() {
        return remainHours;
    }

    public void setRemainHours(String remainHours) {
        this.remainHours = remainHours;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the value as given, without checking its format.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public List<TeacherEntity> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherEntity> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * Returns the stored list, not a copy, so edits to it change this bean's children.
     */
    public List<EntityCourse> getChildKpoints() {
        return childKpoints;
    }

    public void setChildKpoints(List<EntityCourse> childKpoints) {
        this.childKpoints = childKpoints;
    }

    public List<EntityCourse> getCourseList() {
        return courseList;
    }

    /**
     * Keeps a reference to the given list, so later changes to that list show through
     * getCourseList.
     */
    public void setCourseList(List<EntityCourse> courseList) {
        this.courseList = courseList;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getQaChatRoomId() {
        return qaChatRoomId;
    }

    public void setQaChatRoomId(String qaChatRoomId) {
        this.qaChatRoomId = qaChatRoomId;
    }
}
