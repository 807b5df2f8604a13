/*
 * Lets the current administrator hand the admin role to another member. processLogic takes the
 * member list from the launching Intent, drops every entry whose type is "1" while remembering its
 * id as adminId, and shows the rest. Tapping a row records selectedMember and highlights it in the
 * adapter. The confirm button needs both adminId and a selection before it shows the waiting
 * dialog and asks the presenter to transfer the role. The presenter answers through
 * showSelectError or onNewAdministratorSelected, and both dismiss that dialog.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.CandidateListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnSelectNewAdministratorItemClickListener;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.observer.admin.AdminObservable;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Iterator;
import java.util.List;

/**
 * 选择新的管理员界面
 */
public class SelectNewAdministratorActivity extends BaseActivity<SelectNewAdministratorPresenter> implements ISelectNewAdministratorView, IOnSelectNewAdministratorItemClickListener {

    // 成员列表
    @BindView(R.id.rv_select_new_administrator_list)
    public RecyclerView rvSelectNewAdministratorList;

    // 确定操作按钮
    @BindView(R.id.btn_select_new_button)
    public AppCompatButton btnSelectNewButton;

    /**
     * processLogic and onItemClick both use this adapter, so it has to be built in initView before
     * they run.
     */
    public CandidateListRecyclerAdapter adapter;
    /**
     * Read once from Hawk in initView and passed to the presenter unchanged, even if nothing was
     * stored.
     */
    public String token, imei;                // 获取Hawk中保存的token和imei数据备用
    public List<MemberBean> list;        // 成员列表
    /**
     * Stays null until a row is tapped, and the confirm handler refuses to go on while it is null.
     */
    public MemberBean selectedMember;         // 选中的可交接的成员
    /**
     * Holds the id of the member with type "1"; if several match, the last one wins; if none match
     * it stays null, and confirm is blocked.
     */
    public String adminId;                    // 原来的管理员ID

    @Override
    public void showSelectError(int errorCode, String errorMsg) {
        // The dialog is closed before the toast so the screen stays usable and the user can press
        // confirm again.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void onNewAdministratorSelected() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);

        // 设置当前用户为普通成员
        Information.getInfo().getAdmin().setIsAdmin("0");
        // Observers are notified only after the flag is set to "0", so they read the new non-admin
        // state.
        AdminObservable.get().notifyAdminChanged();

        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_new_admin_success));
        finish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes this into its request, which ties the subscription to this
        // activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_select_new_administrator;
    }

    @Override
    public void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setTitle(getResources().getString(R.string.activity_select_new_administrator));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new CandidateListRecyclerAdapter();
        adapter.setOnNewAdministratorItemClick(this);
        rvSelectNewAdministratorList.setLayoutManager(new LinearLayoutManager(this));
        rvSelectNewAdministratorList.setAdapter(adapter);

        LinearLayoutDecoration decoration = new LinearLayoutDecoration(this, 14, 0, 14, 0);
        decoration.setFirst(6);
        rvSelectNewAdministratorList.addItemDecoration(decoration);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // The key must match the one the sender used; if the extra is missing, this yields null.
        list = intent.getParcelableArrayListExtra("com.fennovel.hddparent.memberBeans");

        if (list != null) {
            // An Iterator is used so entries can be removed during the loop; calling list.remove
            // here would break iteration. Example: [A type "1", B, C] leaves adminId = A's id and
            // the list [B, C].
            Iterator<MemberBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                MemberBean bean = iterator.next();
                if (TextUtils.equals(bean.getType(), "1")) {

                    // 记录原来的管理员ID
                    adminId = bean.getId();

                    // 移除原来管理员自己的记录
                    iterator.remove();
                }
            }
        }

        // This is reached even when list is null, so the adapter receives null in that case.
        adapter.setList(list);
    }

    @Override
    public void setListener() {
        setOnClick(btnSelectNewButton, v -> {
            // 判断确定按钮是否有效，判断原来的管理员ID是否为空，如果为空，那么不能进行下面的操作
            // 判断选中的成员对象是否为空，如果为空，那么不能进行下面的操作
            if (TextUtils.isEmpty(adminId) || selectedMember == null) {

                ToastUtil.showShort(getResources().getString(R.string.activity_new_admin_empty_member));
                return;
            }

            // 创建WaitingDialog
            WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_transfer_admin));

            // The presenter gets the old admin id and the chosen member's id; the outcome comes
            // back through the view callbacks.
            mPresenter.transferAdmin(token, imei, adminId, selectedMember.getId());
        });
    }

    @Override
    public SelectNewAdministratorPresenter createPresenter() {
        return new SelectNewAdministratorPresenter();
    }

    @Override
    public void onItemClick(int position, MemberBean memberBean) {
        // The selection is kept in two places: the adapter uses the position for highlighting, and
        // confirm reads selectedMember.
        adapter.setSelectedPosition(position);

        selectedMember = memberBean;
    }
}
