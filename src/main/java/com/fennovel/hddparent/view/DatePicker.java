/*
 * Combines three number wheels into a year-month-day picker whose selectable months and days
 * narrow at optional minimum and maximum dates. The cached year and month fields, not the wheels,
 * drive refreshMonthRange and refreshDayRange. For that reason setDate and the wheel listeners
 * update those fields first, then refresh the next wheel's range before setting or reading it. The
 * year limits go straight onto the year wheel, but the month and day limits only apply while the
 * cached year (and month) equal the limit's. Each user change on a wheel ends with one callback to
 * the registered listener, carrying the values after clamping.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePicker extends LinearLayout
{
    /**
     * Cached selection, kept in step with the wheels by the setters and listeners, and read by the
     * range refresh methods and toString. Months run 1 to 12, matching refreshMonthRange.
     */
    public int year, month, day;
    /**
     * Lower limit. All fields stay zero until applyMinDate or a setMinDate overload runs, so until
     * then a year from a Calendar never matches and months and days keep their full ranges.
     */
    public int minYear, minMonth, minDay;
    /**
     * Upper limit, set by applyMaxDate or a setMaxDate overload, and matched against the cached
     * year and month the same way as the minimum.
     */
    public int maxYear, maxMonth, maxDay;

    public CustomNumberPicker yearPicker, monthPicker, dayPicker;

    public IOnDatePickerListener listener;

    public DatePicker(Context context)
    {
        super(context);
        initView();
    }

    public DatePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only the year limit is pushed onto its wheel here. The month and day limits are just cached,
     * and the refresh methods apply them when the current year (and month) sit on the limit.
     * Months are refreshed before days because the day range depends on the month.
     */
    public void applyMaxDate(int maxYear, int maxMonth, int maxDay)
    {
        setMaxYear(maxYear);
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        refreshMonthRange();
        refreshDayRange();
    }

    public void applyMinDate(int minYear, int minMonth, int minDay)
    {
        setMinYear(minYear);
        this.minMonth = minMonth;
        this.minDay = minDay;
        refreshMonthRange();
        refreshDayRange();
    }

    /**
     * Reads the wheel, not the cached day field.
     */
    public int getDay()
    {
        return dayPicker.getValue();
    }

    public int getMonth()
    {
        return monthPicker.getValue();
    }

    public int getYear()
    {
        return yearPicker.getValue();
    }

    /**
     * Called from every constructor. The initial setDate runs before the value-change listeners
     * are attached, so filling in today's date never reaches the date listener. Only the day wheel
     * is set to wrap around past its ends.
     */
    public final void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_date_picker, this, true);

        yearPicker = findViewById(R.id.view_picker_year);
        monthPicker = findViewById(R.id.view_picker_month);
        dayPicker = findViewById(R.id.view_picker_day);
        dayPicker.setWrapSelectorWheel(true);

        setDate(Calendar.getInstance(Locale.ENGLISH));

        yearPicker.setOnValueChangedListener(yearChangeListener);
        monthPicker.setOnValueChangedListener(monthChangeListener);
        dayPicker.setOnValueChangedListener(dayChangeListener);
    }

    /**
     * Converts the date to a Calendar once per field and hands the three parts to setDate(int,
     * int, int).
     */
    public void setDate(Date date)
    {
        setDate(DateUtil.getYear(DateUtil.toCalendar(date)), DateUtil.getMonth(DateUtil.toCalendar(date)), DateUtil.getDayOfMonth(DateUtil.toCalendar(date)));
    }

    public void setDay(int day)
    {
        this.day = day;
        dayPicker.setValue(day);
    }

    public void setMaxDate(Date date)
    {
        applyMaxDate(DateUtil.getYear(DateUtil.toCalendar(date)), DateUtil.getMonth(DateUtil.toCalendar(date)), DateUtil.getDayOfMonth(DateUtil.toCalendar(date)));
    }

    /**
     * Sets the day wheel's maximum directly, skipping the year and month check that
     * refreshDayRange applies. The next refreshDayRange replaces this maximum with the month's day
     * count.
     */
    public void setMaxDay(int maxDay)
    {
        this.maxDay = maxDay;
        dayPicker.setMaxValue(maxDay);
    }

    public void setMaxMonth(int maxMonth)
    {
        this.maxMonth = maxMonth;
        monthPicker.setMaxValue(maxMonth);
    }

    public void setMaxYear(int maxYear)
    {
        this.maxYear = maxYear;
        yearPicker.setMaxValue(maxYear);
    }

    public void setMinDate(Date date)
    {
        applyMinDate(DateUtil.getYear(DateUtil.toCalendar(date)), DateUtil.getMonth(DateUtil.toCalendar(date)), DateUtil.getDayOfMonth(DateUtil.toCalendar(date)));
    }

    public void setMinDay(int minDay)
    {
        this.minDay = minDay;
        dayPicker.setMinValue(minDay);
    }

    public void setMinMonth(int minMonth)
    {
        this.minMonth = minMonth;
        monthPicker.setMinValue(minMonth);
    }

    public void setMinYear(int minYear)
    {
        this.minYear = minYear;
        yearPicker.setMinValue(minYear);
    }

    public void setMonth(int month)
    {
        this.month = month;
        monthPicker.setValue(month);
    }

    public void setOnDatePickerListener(IOnDatePickerListener listener)
    {
        this.listener = listener;
    }

    public void setYear(int year)
    {
        this.year = year;
        yearPicker.setValue(year);
    }

    @Override
    public String toString()
    {
        return "\nSelectDate: " + this.year + "-" + this.month + "-" + this.day + "\n  MaxDate: " + this.maxYear + "-" + this.maxMonth + "-" + this.maxDay + "\n  MinDate: " + this.minYear + "-" + this.minMonth + "-" + this.minDay;
    }

    public final void refreshDayRange()
    {
        // day 0 of the following month resolves to the last day of the selected month
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        // Example: cached month 2 in a leap year sets Calendar.MONTH to the following month, day 0
        // rolls back into February, and getActualMaximum gives 29.
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The full 1-to-dayCount range is set first. The checks below then narrow only the end
        // that the current year and month touch.
        dayPicker.setMaxValue(dayCount);
        dayPicker.setMinValue(1);

        if (year == maxYear && month == maxMonth)
        {
            dayPicker.setMaxValue(maxDay);
        }
        if (year == minYear && month == minMonth)
        {
            dayPicker.setMinValue(minDay);
        }
    }

    public final void refreshMonthRange()
    {
        // With a maximum in year Y at month 6, the month wheel stops at 6 only while Y is
        // selected; any other year gets 1 to 12.
        if (year == maxYear)
        {
            monthPicker.setMaxValue(maxMonth);
        }
        else
        {
            monthPicker.setMaxValue(12);
        }

        if (year == minYear)
        {
            monthPicker.setMinValue(minMonth);
        }
        else
        {
            monthPicker.setMinValue(1);
        }
    }

    /**
     * Month and day are read back from their wheels after each range refresh, so that the next
     * refresh and the listener see the values the wheels show after clamping.
     */
    public CustomNumberPicker.OnValueChangeListener yearChangeListener = (picker, oldVal, newVal) -> {
        year = newVal;

        refreshMonthRange();
        month = getMonth();
        refreshDayRange();
        day = getDay();
        if (listener != null)
        {
            listener.onDateChanged(this, newVal, month, day);
        }

    };

    public CustomNumberPicker.OnValueChangeListener monthChangeListener = (picker, oldVal, newVal) -> {
        // Only the day range depends on the month, so the month wheel's own range is left as it is
        // here.
        year = getYear();
        month = newVal;
        refreshDayRange();
        day = getDay();
        if (listener != null)
        {
            listener.onDateChanged(this, year, newVal, day);
        }
    };

    public CustomNumberPicker.OnValueChangeListener dayChangeListener = (picker, oldVal, newVal) -> {
        // A day change touches no ranges; the cached year and month are simply re-read from their
        // wheels before notifying.
        year = getYear();
        month = getMonth();
        day = newVal;
        if (listener != null)
        {
            listener.onDateChanged(this, year, month, newVal);
        }
    };

    public void setDate(Calendar calendar)
    {
        setDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    /**
     * Each range is refreshed from the cached year and month before the next wheel is set, so a
     * range left from the previous date does not clamp the new month or day.
     */
    public void setDate(int year, int month, int day)
    {
        setYear(year);
        refreshMonthRange();
        setMonth(month);
        refreshDayRange();
        setDay(day);
    }

    public void setMaxDate(Calendar calendar)
    {
        applyMaxDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    public void setMinDate(Calendar calendar)
    {
        applyMinDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    /**
     * Called after each user change on a wheel, with the month 1-based and the month and day as
     * the wheels show them after any clamping.
     */
    public interface IOnDatePickerListener
    {
        void onDateChanged(DatePicker datePicker, int year, int month, int day);
    }
}
