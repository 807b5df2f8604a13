/*
 * Opens DeviceListActivity under Robolectric against the server that AppRule runs, after AppRule's
 * login or loginAs has set a session. The helpers open and click each idle one second of
 * main-looper time, so requests and delayed posts have finished before a check. The tests cover
 * four cases: picking a row, reloading from the empty view after a bind is made on the server's
 * store, logging out through the title bar, and the add button's permission, five-device and
 * not-loaded branches. Every read or change of app.server.store() happens while its monitor is
 * held.
 */
package com.fennovel.hddparent.pages.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.device.bind.ScanCodeAddDeviceActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

/** The device list against the server stand-in: pick a device, the empty list, exit, add. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * setup() runs create, start and resume. The one-second idle then lets the device list request
     * answer and fill the RecyclerView before the test reads it.
     */
    private DeviceListActivity open() {
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * root is a row or a dialog's decor view, and id must name a TextView inside it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The same one-second idle as open, so the click's request and any dialog or started activity
     * are settled.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pickingADeviceOpensTheMainScreen() {
        app.login();
        // The stored IMEI is removed, so the IMEI asserted after the click can only have come from
        // the tapped row.
        Hawk.delete("imei");
        DeviceListActivity activity = open();

        RecyclerView list = activity.rvDeviceList;
        // The account signed in by login() has two devices, so two rows are laid out.
        assertEquals(2, list.getChildCount());
        assertEquals("涵涵", text(list.getChildAt(0), R.id.tv_device_name));
        assertEquals("IMEI:865432100000037", text(list.getChildAt(1), R.id.tv_device_imei));

        // Tapping the second row stores its IMEI, starts MainActivity and finishes the list
        // screen.
        click(list.getChildAt(1));
        assertEquals("865432100000037", Hawk.get("imei"));
        assertEquals("com.fennovel.hddparent.pages.main.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutDevicesTheEmptyViewRefreshReloads() {
        // An account with no bound devices, so the adapter shows its empty view and the tips line
        // is hidden.
        app.loginAs("13900000001", AppRule.PASSWORD, null);
        DeviceListActivity activity = open();
        assertTrue(activity.adapter.hasEmptyView());
        assertEquals(View.GONE, activity.tvDeviceListTips.getVisibility());

        synchronized (app.server.store()) {
            // The bind is made only on the server. The screen shows nothing new until its refresh
            // view asks for the list again.
            app.server.store().bind("10002", "865432100000029", true, "李娜");
        }
        // The refresh control lives inside the adapter's empty view, so it is found under
        // rvDeviceList.
        click(activity.rvDeviceList.findViewById(R.id.tv_empty_device_list_refresh));
        assertFalse(activity.adapter.hasEmptyView());
        assertEquals(View.VISIBLE, activity.tvDeviceListTips.getVisibility());
        // Once the reload returns a row, the empty view goes and the tips line becomes visible.
        assertEquals("李明轩", text(activity.rvDeviceList.getChildAt(0), R.id.tv_device_name));
    }

    @Test
    public void exitLogsOutToTheLoginScreen() {
        app.login();
        DeviceListActivity activity = open();
        // The token is read before logging out, so the server's token table can be checked for it
        // afterwards.
        String token = Hawk.get("token");

        click(activity.mTitleBar.getRightCtv());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前账号吗？", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_general_content));
        // Confirming ends the session on both sides: the server forgets the token, Hawk loses
        // token and imei, and the login screen is started.
        click(dialog.findViewById(R.id.tv_dialog_general_confirm));

        synchronized (app.server.store()) {
            assertFalse(app.server.store().tokens.containsKey(token));
        }
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("imei"));
        assertEquals("com.fennovel.hddparent.pages.start.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingChecksTheListAndTheCameraPermission() {
        app.login();
        DeviceListActivity activity = open();
        // soft denial: the reason, and a retry
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(activity.btnDeviceListAdd);
        deny(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加设备需要扫描二维码，请允许使用相机权限", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_general_content));
        click(dialog.findViewById(R.id.tv_dialog_general_confirm));
        // denied for good: a warning
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        deny(activity);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("相机权限已被禁止，无法扫码，请在系统设置中开启", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_warning_content));

        // With the permission granted, the add button goes straight to the scan screen.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity.btnDeviceListAdd);
        assertEquals(ScanCodeAddDeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // five devices bound: no more
        synchronized (app.server.store()) {
            // The account already has two devices; three more bound as it, added to the store only
            // if absent, make five.
            for (String imei : new String[]{"865432100000029", "865432100000045", "865432100000052"}) {
                Store.Device device = new Store.Device();
                device.imei = imei;
                device.studentName = "学生" + imei.substring(12);
                app.server.store().devices.putIfAbsent(imei, device);
                app.server.store().bind("10001", imei, true, "爸爸");
            }
        }
        // autoRefresh reloads the list so the screen counts five devices. The click below then
        // hits the limit toast.
        activity.srlDeviceListLoad.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.btnDeviceListAdd);
        assertEquals("最多只能绑定5台设备", ShadowToast.getTextOfLatestToast());

        // the list could not be loaded
        app.server.stop();
        click(open().btnDeviceListAdd);
        assertEquals("设备列表加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** The user's "deny" as the platform delivers it, which also ends the pending request. */
    private static void deny(DeviceListActivity activity) {
        // Takes the permission request the activity started and answers it with the extras the
        // platform's permission result carries: one name, one denied result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // The result is handled through posted work, so the looper is idled before the next dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
