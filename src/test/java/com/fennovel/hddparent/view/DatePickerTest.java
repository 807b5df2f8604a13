package com.fennovel.hddparent.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private final StringBuilder reported = new StringBuilder();

    private String shown(DatePicker picker) {
        return picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDay();
    }

    @Test
    public void theWheelsAndTheReportedDateAgreeWhenARangeNarrows() {
        DatePicker picker = new DatePicker(RuntimeEnvironment.getApplication());
        picker.applyMaxDate(2026, 6, 15);
        picker.applyMinDate(2024, 1, 1);
        picker.setOnDatePickerListener((datePicker, year, month, day) -> reported.replace(0, reported.length(), year + "-" + month + "-" + day));

        // A date set while the day wheel still holds February's range.
        picker.setDate(2025, 2, 10);
        picker.setDate(2025, 3, 31);
        assertEquals("2025-3-31", shown(picker));

        // From the 31st to a 30-day month, as the month wheel reports a turn.
        picker.monthPicker.setValue(4);
        picker.monthChangeListener.onValueChange(picker.monthPicker, 3, 4);
        assertEquals("2025-4-30|2025-4-30", reported + "|" + shown(picker));

        // Onto the max year while a month past the max month is chosen.
        picker.setDate(2025, 9, 20);
        picker.yearPicker.setValue(2026);
        picker.yearChangeListener.onValueChange(picker.yearPicker, 2025, 2026);
        assertEquals("2026-6-15|2026-6-15", reported + "|" + shown(picker));
    }
}
