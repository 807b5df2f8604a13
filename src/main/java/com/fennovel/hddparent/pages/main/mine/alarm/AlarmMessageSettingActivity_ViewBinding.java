/*
 * Binds the alarm list RecyclerView into AlarmMessageSettingActivity and clears it again in
 * unbind.
 */
package com.fennovel.hddparent.pages.main.mine.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class AlarmMessageSettingActivity_ViewBinding implements Unbinder {
  public AlarmMessageSettingActivity target;

  @UiThread
  public AlarmMessageSettingActivity_ViewBinding(AlarmMessageSettingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks this id or the view is not a
    // RecyclerView, and it names the quoted field in its message.
    target.rvAlarmMessageSettingList = Utils.findRequiredViewAsType(source, R.id.rv_alarm_message_setting_list, "field 'rvAlarmMessageSettingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageSettingActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlarmMessageSettingList = null;
  }
}
