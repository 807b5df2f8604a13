/*
 * Binds devices through the scan and manual-entry screens, reached as a user reaches them.
 * scanScreen builds DeviceListActivity, grants the camera, taps add and builds the scan screen
 * from the started intent; manualScreen goes on through the scan screen's manual-entry link.
 * Outcomes are read from the latest toast, Hawk's imei, the next started activity and the server's
 * store. The account from app.login ends as the device's administrator. The account from loginAs
 * meets a device that has one and gets the apply dialog. inputIsChecked covers the rejections for
 * a blank scan, a bad applicant name and a blank IMEI.
 */
package com.fennovel.hddparent.pages.device.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.entity.BindBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.Store;

/** Binding a device by its scanned code or typed IMEI, and applying when it has an administrator. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * Compared as a string, the class name of the screen a successful bind starts.
     */
    private static final String MAIN = "com.fennovel.hddparent.pages.main.MainActivity";

    @Rule
    public AppRule app = new AppRule();

    /**
     * One second of main-looper time, enough for a request's answer and any posted work to run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The scan screen as the device list's add button opens it. */
    private ScanCodeAddDeviceActivity scanScreen() {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        idle();
        // The camera is granted before the tap, so add starts the scan screen with no permission
        // request in between.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(list.btnDeviceListAdd);
        ScanCodeAddDeviceActivity scan = Robolectric.buildActivity(ScanCodeAddDeviceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        return scan;
    }

    /** The manual entry screen as the scan screen's link opens it. */
    private ManualEnterAddDeviceActivity manualScreen() {
        ScanCodeAddDeviceActivity scan = scanScreen();
        click(scan.tvScanCodeManualEnter);
        Intent next = shadowOf(scan).getNextStartedActivity();
        ManualEnterAddDeviceActivity manual = Robolectric.buildActivity(ManualEnterAddDeviceActivity.class, next).setup().get();
        idle();
        return manual;
    }

    /**
     * The store's lock is held while its administrator record for imei is read.
     */
    private static String adminOf(Store store, String imei) {
        synchronized (store) {
            return store.admin(imei).userId;
        }
    }

    /**
     * Asserts that the latest dialog is showing the expected text, and returns it for applyAs.
     */
    private static Dialog bindingTips(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_bind_tips_content)).getText().toString());
        return dialog;
    }

    /**
     * Types the applicant's name and confirms. An invalid name leaves the dialog open, as
     * inputIsChecked shows.
     */
    private static void applyAs(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edt_dialog_bind_tips_name)).setText(name);
        click(dialog.findViewById(R.id.tv_dialog_bind_tips_confirm));
    }

    @Test
    public void scannedCodeBindsTheDevice() {
        app.login();
        ScanCodeAddDeviceActivity scan = scanScreen();

        // The scanned text is longer than an IMEI: from "865432100000029ABCDEF" only the first 15
        // characters, "865432100000029", are stored and bound.
        scan.zxvScanCodeBox.onScanResult("865432100000029ABCDEF");
        idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("865432100000029", Hawk.get("imei"));
        assertEquals(MAIN, shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // The binding account, user 10001, is now the device's administrator.
        assertEquals("10001", adminOf(app.server.store(), "865432100000029"));
    }

    @Test
    public void typedImeiBindsTheDevice() {
        app.login();
        ManualEnterAddDeviceActivity manual = manualScreen();

        manual.edtManualEnterImei.setText("865432100000029");
        click(manual.btnManualEnterAdd);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("865432100000029", Hawk.get("imei"));
        assertEquals(MAIN, shadowOf(manual).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10001", adminOf(app.server.store(), "865432100000029"));
    }

    @Test
    public void deviceWithAnAdministratorTakesAnApplication() {
        // This account binds a device that already has an administrator, so a request dialog
        // appears instead of a bind.
        app.loginAs("13900000001", AppRule.PASSWORD, null);
        ManualEnterAddDeviceActivity manual = manualScreen();

        manual.edtManualEnterImei.setText("865432100000011");
        click(manual.btnManualEnterAdd);
        Dialog dialog = bindingTips("该设备已被管理员138****0000绑定，是否向管理员申请绑定？");
        applyAs(dialog, "妈妈");
        // A valid name closes the dialog and sends the application.
        assertFalse(dialog.isShowing());
        assertEquals("申请已发送，请等待管理员审核", ShadowToast.getTextOfLatestToast());

        // the administrator's list of applications (Mine › bound members) holds it
        app.login();
        List<BindBean> applications = ApiManager.getInstance().getAppReq()
                .selectAllApplyList("1", "selectAllApplyList", Hawk.get("token"), "sign").blockingFirst();
        assertEquals("妈妈", applications.get(0).getApplicantName());
        assertEquals("865432100000011", applications.get(0).getImei());
    }

    @Test
    public void inputIsChecked() {
        app.loginAs("13900000001", AppRule.PASSWORD, null);
        ScanCodeAddDeviceActivity scan = scanScreen();
        // a code without text; then scanning goes on
        scan.zxvScanCodeBox.onScanResult("");
        idle();
        assertEquals("未识别到设备二维码，请重新扫描", ShadowToast.getTextOfLatestToast());
        scan.zxvScanCodeBox.onScanResult("865432100000011");
        idle();
        // a name for the application: empty, then not letters or digits; the dialog stays
        Dialog dialog = bindingTips("该设备已被管理员138****0000绑定，是否向管理员申请绑定？");
        applyAs(dialog, "");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // The "!" makes this name invalid, though its other characters are allowed.
        applyAs(dialog, "妈妈!");
        assertEquals("名称格式不正确，请输入中文、字母或数字", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        synchronized (app.server.store()) {
            // Neither rejected name reached the server.
            assertTrue(app.server.store().applications.isEmpty());
        }

        // the IMEI typed: one character leaves the button off; blanks are no IMEI
        ManualEnterAddDeviceActivity manual = manualScreen();
        // A single character keeps the button disabled, but three spaces are long enough to enable
        // it. The blank value is rejected only when tapped.
        manual.edtManualEnterImei.setText("8");
        assertFalse(manual.btnManualEnterAdd.isEnabled());
        manual.edtManualEnterImei.setText("   ");
        assertTrue(manual.btnManualEnterAdd.isEnabled());
        click(manual.btnManualEnterAdd);
        assertEquals("请输入设备IMEI号", ShadowToast.getTextOfLatestToast());
    }
}
