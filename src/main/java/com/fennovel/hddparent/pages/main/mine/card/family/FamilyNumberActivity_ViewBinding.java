/*
 * Butter Knife binding for FamilyNumberActivity: the constructor finds the list and the save
 * button in the root view and assigns them to the activity's fields, and unbind clears them along
 * with the target.
 */
package com.fennovel.hddparent.pages.main.mine.card.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class FamilyNumberActivity_ViewBinding implements Unbinder {
    public FamilyNumberActivity target;

    @UiThread
    public FamilyNumberActivity_ViewBinding(FamilyNumberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the ID is absent or the view has another type.
        target.rvFamilyPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_family_phone_list, "field 'rvFamilyPhoneList'", RecyclerView.class);
        target.btnFamilyNumberSave = Utils.findRequiredViewAsType(source, R.id.btn_family_number_save, "field 'btnFamilyNumberSave'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyNumberActivity target = this.target;
        // A repeat unbind throws because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFamilyPhoneList = null;
        target.btnFamilyNumberSave = null;
    }
}
