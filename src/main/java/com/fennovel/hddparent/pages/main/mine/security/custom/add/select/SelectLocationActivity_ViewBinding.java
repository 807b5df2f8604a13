/*
 * Attaches the four views of the location-picker screen to SelectLocationActivity's fields and
 * later detaches them. The constructor finds each view by id under source and casts it to its
 * field's type; a missing view or a wrong class makes the lookup throw. unbind nulls those fields.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add.select;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.CleanableEditText;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    target.tvSelectLocationBack = Utils.findRequiredViewAsType(source, R.id.tv_select_location_back, "field 'tvSelectLocationBack'", AppCompatTextView.class);
    target.edtSelectLocationInput = Utils.findRequiredViewAsType(source, R.id.edt_select_location_input, "field 'edtSelectLocationInput'", CleanableEditText.class);
    target.rvSelectLocationList = Utils.findRequiredViewAsType(source, R.id.rv_select_location_list, "field 'rvSelectLocationList'", RecyclerView.class);
    target.tvSelectLocationClean = Utils.findRequiredViewAsType(source, R.id.tv_select_location_clean, "field 'tvSelectLocationClean'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // The null target shows the binding was already released, so a repeated unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectLocationBack = null;
    target.edtSelectLocationInput = null;
    target.rvSelectLocationList = null;
    target.tvSelectLocationClean = null;
  }
}
