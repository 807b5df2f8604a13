/*
 * Tests the custom danger zones reached from SecurityGuardActivity: listing them, adding at a
 * searched place, editing, deleting after confirmation, the limits on adding, and the list of
 * recent searches. Each test works on the logged-in device's geozones in the server's store. The
 * list is the first fragment of the activity's pager. Child screens are built from the intents the
 * screen under test started, and their results are fed back through receiveResult. shown() and
 * idle() are public because other tests import them.
 */
package com.fennovel.hddparent.pages.main.mine.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.main.mine.security.custom.SecurityFragment;
import com.fennovel.hddparent.pages.main.mine.security.custom.add.AddOrEditDangerZoneActivity;
import com.fennovel.hddparent.pages.main.mine.security.custom.add.select.SelectLocationActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.Store;

/** The custom danger zones: list, add (with the place search and the reverse geocoder), edit, delete, and the add limits. */
@RunWith(RobolectricTestRunner.class)
public class SecurityGuardActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /** The texts on screen, "|"-joined. */
    public static String shown(View v) {
        // A hidden view and all of its children add nothing to the result.
        if (!v.isShown()) {
            return "";
        }
        // The walk is depth-first and in order, appending each TextView's text followed by "|".
        // For example, a name and a radius in one row give "name|radius|".
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Idles the main looper past the click throttles. */
    public static void idle() {
        // This also runs every delayed main-thread task that falls due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ActivityController<SecurityGuardActivity> guard;

    /**
     * Keeps the controller in guard so that tests can click the title bar or pause and resume the
     * activity.
     */
    private SecurityFragment open() {
        guard = Robolectric.buildActivity(SecurityGuardActivity.class).setup();
        idle();
        return (SecurityFragment) guard.get().pagerAdapter.fragments.get(0);
    }

    private List<Store.Zone> zones() {
        synchronized (app.server.store()) {
            return app.server.store().devices.get(AppRule.IMEI).geozones;
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early if the started intent names some other screen, then builds from that intent
        // so its extras arrive.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listShowsTheZones() {
        app.login();
        assertEquals("大沙河|半径：300米|广东省深圳市南山区沙河西路大沙河段|", shown(open().rvSecuritySafetyFence));
    }

    @Test
    public void addZoneAtASearchedPlace() {
        app.login();
        open();
        guard.get().mTitleBar.getRightCtv().performClick();
        Intent next = shadowOf(guard.get()).getNextStartedActivity();
        // the reverse geocoder's fixed host is reached through the server stand-in as an HTTP proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(app.server.port()));
        // Addresses on the local loopback bypass the proxy and reach the app server directly.
        System.setProperty("http.nonProxyHosts", "localhost|127.*");
        try {
            AddOrEditDangerZoneActivity add = start(AddOrEditDangerZoneActivity.class, next);
            // The new-zone screen opens centred on a starting position and shows the
            // reverse-geocoded address for it.
            assertEquals(22.5322, add.baiduMap.getMapStatus().target.latitude, 1e-9);
            assertEquals("广东省深圳市南山区南光路88号", add.tvAddDangerZoneAddress.getText().toString());

            add.tvAddDangerSearch.performClick();
            Intent search = shadowOf(add).getNextStartedActivity();
            SelectLocationActivity select = start(SelectLocationActivity.class, search);
            ((android.widget.EditText) select.findViewById(R.id.edt_select_location_input)).setText("深圳湾公园");
            idle();
            RecyclerView results = select.findViewById(R.id.rv_select_location_list);
            assertEquals("深圳湾公园|广东省深圳市南山区滨海大道深圳湾段|", shown(results));
            results.getChildAt(0).performClick();
            assertTrue(select.isFinishing());
            // Hands the selection screen's result code and intent back to the add screen, as the
            // platform would.
            shadowOf(add).receiveResult(search, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
            idle();
            assertEquals(113.9644, add.baiduMap.getMapStatus().target.longitude, 1e-9);
            assertEquals("广东省深圳市南山区滨海大道深圳湾段", add.tvAddDangerZoneAddress.getText().toString());

            // A single tap on the enlarge button makes the radius 400 m.
            add.ibtnAddDangerZoneLarge.performClick();
            assertEquals("400米", add.tvAddDangerZoneRange.getText().toString());
            add.edtAddDangerZoneName.setText("海边");
            add.btnAddDangerZoneSave.performClick();
            idle();
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertTrue(add.isFinishing());
        } finally {
            // The finally block clears the proxy settings so that later tests connect directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        Store.Zone zone = zones().get(1);
        // The new zone is second in the list and keeps the searched place's latitude, not the
        // starting 22.5322.
        assertEquals("海边 400 22.5218", zone.geozoneName + " " + zone.radius + " " + zone.lat);
        // Pausing and resuming makes the list load again and pick up the new zone.
        guard.pause().resume();
        idle();
        assertTrue(shown(guard.get().pagerAdapter.fragments.get(0).getView()).contains("海边|半径：400米|"));
    }

    @Test
    public void editZone() {
        app.login();
        open().rvSecuritySafetyFence.getChildAt(0).performClick();
        Intent next = shadowOf(guard.get()).getNextStartedActivity();
        // The extra defaults to true here, so the test passes only if the intent explicitly says
        // this is not an add.
        assertFalse(next.getBooleanExtra("com.fennovel.hddparent.isAdd", true));
        AddOrEditDangerZoneActivity edit = start(AddOrEditDangerZoneActivity.class, next);
        assertEquals("大沙河 300米", edit.edtAddDangerZoneName.getText() + " " + edit.tvAddDangerZoneRange.getText());
        assertEquals(22.5484, edit.baiduMap.getMapStatus().target.latitude, 1e-9);

        edit.edtAddDangerZoneName.setText("大沙河公园");
        // A progress of 500 is saved as a radius of 600.
        edit.sbAddDangerZoneProgress.setProgress(500);
        // the map panned by hand leaves the zone where it is drawn
        edit.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(22.6, 114.0)));
        edit.btnAddDangerZoneSave.performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Store.Zone zone = zones().get(0);
        // The saved position is the zone's original one, 22.5484 and 113.9736, not the panned 22.6
        // and 114.0.
        assertEquals("大沙河公园 600 22.5484 113.9736", zone.geozoneName + " " + zone.radius + " " + zone.lat + " " + zone.lng);
    }

    @Test
    public void deleteZoneAfterConfirming() {
        app.login();
        SecurityFragment list = open();
        // The delete icon asks for confirmation first, and nothing is removed until the dialog's
        // confirm button is clicked.
        list.rvSecuritySafetyFence.getChildAt(0).findViewById(R.id.iv_security_delete).performClick();
        TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_confirm).performClick();
        idle();
        assertTrue(zones().isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无安全区域，点击右上角添加|", shown(list.rvSecuritySafetyFence));
    }

    @Test
    public void addIsRefusedUntilTheListLoadsAndAtTwentyZones() {
        // a failed query leaves the count unknown: the error page shows and adding waits
        app.loginAs("13900000001", AppRule.PASSWORD, AppRule.IMEI);
        assertEquals(ErrorCallback.class, open().mBaseLoadService.getCurrentCallback());
        guard.get().mTitleBar.getRightCtv().performClick();
        assertEquals("正在加载数据，请稍候…", ShadowToast.getTextOfLatestToast());

        // none (400): the empty view, and adding is open
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        assertEquals("暂无安全区域，点击右上角添加|", shown(open().rvSecuritySafetyFence));
        guard.get().mTitleBar.getRightCtv().performClick();
        assertEquals(AddOrEditDangerZoneActivity.class.getName(), shadowOf(guard.get()).getNextStartedActivity().getComponent().getClassName());

        // 19 zones: the add screen opens; 20: refused
        app.login();
        // The store starts with one zone, so 18 copies make 19, and one more below makes 20.
        for (int i = 0; i < 18; i++) {
            zones().add(zones().get(0));
        }
        open();
        guard.get().mTitleBar.getRightCtv().performClick();
        assertEquals(AddOrEditDangerZoneActivity.class.getName(), shadowOf(guard.get()).getNextStartedActivity().getComponent().getClassName());
        zones().add(zones().get(0));
        // Opening again reloads the list, so the new count is the one checked when adding.
        open();
        guard.get().mTitleBar.getRightCtv().performClick();
        assertEquals("最多只能添加20个安全区域", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRefusesAnEmptyName() {
        app.login();
        // An intent with no extras opens the screen in add mode.
        AddOrEditDangerZoneActivity add = start(AddOrEditDangerZoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddOrEditDangerZoneActivity.class));
        // A name made only of spaces is treated as empty.
        add.edtAddDangerZoneName.setText("  ");
        add.btnAddDangerZoneSave.performClick();
        idle();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The store still holds only its original zone.
        assertEquals(1, zones().size());
    }

    @Test
    public void recentSearchesAreKeptAndClearable() {
        SelectLocationActivity select = start(SelectLocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class));
        ((android.widget.EditText) select.findViewById(R.id.edt_select_location_input)).setText("荔香公园");
        idle();
        RecyclerView list = select.findViewById(R.id.rv_select_location_list);
        list.getChildAt(0).performClick();
        // Picking a result records its name in the Hawk "history" entry.
        assertTrue(Hawk.<String>get("history").contains("荔香公园"));

        // A new selection screen, with nothing typed, lists the kept searches.
        select = start(SelectLocationActivity.class, new Intent(select, SelectLocationActivity.class));
        list = select.findViewById(R.id.rv_select_location_list);
        assertEquals("荔香公园|广东省深圳市南山区南山大道与南新路交汇处|", shown(list));
        select.findViewById(R.id.tv_select_location_clean).performClick();
        assertEquals("搜索记录已经清空", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("暂无搜索记录|", shown(list));
        // With nothing left to clear, a different message appears.
        select.findViewById(R.id.tv_select_location_clean).performClick();
        assertEquals("没有搜索记录", ShadowToast.getTextOfLatestToast());
    }
}
