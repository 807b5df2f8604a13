/*
 * Shows a bottom sheet with two mutually exclusive gender options, pre-checks one from the current
 * value, and reports a new choice to a listener. One shared instance holds the latest dialog so
 * dismiss() can close it from anywhere. Both option strings come from resources, so the value
 * matched on entry and the value reported out are the same localized texts.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class GenderChooseDialog {

    public static GenderChooseDialog instance;

    public BaseDialog dialog;

    public static GenderChooseDialog get() {
        if (instance == null) {
            synchronized (GenderChooseDialog.class) {
                if (instance == null) {
                    instance = new GenderChooseDialog();
                }
            }
        }
        return instance;
    }


    /**
     * The dialog is shown as soon as it is built and its views are looked up afterwards. Choosing
     * an option does not close it; the listener is given the dialog so it can close it.
     */
    public BaseDialog showGenderChooser(Context context, String gender, final IOnGenderItemClickListener clickListener) {
        Resources resources = context.getResources();
        String man = resources.getString(R.string.man);
        String woman = resources.getString(R.string.female);

        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_gender_choose)
                .setCancelable(true)
                .fromBottom(true)
                .setFullWidth()
                .show();


        LinearLayout boyLayout = (LinearLayout) dialog.getView(R.id.ll_gender_boy);
        AppCompatCheckedTextView boy = (AppCompatCheckedTextView) dialog.getView(R.id.tv_gender_boy);
        LinearLayout girlLayout = (LinearLayout) dialog.getView(R.id.ll_gender_girl);
        AppCompatCheckedTextView girl = (AppCompatCheckedTextView) dialog.getView(R.id.tv_gender_girl);
        TextView cancel = (TextView) dialog.getView(R.id.tv_gender_cancel);

        // Empty input, or text equal to neither label, leaves both checks as the layout sets them.
        if (!TextUtils.isEmpty(gender)) {
            if (TextUtils.equals(man, gender)) {
                boy.setChecked(true);
                girl.setChecked(false);
            } else if (TextUtils.equals(woman, gender)) {
                boy.setChecked(false);
                girl.setChecked(true);
            }
        }


        boyLayout.setOnClickListener(v -> {
            // Tapping the option that is already checked returns early, so the listener fires only
            // when the choice changes.
            if (boy.isChecked()) return;

            girl.setChecked(false);
            boy.setChecked(true);
            // The dialog field is read at tap time, so the listener gets whichever dialog this
            // instance created last.
            if (clickListener != null) clickListener.onGenderClick(dialog, man);

        });

        girlLayout.setOnClickListener(v -> {
            if (girl.isChecked()) return;

            boy.setChecked(false);
            girl.setChecked(true);

            if (clickListener != null) clickListener.onGenderClick(dialog, woman);
        });

        cancel.setOnClickListener(v -> dialog.dismiss());

        return dialog;
    }


    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public interface IOnGenderItemClickListener {
        void onGenderClick(BaseDialog dialog, String gender);
    }
}
