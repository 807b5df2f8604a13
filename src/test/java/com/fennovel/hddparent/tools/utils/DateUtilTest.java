/*
 * Pins DateUtil's conversions between the server's time strings, the texts shown in lists and
 * charts, and Calendar fields. It also pins what DateUtil returns when it cannot parse its input.
 */
package com.fennovel.hddparent.tools.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtilTest {

    @Test
    public void formatsTheListsAndChartsShow() {
        // the time and day parts of a server time, and the chart's axis label
        assertEquals("09:05", DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", "2024-03-07 09:05:30"));
        assertEquals("2024-03-07", DateUtil.convertDateFormat("yyyy-MM-dd HH:mm", "yyyy-MM-dd", "2024-03-07 09:05"));
        assertEquals("2024-03-07 09:05", DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "2024-03-07 09:05:30"));
        assertEquals("05/03", DateUtil.convertDateFormat("yyyy-MM-dd", "MM/dd", "2020-05-03"));
        // an unreadable or missing time gives an empty text
        assertEquals("", DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", "yesterday"));
        assertEquals("", DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", null));
    }

    @Test
    public void todayYesterdayAndWeekday() {
        // The expected values are formatted here from the current clock with Locale.CHINA, so the
        // test holds on any day. It could only fail if the date changed between the two readings.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String pattern = "yyyy-MM-dd";
        assertEquals(new SimpleDateFormat(pattern, Locale.CHINA).format(yesterday.getTime()),
                DateUtil.formatDateAfterDays(pattern, -1));
        assertEquals(new SimpleDateFormat(pattern, Locale.CHINA).format(Calendar.getInstance().getTime()),
                DateUtil.formatNow(pattern));

        // 2024-03-07 was a Thursday; months are 1-based as the date wheels use them
        Calendar day = DateUtil.calendarFromMillis(DateUtil.parseTime("yyyy-MM-dd HH:mm", "2024-03-07 09:05"));
        // getDayOfWeek gives an index into weekdayNamesShort, and the Thursday sample lands on 周四.
        assertEquals("周四", DateUtil.weekdayNamesShort[DateUtil.getDayOfWeek(day)]);
        assertEquals(2024, DateUtil.getYear(day));
        assertEquals(3, DateUtil.getMonth(day));
        assertEquals(7, DateUtil.getDayOfMonth(day));
        // An unparseable time returns 0 instead of throwing.
        assertEquals(0, DateUtil.parseTime("yyyy-MM-dd HH:mm:ss", "not a time"));
    }
}
