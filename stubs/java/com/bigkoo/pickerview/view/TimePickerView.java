// Stand-in for Android-PickerView 4.1's TimePickerView (not served here): a bottom dialog of year, month and day wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The dialog shows the options' layout; its first three WheelViews (in layout order) are the
 * year, month and day wheels, and any the layout lacks are added in a row at its end. The wheels
 * keep to the range date; returnData hands the chosen day to the OnTimeSelectListener.
 */
public class TimePickerView {

    private final PickerOptions options;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[3];
    private final int[] firstValue = new int[3];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        // This stub always shows the picker as a Dialog at the bottom of the screen. The library,
        // by default, lays its view over the activity's decor view and uses a dialog only when set
        // up as one.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = options.layoutRes != 0
                ? LayoutInflater.from(options.context).inflate(options.layoutRes, null)
                : new LinearLayout(options.context);
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
        List<WheelView> found = new ArrayList<>();
        collectWheels(content, found);
        LinearLayout row = null;
        for (int i = 0; i < wheels.length; i++) {
            if (i < found.size()) {
                wheels[i] = found.get(i);
                continue;
            }
            if (row == null) {
                row = new LinearLayout(options.context);
                ((ViewGroup) content).addView(row, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            wheels[i] = new WheelView(options.context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        for (WheelView wheel : wheels) {
            wheel.setCyclic(false);
            wheel.setTextSize(options.textSizeContent);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            // This stub's WheelView ignores line spacing, visible count, outer colour and divider
            // colour, and shows NumberPicker's own three rows. The library's wheel draws with each
            // of these.
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
        }
        wheels[0].setOnItemSelectedListener(index -> showDate(value(0), value(1), value(2)));
        wheels[1].setOnItemSelectedListener(index -> showDate(value(0), value(1), value(2)));
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        showDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            Calendar chosen = new GregorianCalendar(value(0), value(1) - 1, value(2));
            options.timeSelectListener.onTimeSelect(chosen.getTime(), null);
        }
    }

    /** Fills the wheels for the given day (month 1-12), kept within the range date. */
    private void showDate(int year, int month, int day) {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        year = fill(0, startYear, endYear, year, options.labelYear);
        int firstMonth = year == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = year == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        month = fill(1, firstMonth, lastMonth, month, options.labelMonth);
        int firstDay = year == startYear && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = year == endYear && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, firstDay, lastDay, day, options.labelDay);
    }

    /** Shows first..last on a wheel and selects the value nearest to the wanted one, which it returns. */
    private int fill(int wheel, int first, int last, int wanted, String label) {
        List<String> items = new ArrayList<>();
        for (int v = first; v <= last; v++) {
            items.add(String.format(Locale.getDefault(), wheel == 0 ? "%d" : "%02d", v) + (label == null ? "" : label));
        }
        int selected = Math.max(first, Math.min(last, wanted));
        firstValue[wheel] = first;
        wheels[wheel].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[wheel].setCurrentItem(selected - first);
        return selected;
    }

    private int value(int wheel) {
        return firstValue[wheel] + wheels[wheel].getCurrentItem();
    }

    private static void collectWheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), found);
            }
        }
    }
}
