/*
 * Connects AlarmFragment's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup fails if the view is missing or of another type. unbind
 * may run only once per binding.
 */
package com.fennovel.hddparent.pages.main.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlarmFragment_ViewBinding implements Unbinder {
  public AlarmFragment target;

  @UiThread
  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // Each lookup is checked against the declared type, so changing a widget type in the layout
    // requires the field type to change too.
    target.tvAlarmUnreadTips = Utils.findRequiredViewAsType(source, R.id.tv_alarm_unread_tips, "field 'tvAlarmUnreadTips'", AppCompatTextView.class);
    target.srlAlarmLoad = Utils.findRequiredViewAsType(source, R.id.srl_alarm_load, "field 'srlAlarmLoad'", SmartRefreshLayout.class);
    target.rvAlarmList = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rvAlarmList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlarmUnreadTips = null;
    target.srlAlarmLoad = null;
    target.rvAlarmList = null;
  }
}
