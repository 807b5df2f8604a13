/*
 * A Butter Knife view binder for AddMemberActivity. The constructor looks up each of the seven
 * @BindView ids in source and assigns the view to the matching field on target, and
 * findRequiredViewAsType fails when a view is missing or has the wrong type. The field names given
 * in those calls appear only in that failure message. unbind reverses the work by setting every
 * field to null, and it may run only once per binder.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
    public AddMemberActivity target;

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
        // The target is kept so that unbind can later clear the same activity's fields.
        this.target = target;

        target.edtAddMemberName = Utils.findRequiredViewAsType(source,R.id.edt_add_member_name,"field 'edtAddMemberName'",AppCompatEditText.class);

        target.edtAddMemberPhone = Utils.findRequiredViewAsType(source,R.id.edt_add_member_phone,"field 'edtAddMemberPhone'",AppCompatEditText.class);

        target.ivAddMemberPhoneBook = Utils.findRequiredViewAsType(source,R.id.iv_add_member_phone_book,"field 'ivAddMemberPhoneBook'",AppCompatImageView.class);

        target.llAddMemberName = Utils.findRequiredViewAsType(source,R.id.ll_add_member_name,"field 'llAddMemberName'",LinearLayout.class);

        target.tvAddMemberDevice = Utils.findRequiredViewAsType(source,R.id.tv_add_member_device,"field 'tvAddMemberDevice'",AppCompatTextView.class);

        target.flAddMemberSelectDevice = Utils.findRequiredViewAsType(source,R.id.fl_add_member_select_device,"field 'flAddMemberSelectDevice'",FrameLayout.class);

        target.btnAddMemberSave = Utils.findRequiredViewAsType(source,R.id.btn_add_member_save,"field 'btnAddMemberSave'",AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMemberActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the binder holds no reference to the
        // activity afterwards.
        this.target = null;

        target.edtAddMemberName = null;

        target.edtAddMemberPhone = null;

        target.ivAddMemberPhoneBook = null;

        target.llAddMemberName = null;

        target.tvAddMemberDevice = null;

        target.flAddMemberSelectDevice = null;

        target.btnAddMemberSave = null;
    }
}
