/*
 * Binds the retrieve-password screen's views into a RetrievePasswordActivity and clears them
 * again. The constructor looks up each view in the source view by resource ID, checks its type and
 * assigns it to the matching activity field. unbind() later sets those same fields back to null.
 * Each binding object can be unbound once, so unbind() must follow the constructor and must not be
 * called twice.
 */
package com.fennovel.hddparent.pages.start.reset;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity until unbind() runs; null afterwards marks this binding as already
     * cleared.
     */
    public RetrievePasswordActivity target;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a missing ID or a view of the wrong class fails here,
        // naming the field in the message.
        target.ivRetrieveBack = Utils.findRequiredViewAsType(source, R.id.iv_retrieve_back, "field 'ivRetrieveBack'", AppCompatImageView.class);
        target.tvRetrieveTips = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_tips, "field 'tvRetrieveTips'", AppCompatTextView.class);
        target.edtRetrieveInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_retrieve_input_phone, "field 'edtRetrieveInputPhone'", AppCompatEditText.class);
        target.edtRetrieveInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_retrieve_input_verification_code, "field 'edtRetrieveInputVerificationCode'", AppCompatEditText.class);
        target.tvRetrieveGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_get_verification_code, "field 'tvRetrieveGetVerificationCode'", AppCompatTextView.class);
        target.llRetrieveVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_retrieve_verification_code, "field 'llRetrieveVerificationCode'", LinearLayout.class);
        target.btnRetrieveNext = Utils.findRequiredViewAsType(source, R.id.btn_retrieve_next, "field 'btnRetrieveNext'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second call hits
        // the null check and throws instead of repeating the work.
        RetrievePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields nulled here are the same seven assigned in the constructor, so the activity
        // keeps no view references after unbinding.
        target.ivRetrieveBack = null;
        target.tvRetrieveTips = null;
        target.edtRetrieveInputPhone = null;
        target.edtRetrieveInputVerificationCode = null;
        target.tvRetrieveGetVerificationCode = null;
        target.llRetrieveVerificationCode = null;
        target.btnRetrieveNext = null;
    }
}
