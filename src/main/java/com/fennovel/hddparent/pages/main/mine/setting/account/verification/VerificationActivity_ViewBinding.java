/*
 * Assigns VerificationActivity's three view fields from a root view and nulls them on unbind,
 * which can run only once.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

public class VerificationActivity_ViewBinding implements Unbinder {
  public VerificationActivity target;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // Throws if the id is missing in source or the view is not a BarButtonView, naming the field
    // in the message.
    target.bbvVerificationPassword = Utils.findRequiredViewAsType(source, R.id.bbv_verification_password, "field 'bbvVerificationPassword'", BarButtonView.class);
    target.bbvVerificationMessage = Utils.findRequiredViewAsType(source, R.id.bbv_verification_message, "field 'bbvVerificationMessage'", BarButtonView.class);
    target.llVerificationLayout = Utils.findRequiredViewAsType(source, R.id.ll_verification_layout, "field 'llVerificationLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.bbvVerificationPassword = null;
    target.bbvVerificationMessage = null;
    target.llVerificationLayout = null;
  }
}
