/*
 * Drives the do-not-disturb list with the shared Ui helpers and checks the effects both on screen
 * and in the device's Store.Disturb record. Each test resets the helpers and logs in first. The
 * stub store starts with two periods and the switch on. Store fields are read while holding the
 * store's monitor.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile;

import static com.fennovel.hddparent.Ui.confirmTips;
import static com.fennovel.hddparent.Ui.row;
import static com.fennovel.hddparent.Ui.started;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The do-not-disturb list: periods and master switch from the server, deleting a period, an arrears account. */
@RunWith(RobolectricTestRunner.class)
public class MobileDoNotDisturbActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void setUp() {
        Ui.reset();
        app.login();
    }

    private MobileDoNotDisturbActivity open() {
        // The very first assertions after this call expect the two seeded periods to be in the
        // adapter already.
        return Robolectric.buildActivity(MobileDoNotDisturbActivity.class).setup().get();
    }

    /**
     * Returns the live record from the store; callers hold the store's lock while they use it.
     */
    private Store.Disturb disturb() {
        return app.server.store().devices.get(AppRule.IMEI).disturb;
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePeriodsAndTheSwitchTurnsStealthOff() {
        MobileDoNotDisturbActivity activity = open();
        // The seeded first period shows its days joined with "、". The checked box and the visible
        // switch row reflect the store's switch state.
        assertEquals(2, activity.adapter.getItemCount());
        View first = row(activity.rvDoNotDisturbList, 0);
        assertEquals("08:00-11:30", shown(first, R.id.tv_do_not_disturb_time_interval));
        assertEquals("周一、周三、周五", shown(first, R.id.tv_do_not_disturb_repeat_cycle));
        assertTrue(activity.cbDoNotDisturbOnOff.isChecked());
        assertEquals(View.VISIBLE, activity.llDoNotDisturbSwitch.getVisibility());

        // Tapping the checkbox sends the change. The store's stealthState becomes "0", a toast
        // confirms it, and the box ends unchecked.
        tap(activity.cbDoNotDisturbOnOff);
        synchronized (app.server.store()) {
            assertEquals("0", disturb().stealthState);
        }
        assertEquals("免打扰已关闭", toast());
        assertFalse(activity.cbDoNotDisturbOnOff.isChecked());
    }

    @Test
    public void deletingAPeriodAsksFirstThenRemovesIt() {
        MobileDoNotDisturbActivity activity = open();
        // Deleting asks first, and confirmTips accepts. The store then keeps only the second
        // period, and the adapter shrinks to one row without the screen being reopened.
        tap(row(activity.rvDoNotDisturbList, 0).findViewById(R.id.iv_do_not_disturb_deleted));
        confirmTips();
        synchronized (app.server.store()) {
            assertEquals(1, disturb().periods.size());
            assertEquals("周二、周四", disturb().periods.get(0).days);
        }
        assertEquals(text(R.string.all_deleted_success), toast());
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void anArrearsAccountCannotAddAPeriod() {
        synchronized (app.server.store()) {
            // Marking the account as "arrears" before the screen opens makes the add button show a
            // toast and start no screen.
            disturb().usageStatus = "arrears";
        }
        tap(open().btnDoNotDisturbAdd);
        assertEquals(text(R.string.all_is_arrears), toast());
        assertNull(started());
    }
}
