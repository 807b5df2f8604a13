/*
 * Drives the safety reminder screen under Robolectric after logging in through AppRule, and checks
 * the alarm list it loads from the server and where its rows lead. open() builds the activity and
 * then lets pending work finish, so every assertion sees a list that has finished loading. The
 * first test follows an SOS row into SosActivity and rebuilds that screen from the captured intent
 * to check its address, time and map centre. The second test covers paging, the empty layout and
 * the error layout with its retry.
 */
package com.fennovel.hddparent.pages.main.alarm.safety;

import static com.fennovel.hddparent.pages.main.alarm.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapStatus;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafetyReminderActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Robolectric.setupActivity runs create, start and resume, and the idle() from
     * AlarmTestSupport that follows lets the first page load, so callers always get an adapter
     * that is either filled or showing its empty layout.
     */
    private SafetyReminderActivity open() {
        SafetyReminderActivity activity = Robolectric.setupActivity(SafetyReminderActivity.class);
        idle();
        return activity;
    }

    @Test
    public void sosRowOpensTheMapAtItsPlace() {
        app.login();
        SafetyReminderActivity activity = open();
        RecyclerView list = activity.rvSafetyReminderList;
        // The default card has four alarms, and the row indexes used below depend on their order:
        // row 0 is the SOS alarm and row 1 a fence alarm.
        assertEquals(4, list.getAdapter().getItemCount());
        // the time axis: a title a day, a time and an icon a row
        List<Object> axis = drawn(list);
        assertEquals(1, Collections.frequency(axis, "昨天"));
        assertTrue(axis.containsAll(Arrays.asList("16:41", "07:48", activity.alarmWarningIcon, activity.out, activity.in)));
        assertEquals("张子涵|广东省深圳市南山区沙河西路大沙河段|", texts(row(list, 3)));
        assertTrue(drawn(list).containsAll(Arrays.asList("前天", "18:05")));

        tap(row(list, 1));   // a fence alarm opens nothing
        assertNull(shadowOf(activity).getNextStartedActivity());
        View sos = row(list, 0);
        assertEquals("张子涵|广东省深圳市南山区南山大道荔香公园|查看求救位置 ›|", texts(sos));
        tap(sos);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SosActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is the only input to the new SosActivity, so these checks cover what
        // that screen reads from the intent itself.
        SosActivity sosActivity = Robolectric.buildActivity(SosActivity.class, next).setup().get();
        assertEquals("广东省深圳市南山区南山大道荔香公园", sosActivity.tvSosAddress.getText().toString());
        assertEquals(activity.alarmList.get(0).getPushTime(), sosActivity.tvSosDate.getText().toString());
        MapStatus status = sosActivity.baiduMap.getMapStatus();
        // A tolerance of 1e-6 degrees absorbs float rounding in the map status but still pins the
        // fourth decimal.
        assertEquals(22.5287, status.target.latitude, 1e-6);
        assertEquals(113.9346, status.target.longitude, 1e-6);
        assertEquals(19, status.zoom, 1e-6);
    }

    @Test
    public void listPagesEndsAndFails() {
        // none on page 1: the empty view
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        SafetyReminderActivity activity = open();
        // texts joins the visible strings with "|", so a single line followed by one bar means the
        // empty layout holds only its message.
        assertEquals("暂无安全提醒|", texts(activity.adapter.getEmptyLayout()));

        // pages of 15; none on page 3: no more data, the list stays
        addAlarms(app.server, AppRule.IMEI, "safe", "in", 14);
        app.login();
        activity = open();
        scrollToEnd(activity.rvSafetyReminderList);
        assertEquals(18, activity.adapter.getItemCount());
        scrollToEnd(activity.rvSafetyReminderList);
        assertEquals(2, activity.pageIndex);
        assertEquals(18, activity.adapter.getItemCount());
        // An empty later page does not count as a failure, so the load service stays on
        // SuccessCallback.
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());

        // another error: the error layout, and a retry loads again
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000029");
        activity = open();
        assertEquals(ErrorCallback.class, activity.mBaseLoadService.getCurrentCallback());
        // The card is bound on the server before the retry, so the reload succeeds and, with no
        // alarms for the card, ends on the empty layout.
        bind(app.server, "865432100000029");
        retry(activity.getWindow().getDecorView());
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());
        assertEquals("暂无安全提醒|", texts(activity.adapter.getEmptyLayout()));
    }
}
