/*
 * Tests the alarm message settings screen, which lists one checkbox per alarm type read from the
 * server and saves each toggle there at once. Rows are found by position: row 0 is the SOS
 * reminder, checked at first, and row 4 starts unchecked. The store records 1 for on and 0 for
 * off. A refused save puts the checkbox back, and an empty settings list brings a toast and the
 * adapter's empty view.
 */
package com.fennovel.hddparent.pages.main.mine.alarm;

import static com.fennovel.hddparent.Ui.row;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.Ui;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alarm message settings: one switch per alarm type, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageSettingActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void setUp() {
        Ui.reset();
        app.login();
    }

    private AlarmMessageSettingActivity open() {
        return Robolectric.buildActivity(AlarmMessageSettingActivity.class).setup().get();
    }

    private static CheckBox sosSwitch(AlarmMessageSettingActivity activity) {
        // The label is asserted so that a change in row order fails here, rather than showing up
        // as a wrong switch state.
        View row = row(activity.rvAlarmMessageSettingList, 0);
        assertEquals("SOS求救提醒", ((TextView) row.findViewById(R.id.tv_alarm_message_setting_name)).getText().toString());
        return row.findViewById(R.id.cb_alarm_message_setting_switch);
    }

    private int sosStatus() {
        return status(0);
    }

    private int status(int position) {
        synchronized (app.server.store()) {
            // Reads the saved status under the store lock. The position in the stored list matches
            // the row index on screen.
            return app.server.store().devices.get(AppRule.IMEI).alarmSettings.get(position).alarmStatus;
        }
    }

    private static CheckBox offlineSwitch(AlarmMessageSettingActivity activity) {
        return row(activity.rvAlarmMessageSettingList, 4).findViewById(R.id.cb_alarm_message_setting_switch);
    }

    @Test
    public void aToggledTypeIsSavedAndKeptOnReopening() {
        AlarmMessageSettingActivity activity = open();
        assertEquals(6, activity.adapter.getItemCount());
        CheckBox sos = sosSwitch(activity);
        assertTrue(sos.isChecked());
        tap(sos);
        assertEquals(0, sosStatus());
        assertEquals(text(R.string.activity_alarm_message_setting_setting_success), toast());
        // A freshly opened screen reads the settings from the server again, so an unchecked SOS
        // box shows the save was kept.
        assertFalse(sosSwitch(open()).isChecked());
    }

    @Test
    public void aSecondToggleKeepsTheFirst() {
        AlarmMessageSettingActivity activity = open();
        tap(sosSwitch(activity));
        CheckBox offline = offlineSwitch(activity);
        assertFalse(offline.isChecked());
        tap(offline);
        assertEquals(0, sosStatus());
        // The second save must not overwrite the first: entry 0 stays 0 while entry 4 becomes 1.
        assertEquals(1, status(4));
        AlarmMessageSettingActivity reopened = open();
        assertFalse(sosSwitch(reopened).isChecked());
        assertTrue(offlineSwitch(reopened).isChecked());
    }

    @Test
    public void aRefusedToggleIsUndoneAndNoSettingsShowTheEmptyView() {
        AlarmMessageSettingActivity activity = open();
        synchronized (app.server.store()) {
            // Once the logged-in user is unbound from the device, the server refuses the save. The
            // switch then goes back to checked and the store keeps 1.
            app.server.store().unbind(Hawk.get("userId"), AppRule.IMEI);
        }
        tap(sosSwitch(activity));
        assertEquals(text(R.string.activity_alarm_message_setting_setting_failed), toast());
        assertTrue(sosSwitch(activity).isChecked());
        assertEquals(1, sosStatus());

        synchronized (app.server.store()) {
            app.server.store().devices.get(AppRule.IMEI).alarmSettings.clear();
            // Binding the user again as administrator after clearing the settings makes the next
            // screen load an empty list instead of being refused.
            app.server.store().bind(Hawk.get("userId"), AppRule.IMEI, true, "张伟");
        }
        AlarmMessageSettingActivity empty = open();
        assertEquals("暂无提醒设置", toast());
        assertTrue(empty.adapter.hasEmptyView());
    }
}
