/*
 * Binds the activity's refresh layout and list view from the inflated layout by id; unbind clears
 * both fields so the activity no longer holds the views.
 */
package com.fennovel.hddparent.pages.device.refuse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefuseApplyListActivity_ViewBinding implements Unbinder {
    public RefuseApplyListActivity target;

    @UiThread
    public RefuseApplyListActivity_ViewBinding(RefuseApplyListActivity target, View source) {
        this.target = target;

        // Binding fails here if either id is missing from the layout or its view has another type.
        target.srlRefuseApplyRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refuse_apply_refresh, "field 'srlRefuseApplyRefresh'", SmartRefreshLayout.class);
        target.rvRefuseApplyList = Utils.findRequiredViewAsType(source, R.id.rv_refuse_apply_list, "field 'rvRefuseApplyList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefuseApplyListActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlRefuseApplyRefresh = null;
        target.rvRefuseApplyList = null;
    }
}
