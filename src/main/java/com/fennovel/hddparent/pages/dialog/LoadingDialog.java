/*
 * Shows a loading dialog with a message and keeps a handle to it in a shared instance, so any
 * caller can close it.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * Singleton tracking only the latest loading dialog; showing again dismisses the previous one.
 */
public class LoadingDialog {

    public static LoadingDialog instance;

    public BaseDialog dialog;


    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;

    }

    public BaseDialog showLoading(Context context, String message) {
        dismiss();
        // The dialog is not cancelable, so back or an outside tap will not close it; callers must
        // call dismiss() when the work ends.
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_loading)
                .setText(R.id.tv_loading_message, message)
                .setCancelable(false)
                .show();
        return dialog;
    }

    /**
     * Synchronized and sets the field to null, so repeated calls close the dialog once and later
     * calls do nothing.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
