/*
 * Checks that the custom instruction screen enables its send button only once text is typed, and
 * that sending reaches the stub server as one command. The typed text has spaces at both ends, but
 * the stored param has none.
 */
package com.fennovel.hddparent.pages.main.mine.card.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennovel.hddparent.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CustomInstructionActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void sendsTheTypedInstruction() {
        app.login();
        CustomInstructionActivity activity = Robolectric.buildActivity(CustomInstructionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.btnCustomInstructionSend.isEnabled());
        // The send button stays disabled while the field is empty and turns on once it holds text.
        activity.edtCustomInstructionName.setText(" pw,123456# ");
        assertTrue(activity.btnCustomInstructionSend.isEnabled());
        activity.btnCustomInstructionSend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("指令发送成功", ShadowToast.getTextOfLatestToast());
        synchronized (app.server.store()) {
            Store.Command sent = app.server.store().devices.get(AppRule.IMEI).commands.get(0);
            // The command is stored under the name "sendInstruction", with the trimmed text as its
            // param and 0 as its instruction id.
            assertEquals("sendInstruction pw,123456# 0", sent.name + " " + sent.param + " " + sent.instructionId);
        }
    }
}
