/*
 * Connects the activity's six view fields to views in the given root by their resource ids, and
 * clears them again on unbind. Each lookup requires the view to exist and to have the declared
 * type; the quoted field name identifies the failing field in the resulting error. The binder
 * keeps the target only between construction and unbind.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

public class AddOrEditMobileDoNotDisturbActivity_ViewBinding implements Unbinder {
  public AddOrEditMobileDoNotDisturbActivity target;

  @UiThread
  public AddOrEditMobileDoNotDisturbActivity_ViewBinding(
      AddOrEditMobileDoNotDisturbActivity target, View source) {
    this.target = target;

    target.bbvAddDoNotDisturbStartTime = Utils.findRequiredViewAsType(source, R.id.bbv_add_do_not_disturb_start_time, "field 'bbvAddDoNotDisturbStartTime'", BarButtonView.class);
    target.bbvAddDoNotDisturbEndTime = Utils.findRequiredViewAsType(source, R.id.bbv_add_do_not_disturb_end_time, "field 'bbvAddDoNotDisturbEndTime'", BarButtonView.class);
    target.llAddDoNotDisturbTime = Utils.findRequiredViewAsType(source, R.id.ll_add_do_not_disturb_time, "field 'llAddDoNotDisturbTime'", LinearLayout.class);
    target.bbvAddDoNotDisturbRepeat = Utils.findRequiredViewAsType(source, R.id.bbv_add_do_not_disturb_repeat, "field 'bbvAddDoNotDisturbRepeat'", BarButtonView.class);
    target.llAddDoNotDisturbRepeat = Utils.findRequiredViewAsType(source, R.id.ll_add_do_not_disturb_repeat, "field 'llAddDoNotDisturbRepeat'", LinearLayout.class);
    target.btnAddDoNotDisturbSave = Utils.findRequiredViewAsType(source, R.id.btn_add_do_not_disturb_save, "field 'btnAddDoNotDisturbSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditMobileDoNotDisturbActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means this binder no longer holds the
    // activity after unbinding.
    this.target = null;

    target.bbvAddDoNotDisturbStartTime = null;
    target.bbvAddDoNotDisturbEndTime = null;
    target.llAddDoNotDisturbTime = null;
    target.bbvAddDoNotDisturbRepeat = null;
    target.llAddDoNotDisturbRepeat = null;
    target.btnAddDoNotDisturbSave = null;
  }
}
