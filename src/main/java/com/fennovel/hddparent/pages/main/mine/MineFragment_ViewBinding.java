/*
 * Fills each @BindView field of MineFragment with the view of the same id from the inflated
 * layout, and sets them all back to null on unbind. Utils.findRequiredViewAsType fails with the
 * quoted field name when an id is missing or the view has another type, so the layout must contain
 * every listed id with a matching class. The binding holds the fragment as target until unbind,
 * which may run only once.
 */
package com.fennovel.hddparent.pages.main.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared.
     */
    public MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the exception raised when the id is absent or the
        // view has a different type.
        target.rvMineDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_mine_device_list, "field 'rvMineDeviceList'", RecyclerView.class);
        target.llMineTop = Utils.findRequiredViewAsType(source, R.id.ll_mine_top, "field 'llMineTop'", LinearLayout.class);
        target.bbvMinePhoneBook = Utils.findRequiredViewAsType(source, R.id.bbv_mine_phone_book, "field 'bbvMinePhoneBook'", BarButtonView.class);
        target.bbvMineFamilyNumber = Utils.findRequiredViewAsType(source, R.id.bbv_mine_family_number, "field 'bbvMineFamilyNumber'", BarButtonView.class);
        target.bbvMineSOS = Utils.findRequiredViewAsType(source, R.id.bbv_mine_sos, "field 'bbvMineSOS'", BarButtonView.class);
        target.bbvMineHealth = Utils.findRequiredViewAsType(source, R.id.bbv_mine_health, "field 'bbvMineHealth'", BarButtonView.class);
        target.bbvMineSDLoveCode = Utils.findRequiredViewAsType(source, R.id.bbv_mine_sd_love_code, "field 'bbvMineSDLoveCode'", BarButtonView.class);
        target.bbvMineGuardianSecurity = Utils.findRequiredViewAsType(source, R.id.bbv_mine_guardian_security, "field 'bbvMineGuardianSecurity'", BarButtonView.class);
        target.bbvMineDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.bbv_mine_do_not_disturb, "field 'bbvMineDoNotDisturb'", BarButtonView.class);
        target.bbvMineClassSchedule = Utils.findRequiredViewAsType(source, R.id.bbv_mine_class_schedule, "field 'bbvMineClassSchedule'", BarButtonView.class);
        target.llMineCenter = Utils.findRequiredViewAsType(source, R.id.ll_mine_center, "field 'llMineCenter'", LinearLayout.class);
        target.llMineMore = Utils.findRequiredViewAsType(source, R.id.ll_mine_more, "field 'llMineMore'", LinearLayout.class);
        target.bbvMineMoreSetting = Utils.findRequiredViewAsType(source, R.id.bbv_mine_more_setting, "field 'bbvMineMoreSetting'", BarButtonView.class);
        target.bbvMineBoundMember = Utils.findRequiredViewAsType(source, R.id.bbv_mine_bound_member, "field 'bbvMineBoundMember'", BarButtonView.class);
        target.bbvMineStudentCardUnbinding = Utils.findRequiredViewAsType(source, R.id.bbv_mine_student_card_unbinding, "field 'bbvMineStudentCardUnbinding'", BarButtonView.class);
        target.bbvMineSetting = Utils.findRequiredViewAsType(source, R.id.bbv_mine_setting, "field 'bbvMineSetting'", BarButtonView.class);
        target.llMineBottom = Utils.findRequiredViewAsType(source, R.id.ll_mine_bottom, "field 'llMineBottom'", LinearLayout.class);
        target.srfMineDeviceRefresh = Utils.findRequiredViewAsType(source, R.id.srf_mine_device_refresh, "field 'srfMineDeviceRefresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Released first, so the binding no longer holds the fragment while the fields are
        // cleared.
        this.target = null;

        // After this, every bound field is null, so fragment code must not touch them once the
        // view is gone.
        target.rvMineDeviceList = null;
        target.llMineTop = null;
        target.bbvMinePhoneBook = null;
        target.bbvMineFamilyNumber = null;
        target.bbvMineSOS = null;
        target.bbvMineHealth = null;
        target.bbvMineSDLoveCode = null;
        target.bbvMineGuardianSecurity = null;
        target.bbvMineDoNotDisturb = null;
        target.bbvMineClassSchedule = null;
        target.llMineCenter = null;
        target.llMineMore = null;
        target.bbvMineMoreSetting = null;
        target.bbvMineBoundMember = null;
        target.bbvMineStudentCardUnbinding = null;
        target.bbvMineSetting = null;
        target.llMineBottom = null;
        target.srfMineDeviceRefresh = null;
    }
}
