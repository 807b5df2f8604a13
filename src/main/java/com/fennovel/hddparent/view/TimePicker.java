/*
 * Hour-and-minute chooser built from two cyclic wheel views. Construction inflates
 * view_time_picker, styles both wheels the same way, binds them to the shared 0–23 and 0–59 lists
 * and scrolls them to the current time taken from DateUtil. Each list holds its own index as its
 * value, so setHour and setMinute pass the value straight in as the wheel position, and getHour
 * and getMinute read it back from the wheel.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePicker extends ConstraintLayout {

    /**
     * Static and shared by every instance; the static block fills it once, so position i holds
     * value i.
     */
    public static List<Integer> hours = new ArrayList<>();
    public static List<Integer> minutes = new ArrayList<>();

    static{
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(i);
        }
    }

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView hourView, minuteView;

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Set only by initView and the setters, so scrolling a wheel does not change these fields;
     * getHour and getMinute are what reflect the user's choice.
     */
    public int hour;
    public int minute;

    /**
     * Maps the wheel's current position back through the list; for example, position 14 returns
     * 14.
     */
    public int getHour(){
        return hours.get(hourView.getCurrentItem());
    }

    public int getMinute(){
        return minutes.get(minuteView.getCurrentItem());
    }

    public final void initView(){
        ViewGroup.inflate(getContext(), R.layout.view_time_picker, this);
        hourView = findViewById(R.id.hourView);
        minuteView = findViewById(R.id.minuteView);

        // With cyclic scrolling the wheel wraps around, from 23 back to 0 for hours and from 59
        // back to 0 for minutes.
        hourView.setCyclic(true);//选项循环
        hourView.setDividerColor(ContextCompat.getColor(getContext(), R.color.divider_color));
        hourView.setItemsVisibleCount(5);

        hourView.setTextSize(18);
        hourView.setLineSpacingMultiplier(3.2f);

        hourView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.text_general_black_color));//选中颜色
        hourView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.text_general_hint_color));

        minuteView.setCyclic(true);//选项循环
        minuteView.setDividerColor(ContextCompat.getColor(getContext(), R.color.divider_color));
        minuteView.setItemsVisibleCount(5);

        minuteView.setTextSize(18);
        minuteView.setLineSpacingMultiplier(3.2f);

        minuteView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.text_general_black_color));//选中颜色
        minuteView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.text_general_hint_color));

        hourView.setAdapter(new ArrayWheelAdapter<>(hours));
        minuteView.setAdapter(new ArrayWheelAdapter<>(minutes));

        hour = DateUtil.getCurrentCalendar().get(Calendar.HOUR_OF_DAY);
        minute = DateUtil.getCurrentCalendar().get(Calendar.MINUTE);

        setHour(hour);
        setMinute(minute);
    }

    /**
     * Expects a value from 0 to 23, because the value is used directly as the wheel index.
     */
    public void setHour(int hour) {
        this.hour = hour;
        hourView.setCurrentItem(hour);
    }

    public void setMinute(int minute) {
        this.minute = minute;
        minuteView.setCurrentItem(minute);
    }
}
