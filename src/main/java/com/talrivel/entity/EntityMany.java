/*
 * Course, order, payment and invoice values are held here as plain fields, each with one getter
 * and one setter and no other logic. Nothing is validated, derived or kept consistent between
 * fields. Besides flat values the class nests further EntityMany instances, both singly and in
 * lists, so one type forms a tree in which each node fills whatever subset of fields its producer
 * set. Setters store the given value or reference as is, so a caller that later changes a list it
 * passed in also changes this object.
 */
package com.talrivel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Crowd-funded course data: the course, orders, invoices and lists of them.
 */
public class EntityMany implements Serializable {
    /**
     * Int fields like this one read 0 until a setter runs, so a zero id cannot be told apart from
     * one never set. No serialVersionUID is declared, so Java serialization derives one from the
     * class structure; adding or removing a field changes it, and forms written before the change
     * no longer read back.
     */
    private int id;
    private String title;
    private String content;
    private String description;
    private String url;
    /**
     * createTime, endTime and leftDays are kept as strings, so no parsing or date arithmetic
     * happens here and their format is whatever the setter received.
     */
    private String createTime;
    private String endTime;
    private String leftDays;
    /**
     * personMoney, payNum and totalMoney are strings too, so any sum or comparison must parse them
     * first; a value such as "12.50" is kept exactly as that text.
     */
    private String personMoney;
    private String payNum;
    /**
     * joinNum, customerStatus, remainDays and remainHour are ints while payNum above is a String,
     * so the counts in this class do not share one representation.
     */
    private int joinNum;
    private int customerStatus;
    /**
     * remainDays and remainHour are stored separately, and setting one never adjusts the other; 1
     * day and 30 hours stay as given.
     */
    private int remainDays;
    private int remainHour;
    private String totalMoney;
    private int customerId;
    private int customerCourseId;
    private String customerTitle;
    private String customerContent;
    private String teacherName;
    private String showname;
    private String trxStatus;
    private String requestId;
    private String payType;
    /**
     * addressId, telConfirm and shippingType are ints while trxStatus and invoiceType are strings;
     * the setters accept any value of either kind without checks.
     */
    private int addressId;
    private int telConfirm;
    private int shippingType;
    private String invoiceType;
    private String invoiceTitle;
    /**
     * Defaults to false when never set and is reached through isIsok and setIsok, so bean tools
     * see a property named isok.
     */
    private boolean isok;
    /**
     * Null until set; Java serialization of this object then needs PageEntity to be Serializable
     * whenever this field is non-null.
     */
    private PageEntity page;
    /**
     * This field, the next three and the four lists below all reuse EntityMany, so nesting can go
     * to any depth, and nothing here stops a link back to the same object; code that walks these
     * links must guard against that.
     */
    private EntityMany customerCourse;
    private EntityMany userExpandDto;
    private EntityMany userInvoice;
    private EntityMany customerTrxorder;
    /**
     * List fields start null rather than empty, so readers must handle null, and the assigned List
     * must be a serializable implementation for this object to serialize.
     */
    private List<EntityMany> courseList;
    private List<EntityMany> customerOrderList;
    private List<EntityMany> customerListForUser;
    private List<EntityMany> customerTrxorderDetailList;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(String leftDays) {
        this.leftDays = leftDays;
    }

    public String getPersonMoney() {
        return personMoney;
    }

    public void setPersonMoney(String personMoney) {
        this.personMoney = personMoney;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(int customerStatus) {
        this.customerStatus = customerStatus;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public int getRemainHour() {
        return remainHour;
    }

    public void setRemainHour(int remainHour) {
        this.remainHour = remainHour;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getCustomerCourseId() {
        return customerCourseId;
    }

    public void setCustomerCourseId(int customerCourseId) {
        this.customerCourseId = customerCourseId;
    }

    public String getCustomerTitle() {
        return customerTitle;
    }

    public void setCustomerTitle(String customerTitle) {
        this.customerTitle = customerTitle;
    }

    public String getCustomerContent() {
        return customerContent;
    }

    public void setCustomerContent(String customerContent) {
        this.customerContent = customerContent;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getTrxStatus() {
        return trxStatus;
    }

    public void setTrxStatus(String trxStatus) {
        this.trxStatus = trxStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getTelConfirm() {
        return telConfirm;
    }

    public void setTelConfirm(int telConfirm) {
        this.telConfirm = telConfirm;
    }

    public int getShippingType() {
        return shippingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public EntityMany getCustomerCourse() {
        return customerCourse;
    }

    /**
     * Keeps the reference itself, so later changes to the passed object show through
     * getCustomerCourse.
     */
    public void setCustomerCourse(EntityMany customerCourse) {
        this.customerCourse = customerCourse;
    }

    public EntityMany getUserExpandDto() {
        return userExpandDto;
    }

    public void setUserExpandDto(EntityMany userExpandDto) {
        this.userExpandDto = userExpandDto;
    }

    public EntityMany getUserInvoice() {
        return userInvoice;
    }

    public void setUserInvoice(EntityMany userInvoice) {
        this.userInvoice = userInvoice;
    }

    public EntityMany getCustomerTrxorder() {
        return customerTrxorder;
    }

    public void setCustomerTrxorder(EntityMany customerTrxorder) {
        this.customerTrxorder = customerTrxorder;
    }

    public List<EntityMany> getCourseList() {
        return courseList;
    }

    /**
     * Keeps the caller's list instance, so adding to that list afterwards also changes what
     * getCourseList returns.
     */
    public void setCourseList(List<EntityMany> courseList) {
        this.courseList = courseList;
    }

    public List<EntityMany> getCustomerOrderList() {
        return customerOrderList;
    }

    public void setCustomerOrderList(List<EntityMany> customerOrderList) {
        this.customerOrderList = customerOrderList;
    }

    public List<EntityMany> getCustomerListForUser() {
        return customerListForUser;
    }

    public void setCustomerListForUser(List<EntityMany> customerListForUser) {
        this.customerListForUser = customerListForUser;
    }

    public List<EntityMany> getCustomerTrxorderDetailList() {
        return customerTrxorderDetailList;
    }

    /**
     * Like the other list setters this accepts null and replaces any earlier list instead of
     * merging into it.
     */
    public void setCustomerTrxorderDetailList(List<EntityMany> customerTrxorderDetailList) {
        this.customerTrxorderDetailList = customerTrxorderDetailList;
    }
}
