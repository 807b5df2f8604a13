/*
 * Binds the five views of the device-list layout to SwitchDeviceListActivity's public fields, and
 * nulls them on unbind. The source view must already hold the inflated layout, because each
 * required lookup fails if its id is absent or the view has another type. Each binding can be
 * unbound only once.
 */
package com.fennovel.hddparent.pages.main.mine.switching;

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

public class SwitchDeviceListActivity_ViewBinding implements Unbinder {
  public SwitchDeviceListActivity target;

  @UiThread
  public SwitchDeviceListActivity_ViewBinding(SwitchDeviceListActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // of the wrong type.
    target.tvSwitchDeviceListRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_switch_device_list_refuse_text, "field 'tvSwitchDeviceListRefuseText'", AppCompatTextView.class);
    target.tvSwitchDeviceListTips = Utils.findRequiredViewAsType(source, R.id.tv_switch_device_list_tips, "field 'tvSwitchDeviceListTips'", AppCompatTextView.class);
    target.rvSwitchDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_switch_device_list, "field 'rvSwitchDeviceList'", RecyclerView.class);
    target.srlSwitchDeviceListLoad = Utils.findRequiredViewAsType(source, R.id.srl_switch_device_list_load, "field 'srlSwitchDeviceListLoad'", SmartRefreshLayout.class);
    target.btnSwitchDeviceListAdd = Utils.findRequiredViewAsType(source, R.id.btn_switch_device_list_add, "field 'btnSwitchDeviceListAdd'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns a second unbind into an IllegalStateException rather than a
    // repeat.
    this.target = null;

    target.tvSwitchDeviceListRefuseText = null;
    target.tvSwitchDeviceListTips = null;
    target.rvSwitchDeviceList = null;
    target.srlSwitchDeviceListLoad = null;
    target.btnSwitchDeviceListAdd = null;
  }
}
