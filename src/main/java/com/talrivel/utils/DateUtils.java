/*
 * Converts between date strings, Date objects and epoch-millisecond longs with SimpleDateFormat,
 * building a new formatter on each call so no formatter is shared between calls. The two day
 * helpers turn bad input into -1 or 0 results, while the other converters pass ParseException to
 * the caller.
 */
package com.talrivel.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * yyyy-MM-dd HH:mm:ss时间转换法  变成long类型
     */
    public static final long formatDateToDay(String string) {
        // Null or strings under ten characters return -1 without parsing; a date-only string
        // passes this check but fails the full pattern with time and also yields -1.
        if (string != null && string.length() >= 10) {
            SimpleDateFormat fmt = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                return fmt.parse(string).getTime();
            } catch (ParseException e) {
                Log.e("DateUtil", "parse error", e);
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * long类型 时间 转 yyyyMMddHHmmss
     */
    public static final long formlongtoDay(long time) {
        // Zero and negative times return 0, the same value returned on a formatting error.
        if (time == 0 || time < 0) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = new Date(time);
            String insertTime = simpleDateFormat.format(date);
            // The 14-digit yyyyMMddHHmmss text is read as a decimal number, so the result holds
            // the calendar digits, not milliseconds.
            return Long.parseLong(insertTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // ---------------------------------------- Date & String

    /**
     * Date -> String
     */
    public static String dateToString(Date date, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date);
    }

    /**
     * long -> String
     */
    public static String longToString(long time, String dateFormat)
            throws ParseException {
        Date date = longToDate(time, dateFormat);
        return dateToString(date, dateFormat);
    }

    /**
     * String -> Date
     */
    public static Date stringToDate(String date, String dateFormat)
            throws ParseException {
        SimpleDateFormat d = new SimpleDateFormat(dateFormat);
        return d.parse(date);
    }

    /**
     * long -> Date
     */
    public static Date longToDate(long time, String dateFormat)
            throws ParseException {
        // Formatting then reparsing drops whatever the pattern omits; with "yyyy-MM-dd" the result
        // is that day's midnight in the default time zone.
        Date date = new Date(time);
        String strTime = dateToString(date, dateFormat);
        return stringToDate(strTime, dateFormat);
    }

    /**
     * String -> long
     */
    public static long stringToLong(String time, String dateFormat)
            throws ParseException {
        Date date = stringToDate(time, dateFormat);
        long result;
        if (date == null) {
            return 0;
        } else {
            result = dateToLong(date);
            return result;
        }
    }

    /**
     * Date -> long
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * long 转 指定格式的日期字符串
     */
    public static String transferLongToDate(String dateFormat, Long millSec) {
        // millSec is unboxed for new Date, so a null value throws NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }
}
