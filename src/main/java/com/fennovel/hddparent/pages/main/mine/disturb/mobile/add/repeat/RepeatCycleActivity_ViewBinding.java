/*
 * Fills the activity's list and save-button fields from the given root view, and nulls them again
 * on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add.repeat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class RepeatCycleActivity_ViewBinding implements Unbinder {
  public RepeatCycleActivity target;

  @UiThread
  public RepeatCycleActivity_ViewBinding(RepeatCycleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type. The quoted field name
    // is used in that failure message.
    target.rvRepeatCycleList = Utils.findRequiredViewAsType(source, R.id.rv_repeat_cycle_list, "field 'rvRepeatCycleList'", RecyclerView.class);
    target.btnRepeatCycleSave = Utils.findRequiredViewAsType(source, R.id.btn_repeat_cycle_save, "field 'btnRepeatCycleSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatCycleActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRepeatCycleList = null;
    target.btnRepeatCycleSave = null;
  }
}
