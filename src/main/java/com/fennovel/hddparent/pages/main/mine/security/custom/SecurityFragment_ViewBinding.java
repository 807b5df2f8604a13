/*
 * Binds the fragment's header image and fence list fields from the inflated view and clears them
 * on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class SecurityFragment_ViewBinding implements Unbinder {
  public SecurityFragment target;

  @UiThread
  public SecurityFragment_ViewBinding(SecurityFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so both fields are set
    // once construction succeeds.
    target.ivSecurityTopBg = Utils.findRequiredViewAsType(source, R.id.iv_security_top_bg, "field 'ivSecurityTopBg'", AppCompatImageView.class);
    target.rvSecuritySafetyFence = Utils.findRequiredViewAsType(source, R.id.rv_security_safety_fence, "field 'rvSecuritySafetyFence'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views.
    target.ivSecurityTopBg = null;
    target.rvSecuritySafetyFence = null;
  }
}
