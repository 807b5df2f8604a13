/*
 * Finds NewAccountActivity's five views by id in the given root view and assigns them to its
 * public fields. Each lookup throws if the view is absent or is not of the expected type. unbind
 * nulls those fields and the stored target.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class NewAccountActivity_ViewBinding implements Unbinder {
  public NewAccountActivity target;

  /**
   * Every lookup is required, so a layout missing any of these five ids fails here at bind time
   * rather than later with a null field.
   */
  @UiThread
  public NewAccountActivity_ViewBinding(NewAccountActivity target, View source) {
    this.target = target;

    target.edtNewAccountPhone = Utils.findRequiredViewAsType(source, R.id.edt_new_account_phone, "field 'edtNewAccountPhone'", AppCompatEditText.class);
    target.edtNewAccountCode = Utils.findRequiredViewAsType(source, R.id.edt_new_account_code, "field 'edtNewAccountCode'", AppCompatEditText.class);
    target.tvNewAccountCode = Utils.findRequiredViewAsType(source, R.id.tv_new_account_code, "field 'tvNewAccountCode'", AppCompatTextView.class);
    target.btnNewAccountNext = Utils.findRequiredViewAsType(source, R.id.btn_new_account_next, "field 'btnNewAccountNext'", AppCompatButton.class);
    target.llNewAccountLayout = Utils.findRequiredViewAsType(source, R.id.ll_new_account_layout, "field 'llNewAccountLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the null check above reject a repeated
    // unbind with IllegalStateException.
    this.target = null;

    target.edtNewAccountPhone = null;
    target.edtNewAccountCode = null;
    target.tvNewAccountCode = null;
    target.btnNewAccountNext = null;
    target.llNewAccountLayout = null;
  }
}
