package com.veltetra.h5.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Number and date texts; dates are "yyyy-MM-dd HH:mm:ss" as the server sends them.
 */
public class FormatUtils {

    /**
     * Two decimals, or none when both are zero: "20.00" gives "20", "8.5" gives "8.50".
     */
    public static String formatNumber(String value) {
        return CommonUtils.formatDoubleTrimZero(value);
    }

    public static String formatDateTime(Long millis) {
        return CommonUtils.formatDate(millis);
    }

    /**
     * The day of a date, as "yyyy.MM.dd".
     */
    public static String formatDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy.MM.dd").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
    }

    public static String toMillis(String date) throws ParseException {
        return CommonUtils.toTimestampMillis(date);
    }

    /**
     * start minus end, in milliseconds.
     */
    public static long millisBetween(String start, String end) throws ParseException {
        return CommonUtils.getMillisBetween(start, end);
    }

    /**
     * The time left as "HH:mm:ss".
     */
    public static String formatRemaining(long millis) {
        return CommonUtils.formatDuration(millis);
    }
}
