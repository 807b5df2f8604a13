/*
 * Hosts LocationFragment in a plain AppCompatActivity after an AppRule login, and checks what it
 * shows for the card, how it polls, and what its buttons, dialogs and permission prompts do. setUp
 * points RxJava's computation scheduler at a TestScheduler, so the fragment's timed work moves
 * only when run advances virtual time. run then drains the main looper around triggerActions so
 * that answers posted back to the UI land before the assertions. card refers to the logged-in
 * device's record in the server's store; tests edit it through setCard and then call run so that
 * the next poll reads the change.
 */
package com.fennovel.hddparent.pages.main.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.MapUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.Store;

/** The location tab hosted in a plain activity, against the server stand-in; the 20 s poll runs on a TestScheduler. */
@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Both location permissions; they are granted up front in one test and given a rationale flag
     * each in askNavigation.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Returned by setUp's handler for every computation scheduler request, so one advanceTimeBy
     * moves all of the fragment's computation-scheduled work together.
     */
    private final TestScheduler scheduler = new TestScheduler();
    private AppCompatActivity activity;
    private LocationFragment fragment;
    /**
     * The logged-in card's record in the server store; tests change it only through setCard.
     */
    private Store.Device card;

    @Before
    public void setUp() {
        // Installed before host creates the fragment, so every Schedulers.computation() call the
        // fragment makes returns this TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        app.login();
        card = app.server.store().devices.get(AppRule.IMEI);
    }

    @After
    public void tearDown() {
        // One navigation test sets this property, and clearing it keeps that value out of later
        // tests in the same JVM.
        System.clearProperty("stubs.location");
    }

    /** Shows the tab; nothing is answered yet. */
    private void host() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new LocationFragment();
        // commitNow attaches the fragment synchronously, so its views exist on return. Nothing
        // queued on the TestScheduler has run yet, and
        // navigationNeedsAPositionPermissionAndSystemLocation relies on that to click before any
        // position arrives.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Shows the tab; the first location command and the first poll are answered. */
    private void showTab() {
        host();
        // run(0) moves no time but fires the actions already due at the current virtual time,
        // which is enough to answer the first command and poll.
        run(0);
    }

    /**
     * The first idle delivers what the advance produced. triggerActions then fires anything those
     * results scheduled at the same virtual time, and the last idle delivers those answers to the
     * views.
     */
    private void run(long seconds) {
        scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        scheduler.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setCard(Runnable change) {
        // Runs the change while holding the store's monitor, so multi-field edits such as the one
        // in cardDetailsFollowTheServersValues happen as one step for any code that also locks the
        // store.
        synchronized (app.server.store()) {
            change.run();
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void clickRow(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so position must be
        // a visible row. The idle afterwards runs the dialog or activity start that the click
        // posted.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCardsPositionAndPollsOnlyWhileShown() {
        showTab();
        assertEquals("张子涵", fragment.tvLocationName.getText().toString());
        assertEquals("在线", fragment.tvLocationStatus.getText().toString());
        assertEquals("68%", fragment.tvLocationBattery.getText().toString());
        assertEquals("GPS定位", fragment.tvLocationType.getText().toString());
        assertEquals("广东省深圳市南山区南光路88号深圳市南山区实验学校", fragment.tvLocationAddress.getText().toString());
        // Only the day prefix is fixed; the clock time after it is not pinned by the test.
        assertTrue(fragment.tvLocationTime.getText().toString().startsWith("今天 "));
        // The map is centred on the card's latest fix, and a 1e-9 tolerance requires the
        // coordinates to pass through without rounding.
        assertEquals(22.5322, fragment.map.getMapStatus().target.latitude, 1e-9);
        assertEquals(113.9354, fragment.map.getMapStatus().target.longitude, 1e-9);
        assertNotNull(fragment.point);
        assertNotNull(fragment.accuracyCircle);

        setCard(() -> card.electricity = "15");
        // Advancing 20 s lets one poll fire, and that poll reads the new electricity value.
        run(20);
        assertEquals("15%", fragment.tvLocationBattery.getText().toString());

        // While the fragment is hidden the poll must stop: 60 s would cover three intervals, yet
        // the battery text keeps 15%.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        setCard(() -> card.electricity = "5");
        run(60);
        assertEquals("15%", fragment.tvLocationBattery.getText().toString());

        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        // Showing the tab again fetches at once, so run(0) is enough to see 5% without waiting a
        // whole interval.
        run(0);
        assertEquals("5%", fragment.tvLocationBattery.getText().toString());
    }

    @Test
    public void refreshAsksTheCardForAFreshFix() {
        showTab();
        // Commands already sent by showTab are counted first, so the assertion isolates the single
        // command added by the refresh and reads it at index sent.
        int sent = card.commands.size();
        fragment.ibtnFootstepsRefreshIcon.performClick();
        // The loading dialog is up as soon as the click is handled, before run lets the request
        // complete.
        assertEquals("正在刷新位置…", text(ShadowDialog.getLatestDialog(), R.id.tv_loading_message));
        run(0);
        assertEquals(sent + 1, card.commands.size());
        assertEquals("sendImmediateLocation", card.commands.get(sent).name);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        setCard(() -> card.status = "offline");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.ibtnFootstepsRefreshIcon.performClick();
        run(0);
        // With the card offline, the refresh reports through a toast and still closes the loading
        // dialog.
        assertEquals("设备不在线，无法立即定位", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchesLayerAndZoomsWithinTheLimits() {
        showTab();
        fragment.ctvLocationLayer.performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, fragment.map.getMapType());
        fragment.ctvLocationLayer.performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, fragment.map.getMapType());

        fragment.ibtnLocationZoomIn.performClick();
        // From the starting level, one zoom-in lands one below the maximum, so the next click
        // reaches the maximum and the third is refused with a toast.
        assertEquals(fragment.map.getMaxZoomLevel() - 1, fragment.map.getMapStatus().zoom, 0);
        fragment.ibtnLocationZoomIn.performClick();
        fragment.ibtnLocationZoomIn.performClick();
        assertEquals("已放大到最大级别", ShadowToast.getTextOfLatestToast());
        // The zoom is set directly to one above the minimum, so a single zoom-out reaches the
        // minimum and the next one is refused.
        fragment.map.setMapStatus(MapStatusUpdateFactory.zoomTo(fragment.map.getMinZoomLevel() + 1));
        fragment.ibtnLocationZoomOut.performClick();
        assertEquals(fragment.map.getMinZoomLevel(), fragment.map.getMapStatus().zoom, 0);
        fragment.ibtnLocationZoomOut.performClick();
        assertEquals("已缩小到最小级别", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsAFamilyNumber() {
        // This device's sim is emptied before the tab loads, and that is what makes row 1 of the
        // number list lead to the empty-number dialog instead of a call prompt.
        setCard(() -> app.server.store().devices.get("865432100000037").sim = "");
        showTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.ivLocationCall.performClick();
        run(0);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.rv_phone_list_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        clickRow(list, R.id.rv_phone_list_view, 1);
        assertEquals("该号码为空，无法拨打电话", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_general_single_content));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.ivLocationCall.performClick();
        run(0);
        clickRow(ShadowDialog.getLatestDialog(), R.id.rv_phone_list_view, 0);
        Dialog tips = ShadowDialog.getLatestDialog();
        // Row 0 first needs a confirm in a tips dialog. Only the confirm starts ACTION_DIAL, which
        // opens the dialer with the number and does not place the call.
        assertEquals("确定拨打 14812345601 吗？", text(tips, R.id.tv_dialog_general_content));
        tips.findViewById(R.id.tv_dialog_general_confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:14812345601", dial.getDataString());
    }

    @Test
    public void navigatesToTheCardWithAnInstalledMapApp() {
        // Granting the permissions and installing a package under MapUtil.PACKAGE_BAIDU means the
        // navigation click skips the permission prompt and finds that app to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = MapUtil.PACKAGE_BAIDU;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        System.setProperty("stubs.location", "22.54,113.95");
        showTab();
        fragment.tvLocationNavigation.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog apps = ShadowDialog.getLatestDialog();
        assertEquals("百度地图", text(apps, R.id.tv_navigation_map_name));
        clickRow(apps, R.id.rv_navigation_app_list, 0);
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapUtil.PACKAGE_BAIDU, navigate.getPackage());
        // The data string is passed as the failure message so a mismatch shows the whole URI, and
        // only its destination prefix is pinned.
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("baidumap://map/direction?destination=latlng:22.53"));
    }

    @Test
    public void navigationNeedsAPositionPermissionAndSystemLocation() {
        // host without run leaves the fragment with no card position, so the first click only
        // shows a toast. run(0) then delivers the position, so later clicks go on to the
        // permission check.
        host();
        fragment.tvLocationNavigation.performClick();
        assertEquals("暂无设备位置，无法导航", ShadowToast.getTextOfLatestToast());
        run(0);

        // With the rationale flag true, a denial gives the general dialog that asks again. With it
        // false after a denial, the fragment shows the warning dialog that points to system
        // settings.
        askNavigation(true);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("获取当前位置需要定位权限，请允许授权", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_general_content));
        askNavigation(false);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("定位权限已被禁止，请在系统设置中开启", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_warning_content));

        // With permissions granted but system location turned off, the fragment asks to open
        // location settings, and the confirm starts ACTION_LOCATION_SOURCE_SETTINGS.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        askNavigation(false);
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("请先在系统设置中开启定位服务", text(tips, R.id.tv_dialog_general_content));
        tips.findViewById(R.id.tv_dialog_general_confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Sets what shouldShowRequestPermissionRationale returns for both permissions, then clicks
     * navigation after a second of looper time. Draining the looper afterwards makes sure the
     * permission request is recorded before answerPermissions reads it.
     */
    private void askNavigation(boolean rationale) {
        for (String permission : LOCATION) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.tvLocationNavigation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request the way the system does, through the activity's result. */
    private void answerPermissions(int answer) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all set to answer; the framework pairs names and
        // results by index.
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, answer);
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers);
        // The reserved who-string and the original requestCode route this result to the activity's
        // permission callback, so the fragment reacts as it would to a real answer.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineCardExplainsWhy() {
        // Setting the card offline before showTab means the very first load shows the offline
        // status, the same toast the refresh button gives when offline, and the warning row.
        setCard(() -> card.status = "offline");
        showTab();
        assertEquals("离线", fragment.tvLocationStatus.getText().toString());
        assertEquals("设备不在线，无法立即定位", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.rlLocationWarning.getVisibility());
        fragment.rlLocationWarning.performClick();
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        why.findViewById(R.id.tv_dialog_disconnect_confirm).performClick();
        assertFalse(why.isShowing());
    }

    @Test
    public void cardDetailsFollowTheServersValues() {
        showTab();
        // All fields change in one locked block, so the next poll reads a consistent card: arrears
        // status, 5% battery and a single lbs fix.
        setCard(() -> {
            card.status = "arrears";
            card.electricity = "5";
            card.hbTime = "2024-05-01 08:00:00";
            card.positions.clear();
            Store.Position fix = new Store.Position();
            fix.lat = 22.5;
            fix.lng = 113.9;
            fix.time = "2024-05-01 08:30:00";
            fix.posType = "lbs";
            card.positions.add(fix);
        });
        run(20);
        assertEquals("已欠费", fragment.tvLocationStatus.getText().toString());
        assertEquals(View.VISIBLE, fragment.rlLocationWarning.getVisibility());
        assertEquals("5%", fragment.tvLocationBattery.getText().toString());
        assertEquals(10, fragment.ivLocationBatteryImg.getDrawable().getLevel());
        assertEquals("基站定位", fragment.tvLocationType.getText().toString());
        assertEquals("2024-05-01 08:30", fragment.tvLocationTime.getText().toString());
        assertNull(fragment.ivLocationSignalAddress.getDrawable());
        // The centre keeps the first fix's latitude exactly although the fix moved, so a poll
        // updates the texts without re-centring the map.
        assertEquals(22.5322, fragment.map.getMapStatus().target.latitude, 0);

        // Once the card is back online, the next poll hides the warning row.
        setCard(() -> card.status = "online");
        run(20);
        assertEquals(View.GONE, fragment.rlLocationWarning.getVisibility());
    }
}
