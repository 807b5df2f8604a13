/*
 * Connects the views of MessageVerificationActivity's layout to that activity's public fields. The
 * constructor looks up each view by id in the given root view and stores it on the target, and
 * unbind clears them again. It must be built after the layout is inflated, and unbind may run only
 * once for each binding.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

/**
 * 短信验证界面 控件映射
 */
public class MessageVerificationActivity_ViewBinding implements Unbinder {

    public MessageVerificationActivity target;

    @UiThread
    public MessageVerificationActivity_ViewBinding(MessageVerificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // from the layout or the view is not of the given class.
        target.tvMessageVerificationPhone = Utils.findRequiredViewAsType(source, R.id.tv_message_verification_phone, "field 'tvMessageVerificationPhone'", AppCompatTextView.class);
        target.edtMessageVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_message_verification_code, "field 'edtMessageVerificationCode'", AppCompatEditText.class);
        target.tvMessageVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_message_verification_code, "field 'tvMessageVerificationCode'", TextView.class);
        target.btnMessageVerificationNext = Utils.findRequiredViewAsType(source, R.id.btn_message_verification_next, "field 'btnMessageVerificationNext'", AppCompatButton.class);
        target.llMessageVerificationLayout = Utils.findRequiredViewAsType(source, R.id.ll_message_verification_layout, "field 'llMessageVerificationLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageVerificationActivity target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field lets the detached views be garbage-collected while the activity
        // object itself still lives on.
        target.tvMessageVerificationPhone = null;
        target.edtMessageVerificationCode = null;
        target.tvMessageVerificationCode = null;
        target.btnMessageVerificationNext = null;
        target.llMessageVerificationLayout = null;
    }
}
