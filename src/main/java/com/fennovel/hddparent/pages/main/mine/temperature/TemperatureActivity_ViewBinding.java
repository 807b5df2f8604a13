/*
 * Connects TemperatureActivity's two annotated view fields to the views with matching ids under
 * the given root view, and clears them again on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.temperature;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TemperatureActivity_ViewBinding implements Unbinder {

    public TemperatureActivity target;

    @UiThread
    public TemperatureActivity_ViewBinding(TemperatureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name appears in that failure message.
        target.srlTemperatureLayout = Utils.findRequiredViewAsType(source, R.id.srl_temperature_layout, "field 'srlTemperatureLayout'", SmartRefreshLayout.class);
        target.rvTemperatureList = Utils.findRequiredViewAsType(source, R.id.rv_temperature_list, "field 'rvTemperatureList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TemperatureActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.srlTemperatureLayout = null;
        target.rvTemperatureList = null;
    }

}
