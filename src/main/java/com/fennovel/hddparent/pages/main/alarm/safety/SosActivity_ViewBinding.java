/*
 * Sets SosActivity's five view fields by id from a source view, using required lookups that also
 * check each view's type. unbind nulls those fields and drops the activity reference, so a second
 * unbind throws IllegalStateException.
 */
package com.fennovel.hddparent.pages.main.alarm.safety;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.fennovel.hddparent.R;

public class SosActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; set to null by unbind, which marks the bindings as cleared.
     */
    public SosActivity target;

    @UiThread
    public SosActivity_ViewBinding(SosActivity target, View source) {
        this.target = target;

        target.mvSosMap = Utils.findRequiredViewAsType(source, R.id.mv_sos_map, "field 'mvSosMap'", MapView.class);
        target.tvSosDate = Utils.findRequiredViewAsType(source, R.id.tv_sos_date, "field 'tvSosDate'", AppCompatTextView.class);
        target.tvSosAddress = Utils.findRequiredViewAsType(source, R.id.tv_sos_address, "field 'tvSosAddress'", AppCompatTextView.class);
        target.clSosBottomView = Utils.findRequiredViewAsType(source, R.id.cl_sos_bottom_view, "field 'clSosBottomView'", ConstraintLayout.class);
        target.tvSosCenterView = Utils.findRequiredViewAsType(source, R.id.tv_sos_center_view, "field 'tvSosCenterView'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SosActivity target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeat call fails at the check
        // above even if nulling the fields were interrupted.
        this.target = null;

        target.mvSosMap = null;
        target.tvSosDate = null;
        target.tvSosAddress = null;
        target.clSosBottomView = null;
        target.tvSosCenterView = null;
    }
}
