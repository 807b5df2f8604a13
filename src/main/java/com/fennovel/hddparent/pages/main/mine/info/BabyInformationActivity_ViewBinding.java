/*
 * Connects BabyInformationActivity to its layout: the constructor finds thirteen views by id under
 * the given root and writes them into the activity's public fields, and unbind clears those fields
 * again. The activity's setListener, fillBabyInfo and result handling read these fields, so
 * binding has to come before them; after unbind every field is null.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null first, so the check there rejects a second call
   * with an IllegalStateException.
   */
  public BabyInformationActivity target;

  @UiThread
  public BabyInformationActivity_ViewBinding(BabyInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view is not of the listed
    // class. The quoted text names the field in that error, so a layout change that drops or
    // retypes a view fails here at binding time, not later in the activity.
    target.civMineBabyInformationProfilePicture = Utils.findRequiredViewAsType(source, R.id.civ_mine_baby_information_profile_picture, "field 'civMineBabyInformationProfilePicture'", CircleImageView.class);
    target.ivMineBabyInformationNext = Utils.findRequiredViewAsType(source, R.id.iv_mine_baby_information_next, "field 'ivMineBabyInformationNext'", AppCompatImageView.class);
    target.flMineBabyInformationProfilePicture = Utils.findRequiredViewAsType(source, R.id.fl_mine_baby_information_profile_picture, "field 'flMineBabyInformationProfilePicture'", FrameLayout.class);
    target.rlMineBabyInformationProfilePicture = Utils.findRequiredViewAsType(source, R.id.rl_mine_baby_information_profile_picture, "field 'rlMineBabyInformationProfilePicture'", RelativeLayout.class);
    target.bbvMineBabyInformationName = Utils.findRequiredViewAsType(source, R.id.bbv_mine_baby_information_name, "field 'bbvMineBabyInformationName'", BarButtonView.class);
    target.bbvMineBabyInformationNickname = Utils.findRequiredViewAsType(source, R.id.bbv_mine_baby_information_nickname, "field 'bbvMineBabyInformationNickname'", BarButtonView.class);
    target.bbvMineBabyInformationGender = Utils.findRequiredViewAsType(source, R.id.bbv_mine_baby_information_gender, "field 'bbvMineBabyInformationGender'", BarButtonView.class);
    target.bbvMineBabyInformationPhoneNumber = Utils.findRequiredViewAsType(source, R.id.bbv_mine_baby_information_phone_number, "field 'bbvMineBabyInformationPhoneNumber'", BarButtonView.class);
    target.bbvMineBabyInformationSchool = Utils.findRequiredViewAsType(source, R.id.bbv_mine_baby_information_school, "field 'bbvMineBabyInformationSchool'", BarButtonView.class);
    target.bbvMineBabyInformationClass = Utils.findRequiredViewAsType(source, R.id.bbv_mine_baby_information_class, "field 'bbvMineBabyInformationClass'", BarButtonView.class);
    target.llMineBabyInformationMsg = Utils.findRequiredViewAsType(source, R.id.ll_mine_baby_information_msg, "field 'llMineBabyInformationMsg'", LinearLayout.class);
    target.flMineBabyInformationPhone = Utils.findRequiredViewAsType(source, R.id.fl_mine_baby_information_phone, "field 'flMineBabyInformationPhone'", FrameLayout.class);
    target.llMineBabyInformationSchool = Utils.findRequiredViewAsType(source, R.id.ll_mine_baby_information_school, "field 'llMineBabyInformationSchool'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy so the shared field can be cleared before the views are released.
    BabyInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view reference stops the activity from holding its old views after unbinding,
    // whatever else still refers to this binder.
    target.civMineBabyInformationProfilePicture = null;
    target.ivMineBabyInformationNext = null;
    target.flMineBabyInformationProfilePicture = null;
    target.rlMineBabyInformationProfilePicture = null;
    target.bbvMineBabyInformationName = null;
    target.bbvMineBabyInformationNickname = null;
    target.bbvMineBabyInformationGender = null;
    target.bbvMineBabyInformationPhoneNumber = null;
    target.bbvMineBabyInformationSchool = null;
    target.bbvMineBabyInformationClass = null;
    target.llMineBabyInformationMsg = null;
    target.flMineBabyInformationPhone = null;
    target.llMineBabyInformationSchool = null;
  }
}
