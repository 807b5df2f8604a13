/*
 * Butter Knife binding for InstructionActivity: the constructor looks up the image, tips text and
 * button in the given root view and assigns them to the activity's fields, and unbind clears them.
 * findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.fennovel.hddparent.pages.main.mine.card.alipay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class InstructionActivity_ViewBinding implements Unbinder {
    public InstructionActivity target;

    @UiThread
    public InstructionActivity_ViewBinding(InstructionActivity target, View source) {
        this.target = target;

        target.ivInstructionImg = Utils.findRequiredViewAsType(source, R.id.iv_instruction_img, "field 'ivInstructionImg'", AppCompatImageView.class);
        target.tbInstructionTips = Utils.findRequiredViewAsType(source, R.id.tb_instruction_tips, "field 'tbInstructionTips'", AppCompatTextView.class);
        target.btnInstructionButton = Utils.findRequiredViewAsType(source, R.id.btn_instruction_button, "field 'btnInstructionButton'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstructionActivity target = this.target;
        // A second unbind throws here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets the check above catch repeat calls.
        this.target = null;

        target.ivInstructionImg = null;
        target.tbInstructionTips = null;
        target.btnInstructionButton = null;
    }
}
