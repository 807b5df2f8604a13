/*
 * Exercises the add/edit screen for a do-not-disturb period, reaching it from the list the way a
 * user does and saving to the stub store. Times are set through the screen's own TimePickerDialog
 * fields by moving their hour and minute wheels. Repeat days come from RepeatCycleActivity, whose
 * result is handed back only if that screen finished. The field activity holds the screen under
 * test and is set only by openFromList, so every other helper needs that call first. Days show on
 * the bar joined with "/" but are stored joined with "、".
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add;

import static com.fennovel.hddparent.Ui.row;
import static com.fennovel.hddparent.Ui.started;
import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.TimePickerDialog;
import com.fennovel.hddparent.pages.main.mine.disturb.mobile.MobileDoNotDisturbActivity;
import com.fennovel.hddparent.pages.main.mine.disturb.mobile.add.repeat.RepeatCycleActivity;
import com.fennovel.hddparent.Ui;
import com.fennovel.hddparent.view.BarButtonView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Adding and editing a do-not-disturb period: time pickers, repeat days, the checks before saving. */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditMobileDoNotDisturbActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private AddOrEditMobileDoNotDisturbActivity activity;

    @Before
    public void setUp() {
        Ui.reset();
        app.login();
    }

    /** Opens the list and taps the add button (or a row), then opens the screen it started. */
    private void openFromList(boolean add) {
        MobileDoNotDisturbActivity list = Robolectric.buildActivity(MobileDoNotDisturbActivity.class).setup().get();
        // With add false it taps the list's first row, which opens the screen prefilled with that
        // period.
        tap(add ? list.btnDoNotDisturbAdd : row(list.rvDoNotDisturbList, 0));
        Intent intent = started();
        assertEquals(AddOrEditMobileDoNotDisturbActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(AddOrEditMobileDoNotDisturbActivity.class, intent).setup().get();
    }

    private void pick(BarButtonView bar, int hour, int minute) {
        tap(bar);
        // Picks the dialog that belongs to the tapped bar; any bar other than the start bar uses
        // the end picker.
        TimePickerDialog picker = bar == activity.bbvAddDoNotDisturbStartTime ? activity.startTimePicker : activity.endTimePicker;
        // Wheel indexes equal the hour and minute shown: hour 20 and minute 30 appear as "20:30"
        // on the bar.
        picker.picker.hourView.setCurrentItem(hour);
        picker.picker.minuteView.setCurrentItem(minute);
        tap(picker.dialog.getView(R.id.btn_time_picker_done));
    }

    /** Taps the repeat bar, ticks the given rows on the repeat screen and brings its answer back. */
    private RepeatCycleActivity repeat(int... days) {
        // Repeat rows are indexed from 0; rows 5 and 6 come out as "周六/周日". If the repeat screen
        // refuses to save and stays open, no result is passed back, and the add screen keeps its
        // previous days.
        tap(activity.bbvAddDoNotDisturbRepeat);
        Intent request = started();
        RepeatCycleActivity repeat = Robolectric.buildActivity(RepeatCycleActivity.class, request).setup().get();
        for (int day : days) {
            tap(row(repeat.rvRepeatCycleList, day).findViewById(R.id.cbx_repeat_item_day));
        }
        tap(repeat.btnRepeatCycleSave);
        if (repeat.isFinishing()) {
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        }
        return repeat;
    }

    /**
     * Returns the latest toast, which is either the validation message or the save result.
     */
    private String save() {
        tap(activity.btnAddDoNotDisturbSave);
        return toast();
    }

    private static String end(BarButtonView bar) {
        return bar.getEndTextView().getText().toString();
    }

    @Test
    public void addsAPeriodOnAFreeDay() {
        openFromList(true);
        pick(activity.bbvAddDoNotDisturbStartTime, 18, 0);
        pick(activity.bbvAddDoNotDisturbEndTime, 20, 30);
        assertEquals("18:00", end(activity.bbvAddDoNotDisturbStartTime));
        assertEquals("20:30", end(activity.bbvAddDoNotDisturbEndTime));
        repeat(5, 6);
        assertEquals("周六/周日", end(activity.bbvAddDoNotDisturbRepeat));
        assertEquals(text(R.string.all_save_success), save());
        assertTrue(activity.isFinishing());
        synchronized (app.server.store()) {
            // The new period is appended after the two seeded periods, so it sits at index 2.
            Store.Period added = app.server.store().devices.get(AppRule.IMEI).disturb.periods.get(2);
            assertEquals("周六、周日 18:00-20:30", added.days + " " + added.start + "-" + added.end);
        }
    }

    @Test
    public void aTappedRowOpensPrefilledAndSavesTheChange() {
        // The edited period keeps index 0 and its days; only the end time moves from 11:30 to
        // 12:00.
        openFromList(false);
        assertEquals("08:00", end(activity.bbvAddDoNotDisturbStartTime));
        assertEquals("11:30", end(activity.bbvAddDoNotDisturbEndTime));
        assertEquals("周一/周三/周五", end(activity.bbvAddDoNotDisturbRepeat));
        pick(activity.bbvAddDoNotDisturbEndTime, 12, 0);
        assertEquals(text(R.string.all_save_success), save());
        synchronized (app.server.store()) {
            Store.Period edited = app.server.store().devices.get(AppRule.IMEI).disturb.periods.get(0);
            assertEquals("周一、周三、周五 08:00-12:00", edited.days + " " + edited.start + "-" + edited.end);
        }
    }

    @Test
    public void timesAndRepeatDaysAreCheckedBeforeSaving() {
        // The checks run in a fixed order. Missing times are reported first. An end equal to or
        // earlier than the start is then refused. Missing repeat days are reported last.
        openFromList(true);
        assertEquals(text(R.string.activity_add_do_not_disturb_empty_time_tips), save());
        pick(activity.bbvAddDoNotDisturbStartTime, 10, 0);
        pick(activity.bbvAddDoNotDisturbEndTime, 10, 0);
        assertEquals(text(R.string.activity_do_not_disturb_invalid_end_time), save());
        pick(activity.bbvAddDoNotDisturbEndTime, 9, 0);
        assertEquals(text(R.string.activity_do_not_disturb_invalid_end_time), save());
        pick(activity.bbvAddDoNotDisturbEndTime, 11, 0);
        assertEquals(text(R.string.activity_do_not_disturb_not_empty_repeat_date), save());

        // Tapping row 0 on the fresh repeat screen shows the max-limit toast and leaves the box
        // unticked. Saving with nothing ticked is then refused, so the repeat screen stays open
        // and started() finds nothing new.
        RepeatCycleActivity repeat = repeat(0);
        assertTrue(ShadowToast.showedToast(text(R.string.adapter_repeat_max_limit)));
        assertEquals(text(R.string.activity_repeat_at_least_one_is_checked), toast());
        assertFalse(repeat.isFinishing());
        assertFalse(((CheckBox) row(repeat.rvRepeatCycleList, 0).findViewById(R.id.cbx_repeat_item_day)).isChecked());
        assertNull(started());
        // Only the two seeded periods remain, so nothing was saved.
        synchronized (app.server.store()) {
            assertEquals(2, app.server.store().devices.get(AppRule.IMEI).disturb.periods.size());
        }
    }
}
