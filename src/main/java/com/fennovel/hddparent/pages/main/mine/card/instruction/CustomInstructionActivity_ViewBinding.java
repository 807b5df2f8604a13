/*
 * Binds the three views of CustomInstructionActivity from the inflated layout into its public
 * fields and clears them again on unbind. findRequiredViewAsType fails if an id is missing or has
 * another view type, so the layout must contain all three.
 */
package com.fennovel.hddparent.pages.main.mine.card.instruction;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class CustomInstructionActivity_ViewBinding implements Unbinder {
    public CustomInstructionActivity target;

    /**
     * Must run on the UI thread; source is the view tree that holds the three ids.
     */
    @UiThread
    public CustomInstructionActivity_ViewBinding(CustomInstructionActivity target, View source) {
        this.target = target;

        target.tvCustomInstructionTips = Utils
            .findRequiredViewAsType(source, R.id.tv_custom_instruction_tips, "field 'tvCustomInstructionTips'",
                TextView.class);
        target.edtCustomInstructionName = Utils.findRequiredViewAsType(source, R.id.edt_custom_instruction_name,
            "field 'edtCustomInstructionName'", EditText.class);
        target.btnCustomInstructionSend = Utils.findRequiredViewAsType(source, R.id.btn_custom_instruction_send,
            "field 'btnCustomInstructionSend'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomInstructionActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCustomInstructionTips = null;
        target.edtCustomInstructionName = null;
        target.btnCustomInstructionSend = null;
    }
}
