/*
 * Non-cancelable prompt with a message and a name field, created hidden and shown by show(). The
 * cancel button cancels the dialog, which runs the cancel listener and forwards to
 * clickListener.onCancel. The confirm button hands the dialog and the name input to
 * clickListener.onConfirm and leaves closing to that listener.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class BindingTipsDialog {
    public BaseDialog dialog;
    public IOnBindingTipsDialogClickListener clickListener;
    public TextView messageView;
    public AppCompatEditText nameInput;

    public BindingTipsDialog(Context context) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_bind_tips)
                .setCancelable(false)
                .setOnClickListener(R.id.tv_dialog_bind_tips_cancel, (d, which) -> {
                    d.cancel();
                })
                .setOnCancelListener(dialog -> {
                    // clickListener is read when the event fires, so
                    // setOnBindingTipsDialogClickListener may be called after construction.
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                })
                .create();
        messageView = (TextView) dialog.getView(R.id.tv_dialog_bind_tips_content);
        nameInput = (AppCompatEditText) dialog.getView(R.id.edt_dialog_bind_tips_name);
        nameInput.setOnFocusChangeListener((v, hasFocus) -> {
            // While the field has focus, its hint is moved into the view's tag so it stays hidden
            // during typing; on losing focus the hint is restored from the tag.
            if (hasFocus) {
                //有焦点
                nameInput.setTag(nameInput.getHint().toString());
                nameInput.setHint(null);
            } else {
                nameInput.setHint(nameInput.getTag().toString());
            }
        });
        ((TextView) dialog.getView(R.id.tv_dialog_bind_tips_confirm)).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (clickListener != null) {
                    clickListener.onConfirm(dialog, nameInput);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The field is nulled after dismissing, so isShowing then reports false.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setOnBindingTipsDialogClickListener(IOnBindingTipsDialogClickListener listener) {
        clickListener = listener;
    }

    public void setMessage(CharSequence text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public interface IOnBindingTipsDialogClickListener {
        void onCancel();
        void onConfirm(BaseDialog dialog, AppCompatEditText input);
    }
}
