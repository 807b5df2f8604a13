/*
 * Drives the family-number card screen under Robolectric against the stub server that AppRule
 * provides. Tests read and write row fields in the screen's recycler view, press save, and check
 * both the latest toast and what reached the store. Each test logs in, builds the activity and
 * idles the main looper so the card loads. It then types or picks into rows and saves. A saved
 * card is stored as one semicolon-joined param under the device's "familyCard" instruction, and
 * the tests compare that param literally. Every store read is made inside a block synchronized on
 * the store object.
 */
package com.fennovel.hddparent.pages.main.mine.card.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FamilyNumberActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Logs in through the rule before building the screen, so the activity's first load runs with
     * a session. The second test logs in with its own device and calls show directly.
     */
    private FamilyNumberActivity open() {
        app.login();
        return show();
    }

    private FamilyNumberActivity show() {
        // setup() takes the activity through create, start and resume. Idling the main looper for
        // one second afterwards lets posted and delayed work run, so the rows are filled before
        // tests read them.
        FamilyNumberActivity activity = Robolectric.buildActivity(FamilyNumberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Looks up a row by its child index, which matches the adapter position only while every row
     * is laid out and the list is unscrolled.
     */
    private TextView field(FamilyNumberActivity activity, int position, int id) {
        return activity.rvFamilyPhoneList.getChildAt(position).findViewById(id);
    }

    private void type(FamilyNumberActivity activity, int position, String name, String phone) {
        field(activity, position, R.id.edt_family_number_relationship).setText(name);
        field(activity, position, R.id.edt_family_number_phone).setText(phone);
    }

    /** Types a row and saves; returns the toast shown. */
    private String save(FamilyNumberActivity activity, String name, String phone) {
        // Always types into row 0 and leaves the other rows as they are. The toast returned is the
        // latest one shown, so it could come from an earlier action if the save shows none.
        type(activity, 0, name, phone);
        activity.btnFamilyNumberSave.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fillsARowFromThePhoneBookAndSavesIt() {
        FamilyNumberActivity activity = open();
        // Row 1 starts prefilled from the card the stub store already holds.
        assertEquals("妈妈", field(activity, 1, R.id.edt_family_number_relationship).getText().toString());
        activity.rvFamilyPhoneList.getChildAt(1).findViewById(R.id.iv_family_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 1's book icon opens a wheel picker dialog. Choosing index 2 and tapping done
        // fills row 1's phone with "13600000003", and the final assertion shows it also sets row
        // 1's name to "爷爷".
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_picker_view)).setCurrentItem(2);
        picker.findViewById(R.id.btn_picker_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13600000003", field(activity, 1, R.id.edt_family_number_phone).getText().toString());

        // The stored param lists each row as name;phone in row order. Row 0's typed pair comes
        // first, then row 1's picked pair, and the trailing ";;" is the empty third row.
        assertEquals(activity.getString(R.string.dialog_waiting_setting_success_refresh), save(activity, "爸爸", "13800000000"));
        // The store is read while holding its monitor, so the read cannot interleave with other
        // code that locks the same store object.
        synchronized (app.server.store()) {
            assertEquals("爸爸;13800000000;爷爷;13600000003;;", app.server.store().devices.get(AppRule.IMEI).instructions.get("familyCard").param);
        }
        assertEquals("爷爷", field(activity, 1, R.id.edt_family_number_relationship).getText().toString());
    }

    @Test
    public void aCardWithNoNumbersShowsItsEmptyRowsAndKeepsTwoSavedPairs() {
        // Binds a second IMEI in the stub store and logs in with it. The screen then loads a card
        // whose phone fields are empty yet still shows three rows.
        String imei = "865432100000029";
        synchronized (app.server.store()) {
            app.server.store().bind("10001", imei, true, "爸爸");
        }
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, imei);
        FamilyNumberActivity activity = show();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("", field(activity, 0, R.id.edt_family_number_phone).getText().toString());
        // Rows 0 and 1 are both filled before saving, so the param holds two pairs followed by the
        // empty third slot.
        type(activity, 1, "妈妈", "13900000001");
        assertEquals(activity.getString(R.string.dialog_waiting_setting_success_refresh), save(activity, "爸爸", "13800000000"));
        synchronized (app.server.store()) {
            assertEquals("爸爸;13800000000;妈妈;13900000001;;", app.server.store().devices.get(imei).instructions.get("familyCard").param);
        }
    }

    @Test
    public void rowsNeedBothAValidNameAndAPhone() {
        FamilyNumberActivity activity = open();
        // Three separate invalid saves each show their own toast: an empty name, a name with a
        // digit in it, and an empty phone.
        assertEquals(activity.getString(R.string.all_no_null_relationship), save(activity, "", "13800000000"));
        assertEquals(activity.getString(R.string.all_invalid_relationship), save(activity, "爸爸1", "13800000000"));
        assertEquals(activity.getString(R.string.all_no_null_phone), save(activity, "爸爸", ""));
        // The device's command list is still empty, so none of the refused saves reached the
        // server.
        synchronized (app.server.store()) {
            assertTrue(app.server.store().devices.get(AppRule.IMEI).commands.isEmpty());
        }
    }
}
