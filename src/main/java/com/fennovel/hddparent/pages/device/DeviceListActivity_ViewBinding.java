/*
 * Binds DeviceListActivity's @BindView fields: the constructor looks up each required view by id
 * in the given root and assigns it, failing if a view is missing or of the wrong type, and unbind
 * sets every field back to null.
 */
package com.fennovel.hddparent.pages.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceListActivity_ViewBinding implements Unbinder {
  public DeviceListActivity target;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or mistyped view reports which field could not be
    // bound.
    target.tvDeviceListRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_device_list_refuse_text, "field 'tvDeviceListRefuseText'", AppCompatTextView.class);
    target.tvDeviceListTips = Utils.findRequiredViewAsType(source, R.id.tv_device_list_tips, "field 'tvDeviceListTips'", AppCompatTextView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.srlDeviceListLoad = Utils.findRequiredViewAsType(source, R.id.srl_device_list_load, "field 'srlDeviceListLoad'", SmartRefreshLayout.class);
    target.btnDeviceListAdd = Utils.findRequiredViewAsType(source, R.id.btn_device_list_add, "field 'btnDeviceListAdd'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceListRefuseText = null;
    target.tvDeviceListTips = null;
    target.rvDeviceList = null;
    target.srlDeviceListLoad = null;
    target.btnDeviceListAdd = null;
  }
}
