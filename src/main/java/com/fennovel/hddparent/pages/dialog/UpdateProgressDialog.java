/*
 * Shows a non-cancelable progress dialog, 70 percent of the screen wide, with a message, a
 * progress bar and a percent label. The constructor creates the dialog and caches its views.
 * Callers set the maximum, update the progress and percent, then close it with cancel() or
 * dismiss().
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class UpdateProgressDialog {


    public BaseDialog dialog;

    public TextView messageView;
    public ProgressBar progressBar;
    public TextView percentView;


    public UpdateProgressDialog(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_version_update_progress)
                .setWidth((int) (screenWidth * 0.7))
                .setCancelable(false)
                .create();


        messageView = (TextView) dialog.getView(R.id.tv_version_update_message);

        progressBar = (ProgressBar) dialog.getView(R.id.pb_version_update_progress);


        percentView = (TextView) dialog.getView(R.id.tv_version_update_percent);

    }


    /**
     * 设置进度百分比文本
     */
    public void setPercent(int percent) {
        // The label is set separately from the bar, so callers keep the two in step; 42 becomes
        // "42%".
        String percentText = percent + "%";
        percentView.setText(percentText);
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 设置进度条的最大值
     */
    public void setMax(int max) {
        // With a max of 200, a progress of 50 fills a quarter of the bar.
        progressBar.setMax(max);
    }

    /**
     * 更新进度
     *
     * @param progress 进度值
     */
    public void setProgress(int progress) {

        progressBar.setProgress(progress);
    }

    public void show() {
        // After cancel() or dismiss() has cleared the field, show() finds null and does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

}
