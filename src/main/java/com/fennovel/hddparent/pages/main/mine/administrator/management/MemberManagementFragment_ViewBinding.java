/*
 * Assigns the fragment's five injected view fields from its layout and clears them again. The
 * constructor looks up each id in the given root view and casts it to the field's type; unbind
 * nulls the same fields and may run only once per binding.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberManagementFragment_ViewBinding implements Unbinder {
    public MemberManagementFragment target;

    @UiThread
    public MemberManagementFragment_ViewBinding(MemberManagementFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from the layout or its
        // view has another type.
        target.srlMemberManagementRefresh = Utils.findRequiredViewAsType(source, R.id.srl_member_management_refresh, "field 'srlMemberManagementRefresh'", SmartRefreshLayout.class);
        target.rvMemberManagementList = Utils.findRequiredViewAsType(source, R.id.rv_member_management_list, "field 'rvMemberManagementList'", RecyclerView.class);
        target.btnMemberManagementInviteMembers = Utils.findRequiredViewAsType(source, R.id.btn_member_management_invite_members, "field 'btnMemberManagementInviteMembers'", AppCompatButton.class);
        target.btnMemberManagementTransferManager = Utils.findRequiredViewAsType(source, R.id.btn_member_management_transfer_manager, "field 'btnMemberManagementTransferManager'", AppCompatButton.class);
        target.llMemberManagementLayout = Utils.findRequiredViewAsType(source, R.id.ll_member_management_layout, "field 'llMemberManagementLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberManagementFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
        target.srlMemberManagementRefresh = null;
        target.rvMemberManagementList = null;
        target.btnMemberManagementInviteMembers = null;
        target.btnMemberManagementTransferManager = null;
        target.llMemberManagementLayout = null;
    }
}
