package com.talrivel.utils;

/**
 * 接口地址. Every address sits on one base, {@link #ROOT}, read once from the system property
 * "zhishang.host" (e.g. "http://127.0.0.1:18080") when this class is loaded; the default is the
 * stand-in server on this machine. A test that starts its own server sets the property before
 * any app class touches Address. Endpoints are ROOT + "/api/" + the constant's name.
 */
public class Address {

    /** 服务器根地址, without a trailing "/". */
    public static final String ROOT = System.getProperty("zhishang.host", "http://127.0.0.1:18080").replaceAll("/+$", "");

    /** 接口根地址, ends with "/". */
    public static final String HOST = ROOT + "/";

    /** 图片前缀: the server's image paths start with "/", e.g. "/images/upload/a.png". */
    public static final String IMAGE_NET = ROOT;

    /** 网站根地址 (web pages: DOMIN + "mobile/..."), ends with "/". */
    public static final String DOMIN = HOST;

    // 启动、版本、登录状态
    public static final String LOADBANNER = HOST + "api/LOADBANNER";
    public static final String VERSIONUPDATE = HOST + "api/VERSIONUPDATE";
    public static final String ADD_APPLY_RECORD = HOST + "api/ADD_APPLY_RECORD";
    public static final String CHECK_USERISLOGIN = HOST + "api/CHECK_USERISLOGIN";
    /**
     * Every route in this group hangs off HOST, so pointing the property elsewhere moves all of
     * them together.
     */
    public static final String CHECKHUAWEIREVIEW = HOST + "api/CHECKHUAWEIREVIEW";

    // 登录、注册、个人资料
    public static final String LOGIN = HOST + "api/LOGIN";
    /**
     * LOGIN, ENTERPRISELOGIN and PHONELOGIN are three separate routes; choosing one changes only
     * the last path segment.
     */
    public static final String ENTERPRISELOGIN = HOST + "api/ENTERPRISELOGIN";
    public static final String PHONELOGIN = HOST + "api/PHONELOGIN";
    public static final String GETCODE = HOST + "api/GETCODE";
    public static final String THIRDPARTYLOGIN_URL = HOST + "api/THIRDPARTYLOGIN_URL";
    public static final String ADD_LOGIN_RECORD = HOST + "api/ADD_LOGIN_RECORD";
    public static final String USER_UPDATEQUERYUSER = HOST + "api/USER_UPDATEQUERYUSER";
    /** 手机号注册 (mobile, countryCode, smsCode, password) */
    public static final String REGISTER = HOST + "api/REGISTER";
    /** 找回密码 (mobile, countryCode, smsCode, password) */
    public static final String FORGET_PASSWORD = HOST + "api/FORGET_PASSWORD";
    /** 第三方账号绑定已有账号并登录 (appId, appType, account, userPassword) */
    public static final String BINDING_USER = HOST + "api/BINDING_USER";
    public static final String GET_USERINFO = HOST + "api/GET_USERINFO";
    public static final String USER_MESSAGE = HOST + "api/USER_MESSAGE";
    public static final String MINE = HOST + "api/MINE";

    // 首页、搜索、课程列表
    public static final String HOMEPAGE_DATA = HOST + "api/HOMEPAGE_DATA";
    public static final String HOMEPAGE_RECOMMAND_DATA = HOST + "api/HOMEPAGE_RECOMMAND_DATA";
    /**
     * HOMEPAGEDATA and HOMEPAGE_DATA above are distinct routes. The underscore is part of the
     * path, so the two constants cannot stand in for each other.
     */
    public static final String HOMEPAGEDATA = HOST + "api/HOMEPAGEDATA";
    public static final String SYSTEM_ANNOUNCEMENT = HOST + "api/SYSTEM_ANNOUNCEMENT";
    /**
     * The string, not the constant's name, is the route: renaming the constant keeps the URL,
     * while editing the string changes it.
     */
    public static final String SEACRH = HOST + "api/SEACRH";
    public static final String COURSE_TEACHER_LIST = HOST + "api/COURSE_TEACHER_LIST";
    public static final String MAJOR_LIST = HOST + "api/MAJOR_LIST";
    public static final String FREE_COURSE = HOST + "api/FREE_COURSE";
    public static final String COURSE_LIST = HOST + "api/COURSE_LIST";
    public static final String LIBRARYLIST = HOST + "api/LIBRARYLIST";
    /**
     * DOWNLOAD_RESOURCE is a plain route like the others, and no file path is built into it here.
     */
    public static final String DOWNLOAD_RESOURCE = HOST + "api/DOWNLOAD_RESOURCE";
    public static final String INFORMATION_LIST = HOST + "api/INFORMATION_LIST";
    /** 资讯详情 (id) */
    public static final String INFORMATION_DETAILS = HOST + "api/INFORMATION_DETAILS";

    // 课程详情、评论、问答、收藏
    public static final String COURSE_DETAILS = HOST + "api/COURSE_DETAILS";
    public static final String COURSE_COMMENT_LIST = HOST + "api/COURSE_COMMENT_LIST";
    public static final String ADD_COURSE_COMMENT = HOST + "api/ADD_COURSE_COMMENT";
    public static final String REPLY_LIST = HOST + "api/REPLY_LIST";
    public static final String ADD_COMMENT_COMMENT = HOST + "api/ADD_COMMENT_COMMENT";
    public static final String ADDQUESTION = HOST + "api/ADDQUESTION";
    public static final String ADDANSWER = HOST + "api/ADDANSWER";
    public static final String ADD_COURSE_COLLECT = HOST + "api/ADD_COURSE_COLLECT";
    public static final String CANCEL_COLLECT = HOST + "api/CANCEL_COLLECT";
    /**
     * CANCEL_COLLECT and DELETE_COURSE_COLLECT are different paths; neither is an alias of the
     * other here.
     */
    public static final String DELETE_COURSE_COLLECT = HOST + "api/DELETE_COURSE_COLLECT";
    public static final String CHECKCOURSEAVAILABLEBYCOURSE = HOST + "api/CHECKCOURSEAVAILABLEBYCOURSE";
    public static final String GET_PLAYVIDEO_TYPE = HOST + "api/GET_PLAYVIDEO_TYPE";
    /** 讲师详情 (teacherId) → entity{teacher, courseList} */
    public static final String TEACHER_DETAILS = HOST + "api/TEACHER_DETAILS";

    // 播放、学习记录、签到
    public static final String VERIFICATION_PLAY = HOST + "api/VERIFICATION_PLAY";
    public static final String CREATESTUDYHISTORY = HOST + "api/CREATESTUDYHISTORY";
    public static final String UPDATESTUDYHISTORY = HOST + "api/UPDATESTUDYHISTORY";
    public static final String UPDATERECORD = HOST + "api/UPDATERECORD";
    public static final String CHECKENABLESIGNIN = HOST + "api/CHECKENABLESIGNIN";
    public static final String PLAY_HISTORY = HOST + "api/PLAY_HISTORY";

    // 直播、音频
    public static final String LIVE = HOST + "api/LIVE";
    public static final String LIVE_USER = HOST + "api/LIVE_USER";
    public static final String APPLYVOICELIVE = HOST + "api/APPLYVOICELIVE";
    public static final String AUDIOLIST = HOST + "api/AUDIOLIST";
    public static final String MYAUDIOLIST = HOST + "api/MYAUDIOLIST";
    public static final String VOICELIVELIST = HOST + "api/VOICELIVELIST";
    public static final String NOTICELIVEDETAILS = HOST + "api/NOTICELIVEDETAILS";

    // 我的课程、学习进度
    public static final String MY_COURSE = HOST + "api/MY_COURSE";
    public static final String MY_STUDY_DATA = HOST + "api/MY_STUDY_DATA";
    public static final String MY_BUY_COURSE = HOST + "api/MY_BUY_COURSE";
    public static final String MY_PACKAGE = HOST + "api/MY_PACKAGE";
    public static final String CHECKPROGRESS = HOST + "api/CHECKPROGRESS";
    public static final String PACKAGE_PROGRESS = HOST + "api/PACKAGE_PROGRESS";

    // 订单、优惠券、支付
    public static final String CREATE_ORDER = HOST + "api/CREATE_ORDER";
    /**
     * CREATE_ORDER and ORDER_PAY are distinct paths on the same base.
     */
    public static final String ORDER_PAY = HOST + "api/ORDER_PAY";
    public static final String GET_COUPON = HOST + "api/GET_COUPON";
    public static final String GET_MY_COUPON = HOST + "api/GET_MY_COUPON";
    /**
     * GET_COUPON, GET_MY_COUPON and GET_USER_COUPON resolve to three different paths.
     */
    public static final String GET_USER_COUPON = HOST + "api/GET_USER_COUPON";
    /** 我的订单 (userId) */
    public static final String MY_ORDER = HOST + "api/MY_ORDER";
    public static final String CHONGZHI = HOST + "api/CHONGZHI";
    public static final String UC_INVOICE = HOST + "api/UC_INVOICE";
    /** 我的收藏 (userId) → entity.courseList */
    public static final String MY_COLLECT = HOST + "api/MY_COLLECT";
    /** 意见反馈 (userId, content) */
    public static final String OPINION_FEEDBACK = HOST + "api/OPINION_FEEDBACK";

    // 众筹课程
    public static final String CUSTOMERCOURSE = HOST + "api/CUSTOMERCOURSE";
    public static final String FRONT_CUSTOMERCOURSEINFO = HOST + "api/FRONT_CUSTOMERCOURSEINFO";
    /**
     * This differs from CHECKCOURSEAVAILABLEBYCOURSE above only in its last word, and the two are
     * separate routes.
     */
    public static final String CHECKCOURSEAVAILABLEBYCUSTOMER = HOST + "api/CHECKCOURSEAVAILABLEBYCUSTOMER";
    public static final String TOCOMMITCUSCOURSE = HOST + "api/TOCOMMITCUSCOURSE";
    public static final String WEBSITE_VERIFY_LIST = HOST + "api/WEBSITE_VERIFY_LIST";
    /**
     * TOCUSTOMERSHOPCART and SHOPCART below are separate routes.
     */
    public static final String TOCUSTOMERSHOPCART = HOST + "api/TOCUSTOMERSHOPCART";
    public static final String SHOPCART = HOST + "api/SHOPCART";
    public static final String CHECKCUSTOMERAVAILABLEBYORDER = HOST + "api/CHECKCUSTOMERAVAILABLEBYORDER";
    public static final String MYCUSTOMERCOURSE = HOST + "api/MYCUSTOMERCOURSE";
    public static final String CUSTOMERREPAY = HOST + "api/CUSTOMERREPAY";
    public static final String CUSTOMERREPAYUPDATE = HOST + "api/CUSTOMERREPAYUPDATE";
    public static final String CUSTOMERORDER = HOST + "api/CUSTOMERORDER";

    // 学习卡
    public static final String STUDYCARD = HOST + "api/STUDYCARD";
    /**
     * The segment is used exactly as written, STUDYCARD_ECXCHANGE, so the server route must match
     * it letter for letter.
     */
    public static final String STUDYCARD_ECXCHANGE = HOST + "api/STUDYCARD_ECXCHANGE";
    public static final String STUDYCARD_INFO = HOST + "api/STUDYCARD_INFO";
    public static final String OPENEDCOURSE = HOST + "api/OPENEDCOURSE";

    // 证书
    public static final String ZHENGSHULIST = HOST + "api/ZHENGSHULIST";
    public static final String GETNOTCERTIFICATES = HOST + "api/GETNOTCERTIFICATES";
    public static final String REQUSETZHENGSHU = HOST + "api/REQUSETZHENGSHU";

    // 收货地址
    public static final String GETUSERADDRESS = HOST + "api/GETUSERADDRESS";
    /**
     * SETAPPUSERADDRESS and ADDUSERADDRESS are separate paths. The address routes that take an id,
     * GETUSERADDRESSBYID and DELUSERADDRESS, sit in the prefix group below.
     */
    public static final String SETAPPUSERADDRESS = HOST + "api/SETAPPUSERADDRESS";
    public static final String ADDUSERADDRESS = HOST + "api/ADDUSERADDRESS";
    public static final String UDPATEADDRESS = HOST + "api/UDPATEADDRESS";

    // 企业版
    public static final String ENTERPRISEUSERCOURSE = HOST + "api/ENTERPRISEUSERCOURSE";
    /**
     * RANKLIST and PERSONALRANKLIST are plain routes; COURSERANK below is the rank route that
     * takes an appended value.
     */
    public static final String RANKLIST = HOST + "api/RANKLIST";
    public static final String PERSONALRANKLIST = HOST + "api/PERSONALRANKLIST";

    // 学习卡: 调用处拼接 "/" + id
    public static final String ACTIVATE = HOST + "api/ACTIVATE";
    public static final String CTIVATECOURSE = HOST + "api/CTIVATECOURSE";
    /**
     * Callers also join this one with "/" + id, so id 3 gives …/api/OPENCOURSE/3.
     */
    public static final String OPENCOURSE = HOST + "api/OPENCOURSE";

    // 前缀: 调用处直接拼接 id (或 userId/courseId/rankType)
    public static final String QUESTIONLIST = HOST + "api/QUESTIONLIST/";
    public static final String ANSWERLIST = HOST + "api/ANSWERLIST/";
    public static final String COURSECONTENT = HOST + "api/COURSECONTENT/";
    /**
     * COURSECONTENT and COURSE_CONTENT are two routes that differ only by the underscore, and both
     * take an id after the slash.
     */
    public static final String COURSE_CONTENT = HOST + "api/COURSE_CONTENT/";
    public static final String AREA_AJAX_PARENT = HOST + "api/AREA_AJAX_PARENT/";
    /**
     * Adding "/" + id here, as the ACTIVATE group needs, would give a doubled slash such as
     * …/DELUSERADDRESS//5.
     */
    public static final String DELUSERADDRESS = HOST + "api/DELUSERADDRESS/";
    public static final String GETUSERADDRESSBYID = HOST + "api/GETUSERADDRESSBYID/";
    public static final String COURSE_SHARE = HOST + "api/COURSE_SHARE/";
    public static final String INFORMATION_SHARE = HOST + "api/INFORMATION_SHARE/";
    public static final String TEHUICOURSE_SHARE = HOST + "api/TEHUICOURSE_SHARE/";
    public static final String COURSERANK = HOST + "api/COURSERANK/";

    // 分享页: 调用处拼接 "?customerId="
    public static final String CUSTOMERCOURSEINFO = HOST + "api/CUSTOMERCOURSEINFO";
}
