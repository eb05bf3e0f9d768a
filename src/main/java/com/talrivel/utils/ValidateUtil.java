/*
 * Validates phone-number input against one precompiled pattern shared by every call.
 */
package com.talrivel.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为手机号: 11 digits, starting with 13-19 */
    public static boolean isMobile(String mobile) {
        // Null is rejected before matching, and matches() requires the whole string to fit the
        // pattern.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
