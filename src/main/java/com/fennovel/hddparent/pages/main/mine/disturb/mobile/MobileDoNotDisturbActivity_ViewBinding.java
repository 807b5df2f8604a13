/*
 * Binds the activity's six view fields to views found by id in the given root, and clears them
 * again on unbind. Each lookup throws an exception naming the field if the id is missing or the
 * view has another type, so a layout change that renames or retypes one of these views fails here.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class MobileDoNotDisturbActivity_ViewBinding implements Unbinder {
    public MobileDoNotDisturbActivity target;

    @UiThread
    public MobileDoNotDisturbActivity_ViewBinding(MobileDoNotDisturbActivity target, View source) {
        this.target = target;

        target.ivDoNotDisturbTopBg = Utils.findRequiredViewAsType(source, R.id.iv_do_not_disturb_top_bg, "field 'ivDoNotDisturbTopBg'", AppCompatImageView.class);
        target.rvDoNotDisturbList = Utils.findRequiredViewAsType(source, R.id.rv_do_not_disturb_list, "field 'rvDoNotDisturbList'", RecyclerView.class);
        target.btnDoNotDisturbAdd = Utils.findRequiredViewAsType(source, R.id.btn_do_not_disturb_add, "field 'btnDoNotDisturbAdd'", AppCompatButton.class);
        target.cbDoNotDisturbOnOff = Utils.findRequiredViewAsType(source, R.id.cb_do_not_disturb_on_off, "field 'cbDoNotDisturbOnOff'", AppCompatCheckBox.class);
        target.llDoNotDisturbSwitch = Utils.findRequiredViewAsType(source, R.id.ll_do_not_disturb_switch, "field 'llDoNotDisturbSwitch'", FrameLayout.class);
        target.llDoNotDisturbContent = Utils.findRequiredViewAsType(source, R.id.ll_do_not_disturb_content, "field 'llDoNotDisturbContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call throw instead of nulling the fields twice.
        // After this the activity's view fields are null, so code that uses them must not run
        // after unbind.
        MobileDoNotDisturbActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivDoNotDisturbTopBg = null;
        target.rvDoNotDisturbList = null;
        target.btnDoNotDisturbAdd = null;
        target.cbDoNotDisturbOnOff = null;
        target.llDoNotDisturbSwitch = null;
        target.llDoNotDisturbContent = null;
    }
}
