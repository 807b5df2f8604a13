/*
 * ButterKnife binding that fills BabyPhoneNumberActivity's three @BindView fields from the
 * inflated view and sets them back to null on unbind.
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

public class BabyPhoneNumberActivity_ViewBinding implements Unbinder {
    public BabyPhoneNumberActivity target;

    @UiThread
    public BabyPhoneNumberActivity_ViewBinding(BabyPhoneNumberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different class; the quoted field name is used in that error message.
        target.bbvBabyPhoneLayout = Utils.findRequiredViewAsType(source, R.id.bbv_baby_phone_layout, "field 'bbvBabyPhoneLayout'", BarInputButtonView.class);
        target.btnBabyPhoneSave = Utils.findRequiredViewAsType(source, R.id.btn_baby_phone_save, "field 'btnBabyPhoneSave'", AppCompatButton.class);
        target.flBabyPhoneLayout = Utils.findRequiredViewAsType(source, R.id.fl_baby_phone_layout, "field 'flBabyPhoneLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BabyPhoneNumberActivity target = this.target;
        // target is set to null right after this check, so calling unbind twice throws instead of
        // clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bbvBabyPhoneLayout = null;
        target.btnBabyPhoneSave = null;
        target.flBabyPhoneLayout = null;
    }
}
