/*
 * Binds and releases the one button field of SuccessActivity. The constructor looks the view up in
 * the given root and stores it on the target, and unbind clears it.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add.exit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  public SuccessActivity target;

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target, View source) {
    this.target = target;

    target.btnSuccessKnew = Utils.findRequiredViewAsType(source, R.id.btn_success_knew, "field 'btnSuccessKnew'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessActivity target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSuccessKnew = null;
  }
}
