/*
 * Connects DeviceReminderActivity's list and refresh-layout fields to views found by id, and
 * clears them on unbind. Each lookup fails if the view is missing or of another type, and unbind
 * may run only once.
 */
package com.fennovel.hddparent.pages.main.alarm.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceReminderActivity_ViewBinding implements Unbinder {
  public DeviceReminderActivity target;

  @UiThread
  public DeviceReminderActivity_ViewBinding(DeviceReminderActivity target, View source) {
    this.target = target;

    // Lookups are typed, so the layout must keep a RecyclerView and a SmartRefreshLayout under
    // these ids.
    target.rvDeviceReminderList = Utils.findRequiredViewAsType(source, R.id.rv_device_reminder_list, "field 'rvDeviceReminderList'", RecyclerView.class);
    target.srlDeviceReminderLoad = Utils.findRequiredViewAsType(source, R.id.srl_device_reminder_load, "field 'srlDeviceReminderLoad'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceReminderActivity target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceReminderList = null;
    target.srlDeviceReminderLoad = null;
  }
}
