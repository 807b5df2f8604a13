/*
 * Wires ResetPasswordActivity's view fields to the views in a layout and clears them again. The
 * constructor looks up each id in source, checks the view has the expected class and stores it in
 * the matching public field on target. unbind nulls the same seven fields. The pair must run in
 * order: one construction, then at most one unbind.
 */
package com.fennovel.hddparent.pages.start.reset;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; null marks the bindings as already cleared.
     */
    public ResetPasswordActivity target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        // The quoted field description appears in the error raised when the id is missing or the
        // view has another type.
        target.ivResetBack = Utils.findRequiredViewAsType(source, R.id.iv_reset_back, "field 'ivResetBack'", AppCompatImageView.class);
        target.tvResetTips = Utils.findRequiredViewAsType(source, R.id.tv_reset_tips, "field 'tvResetTips'", AppCompatTextView.class);
        target.edtResetInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_reset_input_password, "field 'edtResetInputPassword'", AppCompatEditText.class);
        target.chkResetShowOrHidePassword = Utils.findRequiredViewAsType(source, R.id.chk_reset_show_or_hide_password, "field 'chkResetShowOrHidePassword'", AppCompatCheckBox.class);
        target.edtResetInputPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_reset_input_password_again, "field 'edtResetInputPasswordAgain'", AppCompatEditText.class);
        target.chkResetShowOrHidePasswordAgain = Utils.findRequiredViewAsType(source, R.id.chk_reset_show_or_hide_password_again, "field 'chkResetShowOrHidePasswordAgain'", AppCompatCheckBox.class);
        target.btnResetDone = Utils.findRequiredViewAsType(source, R.id.btn_reset_done, "field 'btnResetDone'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind call fails here instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the object records the unbound state even while the fields
        // are reset.
        this.target = null;

        target.ivResetBack = null;
        target.tvResetTips = null;
        target.edtResetInputPassword = null;
        target.chkResetShowOrHidePassword = null;
        target.edtResetInputPasswordAgain = null;
        target.chkResetShowOrHidePasswordAgain = null;
        target.btnResetDone = null;
    }
}
