/*
 * Drives ModifyPasswordActivity after a login. save fills the three fields, taps Save and returns
 * the toast that followed. serverPassword reads the stored hash for the test account under the
 * store lock. The first test follows a successful change into ExitActivity, whose three-second
 * countdown signs out and starts login. The second test breaks one field at a time to show which
 * check fires first, then sends an old password the server refuses.
 */
package com.fennovel.hddparent.pages.main.mine.setting.modify;

import static com.fennovel.hddparent.Ui.idle;
import static com.fennovel.hddparent.Ui.started;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.Ui;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.account.ExitActivity;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the password: the checks in their order, the request, the countdown that logs out. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private ModifyPasswordActivity activity;

    @Before
    public void setUp() {
        Ui.reset();
        app.login();
        activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    /**
     * The toast shown after the tap is how each attempt's outcome is read, whether it came from a
     * local check or from the server.
     */
    private String save(String oldPassword, String newPassword, String again) {
        activity.edtModifyPasswordOld.setText(oldPassword);
        activity.edtModifyPasswordNew.setText(newPassword);
        activity.edtModifyPasswordNewAgain.setText(again);
        tap(activity.btnModifyPasswordSave);
        return toast();
    }

    private String serverPassword() {
        synchronized (app.server.store()) {
            return app.server.store().accountByPhone(AppRule.PHONE).password;
        }
    }

    @Test
    public void changesThePasswordThenCountsDownToLoginAndTheNewPasswordLogsIn() {
        save(AppRule.PASSWORD, "xyz98765", "xyz98765");
        // The server holds the lowercase hex MD5 of the new password, so the value is compared
        // with SecurityUtil.MD5 lowered.
        assertEquals(SecurityUtil.MD5("xyz98765").toLowerCase(), serverPassword());
        // A successful change stores isNeedUpdatePW as false.
        assertEquals(false, Hawk.get("isNeedUpdatePW"));
        Intent exit = started();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("com.fennovel.hddparent.fromPassword", false));

        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertEquals(text(R.string.dialog_change_account_tv_pwd_tips_text), exitActivity.tvExitTips.getText().toString());
        // The button starts at 3s. Idling 3000 ms runs the countdown out, which clears the token
        // and starts the login screen.
        assertEquals("返回登录(3s)", exitActivity.btnExitExitLogin.getText().toString());
        idle(3000);
        assertNull(Hawk.get("token"));
        assertEquals("com.fennovel.hddparent.pages.start.login.LoginActivity", started().getComponent().getClassName());
        // The new password is now accepted by the server for the same phone.
        app.loginAs(AppRule.PHONE, "xyz98765", null);
    }

    @Test
    public void checksRunInOrderAndOnlyAValidFormIsSent() {
        String empty = text(R.string.all_empty_password);
        // Each line breaks one rule. Take "12345" with an empty confirm field: it gets the
        // invalid-password message, not the empty one, so the new password's length is checked
        // before the confirm field. The same-as-old check comes after the two new passwords match.
        assertEquals(empty, save("", "xyz98765", "xyz98765"));
        assertEquals(empty, save(AppRule.PASSWORD, "", "xyz98765"));
        assertEquals(text(R.string.all_invalid_password), save(AppRule.PASSWORD, "12345", ""));
        assertEquals(empty, save(AppRule.PASSWORD, "xyz98765", ""));
        assertEquals(text(R.string.all_error_different_password), save(AppRule.PASSWORD, "xyz98765", "xyz98766"));
        assertEquals(text(R.string.all_error_same_password_new_old), save(AppRule.PASSWORD, AppRule.PASSWORD, AppRule.PASSWORD));
        // None of the refused forms reached the server: its hash is still that of the original
        // password.
        assertEquals(SecurityUtil.MD5(AppRule.PASSWORD).toLowerCase(), serverPassword());

        // Only this form passes every local check. The server's reason is appended to the app's
        // failure prefix, and the screen stays open with nothing started.
        assertEquals(text(R.string.all_modify_failed) + "原密码错误", save("wrong123", "xyz98765", "xyz98765"));
        assertFalse(activity.isFinishing());
        assertNull(started());
    }
}
