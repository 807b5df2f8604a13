/*
 * Connects the activity's list and button fields to views found by id in a source hierarchy, and
 * later clears them. The constructor resolves each id with findRequiredViewAsType, which fails if
 * a view is absent or of the wrong type.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class SelectNewAdministratorActivity_ViewBinding implements Unbinder {
  public SelectNewAdministratorActivity target;

  @UiThread
  public SelectNewAdministratorActivity_ViewBinding(SelectNewAdministratorActivity target,
      View source) {
    this.target = target;

    target.rvSelectNewAdministratorList = Utils.findRequiredViewAsType(source, R.id.rv_select_new_administrator_list, "field 'rvSelectNewAdministratorList'", RecyclerView.class);
    target.btnSelectNewButton = Utils.findRequiredViewAsType(source, R.id.btn_select_new_button, "field 'btnSelectNewButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNewAdministratorActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so this binding holds no reference to
    // the activity afterwards.
    this.target = null;

    target.rvSelectNewAdministratorList = null;
    target.btnSelectNewButton = null;
  }
}
