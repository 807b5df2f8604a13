/*
 * Fills RegisterActivity's view fields from the inflated layout and releases them again. The
 * constructor looks up each id in source and casts the view to the declared widget type;
 * Utils.findRequiredViewAsType throws if a view is absent or of another type, so the layout must
 * contain every id. unbind may run at most once per binding: it clears target first, so a second
 * call throws IllegalStateException, and then nulls every view field so the activity no longer
 * holds its views.
 */
package com.fennovel.hddparent.pages.start.register;

import android.view.View;
import android.widget.LinearLayout;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated; it is non-null between the constructor and unbind, which uses
   * null to detect a repeat call.
   */
  public RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or its view has
    // the wrong type.
    target.ivRegisterBack = Utils.findRequiredViewAsType(source, R.id.iv_register_back, "field 'ivRegisterBack'", AppCompatImageView.class);
    target.tvRegisterTips = Utils.findRequiredViewAsType(source, R.id.tv_register_tips, "field 'tvRegisterTips'", AppCompatTextView.class);
    target.edtRegisterInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_register_input_phone, "field 'edtRegisterInputPhone'", AppCompatEditText.class);
    target.edtRegisterInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_register_input_verification_code, "field 'edtRegisterInputVerificationCode'", AppCompatEditText.class);
    target.tvRegisterGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_verification_code, "field 'tvRegisterGetVerificationCode'", AppCompatTextView.class);
    target.llRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_register_verification_code, "field 'llRegisterVerificationCode'", LinearLayout.class);
    target.edtRegisterInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_register_input_password, "field 'edtRegisterInputPassword'", AppCompatEditText.class);
    target.chkRegisterShowOrHidePassword = Utils.findRequiredViewAsType(source, R.id.chk_register_show_or_hide_password, "field 'chkRegisterShowOrHidePassword'", AppCompatCheckBox.class);
    target.llRegisterPassword = Utils.findRequiredViewAsType(source, R.id.ll_register_password, "field 'llRegisterPassword'", LinearLayout.class);
    target.btnRegisterRegister = Utils.findRequiredViewAsType(source, R.id.btn_register_register, "field 'btnRegisterRegister'", AppCompatButton.class);
    target.llRegisterLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_register_login_layout, "field 'llRegisterLoginLayout'", LinearLayout.class);
    target.tvRegisterMeanAgree = Utils.findRequiredViewAsType(source, R.id.tv_register_mean_agree, "field 'tvRegisterMeanAgree'", AppCompatTextView.class);
    target.tvRegisterTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_register_terms_of_service, "field 'tvRegisterTermsOfService'", AppCompatTextView.class);
    target.tvRegisterAnd = Utils.findRequiredViewAsType(source, R.id.tv_register_and, "field 'tvRegisterAnd'", AppCompatTextView.class);
    target.tvRegisterPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_register_privacy_policy, "field 'tvRegisterPrivacyPolicy'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the fields is what makes any later unbind call fail the
    // check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so adding a bound view means adding
    // it to both lists.
    target.ivRegisterBack = null;
    target.tvRegisterTips = null;
    target.edtRegisterInputPhone = null;
    target.edtRegisterInputVerificationCode = null;
    target.tvRegisterGetVerificationCode = null;
    target.llRegisterVerificationCode = null;
    target.edtRegisterInputPassword = null;
    target.chkRegisterShowOrHidePassword = null;
    target.llRegisterPassword = null;
    target.btnRegisterRegister = null;
    target.llRegisterLoginLayout = null;
    target.tvRegisterMeanAgree = null;
    target.tvRegisterTermsOfService = null;
    target.tvRegisterAnd = null;
    target.tvRegisterPrivacyPolicy = null;
  }
}
