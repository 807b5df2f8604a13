/*
 * Links BindApplicationFragment to its views. The constructor looks up the refresh layout and the
 * list by id in the given root view and assigns them to the fragment's fields, failing if either
 * is missing or has the wrong type. unbind clears those fields again.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.application;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindApplicationFragment_ViewBinding implements Unbinder {
    public BindApplicationFragment target;

    @UiThread
    public BindApplicationFragment_ViewBinding(BindApplicationFragment target, View source) {
        this.target = target;

        target.srlBindApplicationRefresh = Utils.findRequiredViewAsType(source, R.id.srl_bind_application_refresh, "field 'srlBindApplicationRefresh'", SmartRefreshLayout.class);
        target.rvBindApplicationList = Utils.findRequiredViewAsType(source, R.id.rv_bind_application_list, "field 'rvBindApplicationList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindApplicationFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlBindApplicationRefresh = null;
        target.rvBindApplicationList = null;
    }
}
