/*
 * Exercises the forgotten-password flow. RetrievePasswordActivity checks the phone and SMS code,
 * then ResetPasswordActivity sets the new password on the test server held by AppRule. setUp
 * stores AppRule.PHONE in Hawk under "phone" before it builds the activity, and the first test
 * expects the phone field to come prefilled with that number. The reset helper builds
 * ResetPasswordActivity directly from an intent holding the phone and a code, so its checks can be
 * tried without going through the first screen. serverPassword reads the stored hash to show
 * whether the server's password changed.
 */
package com.fennovel.hddparent.pages.start.reset;

import static com.fennovel.hddparent.Ui.started;
import static com.fennovel.hddparent.Ui.startedName;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.start.GoToLoginActivity;
import com.fennovel.hddparent.Ui;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password against the server stand-in: the SMS code, the new password, login with it. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private RetrievePasswordActivity retrieve;

    @Before
    public void setUp() {
        Ui.reset();
        Hawk.put("phone", AppRule.PHONE);
        retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
    }

    private String next(String phone, String code) {
        retrieve.edtRetrieveInputPhone.setText(phone);
        retrieve.edtRetrieveInputVerificationCode.setText(code);
        tap(retrieve.btnRetrieveNext);
        return toast();
    }

    private ResetPasswordActivity reset(String code) {
        // The phone is always AppRule.PHONE and only the code varies, so a wrong code gets as far
        // as the server's check.
        Intent intent = new Intent().putExtra("com.fennovel.hddparent.phone", AppRule.PHONE)
                .putExtra("com.fennovel.hddparent.verificationCode", code);
        return Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
    }

    private String done(ResetPasswordActivity reset, String password, String again) {
        reset.edtResetInputPassword.setText(password);
        reset.edtResetInputPasswordAgain.setText(again);
        tap(reset.btnResetDone);
        return toast();
    }

    private String serverPassword() {
        synchronized (app.server.store()) {
            // The account exists because the rule registered AppRule.PHONE, so the lookup is
            // dereferenced without a null check.
            return app.server.store().accountByPhone(AppRule.PHONE).password;
        }
    }

    @Test
    public void theSmsCodeLeadsToANewPasswordThenBackToLoginWhereItLogsIn() {
        assertEquals(AppRule.PHONE, retrieve.edtRetrieveInputPhone.getText().toString());
        // The request uses the prefilled number, and nothing is typed first.
        tap(retrieve.tvRetrieveGetVerificationCode);
        assertEquals("验证码已发送", toast());
        String code = app.server.lastSmsCode(AppRule.PHONE);
        // The right code moves on to the reset screen, and its started intent is reused below so
        // the extras come from the activity itself.
        next(AppRule.PHONE, code);
        Intent intent = started();
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        done(reset, "xyz98765", "xyz98765");
        // The server keeps the lowercase MD5 of the password, so the new hash shows the reset took
        // effect.
        assertEquals(SecurityUtil.MD5("xyz98765").toLowerCase(), serverPassword());
        Intent next = started();
        assertEquals(GoToLoginActivity.class.getName(), next.getComponent().getClassName());
        GoToLoginActivity back = Robolectric.buildActivity(GoToLoginActivity.class, next).setup().get();
        assertEquals(text(R.string.start_go_to_login_retrieve_operation), back.tvGoToLoginTips.getText().toString());
        tap(back.btnGoToLoginButton);
        assertEquals(LoginActivity.class.getName(), startedName());
        // The account now logs in with the new password.
        app.loginAs(AppRule.PHONE, "xyz98765", null);
    }

    @Test
    public void checksOfThePhoneCodeAndNewPasswordAndTheServersAnswers() {
        // The checks run in this order: phone format, then an empty code, then the server rejects
        // a wrong code with its own message, and no attempt moves on.
        assertEquals(text(R.string.activity_retrieve_password_invalid_phone), next("23800000000", "123456"));
        assertEquals(text(R.string.activity_retrieve_password_enter_verification_code), next(AppRule.PHONE, ""));
        assertEquals("验证码错误", next(AppRule.PHONE, "000000"));
        assertNull(started());

        // Built with a code the server rejects, so the local checks are reached first: a mismatch,
        // then a letters-only password, and only after those the server's refusal.
        ResetPasswordActivity reset = reset("000000");
        assertEquals(text(R.string.activity_reset_password_not_the_same), done(reset, "xyz98765", "xyz98766"));
        assertEquals(text(R.string.activity_reset_password_invalid_password), done(reset, "abcdefgh", "abcdefgh"));
        assertEquals("验证码错误", done(reset, "xyz98765", "xyz98765"));
        // The stored hash is still that of AppRule.PASSWORD, so the refused reset changed nothing.
        assertEquals(SecurityUtil.MD5(AppRule.PASSWORD).toLowerCase(), serverPassword());
        assertNull(started());
    }
}
