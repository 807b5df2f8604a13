/*
 * Shows general-purpose alert dialogs with an image, title, message and either two buttons or one.
 * The shorter methods fill in defaults and pass everything down: showTips() adds the resource
 * cancel and confirm labels, showTipsWithButtons() adds the default tips image, and
 * showTipsWithIconAndButtons() builds and shows the dialog. showSingleButtonTips() builds the same
 * layout separately and changes which buttons are visible. A single shared instance keeps the most
 * recent dialog, so dismiss() closes only that one.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class TipsDialog {

    public static TipsDialog instance;

    public BaseDialog dialog;

    public static TipsDialog getInstance() {
        if (instance == null) {
            synchronized (TipsDialog.class) {
                if (instance == null) {
                    instance = new TipsDialog();
                }
            }
        }
        return instance;
    }


    /**
     * Two-button form with the default image and the resource labels for cancel and confirm.
     */
    public void showTips(Context context, String title,
                         String content,
                         DialogInterface.OnClickListener cancelClickListener,
                         DialogInterface.OnClickListener confirmClickListener) {
        showTipsWithButtons(context,
                title,
                content,
                context.getResources().getString(R.string.cancel),
                context.getResources().getString(R.string.confirm),
                cancelClickListener,
                confirmClickListener);
    }


    /**
     * Synchronized and clears the field, so a second call finds null and does nothing.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Like showTips() but with the caller's image. It skips showTipsWithButtons(), because that
     * method would replace the icon with the default one.
     */
    public void showTipsWithIcon(Context context, @DrawableRes int iconRes, String title, String content,
                                 DialogInterface.OnClickListener cancelClickListener,
                                 DialogInterface.OnClickListener confirmClickListener) {
        showTipsWithIconAndButtons(context,
                iconRes,
                title,
                content,
                context.getResources().getString(R.string.cancel),
                context.getResources().getString(R.string.confirm),
                cancelClickListener,
                confirmClickListener);
    }


    /**
     * Caller-chosen button labels with the default tips image.
     */
    public void showTipsWithButtons(Context context,
                                    String title,
                                    String content,
                                    String cancelText,
                                    String confirmText,
                                    DialogInterface.OnClickListener cancelClickListener,
                                    DialogInterface.OnClickListener confirmClickListener) {
        showTipsWithIconAndButtons(context, R.drawable.img_dialog_tips, title, content, cancelText, confirmText, cancelClickListener, confirmClickListener);
    }


    public void showTipsWithIconAndButtons(Context context,
                                           @DrawableRes int iconRes,
                                           String title,
                                           String content,
                                           String cancelText,
                                           String confirmText,
                                           DialogInterface.OnClickListener cancelClickListener,
                                           DialogInterface.OnClickListener confirmClickListener) {


        // The dialog is not cancelable, so back or an outside tap leaves it open. Each call
        // replaces the field, and an earlier dialog still showing stays up but can no longer be
        // reached through dismiss().
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_general)
                .setCancelable(false)
                .setText(R.id.tv_dialog_general_title, title)
                .setText(R.id.tv_dialog_general_content, content)
                .setText(R.id.tv_dialog_general_cancel, cancelText)
                .setText(R.id.tv_dialog_general_confirm, confirmText)
                .setOnClickListener(R.id.tv_dialog_general_cancel, cancelClickListener)
                .setOnClickListener(R.id.tv_dialog_general_confirm, confirmClickListener)
                .show();

        // The image is set after show() because its view comes from the built dialog.
        AppCompatImageView imageView = (AppCompatImageView) dialog.getView(R.id.iv_dialog_general_img);
        imageView.setImageResource(iconRes);

    }


    public void showSingleButtonTips(Context context,
                                     @DrawableRes int iconRes,
                                     String title,
                                     String content,
                                     String singleBtnText,
                                     DialogInterface.OnClickListener listener) {

        // Uses the same layout as the two-button form; its single button is labelled and wired
        // here, and the other two buttons are hidden below.
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_general)
                .setCancelable(false)
                .setText(R.id.tv_dialog_general_title, title)
                .setText(R.id.tv_dialog_general_content, content)
                .setText(R.id.tv_single_btn, singleBtnText)
                .setOnClickListener(R.id.tv_single_btn, listener)
                .show();

        AppCompatImageView imageView = (AppCompatImageView) dialog.getView(R.id.iv_dialog_general_img);
        imageView.setImageResource(iconRes);

        // Showing the single button and hiding cancel and confirm leaves one action. Cancel and
        // confirm get no text or listener in this method.
        dialog.getView(R.id.tv_single_btn).setVisibility(View.VISIBLE);
        dialog.getView(R.id.tv_dialog_general_confirm).setVisibility(View.GONE);
        dialog.getView(R.id.tv_dialog_general_cancel).setVisibility(View.GONE);
    }


}
