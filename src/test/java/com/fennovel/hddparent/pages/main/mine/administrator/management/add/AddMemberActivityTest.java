/*
 * Tests the invite-member screen as used by a logged-in administrator. The form is filled from the
 * phone book dialog, devices are picked in a second activity whose result is handed back by hand,
 * and then the form is saved and the success screen closed. A second test covers each check that
 * the save and the device picker make.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.mine.administrator.management.add.device.SelectDeviceActivity;
import com.fennovel.hddparent.pages.main.mine.administrator.management.add.exit.SuccessActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Inviting a member: the phone book, the device picker and the save, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Built fresh in setUp after login, so each test starts on an empty form.
     */
    private AddMemberActivity activity;

    @Before
    public void setUp() {
        WaitingDialog.instance = null;
        app.login();
        activity = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
    }

    private void click(View view) {
        // The clock moves one second ahead before the click so that click throttling does not drop
        // it. The idle afterwards runs the request the click sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invitesMemberFromPhoneBookToChosenDevices() {
        synchronized (app.server.store()) {
            // Binding 10002 to a second device is what makes that device show as already bound,
            // and disabled, in the picker.
            app.server.store().bind("10002", "865432100000037", false, "妈妈");
        }
        click(activity.ivAddMemberPhoneBook);
        // Item 1 of the phone book wheel is expected to be the contact 妈妈 with 13900000001, which
        // the done button copies into the two fields.
        activity.phoneNumberDialog.wheelView.setCurrentItem(1);
        activity.phoneNumberDialog.doneButton.performClick();
        assertEquals("妈妈", activity.edtAddMemberName.getText().toString());
        assertEquals("13900000001", activity.edtAddMemberPhone.getText().toString());

        click(activity.flAddMemberSelectDevice);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectDeviceActivity picker = Robolectric.buildActivity(SelectDeviceActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bound = picker.rvSelectDeviceList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("已绑定", ((TextView) bound.findViewById(R.id.tv_bind_device_check)).getText().toString());
        assertFalse(bound.isEnabled());
        click(picker.btnSelectDeviceSave);
        // Robolectric does not deliver the picker's result to the caller by itself, so the
        // picker's result intent is passed back as the answer to the original request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // One device is chosen out of one that can be chosen, because the other row is disabled.
        assertEquals("已选1台设备（可选1台）", activity.tvAddMemberDevice.getText().toString());

        click(activity.btnAddMemberSave);
        assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        synchronized (app.server.store()) {
            assertEquals("妈妈", app.server.store().relation("10002", AppRule.IMEI).memberName);
        }
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class).setup().get();
        click(success.btnSuccessKnew);
        assertTrue(success.isFinishing());
    }

    @Test
    public void saveChecksNamePhoneAndDevices() {
        // Each case holds a name, a phone and the expected toast. The cases follow the order of
        // the checks, each one passing one more check than the case before. The last case passes
        // both fields but has no device chosen.
        Object[][] cases = {
                {"", "13900000001", R.string.all_no_null_name},
                {"李 娜!", "13900000001", R.string.all_invalid_name},
                {"李娜", "", R.string.all_no_null_phone_number},
                {"李娜", "1390000", R.string.all_invalid_phone},
                {"李娜", "13900000001", R.string.main_add_member_edt_select_device_hint},
        };
        for (Object[] c : cases) {
            activity.edtAddMemberName.setText((String) c[0]);
            activity.edtAddMemberPhone.setText((String) c[1]);
            click(activity.btnAddMemberSave);
            assertEquals(activity.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
        // 13700000009 belongs to no parent account, so opening the device picker is refused with a
        // toast and no activity is started.
        activity.edtAddMemberPhone.setText("13700000009");
        click(activity.flAddMemberSelectDevice);
        assertEquals("该手机号尚未注册家长账号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
