/*
 * Tests the device reminder list: its rows and the time axis its decoration draws, its title icon,
 * loading by pages, an empty first page, and an error followed by a retry. open starts the
 * activity with setupActivity and idles so the first page has loaded. Each section of the second
 * test logs in again with another IMEI and opens a new activity, so the server's answer for that
 * device decides what is shown.
 */
package com.fennovel.hddparent.pages.main.alarm.device;

import static com.fennovel.hddparent.pages.main.alarm.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.kingja.loadsir.callback.SuccessCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceReminderActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private DeviceReminderActivity open() {
        DeviceReminderActivity activity = Robolectric.setupActivity(DeviceReminderActivity.class);
        idle();
        return activity;
    }

    @Test
    public void remindersShowOnTheTimeAxisAndTheTitleIconOpensTheirSettings() {
        app.login();
        DeviceReminderActivity activity = open();
        RecyclerView list = activity.rvDeviceReminderList;
        assertEquals(4, list.getAdapter().getItemCount());
        // A row's texts are only the name and IMEI. Day, times, icons and the on and off state are
        // drawn by the list's decoration, so they are checked through drawn.
        assertEquals("张子涵|IMEI:865432100000011|", texts(row(list, 1)));
        assertTrue(drawn(list).containsAll(Arrays.asList("昨天", "22:10", "06:55", activity.powerIcon, activity.warningIcon, activity.on)));
        // Scrolls the last row into view so that its off state gets drawn.
        row(list, 3);
        assertTrue(drawn(list).contains(activity.off));

        activity.mTitleBar.getRightCtv().performClick();
        assertEquals("com.fennovel.hddparent.pages.main.mine.alarm.AlarmMessageSettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listPagesEndsAndFails() {
        // none on page 1: the empty view
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        DeviceReminderActivity activity = open();
        // With no reminders, the adapter's empty layout is what shows.
        assertEquals("暂无设备提醒|", texts(activity.adapter.getEmptyLayout()));

        // pages of 15; none on page 3: no more data, the list stays
        addAlarms(app.server, AppRule.IMEI, "device", "offline", 14);
        // Logging in with the default device picks up the added reminders: 4 existing plus 14 make
        // 18. Page 1 brings 15, the first scroll brings page 2 with 3, and the second scroll finds
        // page 3 empty, so pageIndex stays 2, the count stays 18 and the success layout remains.
        app.login();
        activity = open();
        scrollToEnd(activity.rvDeviceReminderList);
        assertEquals(18, activity.adapter.getItemCount());
        scrollToEnd(activity.rvDeviceReminderList);
        assertEquals(2, activity.pageIndex);
        assertEquals(18, activity.adapter.getItemCount());
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());

        // another error: the error layout, and a retry loads again
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000029");
        activity = open();
        // The unbound device gets an error, which shows the error layout. Binding it and tapping
        // retry loads its reminder.
        assertEquals(ErrorCallback.class, activity.mBaseLoadService.getCurrentCallback());
        bind(app.server, "865432100000029");
        retry(activity.getWindow().getDecorView());
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());
        assertEquals("李明轩|IMEI:865432100000029|", texts(row(activity.rvDeviceReminderList, 0)));
    }
}
