/*
 * Connects LoginActivity's annotated view fields to the views of its layout. The constructor finds
 * each id inside source and assigns the view, checked against the expected type, to the matching
 * field of target. unbind later sets every one of those fields back to null and drops the
 * reference to the activity.
 */
package com.fennovel.hddparent.pages.start.login;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null only between construction and unbind, and it marks whether the bindings are
   * still live.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the quoted description, when the id is
    // missing from source or the view has another type. A layout that drops one of these ids
    // therefore fails at binding time, not later with a null field.
    target.clLoginRoot = Utils.findRequiredViewAsType(source, R.id.cl_login_root, "field 'clLoginRoot'", ConstraintLayout.class);
    target.tvLoginTips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tvLoginTips'", AppCompatTextView.class);
    target.edtLoginInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_login_input_phone, "field 'edtLoginInputPhone'", AppCompatEditText.class);
    target.edtLoginInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_input_password, "field 'edtLoginInputPassword'", AppCompatEditText.class);
    target.chkLoginShowOrHidePassword = Utils.findRequiredViewAsType(source, R.id.chk_login_show_or_hide_password, "field 'chkLoginShowOrHidePassword'", AppCompatCheckBox.class);
    target.llLoginPasswordLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_password_layout, "field 'llLoginPasswordLayout'", LinearLayout.class);
    target.tvLoginRetrievePassword = Utils.findRequiredViewAsType(source, R.id.tv_login_retrieve_password, "field 'tvLoginRetrievePassword'", AppCompatTextView.class);
    target.btnLoginSignIn = Utils.findRequiredViewAsType(source, R.id.btn_login_sign_in, "field 'btnLoginSignIn'", AppCompatButton.class);
    target.llLoginRegisterLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_register_layout, "field 'llLoginRegisterLayout'", LinearLayout.class);
    target.tvLoginLoginMeanAgree = Utils.findRequiredViewAsType(source, R.id.tv_login_login_mean_agree, "field 'tvLoginLoginMeanAgree'", AppCompatTextView.class);
    target.tvLoginUserUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_user_user_agreement, "field 'tvLoginUserUserAgreement'", AppCompatTextView.class);
    target.tvLoginAnd = Utils.findRequiredViewAsType(source, R.id.tv_login_and, "field 'tvLoginAnd'", AppCompatTextView.class);
    target.tvLoginPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_login_privacy_policy, "field 'tvLoginPrivacyPolicy'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call ends here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clLoginRoot = null;
    target.tvLoginTips = null;
    target.edtLoginInputPhone = null;
    target.edtLoginInputPassword = null;
    target.chkLoginShowOrHidePassword = null;
    target.llLoginPasswordLayout = null;
    target.tvLoginRetrievePassword = null;
    target.btnLoginSignIn = null;
    target.llLoginRegisterLayout = null;
    target.tvLoginLoginMeanAgree = null;
    target.tvLoginUserUserAgreement = null;
    target.tvLoginAnd = null;
    target.tvLoginPrivacyPolicy = null;
  }
}
