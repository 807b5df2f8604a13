/*
 * Butter Knife binder for the notice screen. The constructor fills the activity's list and
 * refresh-layout fields from the source view, and unbind clears them, after which the binder holds
 * no activity.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the notice list and its refresh layout; both ids are required.
 */
public class NoticeActivity_ViewBinding implements Unbinder {
  public NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.rvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_notice_list, "field 'rvNoticeList'", RecyclerView.class);
    target.srfNoticeRefresh = Utils.findRequiredViewAsType(source, R.id.srf_notice_refresh, "field 'srfNoticeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call throws instead of clearing twice.
    this.target = null;

    target.rvNoticeList = null;
    target.srfNoticeRefresh = null;
  }
}
