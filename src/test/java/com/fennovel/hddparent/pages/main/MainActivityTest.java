package com.fennovel.hddparent.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.UpdateProgressDialog;
import com.fennovel.hddparent.pages.main.alarm.AlarmFragment;
import com.fennovel.hddparent.pages.main.mine.MineFragment;
import com.fennovel.hddparent.pages.main.mine.setting.modify.ModifyPasswordActivity;
import com.fennovel.hddparent.tools.Information;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.Store;

/** The main screen against the server stand-in; the location tab's poll runs on a TestScheduler. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private final TestScheduler scheduler = new TestScheduler();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        Information.getInfo().setAdmin(null);
        app.login();
    }

    private void settle() {
        for (int i = 0; i < 4; i++) {
            scheduler.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen is destroyed after each test, so that no observer of it outlives its session. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    @Test
    public void tabsBadgesPasswordPromptPermissionsAndBackTwice() {
        synchronized (app.server.store()) {
            Store.Apply apply = new Store.Apply();
            apply.id = "a1"; apply.userId = "10002"; apply.imei = AppRule.IMEI; apply.applicantName = "李娜";
            app.server.store().applications.add(apply);
        }
        Hawk.put("isNeedUpdatePW", true);
        MainActivity activity = open();
        assertNull(activity.updateTipsDialog);

        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        assertNotNull(activity.mineBadge);
        assertNotNull(activity.messageBadge);

        activity.bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_mine);
        settle();
        assertTrue(activity.fragments[2] instanceof MineFragment && activity.fragments[2].isVisible());
        activity.bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_message);
        settle();
        assertTrue(activity.fragments[1] instanceof AlarmFragment && activity.fragments[1].isVisible());
        assertTrue(!activity.fragments[2].isVisible());

        TipsDialog.getInstance().dialog.findViewById(R.id.tv_single_btn).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** okdownload's provider, room on the storage, the start permissions granted (nothing else is started). */
    private static void allowDownloads() throws Exception {
        // FileProvider keeps each authority's roots for the process; every test has a new data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100, 100, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Waits for the download's threads while the main looper delivers their callbacks. */
    private static void awaitDownload(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aNewerVersionDownloadsWithProgressRetryingAFailureAndOpensTheInstaller() throws Exception {
        allowDownloads();
        Store store = app.server.store();
        synchronized (store) {
            store.version.versionCode = 133;
            store.version.versionName = "1.3.3";
            store.version.downloadUrl = "/download/hddparent-1.3.3.apk";
        }
        MainActivity activity = open();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.3.3", ((TextView) tips.findViewById(R.id.tv_app_update_info)).getText().toString());
        tips.findViewById(R.id.tv_app_update_immediately).performClick();
        assertTrue(activity.updateProgressDialog.dialog.isShowing());

        // not on the server yet: the download fails and a retry is offered
        awaitDownload(() -> activity.updateProgressDialog == null);
        Dialog failed = TipsDialog.getInstance().dialog;
        assertEquals("更新失败", ((TextView) failed.findViewById(R.id.tv_dialog_general_title)).getText().toString());
        synchronized (store) {
            store.files.put("/download/hddparent-1.3.3.apk", store.files.get("/download/hddparent-1.3.2.apk"));
        }
        failed.findViewById(R.id.tv_dialog_general_confirm).performClick();
        UpdateProgressDialog progress = activity.updateProgressDialog;
        assertTrue(progress.dialog.isShowing());

        ShadowActivity shadow = shadowOf(activity);
        awaitDownload(() -> shadow.peekNextStartedActivity() != null);
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fennovel.hddparent.fileprovider", install.getData().getAuthority());
        assertEquals("100%", progress.percentView.getText().toString());
        assertNull(progress.dialog);
        assertTrue(new String(Files.readAllBytes(activity.appUpdateHelper.task.getFile().toPath()), StandardCharsets.ISO_8859_1)
                .startsWith("PK"));
    }

    @Test
    public void aForcedUpdateCannotBePutOffAndRefusingTheRetryCloses() throws Exception {
        allowDownloads();
        synchronized (app.server.store()) {
            app.server.store().version.versionCode = 140;
            app.server.store().version.forcedUpdates = true;
            app.server.store().version.downloadUrl = "/download/hddparent-1.4.0.apk";
        }
        MainActivity activity = open();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, tips.findViewById(R.id.tv_app_update_later).getVisibility());
        assertTrue(!shadowOf(tips).isCancelable());
        tips.findViewById(R.id.tv_app_update_immediately).performClick();
        awaitDownload(() -> activity.updateProgressDialog == null);
        TipsDialog.getInstance().dialog.findViewById(R.id.tv_dialog_general_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
