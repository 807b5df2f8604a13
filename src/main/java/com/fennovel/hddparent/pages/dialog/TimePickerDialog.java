/*
 * Wraps a custom hour-and-minute picker in a bottom sheet and passes the chosen time to a
 * listener. The constructor creates the dialog and wires its buttons. Callers may preset the time
 * with setHour() and setMinute(), set the listener, then call show(). Done reports without
 * closing: the listener gets this wrapper so it can call dismiss() itself.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.view.TimePicker;

public class TimePickerDialog {

    public TimePicker picker;
    public IOnTimePickerDialogListener listener;
    public BaseDialog dialog;


    public TimePickerDialog(Context context, CharSequence title) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_time_picker)
                .setText(R.id.tv_time_picker_title, title)
                .setFullWidth()
                .fromBottom(true)
                .setCancelable(false)
                .create();

        initViews();

    }

    public synchronized void dismiss() {
        if (dialog != null) {
            this.dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Declared final because the constructor calls it, which keeps subclasses from overriding a
     * method that runs during construction.
     */
    public final void initViews() {
        Button btnDone = (AppCompatButton) dialog.getView(R.id.btn_time_picker_done);
        picker = (TimePicker) dialog.getView(R.id.tp_time_picker_picker);
        ImageView btnCancel = (AppCompatImageView) dialog.getView(R.id.iv_time_picker_cancel);


        btnDone.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Values are read at tap time, so they reflect the wheel after the user has moved
                // it.
                int hour = picker.getHour();
                int minute = picker.getMinute();
                if (listener != null) {
                    listener.onTimeSelected(TimePickerDialog.this, hour, minute);
                }
            }
        });
        btnCancel.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Goes through this wrapper's dismiss(), which closes the dialog and sets its
                // field to null; nothing is reported to the listener.
                TimePickerDialog.this.dismiss();
            }
        });
    }

    public void setHour(int hour) {
        // Negative values such as -1 are skipped and leave the picker's current hour; no upper
        // bound is checked here.
        if (hour >= 0) {
            picker.setHour(hour);
        }
    }


    public void setMinute(int minute) {
        if (minute >= 0) {
            picker.setMinute(minute);
        }
    }


    public void setOnTimePickerDialogListener(IOnTimePickerDialogListener onTimePickerDialogListener) {
        listener = onTimePickerDialogListener;
    }


    public void show() {
        dialog.show();
    }


    public interface IOnTimePickerDialogListener {
        void onTimeSelected(TimePickerDialog dialog, int hour, int minute);
    }
}
