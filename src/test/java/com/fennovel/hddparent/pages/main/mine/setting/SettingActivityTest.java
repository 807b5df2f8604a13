/*
 * Exercises SettingActivity and the screens it opens; each test builds a fresh activity and acts
 * through the Ui helpers tap, confirmTips, started and toast. The cache tests write files into the
 * application cache directory before opening, so the size label has something to measure. The
 * session tests first log in through AppRule, then read the server store and Hawk to see what the
 * screen removed. The notification test keeps one ActivityController so it can cycle the same
 * settings screen after the shadow NotificationManager changes. The about test follows both links,
 * which open the clause screen with different extras.
 */
package com.fennovel.hddparent.pages.main.mine.setting;

import static com.fennovel.hddparent.Ui.confirmTips;
import static com.fennovel.hddparent.Ui.started;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.Ui;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.main.mine.setting.about.AboutActivity;
import com.fennovel.hddparent.pages.main.mine.setting.notification.NotificationActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The settings screen: what it shows, sign out, account deletion, clearing the cache, notifications, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * This is the login screen's class name, matched against the component of the intent the
     * screen starts.
     */
    private static final String LOGIN = "com.fennovel.hddparent.pages.start.login.LoginActivity";

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void setUp() {
        Ui.reset();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void opensWithCacheSizeVersionAndNotificationState() throws Exception {
        // The file is written before open() so that the size is measured with it present. Five
        // zero bytes give the label 5.0B.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.tmp").toPath(), new byte[5]);
        SettingActivity activity = open();
        assertEquals("5.0B", activity.bbvSettingClearCache.getEndTextView().getText().toString());
        assertEquals("V1.3.2", activity.bbvSettingVersion.getEndTextView().getText().toString());
        assertEquals(text(R.string.activity_notification_open), activity.bbvSettingNotification.getEndTextView().getText().toString());
    }

    @Test
    public void signOutEndsTheSessionAndOpensLogin() {
        app.login();
        // The token is captured before sign-out so the server's token map can afterwards be
        // checked for its removal.
        String token = Hawk.get("token");
        tap(open().btnSettingSignOut);
        confirmTips();
        synchronized (app.server.store()) {
            assertFalse(app.server.store().tokens.containsKey(token));
        }
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("imei"));
        // Sign-out clears token and imei but keeps phone, which the login screen later shows in
        // its phone field.
        assertEquals(AppRule.PHONE, Hawk.get("phone"));
        assertEquals(LOGIN, started().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSignOutDialogShowsAtItsLayoutsWidthWithItsWholeMessage() {
        tap(open().btnSettingSignOut);
        BaseDialog dialog = TipsDialog.getInstance().dialog;
        assertEquals(560, dialog.getWindow().getDecorView().getWidth());
        TextView message = dialog.getView(R.id.tv_dialog_general_content);
        // The last line ends at the text length only if no part of the message was cut off. The
        // layout height fitting inside the view means no line is clipped at the bottom.
        assertEquals(message.getText().length(), message.getLayout().getLineEnd(message.getLineCount() - 1));
        assertTrue(message.getLayout().getHeight() <= message.getHeight());
        assertTrue(dialog.<TextView>getView(R.id.tv_dialog_general_confirm).getWidth() > 0);
    }

    @Test
    public void deletingTheAccountClearsAllLocalDataAndTheAccountNoLongerLogsIn() {
        app.login();
        SettingActivity activity = open();
        tap(activity.tvSettingLogout);
        confirmTips();
        assertEquals(text(R.string.activity_setting_logout_account_success), toast());
        // Unlike sign-out, which kept phone, deleting the account leaves Hawk with no keys at all.
        assertEquals(0, Hawk.count());
        assertEquals(LOGIN, started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // AppRule.login throws once the server no longer accepts the deleted account.
        assertThrows(RuntimeException.class, () -> app.login());
    }

    @Test
    public void clearingTheCacheShowsZero() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.tmp");
        // 2048 bytes are expected as 2.00KB, with two decimals, against 5.0B for the 5-byte file
        // above.
        Files.write(file.toPath(), new byte[2048]);
        SettingActivity activity = open();
        assertEquals("2.00KB", activity.bbvSettingClearCache.getEndTextView().getText().toString());
        tap(activity.bbvSettingClearCache);
        confirmTips();
        assertFalse(file.exists());
        String size = activity.bbvSettingClearCache.getEndTextView().getText().toString();
        // Only the number is checked: the last character, the unit, is cut off and the rest must
        // parse to zero, whatever its decimal format.
        assertEquals(0, Double.parseDouble(size.substring(0, size.length() - 1)), 0);
        assertEquals(text(R.string.activity_setting_clear_cache_success), toast());
    }

    @Test
    public void notificationScreenShowsTheStateOpensSystemSettingsAndSettingsFollowsOnReturn() {
        // The controller is kept so that the same settings instance can be paused and resumed
        // later in the test.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        tap(settings.get().bbvSettingNotification);
        assertEquals(NotificationActivity.class.getName(), started().getComponent().getClassName());

        NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(text(R.string.activity_notification_open), notification.bbvNotificationBar.getEndTextView().getText().toString());
        tap(notification.bbvNotificationBar);
        Intent system = started();
        // The system intent carries the app's package name, so the platform opens this app's own
        // notification page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(notification.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off on the shadow manager, then the lifecycle is run from pause
        // to resume. The settings screen then has to read the state again on return, so its label
        // changes to closed.
        shadowOf(manager).setNotificationsEnabled(false);
        settings.pause().stop().restart().start().resume();
        assertEquals(text(R.string.activity_notification_close), settings.get().bbvSettingNotification.getEndTextView().getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndThePolicy() {
        tap(open().bbvSettingAbout);
        assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本：V1.3.2", about.tvAboutVersionText.getText().toString());
        tap(about.bbvAboutUserAgreement);
        Intent agreement = started();
        tap(about.bbvAboutPrivacyPolicy);
        Intent policy = started();
        assertEquals("com.fennovel.hddparent.pages.start.clause.ClauseActivity", agreement.getComponent().getClassName());
        assertEquals(agreement.getComponent(), policy.getComponent());
        // Both links open ClauseActivity, and only the boolean extra tells them apart: true for
        // the agreement, false for the policy. Each read's default is the opposite value, so a
        // missing extra would fail the assertion.
        assertTrue(agreement.getBooleanExtra("com.fennovel.hddparent.clause", false));
        assertFalse(policy.getBooleanExtra("com.fennovel.hddparent.clause", true));
    }
}
