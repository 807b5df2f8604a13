/*
 * Binds SchoolGuardFragment's four view fields to their layout ids and clears them again. The
 * constructor fills each field from the source view, and unbind nulls the same fields.
 */
package com.fennovel.hddparent.pages.main.mine.security.school;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class SchoolGuardFragment_ViewBinding implements Unbinder {
  public SchoolGuardFragment target;

  @UiThread
  public SchoolGuardFragment_ViewBinding(SchoolGuardFragment target, View source) {
    this.target = target;

    target.ivSecurityGuardTopBg = Utils.findRequiredViewAsType(source, R.id.iv_security_guard_top_bg, "field 'ivSecurityGuardTopBg'", AppCompatImageView.class);
    target.rvSecurityGuardList = Utils.findRequiredViewAsType(source, R.id.rv_security_guard_list, "field 'rvSecurityGuardList'", RecyclerView.class);
    target.flSecurityGuardLayou = Utils.findRequiredViewAsType(source, R.id.fl_security_guard_layou, "field 'flSecurityGuardLayou'", FrameLayout.class);
    target.tvSchoolGuardTips = Utils.findRequiredViewAsType(source, R.id.tv_school_guard_tips, "field 'tvSchoolGuardTips'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolGuardFragment target = this.target;
    // A second unbind call throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes any later unbind call fail the
    // check above.
    this.target = null;

    target.ivSecurityGuardTopBg = null;
    target.rvSecurityGuardList = null;
    target.flSecurityGuardLayou = null;
    target.tvSchoolGuardTips = null;
  }
}
