/*
 * Binds the activity's tab layout and pager fields from the inflated view and clears them again on
 * unbind.
 */
package com.fennovel.hddparent.pages.main.mine.security;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.hddparent.R;

public class SecurityGuardActivity_ViewBinding implements Unbinder {
  public SecurityGuardActivity target;

  @UiThread
  public SecurityGuardActivity_ViewBinding(SecurityGuardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so both
    // fields are set once construction succeeds.
    target.tlSecurityGuardTab = Utils.findRequiredViewAsType(source, R.id.tl_security_guard_tab, "field 'tlSecurityGuardTab'", TabLayout.class);
    target.vpSecurityGuardPager = Utils.findRequiredViewAsType(source, R.id.vp_security_guard_pager, "field 'vpSecurityGuardPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityGuardActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views after unbinding.
    target.tlSecurityGuardTab = null;
    target.vpSecurityGuardPager = null;
  }
}
