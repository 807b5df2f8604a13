/*
 * Finds ExitActivity's tips text view and button by id in the given root view and assigns them to
 * its fields. Each lookup throws if the view is absent or has another type. unbind nulls those
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class ExitActivity_ViewBinding implements Unbinder {
  public ExitActivity target;

  @UiThread
  public ExitActivity_ViewBinding(ExitActivity target, View source) {
    this.target = target;

    target.tvExitTips = Utils.findRequiredViewAsType(source, R.id.tv_exit_tips, "field 'tvExitTips'", AppCompatTextView.class);
    target.btnExitExitLogin = Utils.findRequiredViewAsType(source, R.id.btn_exit_exit_login, "field 'btnExitExitLogin'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExitTips = null;
    target.btnExitExitLogin = null;
  }
}
