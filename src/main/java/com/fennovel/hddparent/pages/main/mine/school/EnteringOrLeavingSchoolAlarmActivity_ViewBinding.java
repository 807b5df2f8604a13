/*
 * Binds the alarm activity's refresh layout and RecyclerView fields from the inflated view and
 * clears both on unbind. The target reference is dropped first so that a second unbind is caught.
 */
package com.fennovel.hddparent.pages.main.mine.school;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EnteringOrLeavingSchoolAlarmActivity_ViewBinding implements Unbinder {
  public EnteringOrLeavingSchoolAlarmActivity target;

  @UiThread
  public EnteringOrLeavingSchoolAlarmActivity_ViewBinding(
      EnteringOrLeavingSchoolAlarmActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view found has a different type.
    target.srlEnteringOrLeavingSchoolAlarmRefresh = Utils.findRequiredViewAsType(source, R.id.srl_entering_or_leaving_school_alarm_refresh, "field 'srlEnteringOrLeavingSchoolAlarmRefresh'", SmartRefreshLayout.class);
    target.rvEnteringOrLeavingSchoolAlarmList = Utils.findRequiredViewAsType(source, R.id.rv_entering_or_leaving_school_alarm_list, "field 'rvEnteringOrLeavingSchoolAlarmList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnteringOrLeavingSchoolAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.srlEnteringOrLeavingSchoolAlarmRefresh = null;
    target.rvEnteringOrLeavingSchoolAlarmList = null;
  }
}
