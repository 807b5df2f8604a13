/*
 * Copies the SOS list RecyclerView and the save button from the inflated layout into the
 * activity's fields. It fails through findRequiredViewAsType when either id is missing or has
 * another type. unbind nulls both fields and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.fennovel.hddparent.pages.main.mine.card.sos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class SosSettingActivity_ViewBinding implements Unbinder {
  public SosSettingActivity target;

  @UiThread
  public SosSettingActivity_ViewBinding(SosSettingActivity target, View source) {
    this.target = target;

    target.rvSosSettingList = Utils.findRequiredViewAsType(source, R.id.rv_sos_setting_list, "field 'rvSosSettingList'", RecyclerView.class);
    target.btnFamilyNumberSave = Utils.findRequiredViewAsType(source, R.id.btn_family_number_save, "field 'btnFamilyNumberSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SosSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSosSettingList = null;
    target.btnFamilyNumberSave = null;
  }
}
