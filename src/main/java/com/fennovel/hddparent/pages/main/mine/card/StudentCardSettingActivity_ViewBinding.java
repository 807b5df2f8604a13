/*
 * Connects the four views of StudentCardSettingActivity to its fields by id and type in the
 * constructor, and unbind nulls the same four fields on the target.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

public class StudentCardSettingActivity_ViewBinding implements Unbinder {
  public StudentCardSettingActivity target;

  @UiThread
  public StudentCardSettingActivity_ViewBinding(StudentCardSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name appears in that message.
    target.rvStudentCardSettingList = Utils.findRequiredViewAsType(source, R.id.rv_student_card_setting_list, "field 'rvStudentCardSettingList'", RecyclerView.class);
    target.bbvStudentCardClose = Utils.findRequiredViewAsType(source, R.id.bbv_student_card_close, "field 'bbvStudentCardClose'", BarButtonView.class);
    target.bbvStudentCardReboot = Utils.findRequiredViewAsType(source, R.id.bbv_student_card_reboot, "field 'bbvStudentCardReboot'", BarButtonView.class);
    target.llStudentCardInstruction = Utils.findRequiredViewAsType(source, R.id.ll_student_card_instruction, "field 'llStudentCardInstruction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentCardSettingActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudentCardSettingList = null;
    target.bbvStudentCardClose = null;
    target.bbvStudentCardReboot = null;
    target.llStudentCardInstruction = null;
  }
}
