/*
 * Assigns ChangeAccountActivity's three view fields from a root view and nulls them on unbind,
 * which can be called only once.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  public ChangeAccountActivity target;

  @UiThread
  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target, View source) {
    this.target = target;

    // Throws if the id is missing in source or the view has another type, and names the field in
    // the message.
    target.tvChangeAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_change_account_phone, "field 'tvChangeAccountPhone'", AppCompatTextView.class);
    target.llChangeAccountLayout = Utils.findRequiredViewAsType(source, R.id.ll_change_account_layout, "field 'llChangeAccountLayout'", LinearLayout.class);
    target.btnChangeAccountButton = Utils.findRequiredViewAsType(source, R.id.btn_change_account_button, "field 'btnChangeAccountButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.tvChangeAccountPhone = null;
    target.llChangeAccountLayout = null;
    target.btnChangeAccountButton = null;
  }
}
