/*
 * Checks that ClassScheduleActivity lays the store's timetable out as rows of lesson sections with
 * one column per weekday, and covers its empty and error states. open() builds the activity, runs
 * the looper so the load completes, and lays out the list so that its rows exist as child views
 * for shows() to read.
 */
package com.fennovel.hddparent.pages.main.mine.schedule;

import static com.fennovel.hddparent.pages.main.mine.Screens.idle;
import static com.fennovel.hddparent.pages.main.mine.Screens.layout;
import static com.fennovel.hddparent.pages.main.mine.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The class timetable. */
@RunWith(RobolectricTestRunner.class)
public class ClassScheduleActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private ClassScheduleActivity open() {
        ClassScheduleActivity activity = Robolectric.buildActivity(ClassScheduleActivity.class).setup().get();
        idle();
        // Rows are read with getChildAt, which finds nothing until the list has been laid out.
        layout(activity.rvClassScheduleList);
        return activity;
    }

    @Test
    public void showsTheTimetableBySectionAndWeekday() {
        app.login();
        ClassScheduleActivity activity = open();

        // The seven rows start with the first section in row 0 and the second in row 1. A
        // weekday's subject sits in that day's text view within the row.
        assertEquals(7, activity.adapter.getItemCount());
        View first = activity.rvClassScheduleList.getChildAt(0);
        assertTrue(shows(first, "第一节"));
        assertTrue(shows(activity.rvClassScheduleList.getChildAt(1), "第二节"));
        assertTrue(shows(first.findViewById(R.id.tv_class_schedule_monday), "语文"));
        assertTrue(shows(first.findViewById(R.id.tv_class_schedule_thursday), "英语"));
    }

    @Test
    public void noTimetableShowsTheEmptyViewAndAFailureTheErrorView() {
        app.login();
        synchronized (app.server.store()) {
            // Clearing the timetable of the logged-in device leads to the empty view and not the
            // error page.
            app.server.store().devices.get(AppRule.IMEI).timetable.clear();
        }
        ClassScheduleActivity activity = open();
        assertTrue(shows(activity.rvClassScheduleList, "暂无课程表"));

        // A different account using the same IMEI is told the device is not bound to it. The
        // screen then shows the error callback and toasts the server's message.
        app.loginAs("13900000001", AppRule.PASSWORD, AppRule.IMEI);
        activity = open();
        assertEquals(ErrorCallback.class, activity.mBaseLoadService.getCurrentCallback());
        assertEquals("您未绑定该设备", ShadowToast.getTextOfLatestToast());
    }
}
