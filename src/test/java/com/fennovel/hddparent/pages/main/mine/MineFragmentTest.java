/*
 * Starts MainActivity under Robolectric, switches to its Mine tab, and checks the device cards,
 * menu rows, device switching, unbinding and the health code picture upload against the server
 * held by AppRule. setUp replaces the computation scheduler with a TestScheduler and grants the
 * storage, phone-state and camera permissions. settle alternates triggerActions with half-second
 * main-looper idles so that chains of scheduled and posted work finish. Tests change the server's
 * store under its lock, then refresh or tap and read the outcome from the adapter, Hawk, the
 * Information singleton and the next started activity.
 */
package com.fennovel.hddparent.pages.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.device.bind.ScanCodeAddDeviceActivity;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.main.location.LocationFragment;
import com.fennovel.hddparent.tools.Information;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.Store;

/** The Mine tab on the main screen, against the server stand-in; the location tab's poll runs on a TestScheduler. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    private final TestScheduler scheduler = new TestScheduler();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        // The Information singleton outlives a single test, so its admin value is reset before
        // each screen is built.
        Information.getInfo().setAdmin(null);
        // Granted up front so that start-up and the camera or album flows do not stop at
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /** The screen is destroyed after each test, so that no observer of it outlives its session. */
    @After
    public void tearDown() {
        if (controller != null) {
            // controller stays null when a test fails before reaching mineTab.
            controller.pause().stop().destroy();
        }
    }

    private void settle() {
        // Four rounds are used because one answer can schedule further work. triggerActions never
        // advances virtual time, so a timed poll does not fire during settle.
        for (int i = 0; i < 4; i++) {
            scheduler.triggerActions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private MineFragment mineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Selecting the bottom navigation item shows the Mine tab. The casts here and in the first
        // test rely on fragments[2] being MineFragment and fragments[0] being LocationFragment.
        controller.get().bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_mine);
        settle();
        return (MineFragment) controller.get().fragments[2];
    }

    private String started() {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reports a newer
        // start, and null means nothing else was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void tap(View view) {
        view.performClick();
        settle();
    }

    private static String card(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Joins the four text views of a card with "|" so one string checks name, IMEI, school and
        // class; the add card yields empty fields.
        return ((TextView) item.findViewById(R.id.tv_mine_card_name)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_mine_card_imei)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_mine_card_school)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_mine_card_class)).getText();
    }

    /** A finger drawn from right to left across the cards. */
    private void swipeLeft(RecyclerView list) {
        // Drags from x 280 to 80 in five 40 px moves, 10 ms apart, at mid height, which the tests
        // rely on to move one card along.
        long down = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 280, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 280 - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 80, y, 0));
        settle();
    }

    @Test
    public void cardsOfTheBoundDevicesAndASwipeSwitchesEveryTab() {
        app.login();
        MineFragment mine = mineTab();
        RecyclerView list = mine.rvMineDeviceList;
        // The two bound cards are followed by the add card, which the adapter marks with isAdd.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("涵涵|IMEI: 865432100000011|深圳市南山区实验学校|三年级2班", card(list, 0));
        assertEquals("航航|IMEI: 865432100000037|深圳市南山区实验学校|一年级3班", card(list, 1));
        assertTrue(mine.adapter.getItem(2).isAdd);
        assertEquals(View.GONE, mine.bbvMineSDLoveCode.getVisibility());

        // Moving to the second card switches the current device everywhere: Hawk's imei,
        // Information, MainActivity and the location tab all take the new IMEI.
        swipeLeft(list);
        assertEquals("865432100000037", Hawk.get("imei"));
        assertEquals("865432100000037", Information.getInfo().getDevice().getImei());
        assertEquals(View.VISIBLE, mine.bbvMineSDLoveCode.getVisibility());
        assertEquals("865432100000037", controller.get().imei);
        assertEquals("865432100000037", ((LocationFragment) controller.get().fragments[0]).imei);
        // on to the add card: the device stays
        swipeLeft(list);
        assertEquals("添加新设备|||", card(list, 2));
        assertEquals("865432100000037", Hawk.get("imei"));
    }

    @Test
    public void theAddCardTheRowsAndTheNewBadge() {
        // A pending application for the current card is added before login, so the Mine tab
        // creates its badge on the first load.
        synchronized (app.server.store()) {
            Store.Apply apply = new Store.Apply();
            apply.id = "a1"; apply.userId = "10002"; apply.imei = AppRule.IMEI; apply.applicantName = "李娜";
            app.server.store().applications.add(apply);
        }
        app.login();
        MineFragment mine = mineTab();
        assertNotNull(mine.badge);

        // The add card is scrolled into view first, since findViewHolderForAdapterPosition is null
        // for rows that are not laid out.
        mine.rvMineDeviceList.scrollToPosition(2);
        settle();
        tap(mine.rvMineDeviceList.findViewHolderForAdapterPosition(2).itemView);
        Intent scan = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ScanCodeAddDeviceActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("com.fennovel.hddparent.fromMain", false));
        mine.rvMineDeviceList.scrollToPosition(0);
        settle();
        tap(mine.rvMineDeviceList.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("com.fennovel.hddparent.pages.main.mine.info.BabyInformationActivity", started());

        // rows and screens are paired by index, and each tap must start the activity named by the
        // Mine package followed by the matching entry.
        View[] rows = {mine.bbvMinePhoneBook, mine.bbvMineFamilyNumber, mine.bbvMineSOS, mine.bbvMineHealth, mine.bbvMineMoreSetting,
                mine.bbvMineGuardianSecurity, mine.bbvMineDoNotDisturb, mine.bbvMineClassSchedule, mine.bbvMineBoundMember, mine.bbvMineSetting};
        String[] screens = {"card.phone.PhoneBookActivity", "card.family.FamilyNumberActivity", "card.sos.SosSettingActivity",
                "health.HealthActivity", "card.StudentCardSettingActivity", "security.SecurityGuardActivity",
                "disturb.mobile.MobileDoNotDisturbActivity", "schedule.ClassScheduleActivity", "administrator.BoundMemberActivity",
                "setting.SettingActivity"};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals("com.fennovel.hddparent.pages.main.mine." + screens[i], started());
        }
    }

    @Test
    public void upToFiveDevicesAndARefreshWithNoneLeftGoesToTheDeviceList() {
        Store store = app.server.store();
        synchronized (store) {
            // Four more bindings for user 10001 plus the existing two make six devices. The
            // adapter then has 7 items with the add card at index 6, and tapping it is refused
            // because the limit is five.
            for (int i = 1; i <= 4; i++) {
                Store.Device device = new Store.Device();
                device.imei = "86543210000090" + i;
                device.studentName = "学生" + i;
                store.devices.put(device.imei, device);
                store.bind("10001", device.imei, true, "爸爸");
            }
        }
        app.login();
        MineFragment mine = mineTab();
        assertEquals(7, mine.adapter.getItemCount());
        mine.rvMineDeviceList.scrollToPosition(6);
        settle();
        tap(mine.rvMineDeviceList.findViewHolderForAdapterPosition(6).itemView);
        assertEquals("最多只能绑定5台设备", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        synchronized (store) {
            // Removing every relation of this user leaves no devices, so the refresh clears the
            // current device, starts DeviceListActivity and finishes MainActivity.
            store.relations.removeIf(relation -> relation.userId.equals("10001"));
        }
        mine.srfMineDeviceRefresh.autoRefresh();
        settle();
        assertEquals(DeviceListActivity.class.getName(), started());
        assertTrue(controller.get().isFinishing());
        assertNull(Information.getInfo().getDevice());
    }

    @Test
    public void aSavedDeviceUnboundElsewhereFallsBackToARealDevice() {
        app.login();
        MineFragment mine = mineTab();
        synchronized (app.server.store()) {
            // Only the saved device is unbound on the server. The refresh finds it missing and
            // falls back to the other card, leaving that card and the add card.
            app.server.store().unbind("10001", AppRule.IMEI);
        }
        mine.srfMineDeviceRefresh.autoRefresh();
        settle();
        assertEquals(2, mine.adapter.getItemCount());
        assertEquals("865432100000037", Information.getInfo().getDevice().getImei());
    }

    @Test
    public void unbindingTheCurrentDeviceLeadsToTheDeviceList() {
        app.login();
        MineFragment mine = mineTab();
        tap(mine.bbvMineStudentCardUnbinding);
        // The unbind row opens the shared TipsDialog. Confirming it removes the relation on the
        // server, clears Hawk's imei and leaves for the device list.
        tap(TipsDialog.getInstance().dialog.findViewById(R.id.tv_dialog_general_confirm));
        synchronized (app.server.store()) {
            assertNull(app.server.store().relation("10001", AppRule.IMEI));
        }
        assertNull(Hawk.get("imei"));
        assertEquals(DeviceListActivity.class.getName(), started());
        assertTrue(controller.get().isFinishing());
    }

    /** A square picture, white, with the QR code of text if there is one. */
    private static Uri picture(String text) throws Exception {
        // Draws each set module of a 240 by 240 QR matrix as a black pixel on the white bitmap,
        // writes the result as PNG to a temp file in the cache dir, and returns that file's Uri.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    if (code.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = File.createTempFile("love", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The love code row, "from the album", and the album's answer. */
    private void pickLoveCode(MineFragment mine, Uri picture) {
        tap(mine.bbvMineSDLoveCode);
        tap(mine.loveCodeDialog.findViewById(R.id.tv_love_code_form_album));
        ShadowActivity screen = shadowOf(controller.get());
        // The album is opened for a result, so its intent comes from the for-result queue.
        // receiveResult then hands back the picture's Uri as the data, as the album would.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLoveCodeOfAPictureIsUploadedAndAPictureWithoutOneIsRefused() throws Exception {
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        MineFragment mine = mineTab();
        assertEquals(View.VISIBLE, mine.bbvMineSDLoveCode.getVisibility());

        // The picture carries a QR code, and the assertions expect the decoded text to be uploaded
        // as the first health code of this card.
        pickLoveCode(mine, picture("https://health.example/code?card=865432100000037"));
        assertEquals("健康码上传成功", ShadowToast.getTextOfLatestToast());
        synchronized (app.server.store()) {
            assertEquals("https://health.example/code?card=865432100000037",
                    app.server.store().devices.get("865432100000037").healthCodes.get(0).healthCodeUrl);
        }

        // A picture without a code is refused, and the number of stored health codes stays at 1.
        pickLoveCode(mine, picture(null));
        assertEquals("未识别到有效的健康码，请重新选择", ShadowToast.getTextOfLatestToast());
        synchronized (app.server.store()) {
            assertEquals(1, app.server.store().devices.get("865432100000037").healthCodes.size());
        }
    }
}
