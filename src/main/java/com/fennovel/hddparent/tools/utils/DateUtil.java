package com.fennovel.hddparent.tools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times: formatting with patterns, conversion between patterns, calendar fields.
 */
public class DateUtil {

    /** Short weekday names, indexed by getDayOfWeek (0 = Sunday). */
    public static String[] weekdayNamesShort = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** Now plus the given number of months (negative goes back). */
    public static Calendar getCalendarAfterMonths(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar;
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar calendarFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /** The month, 1 to 12. */
    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The weekday, 0 (Sunday) to 6 (Saturday). */
    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Re-formats a date text from one pattern to another; an unreadable text gives "". */
    public static String convertDateFormat(String fromPattern, String toPattern, String value) {
        if (value == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(value);
            return formatDate(toPattern, date);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String formatNow(String pattern) {
        return formatDate(pattern, new Date());
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Today plus the given number of days (negative goes back), formatted. */
    public static String formatDateAfterDays(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(pattern, calendar.getTime());
    }

    /** Milliseconds of a date text; an unreadable text gives 0. */
    public static long parseTime(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
