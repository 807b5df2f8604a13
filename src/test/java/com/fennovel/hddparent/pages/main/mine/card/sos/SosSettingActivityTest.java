/*
 * Drives the SOS number settings screen against the fake server that the app rule provides, with a
 * logged-in user. The helpers open the screen, read a row's phone text, and pick a phone-book
 * entry into a row through the wheel dialog. Each helper idles the main looper so queued work
 * finishes before the next assertion. One test fills rows, saves, and checks the stored
 * instruction and a reopened screen. The other empties the phone book and expects a jump to the
 * phone book screen.
 */
package com.fennovel.hddparent.pages.main.mine.card.sos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SosSettingActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private SosSettingActivity open() {
        SosSettingActivity activity = Robolectric.buildActivity(SosSettingActivity.class).setup().get();
        // Runs main-looper tasks due within the next second, so the rows are filled before a test
        // reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private String row(SosSettingActivity activity, int position) {
        // Uses the list's child index, which matches the row position only while every row is laid
        // out.
        return ((TextView) activity.rvSosSettingList.getChildAt(position).findViewById(R.id.edt_sos_setting_phone)).getText().toString();
    }

    private void tapBook(SosSettingActivity activity, int position) {
        activity.rvSosSettingList.getChildAt(position).findViewById(R.id.iv_sos_setting_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickFromBook(SosSettingActivity activity, int position, int entry) {
        tapBook(activity, position);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_picker_view)).setCurrentItem(entry);
        picker.findViewById(R.id.btn_picker_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fillsARowFromThePhoneBookAndSavesIt() {
        app.login();
        SosSettingActivity activity = open();
        // Row 2 starts empty, which is why the string ends with a bare separator.
        assertEquals("13800000000|13900000001|", row(activity, 0) + "|" + row(activity, 1) + "|" + row(activity, 2));
        pickFromBook(activity, 2, 2);
        assertEquals("13600000003", row(activity, 2));
        // A refreshed row's old view, bound again to another row, leaves the row it showed alone.
        pickFromBook(activity, 0, 1);
        assertEquals("13900000001|13600000003", row(activity, 0) + "|" + row(activity, 2));

        activity.btnFamilyNumberSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dialog_waiting_setting_success_refresh), ShadowToast.getTextOfLatestToast());
        synchronized (app.server.store()) {
            // The saved value joins the three rows in order with semicolons, so row 0 and row 1
            // now hold the same number.
            assertEquals("13900000001;13900000001;13600000003", app.server.store().devices.get(AppRule.IMEI).instructions.get("sos").param);
        }
        // A freshly opened screen loads from the server again, so this shows the save was stored.
        assertEquals("13600000003", row(open(), 2));
    }

    @Test
    public void anEmptyPhoneBookLeadsToThePhoneBookScreen() {
        app.login();
        synchronized (app.server.store()) {
            // This is set before the screen opens so the screen loads an empty phone book.
            app.server.store().devices.get(AppRule.IMEI).instructions.get("whiteList").param = "";
        }
        SosSettingActivity activity = open();
        tapBook(activity, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_confirm).performClick();
        assertEquals(PhoneBookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
