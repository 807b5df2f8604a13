/*
 * Connects TemperatureRecordActivity to its layout: the constructor finds four views by id under
 * the given root view and stores them in the activity's fields, and unbind clears those fields
 * again, once only.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TemperatureRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as released.
   */
  public TemperatureRecordActivity target;

  @UiThread
  public TemperatureRecordActivity_ViewBinding(TemperatureRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has another type, and the
    // quoted text names the field in that error.
    target.bbvTemperatureRecordDate = Utils.findRequiredViewAsType(source, R.id.bbv_temperature_record_date, "field 'bbvTemperatureRecordDate'", BarButtonView.class);
    target.llTemperatureRecordListBg = Utils.findRequiredViewAsType(source, R.id.ll_temperature_record_list_bg, "field 'llTemperatureRecordListBg'", LinearLayout.class);
    target.srlTemperatureRecordLayout = Utils.findRequiredViewAsType(source, R.id.srl_temperature_record_layout, "field 'srlTemperatureRecordLayout'", SmartRefreshLayout.class);
    target.rvTemperatureRecordList = Utils.findRequiredViewAsType(source, R.id.rv_temperature_record_list, "field 'rvTemperatureRecordList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureRecordActivity target = this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bbvTemperatureRecordDate = null;
    target.llTemperatureRecordListBg = null;
    target.srlTemperatureRecordLayout = null;
    target.rvTemperatureRecordList = null;
  }
}
