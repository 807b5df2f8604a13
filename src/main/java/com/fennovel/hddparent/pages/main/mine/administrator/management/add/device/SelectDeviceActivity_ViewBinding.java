/*
 * Connects the activity's device list and save button fields to views found by id, and clears them
 * again. The constructor fails if either view is missing or has the wrong type. unbind nulls both
 * fields and may be called only once.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  public SelectDeviceActivity target;

  @UiThread
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    this.target = target;

    target.rvSelectDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_select_device_list, "field 'rvSelectDeviceList'", RecyclerView.class);
    target.btnSelectDeviceSave = Utils.findRequiredViewAsType(source, R.id.btn_select_device_save, "field 'btnSelectDeviceSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectDeviceList = null;
    target.btnSelectDeviceSave = null;
  }
}
