/*
 * Drives RegisterActivity under Robolectric against the test server held by AppRule, and checks
 * the toasts, the stored accounts and which screen is started next. setUp resets Ui before it
 * builds a fresh activity, so each test's asserts see what that test's own taps produce. The
 * register helper fills the three fields, taps the button and returns the toast. This lets the
 * validation test read one message per attempt, in the order the activity checks the fields.
 */
package com.fennovel.hddparent.pages.start.register;

import static com.fennovel.hddparent.Ui.started;
import static com.fennovel.hddparent.Ui.startedName;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.start.GoToLoginActivity;
import com.fennovel.hddparent.Ui;
import com.fennovel.hddparent.pages.start.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Registering against the server stand-in: the SMS code, the account, the way back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A well-formed number with no account yet, unlike AppRule.PHONE, which the second test finds
     * already registered.
     */
    private static final String PHONE = "13700000000";

    @Rule
    public AppRule app = new AppRule();

    private RegisterActivity register;

    @Before
    public void setUp() {
        // Runs before the activity is built, so nothing that Ui captured in an earlier test
        // reaches this test's asserts.
        Ui.reset();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private String register(String phone, String code, String password) {
        register.edtRegisterInputPhone.setText(phone);
        register.edtRegisterInputVerificationCode.setText(code);
        register.edtRegisterInputPassword.setText(password);
        tap(register.btnRegisterRegister);
        return toast();
    }

    @Test
    public void registersWithTheSmsCodeThenGoesBackToLoginAndTheAccountLogsIn() {
        // The code link starts disabled while the phone field is empty, and after a successful
        // request it is disabled again, showing a waiting text.
        assertFalse(register.tvRegisterGetVerificationCode.isEnabled());
        register.edtRegisterInputPhone.setText(PHONE);
        tap(register.tvRegisterGetVerificationCode);
        assertEquals(text(R.string.all_verification_code_success), toast());
        assertFalse(register.tvRegisterGetVerificationCode.isEnabled());
        assertTrue(register.tvRegisterGetVerificationCode.getText().toString().endsWith("秒后重新获取"));

        // The code is read back from the server's record of the last SMS sent to this number, so
        // the test needs no fixed code.
        register(PHONE, app.server.lastSmsCode(PHONE), "abc12345");
        // The account lookup holds the store's monitor while it reads, the same way every test
        // here reads the store.
        synchronized (app.server.store()) {
            assertNotNull(app.server.store().accountByPhone(PHONE));
        }
        // GoToLoginActivity is built from the very intent RegisterActivity started, so its tip
        // text shows what the register screen passed to it.
        Intent next = started();
        assertEquals(GoToLoginActivity.class.getName(), next.getComponent().getClassName());
        GoToLoginActivity done = Robolectric.buildActivity(GoToLoginActivity.class, next).setup().get();
        assertEquals(text(R.string.start_go_to_login_register_operation), done.tvGoToLoginTips.getText().toString());
        tap(done.btnGoToLoginButton);
        assertEquals(LoginActivity.class.getName(), startedName());
        // Logging in with the chosen password shows that the server stored the account with that
        // password.
        app.loginAs(PHONE, "abc12345", null);
    }

    @Test
    public void aRegisteredPhoneIsOfferedTheLogin() {
        // The code and password are well-formed, so the attempt gets past the local checks and
        // stops at the dialog for an existing account.
        register(AppRule.PHONE, "123456", "abc12345");
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_content);
        assertEquals(text(R.string.dialog_general_content_exists), content.getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_confirm));
        assertEquals(LoginActivity.class.getName(), startedName());
    }

    @Test
    public void checksRunInOrderAndAWrongCodeGetsTheServersMessage() {
        // With a number that starts with 2, the code request stops at the phone format check.
        register.edtRegisterInputPhone.setText("23800000000");
        tap(register.tvRegisterGetVerificationCode);
        assertEquals(text(R.string.activity_register_invalid_phone_number), toast());
        // Each attempt repairs the earlier fields and breaks one later field, so the messages come
        // in check order: empty phone (spaces alone count as empty), phone format, empty code,
        // empty password, password format, then the server.
        assertEquals(text(R.string.activity_register_no_null_phone_number), register("           ", "123456", "abc12345"));
        assertEquals(text(R.string.activity_register_invalid_phone_number), register("23800000000", "123456", "abc12345"));
        assertEquals(text(R.string.activity_register_no_null_verification_code), register(PHONE, "", "abc12345"));
        assertEquals(text(R.string.activity_register_no_null_password), register(PHONE, "123456", ""));
        assertEquals(text(R.string.activity_register_invalid_password), register(PHONE, "123456", "abcdefgh"));
        // A well-formed but wrong code gets through to the server, and the server's message text
        // is shown as it is.
        assertEquals("验证码错误", register(PHONE, "000000", "abc12345"));
        // None of the failed attempts created the account or opened another screen.
        synchronized (app.server.store()) {
            assertNull(app.server.store().accountByPhone(PHONE));
        }
        assertNull(started());
    }
}
