package com.example.hotelmanager_shangqiu.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic helpers.
 */
public class DateUtils {

    /** The same time of day, one calendar day before date. */
    public static Date getQianDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }
}
