package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * Singleton for the waiting dialog shown while a request runs: a spinner and an optional message.
 */
public class WaitingDialog {

    public static WaitingDialog instance;

    public BaseDialog dialog;

    public static WaitingDialog getInstance() {
        // Created lazily once; the lock keeps two threads from each creating one.
        if (instance == null) {
            synchronized (WaitingDialog.class) {
                if (instance == null) {
                    instance = new WaitingDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any waiting dialog still shown; an empty or null message shows the spinner alone.
     * Back closes it, a touch outside does not.
     */
    public synchronized void show(Context context, String message) {
        // The earlier dialog is closed first rather than left on screen without a reference.
        dismiss();
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_waiting)
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Set before show, so the dialog never appears with a stale message line.
        setMessage(message);
        dialog.show();
    }

    /** Changes the message of the dialog shown. */
    public synchronized void setMessage(String message) {
        if (dialog != null) {
            // dialog_waiting must contain this TextView.
            TextView messageView = dialog.getView(R.id.tv_dialog_waiting_message);
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Nulls the field so repeated dismiss calls do nothing.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
