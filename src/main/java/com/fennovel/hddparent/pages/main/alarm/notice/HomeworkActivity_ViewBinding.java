/*
 * Butter Knife binding for HomeworkActivity: the constructor looks up the tab layout, the list and
 * the refresh layout by id in the given root view and assigns them to the activity's fields, and
 * unbind clears those fields again.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkActivity_ViewBinding implements Unbinder {
  public HomeworkActivity target;

  @UiThread
  public HomeworkActivity_ViewBinding(HomeworkActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout.
    target.tlHomeworkLayout = Utils.findRequiredViewAsType(source, R.id.tl_homework_layout, "field 'tlHomeworkLayout'", TabLayout.class);
    target.rvHomeworkList = Utils.findRequiredViewAsType(source, R.id.rv_homework_list, "field 'rvHomeworkList'", RecyclerView.class);
    target.srfHomeworkRefresh = Utils.findRequiredViewAsType(source, R.id.srf_homework_refresh, "field 'srfHomeworkRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkActivity target = this.target;
    // A second unbind call throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlHomeworkLayout = null;
    target.rvHomeworkList = null;
    target.srfHomeworkRefresh = null;
  }
}
