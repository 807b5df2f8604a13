/*
 * Connects ScanCodeAddDeviceActivity's scanner view, back icon and manual-entry text to its layout
 * by id, casting each view to the field's type and failing when one is missing. unbind nulls the
 * three fields and the stored target, so a second call throws.
 */
package com.fennovel.hddparent.pages.device.bind;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.zxing.view.JimiZXingView;

public class ScanCodeAddDeviceActivity_ViewBinding implements Unbinder {
    public ScanCodeAddDeviceActivity target;

    @UiThread
    public ScanCodeAddDeviceActivity_ViewBinding(ScanCodeAddDeviceActivity target, View source) {
        this.target = target;

        // The scanner view must be of the JimiZXingView type, or the lookup fails.
        target.zxvScanCodeBox = Utils.findRequiredViewAsType(source, R.id.zxv_scan_code_box, "field 'zxvScanCodeBox'", JimiZXingView.class);
        target.ivScanCodeBack = Utils.findRequiredViewAsType(source, R.id.iv_scan_code_back, "field 'ivScanCodeBack'", AppCompatImageView.class);
        target.tvScanCodeManualEnter = Utils.findRequiredViewAsType(source, R.id.tv_scan_code_manual_enter, "field 'tvScanCodeManualEnter'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanCodeAddDeviceActivity target = this.target;
        // The target reference is cleared before the fields, which makes any later unbind call
        // fail at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zxvScanCodeBox = null;
        target.ivScanCodeBack = null;
        target.tvScanCodeManualEnter = null;
    }
}
