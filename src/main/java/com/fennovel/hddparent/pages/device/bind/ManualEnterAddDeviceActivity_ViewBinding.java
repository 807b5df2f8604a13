/*
 * Connects ManualEnterAddDeviceActivity's three view fields to the views in its layout. The
 * constructor looks up each id in the given root view and casts the result to the field's type,
 * failing if a view is missing or has the wrong type. unbind clears the fields and may run only
 * once.
 */
package com.fennovel.hddparent.pages.device.bind;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class ManualEnterAddDeviceActivity_ViewBinding implements Unbinder {
    public ManualEnterAddDeviceActivity target;

    @UiThread
    public ManualEnterAddDeviceActivity_ViewBinding(ManualEnterAddDeviceActivity target, View source) {
        this.target = target;

        target.ivManualEnterTop = Utils.findRequiredViewAsType(source, R.id.iv_manual_enter_top, "field 'ivManualEnterTop'", AppCompatImageView.class);
        target.edtManualEnterImei = Utils.findRequiredViewAsType(source, R.id.edt_manual_enter_imei, "field 'edtManualEnterImei'", AppCompatEditText.class);
        target.btnManualEnterAdd = Utils.findRequiredViewAsType(source, R.id.btn_manual_enter_add, "field 'btnManualEnterAdd'", AppCompatButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ManualEnterAddDeviceActivity target = this.target;
        // A second unbind finds the target already null and throws here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivManualEnterTop = null;
        target.edtManualEnterImei = null;
        target.btnManualEnterAdd = null;
    }
}
