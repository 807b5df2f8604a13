/*
 * Sets the activity's tab layout and pager fields from the given root view, and clears them again
 * on unbind. findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.fennovel.hddparent.pages.main.mine.administrator;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.hddparent.R;

public class BoundMemberActivity_ViewBinding implements Unbinder {
  public BoundMemberActivity target;

  @UiThread
  public BoundMemberActivity_ViewBinding(BoundMemberActivity target, View source) {
    this.target = target;

    target.tlBoundMemberTab = Utils.findRequiredViewAsType(source, R.id.tl_bound_member_tab, "field 'tlBoundMemberTab'", TabLayout.class);
    target.vpBoundMemberLayout = Utils.findRequiredViewAsType(source, R.id.vp_bound_member_layout, "field 'vpBoundMemberLayout'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoundMemberActivity target = this.target;
    // Clearing target first makes unbind a one-time call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlBoundMemberTab = null;
    target.vpBoundMemberLayout = null;
  }
}
