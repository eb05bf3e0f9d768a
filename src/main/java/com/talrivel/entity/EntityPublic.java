/*
 * A reply status, user profile, address, app version, coupon, invoice, course and video access,
 * order and account balance values are held here as optional fields, each with a plain getter and
 * setter and no other logic. The success, message and entity fields sit beside the record fields,
 * so one instance can serve as a wrapper while its entity list holds further EntityPublic records.
 * Those records can nest again through entity, order and the other EntityPublic lists. The class
 * links to EntityMany through customerCourse and to EntityCourse, EntityVoiceLive, CouponEntity,
 * BannerEntity, PageEntity and EntityUserAccount by reference. Setters assign references without
 * copying, and no field is checked against any other.
 */
package com.talrivel.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The common "entity"/"result" object: user, address, order, comment, video check and more; as a
 * reply it is {"success":..,"message":..,"entity":[..]}.
 */
public class EntityPublic implements Serializable {
    /**
     * Defaults to false, so an instance on which setSuccess was never called reads the same as an
     * explicit failure. No serialVersionUID is declared, so adding or removing any field changes
     * the one Java serialization derives.
     */
    private boolean success;
    /**
     * message and msg are two independent strings; setting one leaves the other null, so a reader
     * must know which one a given producer filled.
     */
    private String message;
    private String msg;
    /**
     * Null until set rather than an empty list; its elements are this same type, so they may carry
     * their own entity lists in turn.
     */
    private List<EntityPublic> entity;
    /**
     * Int fields here default to 0, so an unset id, type, gender, state or count reads the same as
     * an explicit 0.
     */
    private int id;
    private int type;
    private String name;
    private String title;
    private String content;
    /**
     * Time values in this class (createTime, addTime, startTime, endTime, birthday, expireDate)
     * are kept as unparsed strings, so ordering or comparing them is left to whoever reads them.
     */
    private String createTime;
    private String addTime;
    private String startTime;
    private String endTime;
    private String nickname;
    private String realname;
    private String englishName;
    private String email;
    private String mobile;
    private String avatar;
    /**
     * gender is an int code, and its setter enforces no range.
     */
    private int gender;
    private String birthday;
    private String companyName;
    private String department;
    private String profession;
    private String firstIndustry;
    private String secondIndustry;
    /**
     * Province and city appear twice: as int ids with separate name strings here, and as
     * provinceId, cityId and townId with provinceStr, cityStr and townStr below. Nothing keeps an
     * id and its name, or the two groups, in step, so updating one leaves the others as they were.
     */
    private int addressProvince;
    private String addressProvinceName;
    private int addressCity;
    private String addressCityName;
    private String receiver;
    private String address;
    private String postCode;
    private int provinceId;
    private int cityId;
    private int townId;
    private String provinceStr;
    private String cityStr;
    private String townStr;
    /**
     * isFirst is an int, not a boolean, so any value, including negatives, is stored unchanged.
     */
    private int isFirst;
    private String areaName;
    /**
     * Reached through getkType and setkType, which keep the lowercase k of the field name.
     */
    private String kType;
    private String versionNo;
    private String downloadUrl;
    private String depict;
    /**
     * updateType is a boolean defaulting to false, unlike the string versionNo beside it, so an
     * instance never given the flag reads false.
     */
    private boolean updateType;
    /**
     * amount is a string while limitAmount is an int; comparing them, for example amount "30"
     * against limitAmount 100, means parsing amount to 30 first.
     */
    private String amount;
    private int limitAmount;
    private String couponCode;
    /**
     * money, balance, bankAmount and cashAmount are strings as well, so this class does no
     * rounding or arithmetic on any of them.
     */
    private String money;
    private String requestId;
    private String invoiceTitle;
    private String invoiceType;
    private int state;
    private int replyCount;
    /**
     * paynum is an int here but payNum is a String in EntityMany, so copying a value between the
     * two classes needs a conversion, and a text such as "3" must be parsed to 3.
     */
    private int paynum;
    /**
     * verifyAlipay and verifywx are strings, not booleans, and pass through the setters unchecked.
     */
    private String verifyAlipay;
    private String verifywx;
    private String videoUrl;
    private String videoType;
    /**
     * kpointId, paperId, frontpaperId and defaultKpointId are independent ints; setting one never
     * updates another.
     */
    private int kpointId;
    private int paperId;
    private int frontpaperId;
    private PageEntity page;
    /**
     * List fields in this class start null; the List instances and their elements must be
     * serializable for the whole object to serialize with Java serialization.
     */
    private List<CouponEntity> couponList;
    private List<BannerEntity> indexCenterBanner;
    /**
     * Links into the EntityMany tree, so serializing this object also serializes everything that
     * EntityMany nests.
     */
    private EntityMany customerCourse;
    private EntityCourse course;
    /**
     * Maps string keys to string values with no fixed key set; lookups of absent keys return null
     * under the Map contract.
     */
    private Map<String, String> courseAuth;
    /**
     * isDownload and isLook are strings, so their accessors are getIsDownload and getIsLook rather
     * than boolean is-methods.
     */
    private String isDownload;
    private String isLook;
    /**
     * fav and isok are booleans defaulting to false; isok is read through isIsok.
     */
    private boolean fav;
    private boolean isok;
    /**
     * roleType is an int that defaults to 0 like the other int fields.
     */
    private int roleType;
    private int defaultKpointId;
    private String expireDate;
    private List<EntityCourse> courseKpoints;
    private List<EntityCourse> courseSkuList;
    /**
     * The only list holding EntityVoiceLive; the other course-like lists hold EntityCourse, so
     * their elements are not interchangeable.
     */
    private List<EntityVoiceLive> oneLiveList;
    private List<EntityCourse> courseList;
    private List<EntityCourse> liveCourseList;
    private List<EntityCourse> audioList;
    private List<EntityCourse> voiceList;
    private List<EntityCourse> studyList;
    private List<EntityCourse> articleList;
    /**
     * assessList, letterList, customerOrderList and userInvoiceList reuse EntityPublic, so each
     * element may carry the full set of fields, lists included.
     */
    private List<EntityPublic> assessList;
    private List<EntityPublic> letterList;
    private List<EntityPublic> customerOrderList;
    private List<EntityPublic> userInvoiceList;
    /**
     * orderId and orderNo are held separately with no check that they name the same order.
     */
    private int orderId;
    private String orderNo;
    private String trxStatus;
    /**
     * Nests another EntityPublic, and nothing prevents this from pointing back at the same
     * instance; code that follows order links must guard against such a loop.
     */
    private EntityPublic order;
    private String balance;
    private String bankAmount;
    private String cashAmount;
    /**
     * Null until set; serializing this object then needs EntityUserAccount to be Serializable.
     */
    private EntityUserAccount userAccount;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Only this setter changes success; filling entity or message leaves it false.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<EntityPublic> getEntity() {
        return entity;
    }

    /**
     * Keeps the caller's list, so elements added to it later also appear through getEntity.
     */
    public void setEntity(List<EntityPublic> entity) {
        this.entity = entity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFirstIndustry() {
        return firstIndustry;
    }

    public void setFirstIndustry(String firstIndustry) {
        this.firstIndustry = firstIndustry;
    }

    public String getSecondIndustry() {
        return secondIndustry;
    }

    public void setSecondIndustry(String secondIndustry) {
        this.secondIndustry = secondIndustry;
    }

    public int getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(int addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressProvinceName() {
        return addressProvinceName;
    }

    public void setAddressProvinceName(String addressProvinceName) {
        this.addressProvinceName = addressProvinceName;
    }

    public int getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(int addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressCityName() {
        return addressCityName;
    }

    public void setAddressCityName(String addressCityName) {
        this.addressCityName = addressCityName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getProvinceStr() {
        return provinceStr;
    }

    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public String getTownStr() {
        return townStr;
    }

    public void setTownStr(String townStr) {
        this.townStr = townStr;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Returns null when setkType was never called, as every String getter here does.
     */
    public String getkType() {
        return kType;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public boolean isUpdateType() {
        return updateType;
    }

    public void setUpdateType(boolean updateType) {
        this.updateType = updateType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getPaynum() {
        return paynum;
    }

    public void setPaynum(int paynum) {
        this.paynum = paynum;
    }

    public String getVerifyAlipay() {
        return verifyAlipay;
    }

    public void setVerifyAlipay(String verifyAlipay) {
        this.verifyAlipay = verifyAlipay;
    }

    public String getVerifywx() {
        return verifywx;
    }

    public void setVerifywx(String verifywx) {
        this.verifywx = verifywx;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getKpointId() {
        return kpointId;
    }

    public void setKpointId(int kpointId) {
        this.kpointId = kpointId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getFrontpaperId() {
        return frontpaperId;
    }

    public void setFrontpaperId(int frontpaperId) {
        this.frontpaperId = frontpaperId;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public List<CouponEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponEntity> couponList) {
        this.couponList = couponList;
    }

    public List<BannerEntity> getIndexCenterBanner() {
        return indexCenterBanner;
    }

    public void setIndexCenterBanner(List<BannerEntity> indexCenterBanner) {
        this.indexCenterBanner = indexCenterBanner;
    }

    public EntityMany getCustomerCourse() {
        return customerCourse;
    }

    public void setCustomerCourse(EntityMany customerCourse) {
        this.customerCourse = customerCourse;
    }

    public EntityCourse getCourse() {
        return course;
    }

    public void setCourse(EntityCourse course) {
        this.course = course;
    }

    public Map<String, String> getCourseAuth() {
        return courseAuth;
    }

    /**
     * Keeps the caller's map, so later puts or removes on that map show here.
     */
    public void setCourseAuth(Map<String, String> courseAuth) {
        this.courseAuth = courseAuth;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getIsLook() {
        return isLook;
    }

    public void setIsLook(String isLook) {
        this.isLook = isLook;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    /**
     * Read-only view of isok; false both when explicitly cleared and when never set.
     */
    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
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

    public List<EntityCourse> getCourseKpoints() {
        return courseKpoints;
    }

    public void setCourseKpoints(List<EntityCourse> courseKpoints) {
        this.courseKpoints = courseKpoints;
    }

    public List<EntityCourse> getCourseSkuList() {
        return courseSkuList;
    }

    public void setCourseSkuList(List<EntityCourse> courseSkuList) {
        this.courseSkuList = courseSkuList;
    }

    public List<EntityVoiceLive> getOneLiveList() {
        return oneLiveList;
    }

    public void setOneLiveList(List<EntityVoiceLive> oneLiveList) {
        this.oneLiveList = oneLiveList;
    }

    public List<EntityCourse> getCourseList() {
        return courseList;
    }

    /**
     * Replaces any earlier list instead of merging; passing null clears the slot.
     */
    public void setCourseList(List<EntityCourse> courseList) {
        this.courseList = courseList;
    }

    public List<EntityCourse> getLiveCourseList() {
        return liveCourseList;
    }

    public void setLiveCourseList(List<EntityCourse> liveCourseList) {
        this.liveCourseList = liveCourseList;
    }

    public List<EntityCourse> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<EntityCourse> audioList) {
        this.audioList = audioList;
    }

    public List<EntityCourse> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<EntityCourse> voiceList) {
        this.voiceList = voiceList;
    }

    public List<EntityCourse> getStudyList() {
        return studyList;
    }

    public void setStudyList(List<EntityCourse> studyList) {
        this.studyList = studyList;
    }

    public List<EntityCourse> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<EntityCourse> articleList) {
        this.articleList = articleList;
    }

    public List<EntityPublic> getAssessList() {
        return assessList;
    }

    public void setAssessList(List<EntityPublic> assessList) {
        this.assessList = assessList;
    }

    public List<EntityPublic> getLetterList() {
        return letterList;
    }

    public void setLetterList(List<EntityPublic> letterList) {
        this.letterList = letterList;
    }

    public List<EntityPublic> getCustomerOrderList() {
        return customerOrderList;
    }

    public void setCustomerOrderList(List<EntityPublic> customerOrderList) {
        this.customerOrderList = customerOrderList;
    }

    public List<EntityPublic> getUserInvoiceList() {
        return userInvoiceList;
    }

    public void setUserInvoiceList(List<EntityPublic> userInvoiceList) {
        this.userInvoiceList = userInvoiceList;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTrxStatus() {
        return trxStatus;
    }

    public void setTrxStatus(String trxStatus) {
        this.trxStatus = trxStatus;
    }

    public EntityPublic getOrder() {
        return order;
    }

    /**
     * Stores the reference, so changes made later to the passed EntityPublic show through
     * getOrder.
     */
    public void setOrder(EntityPublic order) {
        this.order = order;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBankAmount() {
        return bankAmount;
    }

    public void setBankAmount(String bankAmount) {
        this.bankAmount = bankAmount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public EntityUserAccount getUserAccount() {
        return userAccount;
    }

    /**
     * Accepts null and stores any account reference without copying it.
     */
    public void setUserAccount(EntityUserAccount userAccount) {
        this.userAccount = userAccount;
    }
}
