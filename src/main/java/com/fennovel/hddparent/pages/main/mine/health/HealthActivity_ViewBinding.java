/*
 * Assigns the eight view fields of HealthActivity from the root view and nulls them on unbind. The
 * constructor must run before the activity touches those views, and unbind may run only once.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.CustomerLineChart;

public class HealthActivity_ViewBinding implements Unbinder {
  public HealthActivity target;

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or of another type. The quoted field name appears in
    // that failure message.
    target.ivHealthBackground = Utils.findRequiredViewAsType(source, R.id.iv_health_bg, "field 'ivHealthBackground'", AppCompatImageView.class);
    target.ivHealthBack = Utils.findRequiredViewAsType(source, R.id.iv_health_back, "field 'ivHealthBack'", AppCompatImageView.class);
    target.tvHealthTemperature = Utils.findRequiredViewAsType(source, R.id.tv_health_temperature, "field 'tvHealthTemperature'", AppCompatTextView.class);
    target.tvHealthStatus = Utils.findRequiredViewAsType(source, R.id.tv_health_status, "field 'tvHealthStatus'", AppCompatTextView.class);
    target.tvHealthDate = Utils.findRequiredViewAsType(source, R.id.tv_health_date, "field 'tvHealthDate'", AppCompatTextView.class);
    target.tvHealthTemperatureRecord = Utils.findRequiredViewAsType(source, R.id.tv_health_temperature_record, "field 'tvHealthTemperatureRecord'", AppCompatTextView.class);
    target.tvHealthHistoricalTemperatureRecord = Utils.findRequiredViewAsType(source, R.id.tv_health_historical_temperature_record, "field 'tvHealthHistoricalTemperatureRecord'", AppCompatTextView.class);
    target.lcHealthLineChart = Utils.findRequiredViewAsType(source, R.id.lc_health_line_chart, "field 'lcHealthLineChart'", CustomerLineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any view access in the activity would meet null fields, so no view callback
    // should fire past unbind.
    target.ivHealthBackground = null;
    target.ivHealthBack = null;
    target.tvHealthTemperature = null;
    target.tvHealthStatus = null;
    target.tvHealthDate = null;
    target.tvHealthTemperatureRecord = null;
    target.tvHealthHistoricalTemperatureRecord = null;
    target.lcHealthLineChart = null;
  }
}
