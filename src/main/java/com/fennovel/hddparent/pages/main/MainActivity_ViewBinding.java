/*
 * Butter Knife binder for the main screen. The constructor looks the navigation bar up in the
 * source view and stores it in the activity's field, and unbind nulls that field again.
 */
package com.fennovel.hddparent.pages.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds the main screen's bottom navigation bar; the id is required.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bnvMainNavigationBar = Utils.findRequiredViewAsType(source, R.id.bnv_main_navigation_bar, "field 'bnvMainNavigationBar'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binder is unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnvMainNavigationBar = null;
  }
}
