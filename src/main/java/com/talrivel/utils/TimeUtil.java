/*
 * Turns a millisecond duration into a zero-padded minutes:seconds string; for example, 125000 ms
 * is 125 s, which gives "02:05".
 */
package com.talrivel.utils;

public class TimeUtil {
    public static String getFormatTime(long duration) {
        long totalSecond = duration / 1000;
        //分钟
        long minute = totalSecond / 60;
        long second = totalSecond % 60;
        return getFillZero(minute) + ":" + getFillZero(second);
    }

    public static String getFillZero(long value) {
        // Only single digits are padded, so minutes of 100 or more print in full.
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }
}
