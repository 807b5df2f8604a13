/*
 * Connects SettingActivity's twelve annotated view fields to the views of an inflated layout, and
 * releases them again. The constructor looks up each id in source and assigns the view to the
 * matching public field on target. The quoted field name is used in the error ButterKnife raises
 * when a required view is missing or has the wrong type. unbind nulls the same fields and drops
 * target, so each binding can be unbound only once.
 */
package com.fennovel.hddparent.pages.main.mine.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // target is kept so that unbind can reach the same activity, and its null state marks a
    // binding that has already been cleared.
    this.target = target;

    // Every lookup is required. A layout that lacks one of these ids, or holds a different view
    // class under it, fails here during binding rather than later when the view is used.
    target.bbvSettingNotification = Utils.findRequiredViewAsType(source, R.id.bbv_setting_notification, "field 'bbvSettingNotification'", BarButtonView.class);
    target.bbvSettingChangeNumber = Utils.findRequiredViewAsType(source, R.id.bbv_setting_change_number, "field 'bbvSettingChangeNumber'", BarButtonView.class);
    target.bbvSettingChangePassword = Utils.findRequiredViewAsType(source, R.id.bbv_setting_change_password, "field 'bbvSettingChangePassword'", BarButtonView.class);
    target.llSettingTop = Utils.findRequiredViewAsType(source, R.id.ll_setting_top, "field 'llSettingTop'", LinearLayout.class);
    target.bbvSettingClearCache = Utils.findRequiredViewAsType(source, R.id.bbv_setting_clear_cache, "field 'bbvSettingClearCache'", BarButtonView.class);
    target.bbvSettingFeedback = Utils.findRequiredViewAsType(source, R.id.bbv_setting_feedback, "field 'bbvSettingFeedback'", BarButtonView.class);
    target.bbvSettingVersion = Utils.findRequiredViewAsType(source, R.id.bbv_setting_version, "field 'bbvSettingVersion'", BarButtonView.class);
    target.bbvSettingAbout = Utils.findRequiredViewAsType(source, R.id.bbv_setting_about, "field 'bbvSettingAbout'", BarButtonView.class);
    target.btnSettingSignOut = Utils.findRequiredViewAsType(source, R.id.btn_setting_sign_out, "field 'btnSettingSignOut'", AppCompatButton.class);
    target.tvSettingLogout = Utils.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'tvSettingLogout'", AppCompatTextView.class);
    target.llSettingCenter = Utils.findRequiredViewAsType(source, R.id.ll_setting_center, "field 'llSettingCenter'", LinearLayout.class);
    target.flSettingAbout = Utils.findRequiredViewAsType(source, R.id.fl_setting_about, "field 'flSettingAbout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so the binding stops holding the activity even though the
    // local copy is still used below.
    this.target = null;

    // After unbind these fields are null, so any code that touches them later gets a
    // NullPointerException.
    target.bbvSettingNotification = null;
    target.bbvSettingChangeNumber = null;
    target.bbvSettingChangePassword = null;
    target.llSettingTop = null;
    target.bbvSettingClearCache = null;
    target.bbvSettingFeedback = null;
    target.bbvSettingVersion = null;
    target.bbvSettingAbout = null;
    target.btnSettingSignOut = null;
    target.tvSettingLogout = null;
    target.llSettingCenter = null;
    target.flSettingAbout = null;
  }
}
