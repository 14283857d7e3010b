package com.example.hotelmanager_shangqiu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class DateUtil {

    /**
     * Turns the date at the start of a text such as "2019-05-06" or "2019-5-6 08:00:00" into the
     * digits "20190506", so dates can be compared as numbers. Text that is not such a date keeps
     * only its digits; null stays null.
     */
    public static String dataFirst(String date) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(in.parse(date.trim()));
        } catch (ParseException e) {
            return date.replaceAll("\\D", "");
        }
    }
}
