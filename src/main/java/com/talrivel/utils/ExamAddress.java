package com.talrivel.utils;

/**
 * 考试接口地址, on the same base as {@link Address}.
 */
public class ExamAddress {

    /** 章节学完后查询/获取试卷 (courseId, cusId, kpointId, paperId[, type]) */
    public static final String TOEXAMPAPER = Address.HOST + "api/TOEXAMPAPER";

    /** 交卷: 服务器判分并记下成绩 (cusId, paperId, courseId, kpointId, answerJson = {试题id: 答案}) */
    public static final String SUBMITEXAMPAPER = Address.HOST + "api/SUBMITEXAMPAPER";

    /** 考试记录: 用户交过的卷子, 每份带试题和作答 (cusId[, id = 记录id]) */
    public static final String EXAMRECORD = Address.HOST + "api/EXAMRECORD";
}
