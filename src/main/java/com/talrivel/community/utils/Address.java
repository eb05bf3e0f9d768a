package com.talrivel.community.utils;

/**
 * 社区地址, on the same base as {@link com.talrivel.utils.Address}.
 */
public class Address {

    /** 社区根地址, without a trailing "/" (callers append "/front/topic/topicInfor/" + id). */
    public static final String SNSHOST = com.talrivel.utils.Address.ROOT + "/sns";
}
