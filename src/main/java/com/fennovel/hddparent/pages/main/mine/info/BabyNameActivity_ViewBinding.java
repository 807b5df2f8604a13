/*
 * ButterKnife binding that fills BabyNameActivity's three @BindView fields from the inflated view
 * and sets them back to null on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarInputButtonView;

public class BabyNameActivity_ViewBinding implements Unbinder {
    public BabyNameActivity target;

    @UiThread
    public BabyNameActivity_ViewBinding(BabyNameActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class; the quoted field name appears in that error.
        target.bbvBabyNameLayout = Utils.findRequiredViewAsType(source, R.id.bbv_baby_name_layout, "field 'bbvBabyNameLayout'", BarInputButtonView.class);
        target.btnBabyNameSave = Utils.findRequiredViewAsType(source, R.id.btn_baby_name_save, "field 'btnBabyNameSave'", AppCompatButton.class);
        target.flBabyNameLayout = Utils.findRequiredViewAsType(source, R.id.fl_baby_name_layout, "field 'flBabyNameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BabyNameActivity target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bbvBabyNameLayout = null;
        target.btnBabyNameSave = null;
        target.flBabyNameLayout = null;
    }
}
