/*
 * Binds the views of a location screen layout to the matching fields of a LocationFragment, and
 * later clears them. The constructor looks up each id inside the given root view and stores the
 * cast view on the fragment. It must therefore run after that view has been inflated and before
 * the fragment reads any of these fields. unbind() then nulls the same fields so the fragment
 * stops holding the view tree. The binding keeps the fragment in its target field until unbind(),
 * and a second call to unbind() fails.
 */
package com.fennovel.hddparent.pages.main.location;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fennovel.hddparent.R;

public class LocationFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and held until unbind(), which sets it to null; that null is what
     * marks the bindings as already cleared.
     */
    public LocationFragment target;

    /**
     * Must run on the main thread. Each lookup uses a required-view helper that fails at once,
     * naming the quoted field, when the id is absent from source, rather than leaving a null
     * field. The class argument also makes a view of an unexpected widget type fail here instead
     * of later in the fragment.
     */
    @UiThread
    public LocationFragment_ViewBinding(LocationFragment target, View source) {
        this.target = target;
        target.mvLocationMap = Utils.findRequiredViewAsType(source, R.id.mv_location_map, "field 'mvLocationMap'", TextureMapView.class);
        target.rlLocationWarning = Utils.findRequiredViewAsType(source, R.id.rl_location_warning, "field 'rlLocationWarning'", RelativeLayout.class);
        target.ivLocationBatteryImg = Utils.findRequiredViewAsType(source, R.id.iv_location_battery_img, "field 'ivLocationBatteryImg'", AppCompatImageView.class);
        target.tvLocationBattery = Utils.findRequiredViewAsType(source, R.id.tv_location_battery, "field 'tvLocationBattery'", AppCompatTextView.class);
        target.ctvLocationLayer = Utils.findRequiredViewAsType(source, R.id.ctv_location_layer, "field 'ctvLocationLayer'", AppCompatCheckedTextView.class);
        target.tvLocationNavigation = Utils.findRequiredViewAsType(source, R.id.tv_location_navigation, "field 'tvLocationNavigation'", AppCompatTextView.class);
        target.tvLocationFootprint = Utils.findRequiredViewAsType(source, R.id.tv_location_footprint, "field 'tvLocationFootprint'", AppCompatTextView.class);
        target.cvLocationFunction = Utils.findRequiredViewAsType(source, R.id.cv_location_function, "field 'cvLocationFunction'", CardView.class);
        target.ibtnLocationZoomIn = Utils.findRequiredViewAsType(source, R.id.ibtn_location_zoom_in, "field 'ibtnLocationZoomIn'", AppCompatImageButton.class);
        target.ibtnLocationZoomOut = Utils.findRequiredViewAsType(source, R.id.ibtn_location_zoom_out, "field 'ibtnLocationZoomOut'", AppCompatImageButton.class);
        target.cvLocationZoom = Utils.findRequiredViewAsType(source, R.id.cv_location_zoom, "field 'cvLocationZoom'", CardView.class);
        target.ivLocationCall = Utils.findRequiredViewAsType(source, R.id.iv_location_call, "field 'ivLocationCall'", AppCompatImageButton.class);
        target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", AppCompatTextView.class);
        target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'tvLocationStatus'", AppCompatTextView.class);
        // This divider is stored as a plain View, so no type cast is applied to it.
        target.vLocationDividingLine = Utils.findRequiredView(source, R.id.v_location_dividing_line, "field 'vLocationDividingLine'");
        target.ivLocationSignalImg = Utils.findRequiredViewAsType(source, R.id.iv_location_signal_img, "field 'ivLocationSignalImg'", AppCompatImageView.class);
        target.tvLocationType = Utils.findRequiredViewAsType(source, R.id.tv_location_type, "field 'tvLocationType'", AppCompatTextView.class);
        target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", AppCompatTextView.class);
        target.ivLocationSignalAddress = Utils.findRequiredViewAsType(source, R.id.iv_location_signal_address, "field 'ivLocationSignalAddress'", AppCompatImageView.class);
        target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", AppCompatTextView.class);
        target.ibtnFootstepsRefreshIcon = Utils.findRequiredViewAsType(source, R.id.ibtn_footsteps_refresh_icon, "field 'ibtnFootstepsRefreshIcon'", AppCompatImageButton.class);
        target.tvLocationRefreshLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_refresh_location, "field 'tvLocationRefreshLocation'", AppCompatTextView.class);
        target.cvLocationLayer = Utils.findRequiredViewAsType(source, R.id.cv_location_layer, "field 'cvLocationLayer'", CardView.class);
    }

    /**
     * Clears the same set of fields the constructor fills. Any field added to the constructor
     * needs a matching null here, or the fragment keeps that view alive after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        LocationFragment target = this.target;
        // A second call finds target already null and throws instead of silently repeating the
        // clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The binding drops its own reference first; the local copy is still used for the
        // assignments below.
        this.target = null;

        target.mvLocationMap = null;
        target.rlLocationWarning = null;
        target.ivLocationBatteryImg = null;
        target.tvLocationBattery = null;
        target.ctvLocationLayer = null;
        target.tvLocationNavigation = null;
        target.tvLocationFootprint = null;
        target.cvLocationFunction = null;
        target.ibtnLocationZoomIn = null;
        target.ibtnLocationZoomOut = null;
        target.cvLocationZoom = null;
        target.ivLocationCall = null;
        target.tvLocationName = null;
        target.tvLocationStatus = null;
        target.vLocationDividingLine = null;
        target.ivLocationSignalImg = null;
        target.tvLocationType = null;
        target.tvLocationTime = null;
        target.ivLocationSignalAddress = null;
        target.tvLocationAddress = null;
        target.ibtnFootstepsRefreshIcon = null;
        target.tvLocationRefreshLocation = null;
        target.cvLocationLayer = null;
    }
}
