/*
 * Connects the activity's six view fields to views in source by id, as its @BindView annotations
 * ask, and sets them back to null on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import android.view.View;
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

public class AddOrEditPhoneNumberActivity_ViewBinding implements Unbinder {
  public AddOrEditPhoneNumberActivity target;

  @UiThread
  public AddOrEditPhoneNumberActivity_ViewBinding(AddOrEditPhoneNumberActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field if the id is missing or the
    // view has a different type.
    target.tvAddPhoneNumberName = Utils.findRequiredViewAsType(source, R.id.tv_add_phone_number_name, "field 'tvAddPhoneNumberName'", AppCompatTextView.class);
    target.llAddPhoneNumberName = Utils.findRequiredViewAsType(source, R.id.ll_add_phone_number_name, "field 'llAddPhoneNumberName'", LinearLayout.class);
    target.edtAddPhoneNumberNumber = Utils.findRequiredViewAsType(source, R.id.edt_add_phone_number_number, "field 'edtAddPhoneNumberNumber'", AppCompatEditText.class);
    target.ivAddPhoneNumberContact = Utils.findRequiredViewAsType(source, R.id.iv_add_phone_number_contact, "field 'ivAddPhoneNumberContact'", AppCompatImageView.class);
    target.llAddPhoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_phone_number_layout, "field 'llAddPhoneNumberLayout'", LinearLayout.class);
    target.btnAddPhoneNumberSave = Utils.findRequiredViewAsType(source, R.id.btn_add_phone_number_save, "field 'btnAddPhoneNumberSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is dropped first, so a second unbind finds null and throws. The view fields are
    // then nulled so the activity no longer holds its views.
    AddOrEditPhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddPhoneNumberName = null;
    target.llAddPhoneNumberName = null;
    target.edtAddPhoneNumberNumber = null;
    target.ivAddPhoneNumberContact = null;
    target.llAddPhoneNumberLayout = null;
    target.btnAddPhoneNumberSave = null;
  }
}
