/*
 * Shows a two-button dialog asking the user to grant a permission. The title, button labels and
 * image are fixed; the message text comes from the caller. A shared instance keeps the latest
 * dialog so dismiss() can close it from elsewhere.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class PermissionDialog {

    public static PermissionDialog instance;

    public BaseDialog dialog;


    public static PermissionDialog getInstance() {
        if (instance == null) {
            synchronized (PermissionDialog.class) {
                if (instance == null) {
                    instance = new PermissionDialog();
                }
            }
        }
        return instance;
    }


    public void showPermission(Context context,
                               String content,
                               DialogInterface.OnClickListener cancelClickListener,
                               DialogInterface.OnClickListener confirmClickListener) {
        // The dialog is not cancelable, so back or an outside tap does nothing. Only the two
        // buttons act, and what each one does is left to the listener passed in.
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_general)
                .setCancelable(false)
                .setText(R.id.tv_dialog_general_title, context.getResources().getString(R.string.dialog_permission_title))
                .setText(R.id.tv_dialog_general_content, content)
                .setText(R.id.tv_dialog_general_cancel, context.getResources().getString(R.string.cancel))
                .setText(R.id.tv_dialog_general_confirm, context.getResources().getString(R.string.authorize))
                .setOnClickListener(R.id.tv_dialog_general_cancel, cancelClickListener)
                .setOnClickListener(R.id.tv_dialog_general_confirm, confirmClickListener)
                .show();

        // The image is set after show() because its view is taken from the built dialog. The
        // layout is the same general one that TipsDialog uses.
        AppCompatImageView imageView = (AppCompatImageView) dialog.getView(R.id.iv_dialog_general_img);
        imageView.setImageResource(R.drawable.img_dialog_setting);

    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
