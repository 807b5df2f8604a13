/*
 * Assigns AboutActivity's five view fields from a root view and clears them again. The constructor
 * looks up each view by id and type; unbind nulls the fields and drops the target, so it can run
 * only once per binding.
 */
package com.fennovel.hddparent.pages.main.mine.setting.about;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  public AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view is
    // not of the given class, and the quoted field name appears in that error.
    target.ivAboutLogo = Utils.findRequiredViewAsType(source, R.id.iv_about_logo, "field 'ivAboutLogo'", AppCompatImageView.class);
    target.tvAboutVersionText = Utils.findRequiredViewAsType(source, R.id.tv_about_version_text, "field 'tvAboutVersionText'", AppCompatTextView.class);
    target.bbvAboutUserAgreement = Utils.findRequiredViewAsType(source, R.id.bbv_about_user_agreement, "field 'bbvAboutUserAgreement'", BarButtonView.class);
    target.bbvAboutPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.bbv_about_privacy_policy, "field 'bbvAboutPrivacyPolicy'", BarButtonView.class);
    target.llAboutLayout = Utils.findRequiredViewAsType(source, R.id.ll_about_layout, "field 'llAboutLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target null and throws here instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutLogo = null;
    target.tvAboutVersionText = null;
    target.bbvAboutUserAgreement = null;
    target.bbvAboutPrivacyPolicy = null;
    target.llAboutLayout = null;
  }
}
