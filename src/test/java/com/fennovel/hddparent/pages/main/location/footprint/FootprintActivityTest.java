/*
 * Opens FootprintActivity for the logged-in card, selects the first date tab and checks the track
 * replay console: its seek bar, date text, signal level, map markers, play and pause, speed and
 * dragging. Replay work runs on HandlerThreadManager's track thread, so drag drains that looper
 * before the main looper, and only then are the results read. Time on the main looper moves only
 * through idleFor, so play progress depends on the milliseconds passed to it.
 */
package com.fennovel.hddparent.pages.main.location.footprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.tools.HandlerThreadManager;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.view.FootprintConsoleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;

/** The footprint replay against the server stand-in, whose card has fixed tracks on the two days before. */
@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private FootprintActivity activity;
    private FootprintConsoleView console;

    @Before
    public void setUp() {
        // Resets the Information singleton before each test, so what the screen reads comes from
        // the login made in that test.
        Information.instance = null;
    }

    private void open() {
        activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        console = activity.fcvFootprintConsole;
        // idleFor(0) runs only the main-looper tasks already due after the tab selection, without
        // moving the clock.
        activity.tlFootprintLayout.getTabAt(0).select();
        idleFor(0);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String dayBefore(String time) {
        // LocalDate's toString gives the ISO date, so the expected text is that date two days
        // before the JVM's today, a space, and then the time.
        return LocalDate.now().minusDays(2) + " " + time;
    }

    /** A finger put down on the bar at that step and lifted there. */
    private void drag(int step) {
        SeekBar bar = console.progressSeekBar;
        // Maps step to an x inside the padded track. With max 5 and step 4, the touch lands four
        // fifths of the way from the left padding to the right.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * step / (float) bar.getMax();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
        }
        // The seek change is handled on the track thread, so its looper is drained first, and then
        // the main looper takes the UI updates posted back from it.
        shadowOf(HandlerThreadManager.getInstance().trackThread.getLooper()).idle();
        idleFor(0);
    }

    @Test
    public void replaysTheDayBeforeWithPlayPauseSpeedAndDrag() {
        app.login();
        open();
        assertEquals(View.VISIBLE, console.getVisibility());
        assertEquals(5, console.progressSeekBar.getMax());
        assertEquals(dayBefore("07:21:00"), console.dateText.getText().toString());
        assertEquals(2, console.signalImage.getDrawable().getLevel());
        assertEquals(22.5258, activity.baiduMap.getMapStatus().target.latitude, 0);
        assertEquals(15, activity.baiduMap.getMapStatus().zoom, 0);

        // Play moves the bar on its own: after 500 ms progress is 2 with 2 markers. Once paused,
        // two more seconds leave it at 2.
        console.playCheckBox.performClick();
        idleFor(0);
        assertEquals(dayBefore("07:36:00"), console.dateText.getText().toString());
        idleFor(500);
        assertEquals(2, console.progressSeekBar.getProgress());
        assertEquals(2, activity.helper.markers.size());
        console.playCheckBox.performClick();
        idleFor(2000);
        assertEquals(2, console.progressSeekBar.getProgress());

        console.speedText.performClick();
        assertEquals("快速", console.speedText.getText().toString());
        console.speedText.performClick();
        assertEquals(FootprintConsoleView.SpeedType.SLOW, console.speedType);

        // Dragging sets the marker count to the step, both forward and backward along the track.
        drag(4);
        assertEquals(4, activity.helper.markers.size());
        assertEquals(dayBefore("16:41:00"), console.dateText.getText().toString());
        drag(1);
        assertEquals(1, activity.helper.markers.size());
        drag(5);
        assertEquals(5, activity.helper.markers.size());
        // Pressing play at the last step restarts from step 1, so progress and the marker count
        // both return to 1.
        console.playCheckBox.performClick();
        idleFor(0);
        assertEquals(1, console.progressSeekBar.getProgress());
        assertEquals(1, activity.helper.markers.size());
    }

    @Test
    public void dayWithoutTrackSaysSo() {
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        open();
        assertEquals("所选日期暂无足迹", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, console.getVisibility());

        // An empty list passed straight to showFootsteps gives a toast that differs from the one
        // shown when a day's load finds no track.
        activity.showFootsteps(new ArrayList<>());
        assertEquals("当天暂无足迹", ShadowToast.getTextOfLatestToast());
    }
}
