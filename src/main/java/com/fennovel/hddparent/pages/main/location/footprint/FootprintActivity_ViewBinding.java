/*
 * ButterKnife binding for FootprintActivity: the constructor looks up each of the six annotated
 * views in the source view and stores it in the matching activity field, and unbind sets those
 * fields back to null.
 */
package com.fennovel.hddparent.pages.main.location.footprint;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.google.android.material.tabs.TabLayout;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.FootprintConsoleView;

public class FootprintActivity_ViewBinding implements Unbinder {
  public FootprintActivity target;

  @UiThread
  public FootprintActivity_ViewBinding(FootprintActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mvFootprintMap = Utils.findRequiredViewAsType(source, R.id.mv_footprint_map, "field 'mvFootprintMap'", MapView.class);
    target.tlFootprintLayout = Utils.findRequiredViewAsType(source, R.id.tl_footprint_layout, "field 'tlFootprintLayout'", TabLayout.class);
    target.fcvFootprintConsole = Utils.findRequiredViewAsType(source, R.id.fcv_footprint_console, "field 'fcvFootprintConsole'", FootprintConsoleView.class);
    target.btnFootprintZoomIn = Utils.findRequiredViewAsType(source, R.id.btn_footprint_zoom_in, "field 'btnFootprintZoomIn'", AppCompatImageButton.class);
    target.btnFootprintZoomOut = Utils.findRequiredViewAsType(source, R.id.btn_footprint_zoom_out, "field 'btnFootprintZoomOut'", AppCompatImageButton.class);
    target.cvLocationZoom = Utils.findRequiredViewAsType(source, R.id.cv_location_zoom, "field 'cvLocationZoom'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call throws IllegalStateException.
    FootprintActivity t = target;
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    t.mvFootprintMap = null;
    t.tlFootprintLayout = null;
    t.fcvFootprintConsole = null;
    t.btnFootprintZoomIn = null;
    t.btnFootprintZoomOut = null;
    t.cvLocationZoom = null;
  }
}
