/*
 * Tests the temperature screen and the per-day record list against readings placed in the stub
 * store. Each test starts logged in with the device's readings cleared, adds its own timed values,
 * then builds a screen and idles until the load completes. The main screen shows today's latest
 * value, with a status and background chosen by that value, plus a line chart of the readings. The
 * record screen lists a chosen day's readings, newest first; the day is picked through a date
 * dialog with three number wheels.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import static com.fennovel.hddparent.pages.main.mine.Screens.idle;
import static com.fennovel.hddparent.pages.main.mine.Screens.later;
import static com.fennovel.hddparent.pages.main.mine.Screens.layout;
import static com.fennovel.hddparent.pages.main.mine.Screens.shows;
import static com.fennovel.hddparent.pages.main.mine.Screens.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import stubserver.Store;

/** Today's temperature with the week's trend, and one day's readings. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    /**
     * Taken from the system clock when the class loads. LocalDate's toString gives the yyyy-MM-dd
     * form that the reading times start with.
     */
    private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void noReadings() {
        app.login();
        synchronized (app.server.store()) {
            app.server.store().devices.get(AppRule.IMEI).temperatures.clear();
        }
    }

    /**
     * Appends a reading to the device under the store's lock, keeping the time text exactly as
     * given.
     */
    private void reading(String time, float temperature) {
        synchronized (app.server.store()) {
            Store.Temperature t = new Store.Temperature();
            t.time = time;
            t.temperature = temperature;
            app.server.store().devices.get(AppRule.IMEI).temperatures.add(t);
        }
    }

    /**
     * Reports which drawable resource the image was created from, so the backgrounds can be
     * compared by id.
     */
    private static int drawnFrom(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTodaysTemperatureAndTheTrend() {
        reading(YESTERDAY + " 08:00:00", 36.8f);
        // Today's first value is stamped one second before now, so the reading added later at the
        // current time comes after it.
        reading(Store.now().minusSeconds(1).format(Store.TIME), 37.2f);
        ActivityController<HealthActivity> screen = Robolectric.buildActivity(HealthActivity.class).setup();
        idle();
        HealthActivity activity = screen.get();

        assertEquals("37.2℃", activity.tvHealthTemperature.getText().toString());
        assertEquals("正常", activity.tvHealthStatus.getText().toString());
        assertEquals(R.drawable.img_temperature_normal, drawnFrom(activity.ivHealthBackground));
        // The chart data holds yesterday's value then today's. substring(5) drops the year and its
        // dash, and '-' becomes '/', turning a yyyy-MM-dd date into the MM/dd label for the first
        // point.
        assertEquals(Arrays.asList(36.8f, 37.2f), activity.lcHealthLineChart.mData);
        assertEquals(YESTERDAY.toString().substring(5).replace('-', '/'), activity.lcHealthLineChart.xAxis.get(0));

        // Above 37.2 is a fever; today's value reloads when the screen comes back.
        reading(Store.nowText(), 37.3f);
        // Pausing and resuming makes the screen reload. 37.3 is above 37.2, so the status and
        // background switch to the fever ones.
        screen.pause().resume();
        idle();
        assertEquals("37.3℃", activity.tvHealthTemperature.getText().toString());
        assertEquals("发烧", activity.tvHealthStatus.getText().toString());
        assertEquals(R.drawable.img_temperature_fever, drawnFrom(activity.ivHealthBackground));
    }

    @Test
    public void readingsBelowTheScaleDrawNoCurve() {
        // Both values lie below the chart's scale. The data list still holds them, but no curve
        // points are produced when the chart is drawn.
        reading(YESTERDAY + " 08:00:00", 35.2f);
        reading(Store.nowText(), 35.5f);
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        idle();

        assertEquals(Arrays.asList(35.2f, 35.5f), activity.lcHealthLineChart.mData);
        // layout gives the chart a size, and drawing into a 1080 by 800 bitmap runs the code that
        // fills points.
        layout(activity.lcHealthLineChart).draw(new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888)));
        assertTrue(activity.lcHealthLineChart.points.isEmpty());
    }

    @Test
    public void noReadingTodayShowsNotDetected() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        idle();

        // With no reading today the screen shows "0.0℃" and "未检测" with a toast, and never sets the
        // chart data.
        assertEquals("0.0℃", activity.tvHealthTemperature.getText().toString());
        assertEquals("未检测", activity.tvHealthStatus.getText().toString());
        assertEquals("今日暂无测温记录", ShadowToast.getTextOfLatestToast());
        assertNull(activity.lcHealthLineChart.mData);
    }

    @Test
    public void showsTheReadingsOfAChosenDay() throws Exception {
        reading(YESTERDAY + " 08:00:00", 36.4f);
        reading(YESTERDAY + " 16:30:00", 37.5f);
        reading(Store.nowText(), 36.6f);
        TemperatureRecordActivity activity = Robolectric.buildActivity(TemperatureRecordActivity.class).setup().get();
        idle();
        // The record screen opens on today, so only today's single reading is listed.
        assertEquals(1, activity.adapter.getItemCount());

        later();
        activity.bbvTemperatureRecordDate.performClick();
        // The confirm button sits two levels below the picker container, whose second child holds
        // the year, month and day wheels in that order. turn moves each wheel to the displayed
        // value, with the month and day zero-padded to two digits.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_picker_confirm).getParent().getParent();
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        turn((NumberPicker) wheels.getChildAt(0), String.valueOf(YESTERDAY.getYear()));
        turn((NumberPicker) wheels.getChildAt(1), String.format("%02d", YESTERDAY.getMonthValue()));
        turn((NumberPicker) wheels.getChildAt(2), String.format("%02d", YESTERDAY.getDayOfMonth()));
        picker.findViewById(R.id.tv_date_picker_confirm).performClick();
        idle();

        // After confirming, the date bar shows the ISO date. The list holds yesterday's two
        // readings newest first, with the 16:30 reading of 37.5 at the top.
        assertEquals(YESTERDAY.toString(), activity.bbvTemperatureRecordDate.getEndTextView().getText().toString());
        // Laying out the list creates its child views so they can be read by index.
        layout(activity.rvTemperatureRecordList);
        assertEquals(2, activity.adapter.getItemCount());
        assertTrue(shows(activity.rvTemperatureRecordList.getChildAt(0), YESTERDAY + " 16:30"));
        assertTrue(shows(activity.rvTemperatureRecordList.getChildAt(0), "37.5℃"));
        assertTrue(shows(activity.rvTemperatureRecordList.getChildAt(1), "36.4℃"));
    }

    @Test
    public void aDayWithoutReadingsSaysSo() {
        TemperatureRecordActivity activity = Robolectric.buildActivity(TemperatureRecordActivity.class).setup().get();
        idle();

        // A day with no readings shows the no-data message somewhere in the window.
        assertTrue(shows(activity.getWindow().getDecorView(), "暂无体温检测数据。"));
    }
}
