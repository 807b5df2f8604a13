/*
 * Attaches the views of the danger-zone add/edit screen to the fields of an
 * AddOrEditDangerZoneActivity and later detaches them. The constructor looks up each view by id
 * under the given root view, casts it where a type is given, and stores it in the target's
 * matching field. unbind releases the target and nulls every field, so the activity drops its view
 * references. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.VerticalSeekBar;

public class AddOrEditDangerZoneActivity_ViewBinding implements Unbinder {
  private AddOrEditDangerZoneActivity target;

  /**
   * If any id is missing under source, or the view has the wrong class, Butter Knife's lookup
   * throws. The quoted "field '…'" text names the field in that error message, so it should match
   * the field it fills.
   */
  @UiThread
  public AddOrEditDangerZoneActivity_ViewBinding(AddOrEditDangerZoneActivity target, View source) {
    this.target = target;

    target.ivAddDangerBack = Utils.findRequiredViewAsType(source, R.id.iv_add_danger_back, "field 'ivAddDangerBack'", AppCompatImageView.class);
    target.tvAddDangerSearch = Utils.findRequiredViewAsType(source, R.id.tv_add_danger_search, "field 'tvAddDangerSearch'", AppCompatTextView.class);
    target.llAddDangerZoneTitle = Utils.findRequiredViewAsType(source, R.id.ll_add_danger_zone_title, "field 'llAddDangerZoneTitle'", LinearLayout.class);
    target.mvAddDangerZoneMap = Utils.findRequiredViewAsType(source, R.id.mv_add_danger_zone_map, "field 'mvAddDangerZoneMap'", MapView.class);
    // This is the only lookup without a class argument, so the field receives a plain View with no
    // cast check.
    target.vAddDangerZoneTop = Utils.findRequiredView(source, R.id.v_add_danger_zone_top, "field 'vAddDangerZoneTop'");
    target.edtAddDangerZoneName = Utils.findRequiredViewAsType(source, R.id.edt_add_danger_zone_name, "field 'edtAddDangerZoneName'", AppCompatEditText.class);
    target.btnAddDangerZoneSave = Utils.findRequiredViewAsType(source, R.id.btn_add_danger_zone_save, "field 'btnAddDangerZoneSave'", AppCompatButton.class);
    target.tvAddDangerZoneAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_danger_zone_address, "field 'tvAddDangerZoneAddress'", AppCompatTextView.class);
    target.clAddDangerZoneBottom = Utils.findRequiredViewAsType(source, R.id.cl_add_danger_zone_bottom, "field 'clAddDangerZoneBottom'", ConstraintLayout.class);
    target.llAddDangerZoneRange = Utils.findRequiredViewAsType(source, R.id.ll_add_danger_zone_range, "field 'llAddDangerZoneRange'", LinearLayout.class);
    target.ivAddDangerZoneImg = Utils.findRequiredViewAsType(source, R.id.iv_add_danger_zone_img, "field 'ivAddDangerZoneImg'", AppCompatImageView.class);
    target.tvAddDangerZoneRange = Utils.findRequiredViewAsType(source, R.id.tv_add_danger_zone_range, "field 'tvAddDangerZoneRange'", AppCompatTextView.class);
    target.ibtnAddDangerZoneSmall = Utils.findRequiredViewAsType(source, R.id.ibtn_add_danger_zone_small, "field 'ibtnAddDangerZoneSmall'", AppCompatImageButton.class);
    target.sbAddDangerZoneProgress = Utils.findRequiredViewAsType(source, R.id.sb_add_danger_zone_progress, "field 'sbAddDangerZoneProgress'", VerticalSeekBar.class);
    target.ibtnAddDangerZoneLarge = Utils.findRequiredViewAsType(source, R.id.ibtn_add_danger_zone_large, "field 'ibtnAddDangerZoneLarge'", AppCompatImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditDangerZoneActivity target = this.target;
    // The null target is the only record that unbind already ran, so a second call fails here and
    // does not silently null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the binding holds no reference to the
    // activity even while the fields below are reset.
    this.target = null;

    target.ivAddDangerBack = null;
    target.tvAddDangerSearch = null;
    target.llAddDangerZoneTitle = null;
    target.mvAddDangerZoneMap = null;
    target.vAddDangerZoneTop = null;
    target.edtAddDangerZoneName = null;
    target.btnAddDangerZoneSave = null;
    target.tvAddDangerZoneAddress = null;
    target.clAddDangerZoneBottom = null;
    target.llAddDangerZoneRange = null;
    target.ivAddDangerZoneImg = null;
    target.tvAddDangerZoneRange = null;
    target.ibtnAddDangerZoneSmall = null;
    target.sbAddDangerZoneProgress = null;
    target.ibtnAddDangerZoneLarge = null;
  }
}
