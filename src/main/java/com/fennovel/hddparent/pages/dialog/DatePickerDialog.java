/*
 * Builds a wheel date picker limited to the six months before today, and reports the chosen day to
 * a listener as year-month-day text. The constructor builds the picker once, using a custom layout
 * whose own cancel and confirm views drive it. show() then displays that same picker. A date is
 * reported only on confirm: returnData() fires the builder's select callback, which formats the
 * date and hands it to the listener.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.Calendar;

public class DatePickerDialog {

    public TimePickerView picker;

    public DatePickerDialog(Context context, final IOnDatePickerChooseListener chooseListener) {
        Calendar calendar = DateUtil.getCurrentCalendar();
        // The negative month offset reaches back in time, so the selectable range runs from six
        // months ago up to the current day.
        Calendar beforeMonth = DateUtil.getCalendarAfterMonths(-6);

        // The click handlers below read the picker field when they are tapped, which is after
        // build() has assigned it.
        picker = new TimePickerBuilder(context, (date, v) -> {
            if (chooseListener != null) {
                chooseListener.onDateChosen(DateUtil.formatDate("yyyy-MM-dd", date));
            }
        }).setDate(calendar)
                .setRangDate(beforeMonth, calendar)
                .setLayoutRes(R.layout.dialog_date_picker, v -> {
                    AppCompatTextView cancel = v.findViewById(R.id.tv_date_picker_cancel);
                    cancel.setOnClickListener(new NonFastClickListener() {
                        @Override
                        public void onSafeClick(final View v) {
                            picker.dismiss();
                        }
                    });

                    AppCompatTextView done = v.findViewById(R.id.tv_date_picker_confirm);
                    done.setOnClickListener(new NonFastClickListener() {
                        @Override
                        public void onSafeClick(final View v) {
                            // returnData() comes before dismiss() so the selected date reaches the
                            // select callback; the cancel view skips this step, so nothing is
                            // reported.
                            picker.returnData();
                            picker.dismiss();
                        }
                    });
                })
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3.2f)
                .setLabel("", "", "", "", "", "")
                .setItemVisibleCount(5)
                .isCenterLabel(false)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_general_black_color))
                .setTextColorOut(ContextCompat.getColor(context, R.color.text_general_hint_color))
                .setDividerColor(ContextCompat.getColor(context, R.color.divider_color))
                .build();

    }

    public void show() {
        if (!picker.isShowing()) {
            picker.show();
        }
    }


    public interface IOnDatePickerChooseListener {
        void onDateChosen(String date);
    }
}
