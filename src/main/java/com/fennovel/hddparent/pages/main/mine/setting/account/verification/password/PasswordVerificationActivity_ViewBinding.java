/*
 * Connects the four views of PasswordVerificationActivity's layout to that activity's public
 * fields, and releases them again in unbind. The constructor must run after the layout is
 * inflated, and unbind may run only once for each binding.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.password;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

/**
 * 密码验证界面 控件映射
 */
public class PasswordVerificationActivity_ViewBinding implements Unbinder {

    public PasswordVerificationActivity target;

    @UiThread
    public PasswordVerificationActivity_ViewBinding(PasswordVerificationActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // layout or the view has a different class.
        target.edtPasswordVerificationPassword = Utils.findRequiredViewAsType(source, R.id.edt_password_verification_password, "field 'edtPasswordVerificationPassword'", AppCompatEditText.class);
        target.chkPasswordVerificationPassword = Utils.findRequiredViewAsType(source, R.id.chk_password_verification_password, "field 'chkPasswordVerificationPassword'", AppCompatCheckBox.class);
        target.llPasswordVerificationLayout = Utils.findRequiredViewAsType(source, R.id.ll_password_verification_layout, "field 'llPasswordVerificationLayout'", LinearLayout.class);
        target.btnPasswordVerificationNext = Utils.findRequiredViewAsType(source, R.id.btn_password_verification_next, "field 'btnPasswordVerificationNext'", AppCompatButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PasswordVerificationActivity target = this.target;
        // target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields lets the detached views be garbage-collected while the activity
        // object is still referenced.
        target.edtPasswordVerificationPassword = null;
        target.chkPasswordVerificationPassword = null;
        target.llPasswordVerificationLayout = null;
        target.btnPasswordVerificationNext = null;
    }
}
