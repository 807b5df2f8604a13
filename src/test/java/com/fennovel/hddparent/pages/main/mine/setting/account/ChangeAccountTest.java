/*
 * Walks the change of the account's phone one screen at a time. The path runs from
 * ChangeAccountActivity to VerificationActivity, then to password or SMS verification, then to
 * NewAccountActivity, which requests a code for the new phone and submits it. Each screen is built
 * on its own, and startedClass reads the intent the previous tap started to show that the flow
 * moved on. setUp logs in before every test. The server store, the codes it recorded and Hawk are
 * read to see what the change did.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account;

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
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.VerificationActivity;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.account.ExitActivity;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.account.NewAccountActivity;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.message.MessageVerificationActivity;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.password.PasswordVerificationActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the account's phone: verify by password or SMS, then the new phone with its code. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {

    /**
     * This is the phone the account is moved to; the success test later logs in with it.
     */
    private static final String NEW_PHONE = "13700000000";

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void setUp() {
        Ui.reset();
        app.login();
    }

    private static String startedClass() {
        Intent intent = started();
        // startedClass returns null when nothing was started, which the refusal test uses to show
        // a wrong code leads nowhere.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void verifiedByPasswordTheNewPhoneReplacesTheOldAndLogsIn() {
        ChangeAccountActivity change = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        // The current phone is masked, keeping the first three and the last four digits.
        assertEquals("138****0000", change.tvChangeAccountPhone.getText().toString());
        tap(change.btnChangeAccountButton);
        assertEquals(VerificationActivity.class.getName(), startedClass());
        tap(Robolectric.buildActivity(VerificationActivity.class).setup().get().bbvVerificationPassword);
        assertEquals(PasswordVerificationActivity.class.getName(), startedClass());

        PasswordVerificationActivity password = Robolectric.buildActivity(PasswordVerificationActivity.class).setup().get();
        password.edtPasswordVerificationPassword.setText(AppRule.PASSWORD);
        // Typing the password alone is enough to enable Next.
        assertTrue(password.btnPasswordVerificationNext.isEnabled());
        tap(password.btnPasswordVerificationNext);
        assertEquals(NewAccountActivity.class.getName(), startedClass());

        NewAccountActivity account = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        account.edtNewAccountPhone.setText(NEW_PHONE);
        tap(account.tvNewAccountCode);
        assertEquals(text(R.string.all_verification_code_success), toast());
        // lastSmsCode returns the code the server recorded for that phone, so the test submits the
        // code that was actually issued.
        account.edtNewAccountCode.setText(app.server.lastSmsCode(NEW_PHONE));
        tap(account.btnNewAccountNext);
        assertEquals(NEW_PHONE, Hawk.get("phone"));
        Intent exit = started();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // fromPassword is false here, because the exit screen is reached by a phone change. The
        // password-change test expects it to be true.
        assertFalse(exit.getBooleanExtra("com.fennovel.hddparent.fromPassword", true));
        synchronized (app.server.store()) {
            // After the change, no account is left under the old phone, so the account was moved,
            // not copied.
            assertNull(app.server.store().accountByPhone(AppRule.PHONE));
        }
        // loginAs throws when it is refused. This call therefore checks that the new phone logs in
        // with the unchanged password.
        app.loginAs(NEW_PHONE, AppRule.PASSWORD, null);
    }

    @Test
    public void verifiedBySmsCodeTheNewPhoneScreenOpens() {
        tap(Robolectric.buildActivity(VerificationActivity.class).setup().get().bbvVerificationMessage);
        assertEquals(MessageVerificationActivity.class.getName(), startedClass());
        MessageVerificationActivity message = Robolectric.buildActivity(MessageVerificationActivity.class).setup().get();
        assertEquals("138****0000", message.tvMessageVerificationPhone.getText().toString());
        tap(message.tvMessageVerificationCode);
        // Requesting a code disables the button; the next line reads the code the server recorded
        // for the current phone.
        assertFalse(message.tvMessageVerificationCode.isEnabled());
        message.edtMessageVerificationCode.setText(app.server.lastSmsCode(AppRule.PHONE));
        tap(message.btnMessageVerificationNext);
        assertEquals(NewAccountActivity.class.getName(), startedClass());
    }

    @Test
    public void wrongPasswordWrongCodeSamePhoneAndTakenPhoneAreRefused() {
        PasswordVerificationActivity password = Robolectric.buildActivity(PasswordVerificationActivity.class).setup().get();
        password.edtPasswordVerificationPassword.setText("wrong123");
        tap(password.btnPasswordVerificationNext);
        assertEquals("密码错误", toast());

        MessageVerificationActivity message = Robolectric.buildActivity(MessageVerificationActivity.class).setup().get();
        message.edtMessageVerificationCode.setText("000000");
        tap(message.btnMessageVerificationNext);
        assertEquals("验证码错误", toast());
        // No screen was started after the wrong code, so a refused code never reaches
        // NewAccountActivity.
        assertNull(startedClass());

        NewAccountActivity account = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        account.edtNewAccountPhone.setText(AppRule.PHONE);
        tap(account.tvNewAccountCode);
        // The same-phone refusal shows an app string resource, while the taken-phone refusal below
        // shows the server's message text as it stands.
        assertEquals(text(R.string.activity_new_account_error_same_phone), toast());
        account.edtNewAccountPhone.setText("13900000001");
        tap(account.tvNewAccountCode);
        assertEquals("该手机号已注册", toast());
        // After a refused request the code button stays enabled and the stored phone is unchanged,
        // so the user can try again.
        assertTrue(account.tvNewAccountCode.isEnabled());
        assertEquals(AppRule.PHONE, Hawk.get("phone"));
    }
}
