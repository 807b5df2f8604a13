/*
 * Binds SchoolFenceActivity's map view and three text fields to their layout ids, and clears them
 * on unbind. Lookups happen in the constructor, and unbind nulls the same four fields.
 */
package com.fennovel.hddparent.pages.main.mine.security.school.fence;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.fennovel.hddparent.R;

public class SchoolFenceActivity_ViewBinding implements Unbinder {
  public SchoolFenceActivity target;

  @UiThread
  public SchoolFenceActivity_ViewBinding(SchoolFenceActivity target, View source) {
    this.target = target;

    target.mvSchoolFenceMap = Utils.findRequiredViewAsType(source, R.id.mv_school_fence_map, "field 'mvSchoolFenceMap'", MapView.class);
    target.tvSchoolFencesName = Utils.findRequiredViewAsType(source, R.id.tv_school_fences_name, "field 'tvSchoolFencesName'", AppCompatTextView.class);
    target.tvSchoolFencesRadius = Utils.findRequiredViewAsType(source, R.id.tv_school_fences_radius, "field 'tvSchoolFencesRadius'", AppCompatTextView.class);
    target.tvSchoolFencesAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_fences_address, "field 'tvSchoolFencesAddress'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolFenceActivity target = this.target;
    // The target is cleared on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are nulled. The map view's own destroy is left to the activity's
    // onDestroy.
    target.mvSchoolFenceMap = null;
    target.tvSchoolFencesName = null;
    target.tvSchoolFencesRadius = null;
    target.tvSchoolFencesAddress = null;
  }
}
