/*
 * Tests which rows the student card settings screen lists for the current device, and the
 * instruction screens its rows open. Each of those screens sends one command to the device through
 * the server. open builds the screen and waits one second for the card's functions to load. send
 * drives the screen an intent opens and returns its toast, and the store records each command by
 * name in the order sent.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.pages.main.mine.card.alipay.InstructionActivity;
import com.fennovel.hddparent.view.BarButtonView;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class StudentCardSettingActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private StudentCardSettingActivity open() {
        StudentCardSettingActivity activity = Robolectric.buildActivity(StudentCardSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Sends the command of the screen the intent opens and returns the toast it shows. */
    private String send(Intent intent) {
        InstructionActivity screen = Robolectric.buildActivity(InstructionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.btnInstructionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void alipayRowShowsOnlyWhenTheCardHasThatFunction() {
        app.login();
        StudentCardSettingActivity activity = open();
        // The device under AppRule.IMEI has the function, so the list holds one row. The device
        // saved under "imei" in Hawk decides which card is read, and the other device gives zero
        // rows.
        assertEquals(1, activity.rvStudentCardSettingList.getChildCount());
        BarButtonView row = (BarButtonView) activity.rvStudentCardSettingList.getChildAt(0);
        assertEquals("重置支付宝密码", row.getStartTextView().getText().toString());

        Hawk.put("imei", "865432100000037");
        assertEquals(0, open().rvStudentCardSettingList.getChildCount());
    }

    @Test
    public void resetShutDownAndRebootSendTheirCommands() {
        app.login();
        StudentCardSettingActivity activity = open();
        activity.rvStudentCardSettingList.getChildAt(0).performClick();
        assertEquals("密码重置成功！", send(shadowOf(activity).getNextStartedActivity()));
        activity.bbvStudentCardClose.performClick();
        assertEquals("关机成功！", send(shadowOf(activity).getNextStartedActivity()));
        activity.bbvStudentCardReboot.performClick();
        Intent reboot = shadowOf(activity).getNextStartedActivity();
        // The test checks that the reboot intent carries this instruction id; a missing extra
        // would read as 0.
        assertEquals(111332, reboot.getIntExtra("com.fennovel.hddparent.instructionId", 0));
        assertEquals("重启成功！", send(reboot));
        synchronized (app.server.store()) {
            Store.Device device = app.server.store().devices.get(AppRule.IMEI);
            StringBuilder names = new StringBuilder();
            for (Store.Command c : device.commands) names.append(c.name).append(' ');
            // The three commands appear in the order their buttons were pressed, and the device
            // stays online after them.
            assertEquals("resetAlipay sendShutDown sendPowerOn ", names.toString());
            assertTrue("online".equals(device.status));
        }
    }
}
