/*
 * Fills ModifyPasswordActivity's eight annotated view fields from a root view and clears them
 * again. The constructor looks up each id under source with ButterKnife's findRequiredViewAsType,
 * which requires the view to be present and of the given class. unbind nulls the same fields and
 * drops the target, and it may run only once per binding.
 */
package com.fennovel.hddparent.pages.main.mine.setting.modify;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  public ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // The library reports the quoted field name in its error when this view cannot be bound.
    target.edtModifyPasswordOld = Utils.findRequiredViewAsType(source, R.id.edt_modify_password_old, "field 'edtModifyPasswordOld'", AppCompatEditText.class);
    target.cbModifyPasswordOldSwitch = Utils.findRequiredViewAsType(source, R.id.cb_modify_password_old_switch, "field 'cbModifyPasswordOldSwitch'", AppCompatCheckBox.class);
    target.edtModifyPasswordNew = Utils.findRequiredViewAsType(source, R.id.edt_modify_password_new, "field 'edtModifyPasswordNew'", AppCompatEditText.class);
    target.cbModifyPasswordNewSwitch = Utils.findRequiredViewAsType(source, R.id.cb_modify_password_new_switch, "field 'cbModifyPasswordNewSwitch'", AppCompatCheckBox.class);
    target.edtModifyPasswordNewAgain = Utils.findRequiredViewAsType(source, R.id.edt_modify_password_new_again, "field 'edtModifyPasswordNewAgain'", AppCompatEditText.class);
    target.cbModifyPasswordNewAgainSwitch = Utils.findRequiredViewAsType(source, R.id.cb_modify_password_new_again_switch, "field 'cbModifyPasswordNewAgainSwitch'", AppCompatCheckBox.class);
    target.llModifyPwdLayout = Utils.findRequiredViewAsType(source, R.id.ll_modify_pwd_layout, "field 'llModifyPwdLayout'", LinearLayout.class);
    target.btnModifyPasswordSave = Utils.findRequiredViewAsType(source, R.id.btn_modify_password_save, "field 'btnModifyPasswordSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Calling unbind again fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.edtModifyPasswordOld = null;
    target.cbModifyPasswordOldSwitch = null;
    target.edtModifyPasswordNew = null;
    target.cbModifyPasswordNewSwitch = null;
    target.edtModifyPasswordNewAgain = null;
    target.cbModifyPasswordNewAgainSwitch = null;
    target.llModifyPwdLayout = null;
    target.btnModifyPasswordSave = null;
  }
}
