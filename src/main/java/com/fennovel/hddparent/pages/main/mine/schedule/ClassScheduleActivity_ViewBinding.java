/*
 * Binds the schedule activity's RecyclerView field from the inflated layout and sets it back to
 * null on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class ClassScheduleActivity_ViewBinding implements Unbinder {
  public ClassScheduleActivity target;

  @UiThread
  public ClassScheduleActivity_ViewBinding(ClassScheduleActivity target, View source) {
    this.target = target;

    // Fails if no view with this id exists in source or it is not a RecyclerView.
    target.rvClassScheduleList = Utils.findRequiredViewAsType(source, R.id.rv_class_schedule_list, "field 'rvClassScheduleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassScheduleList = null;
  }
}
