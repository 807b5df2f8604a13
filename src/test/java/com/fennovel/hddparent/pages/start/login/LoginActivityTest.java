/*
 * Covers LoginActivity from first start to a signed-in session. setUp resets the Ui helpers and
 * clears JPushHelper.instance and MyApplication.isInit, so no push helper or init flag carries
 * over between tests. login() types a phone and a password, taps sign-in and returns the toast.
 * The agreement test runs with Hawk empty, so AgreementDialog shows; every other test puts isAgree
 * first to skip it. Replies come from AppRule's server, and one test adds an OkHttp interceptor to
 * Api's client to show that no request was made.
 */
package com.fennovel.hddparent.pages.start.login;

import static com.fennovel.hddparent.Ui.started;
import static com.fennovel.hddparent.Ui.startedName;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.dialog.AgreementDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.Ui;
import com.fennovel.hddparent.pages.start.clause.ClauseActivity;
import com.fennovel.hddparent.tools.helper.JPushHelper;
import com.fennovel.network.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The login screen against the server stand-in: agreement, login, its checks, server switch, push alias. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void setUp() {
        Ui.reset();
        // These are static fields that outlive a single test; the agreement test then asserts that
        // accepting sets isInit to true.
        JPushHelper.instance = null;
        MyApplication.isInit = false;
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The returned toast is either a local check's message or the server's reply for that attempt.
     */
    private String login(LoginActivity login, String phone, String password) {
        login.edtLoginInputPhone.setText(phone);
        login.edtLoginInputPassword.setText(password);
        tap(login.btnLoginSignIn);
        return toast();
    }

    /**
     * Views are read from the dialog the AgreementDialog singleton currently holds.
     */
    private TextView agreementView(int id) {
        return AgreementDialog.getInstance().dialog.getView(id);
    }

    @Test
    public void agreementShowsUntilAcceptedItsLinksOpenTheClausesAndRefusingAsksAgainOrCloses() {
        LoginActivity login = open();
        assertTrue(AgreementDialog.getInstance().dialog.isShowing());
        Spanned content = (Spanned) agreementView(R.id.tv_dialog_agree_content).getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        // The agreement text carries exactly two clickable spans. The first opens the privacy
        // policy; the second opens the user agreement, marked by a clause extra of true.
        assertEquals(2, links.length);
        links[0].onClick(agreementView(R.id.tv_dialog_agree_content));
        Intent privacy = started();
        ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, privacy).setup().get();
        // The clause screen's web view loads the privacy page from the configured base address.
        assertEquals("http://api.example:8879/parentPrivacyPolicy.html", shadowOf(clause.wvClauseView).getLastLoadedUrl());
        links[1].onClick(agreementView(R.id.tv_dialog_agree_content));
        assertTrue(started().getBooleanExtra("com.fennovel.hddparent.clause", false));

        // refusing: the tips; "see the agreement" shows it again, "quit" closes the screen
        tap(agreementView(R.id.tv_dialog_agree_cancel));
        assertEquals(text(R.string.dialog_refuse_content),
                ((TextView) TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_content)).getText().toString());
        tap(TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_confirm));
        assertTrue(AgreementDialog.getInstance().dialog.isShowing());
        tap(agreementView(R.id.tv_dialog_agree_cancel));
        tap(TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_cancel));
        assertTrue(login.isFinishing());
        // Refusing twice and then quitting finishes the screen without writing isAgree, so the
        // dialog shows again on the next start.
        assertFalse(Hawk.contains("isAgree"));

        open();
        BaseDialog agreement = AgreementDialog.getInstance().dialog;
        tap(agreementView(R.id.tv_dialog_agree_confirm));
        assertFalse(agreement.isShowing());
        assertTrue(Hawk.get("isAgree", false));
        // Accepting closes the dialog, stores isAgree as true and marks the application as
        // initialised.
        assertTrue(MyApplication.isInit);
        open();
        // A later login screen gets the same dialog object back from the singleton.
        assertSame(agreement, AgreementDialog.getInstance().dialog);
    }

    @Test
    public void logsInToTheDeviceListAndWithTheSavedPhoneAndDeviceToTheMainScreen() {
        Hawk.put("isAgree", true);
        LoginActivity login = open();
        login(login, AppRule.PHONE, AppRule.PASSWORD);
        String token = Hawk.get("token");
        synchronized (app.server.store()) {
            Store.Account account = app.server.store().accountByToken(token);
            assertEquals(AppRule.PHONE, account.phone);
            assertEquals(account.userId, Hawk.get("userId"));
        }
        assertTrue(Hawk.contains("refreshToken"));
        assertEquals(AppRule.PHONE, Hawk.get("phone"));
        // The login reply is stored in Hawk: the user id from the store, the refresh token, the
        // phone and isNeedUpdatePW as false.
        assertEquals(false, Hawk.get("isNeedUpdatePW"));
        // With no imei saved, login leads to the device list.
        assertEquals(DeviceListActivity.class.getName(), startedName());

        // Once an IMEI is saved, the same login goes to MainActivity. The phone field is already
        // filled from Hawk, so only the password is typed.
        Hawk.put("imei", AppRule.IMEI);
        login = open();
        assertEquals(AppRule.PHONE, login.edtLoginInputPhone.getText().toString());
        login.edtLoginInputPassword.setText(AppRule.PASSWORD);
        tap(login.btnLoginSignIn);
        assertEquals(MainActivity.class.getName(), startedName());
    }

    @Test
    public void buttonNeedsElevenDigitsAndSixCharactersThenTheChecksAndTheServersMessage() {
        Hawk.put("isAgree", true);
        LoginActivity login = open();
        assertFalse(login.btnLoginSignIn.isEnabled());
        // The button needs an 11-character phone and a password of at least 6 characters: 10
        // digits keep it off, and so does "abc12" at 5 characters.
        login.edtLoginInputPhone.setText("1380000000");
        login.edtLoginInputPassword.setText("abc123");
        assertFalse(login.btnLoginSignIn.isEnabled());
        login.edtLoginInputPhone.setText(AppRule.PHONE);
        assertTrue(login.btnLoginSignIn.isEnabled());
        login.edtLoginInputPassword.setText("abc12");
        assertFalse(login.btnLoginSignIn.isEnabled());

        // Eleven spaces enable the button but are refused as an empty phone, so input is trimmed
        // before the checks run. A leading 2 fails the phone format. "  ab12  " trims to 4
        // characters and is refused as invalid.
        assertEquals(text(R.string.activity_login_no_null_phone_number), login(login, "           ", AppRule.PASSWORD));
        assertEquals(text(R.string.activity_login_no_valid_phone_number), login(login, "23800000000", AppRule.PASSWORD));
        assertEquals(text(R.string.activity_login_no_null_password), login(login, AppRule.PHONE, "      "));
        assertEquals(text(R.string.activity_login_invalid_password), login(login, AppRule.PHONE, "  ab12  "));
        // The server's wrong-credentials text is shown as it stands; no token is stored and no
        // screen is started.
        assertEquals("账号或密码错误", login(login, AppRule.PHONE, "wrong123"));
        assertFalse(Hawk.contains("token"));
        assertNull(started());
    }

    @Test
    public void fiveQuickTapsOnTheTipsSwitchTheStoredServerWithoutARequest() {
        List<String> requested = new ArrayList<>();
        // Api's client is replaced by a copy whose interceptor records every request URL, so any
        // request made after this point shows up in the list.
        Api.getInstance().client = Api.getInstance().client.newBuilder().addInterceptor(chain -> {
            requested.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build();
        Hawk.put("isAgree", true);
        LoginActivity login = open();
        // Four taps leave baseURL at the server's address. The fifth tap stores another address
        // and a toast names the test server; five more taps store a third address with a toast
        // naming the live server.
        for (int i = 0; i < 4; i++) {
            login.tvLoginTips.performClick();
        }
        assertEquals(app.server.baseUrl(), Hawk.get("baseURL"));
        login.tvLoginTips.performClick();
        assertEquals("http://203.0.113.10:805", Hawk.get("baseURL"));
        assertEquals("已为你切换为测试专用服务器！", toast());
        for (int i = 0; i < 5; i++) {
            login.tvLoginTips.performClick();
        }
        assertEquals("http://parent-api.example:8890", Hawk.get("baseURL"));
        assertEquals("已为你切换为线上专用服务器！", toast());
        // The switch is made in Hawk alone; no request went through the client.
        assertEquals(List.of(), requested);
    }

    @Test
    public void loginSetsThePushAliasToTheUserAndTheLoginScreenDeletesIt() {
        Hawk.put("isAgree", true);
        LoginActivity login = open();
        login(login, AppRule.PHONE, AppRule.PASSWORD);
        List<String> aliasCalls = new ArrayList<>();
        // Each JPush alias result arrives as a broadcast. Its sequence number is removed so that
        // only the alias and the error code are compared.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            aliasCalls.add(intent.getSerializableExtra("message").toString().replaceAll("sequence=\\d+, ", ""));
        }
        String userId = Hawk.get("userId");
        // The login screen's delete comes first, with alias null; then login sets the alias to the
        // stored userId, and both report error code 0.
        assertEquals(List.of("JPushMessage{alias='null', errorCode=0}",
                "JPushMessage{alias='" + userId + "', errorCode=0}"), aliasCalls);
        // the results came back through the app's receiver: nothing is left waiting
        assertEquals(0, JPushHelper.getInstance().pendingBeans.size());
    }
}
