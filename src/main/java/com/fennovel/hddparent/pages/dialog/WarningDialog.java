package com.fennovel.hddparent.pages.dialog;

import android.content.Context;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * Singleton for the warning shown when a permission was refused for good: the message and one button that closes it.
 */
public class WarningDialog {

    public static WarningDialog instance;

    public BaseDialog dialog;

    public static WarningDialog getInstance() {
        if (instance == null) {
            synchronized (WarningDialog.class) {
                if (instance == null) {
                    instance = new WarningDialog();
                }
            }
        }
        return instance;
    }

    /** Replaces any warning still shown. */
    public synchronized void showWarning(Context context, String message) {
        // The previous warning is closed before the field is overwritten.
        dismiss();
        // The button closes the dialog through its listener; the field keeps pointing at it until
        // the next dismiss or showWarning.
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_warning)
                .setCancelable(true)
                .setText(R.id.tv_dialog_warning_content, message)
                .setOnClickListener(R.id.tv_dialog_warning_confirm, (d, which) -> d.dismiss())
                .show();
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
