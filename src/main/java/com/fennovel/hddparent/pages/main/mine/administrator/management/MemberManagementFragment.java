/*
 * Shows the members bound to a device in a pull-to-refresh list, and lets an administrator delete
 * members, open AddMemberActivity, or open SelectNewAdministratorActivity to hand over the role.
 * The token and IMEI read from Hawk in initView are reused by every presenter call. A list load
 * starts from processLogic, onVisible, pull-to-refresh, an error reload, a finished delete or a
 * successful handover result, and each load ends in showMemberList or onMemberListError, which
 * keep the latest list in a field. A delete goes through a confirmation dialog, then a waiting
 * dialog, then deleteMember, whose callbacks close the waiting dialog.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.MemberManagementListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnMemberManagementItemClickListener;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.pages.main.mine.administrator.management.add.AddMemberActivity;
import com.fennovel.hddparent.pages.main.mine.administrator.management.add.SelectNewAdministratorActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员管理初始化界面
 */
public class MemberManagementFragment
        extends BaseFragment<MemberManagementPresenter>
        implements IMemberManagementView, IOnMemberManagementItemClickListener
{

    //region ——————————————Injection——————————————

    @BindView(R.id.srl_member_management_refresh)
    public SmartRefreshLayout srlMemberManagementRefresh;

    @BindView(R.id.rv_member_management_list)
    public RecyclerView rvMemberManagementList;
    //endregion

    @BindView(R.id.btn_member_management_invite_members)
    public AppCompatButton btnMemberManagementInviteMembers;

    @BindView(R.id.btn_member_management_transfer_manager)
    public AppCompatButton btnMemberManagementTransferManager;

    /**
     * Shown only to administrators; onVisible sets its visibility again on every visit.
     */
    @BindView(R.id.ll_member_management_layout)
    public LinearLayout llMemberManagementLayout;

    /**
     * Variables
     */
    public final int requestCode           = 0x1101;
    /**
     * Set in onAttach, which runs before initView uses it for the refresh header, layout manager
     * and decoration.
     */
    public       Context mContext;
    /**
     * Read once in initView and passed unchanged to every load and delete call, together with
     * imei.
     */
    public       String  token;
    public       String  imei;
    /**
     * Latest list from showMemberList, or null after a load error; the transfer button checks it
     * before opening the selection screen.
     */
    public       List<MemberBean> list;
    public MemberManagementListRecyclerAdapter adapter;

    /**
     * Constructor
     */
    public MemberManagementFragment()
    {
        // Required empty public constructor
    }

    @Override
    public int getRootLayoutResID()
    {
        return R.layout.frament_member_management;
    }

    @Override
    public MemberManagementPresenter createPresenter()
    {
        return new MemberManagementPresenter();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState)
    {
        // Read before any load, since processLogic and the listeners send these values with every
        // request.
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        // 初始化刷新属性
        srlMemberManagementRefresh.setRefreshHeader(new ClassicsHeader(mContext));

        // 设置成员列表
        adapter = new MemberManagementListRecyclerAdapter();
        // Row clicks come back to onMemberClick, which asks for confirmation before deleting.
        adapter.setOnMemberManagementItemClickListener(this);
        rvMemberManagementList.setLayoutManager(new LinearLayoutManager(mContext));
        rvMemberManagementList.setAdapter(adapter);

        // 设置间距
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(mContext, 16, 0, 16, 12);
        decoration.setFirst(16);
        rvMemberManagementList.addItemDecoration(decoration);
    }

    @Override
    public void onNetReload(View v)
    {
        super.onNetReload(v);
        // Switches to the loading state first so the error layout is replaced while the request
        // runs.
        showLayout(LoadingCallback.class);
        mPresenter.loadMembers(token, imei);
    }

    @Override
    public void setListener()
    {
        // 刷新
        srlMemberManagementRefresh.setOnRefreshListener(refreshLayout -> {
            // A pull-to-refresh does not show the loading layout; showMemberList or
            // onMemberListError stops the refresh animation.
            mPresenter.loadMembers(token, imei);
        });

        // 邀请成员
        setOnClick(btnMemberManagementInviteMembers, v -> ActivityUtils.startActivity(AddMemberActivity.class));

        // 转让管理员权限
        setOnClick(btnMemberManagementTransferManager, v -> {
            // Refuses the handover when no list is loaded or the only member has type "1"; for
            // example a single type "1" entry shows the empty-member toast, while a list of two
            // entries opens the selection screen.
            if (list == null || (list.size() == 1 && TextUtils.equals(list.get(0)
                    .getType(), "1")))
            {
                ToastUtil.showShort(getResources().getString(R.string.activity_member_management_empty_member));
            }
            else
            {
                Intent intent = new Intent(mContext, SelectNewAdministratorActivity.class);
                // Copying into a new ArrayList satisfies the ArrayList parameter whatever List
                // type the presenter delivered.
                intent.putParcelableArrayListExtra("com.fennovel.hddparent.memberBeans", new ArrayList<>(list));
                // The request code lets onActivityResult recognise the return from this screen and
                // reload.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState)
    {
        showLayout(LoadingCallback.class);
        // First load of the screen, shown with the loading layout.
        mPresenter.loadMembers(token, imei);
    }

    @Override
    public void onVisible()
    {
        // Reloads on every visit without the loading layout, so the current list stays on screen
        // until new data arrives.
        super.onVisible();

        // 刷新成员列表
        mPresenter.loadMembers(token, imei);

        // 管理员可以显示操作层，普通显示不能显示
        if (Information.getInfo()
                .isAdmin())
        {
            llMemberManagementLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            llMemberManagementLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Both dialogs are shared instances, so they are closed here to keep them from outliving
        // this view.
        TipsDialog.getInstance()
                .dismiss();
        WaitingDialog.getInstance()
                .dismiss();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void showMemberList(List<MemberBean> list)
    {
        // Stored even when null, so the transfer check always sees the latest result.
        this.list = list;

        adapter.setNewData(list);
        // Inviting is allowed only below five members: four members enable the button, while five
        // or a null list disable it.
        if (list != null && list.size() < 5)
        {
            btnMemberManagementInviteMembers.setEnabled(true);
        }
        else
        {
            btnMemberManagementInviteMembers.setEnabled(false);
        }

        // Ends a pull-to-refresh started by the listener in setListener.
        srlMemberManagementRefresh.finishRefresh();

        // Replaces the loading or error layout with the list content.
        showSuccess();
    }

    @Override
    public void onMemberListError(int errorCode, String msg)
    {
        // Cleared so the transfer button reports no members instead of using a stale list.
        list = null;
        srlMemberManagementRefresh.finishRefresh();

        showLayout(ErrorCallback.class);
        ToastUtil.showShort(msg);
    }

    @Override
    public void onDeleteSuccess()
    {
        // Closes the waiting dialog opened in onMemberClick before reporting the result.
        WaitingDialog.getInstance()
                .dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_deleted_success));

        // 成功删除了一个成员，刷新列表
        showLayout(LoadingCallback.class);
        // Reloads with the loading layout so the removed member disappears from the list.
        mPresenter.loadMembers(token, imei);
    }

    @Override
    public void onDeleteError(int errorCode, String msg)
    {
        WaitingDialog.getInstance()
                .dismiss();
        // The list is left as it is, since nothing was removed.
        ToastUtil.showShort(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle()
    {
        // Used by the presenter to end its request subscriptions with this fragment's lifecycle.
        return bindToLifecycle();
    }

    //region —————————————Interface Implementation—————————————

    @Override
    public void onMemberClick(int position, MemberBean data)
    {
        // The negative button only cancels; the positive one shows a waiting dialog and deletes by
        // the member's id, and onDeleteSuccess or onDeleteError later closes that waiting dialog.
        TipsDialog.getInstance()
                .showTipsWithIcon(mContext, R.drawable.img_dialog_deleted, getResources().getString(R.string.dialog_tips), getResources().getString(R.string.dialog_tips_delete_member_content), (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                    WaitingDialog.getInstance()
                            .show(mContext, getResources().getString(R.string.dialog_waiting_unbind));
                    mPresenter.deleteMember(token, imei, data.getId());
                    dialog.dismiss();
                });
    }

    /**
     * Same work as onNetReload without the base class call; used after a handover result.
     */
    public final void reloadMembers()
    {
        showLayout(LoadingCallback.class);
        mPresenter.loadMembers(token, imei);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // this.requestCode is needed because the parameter hides the field; other results,
        // including cancelled ones, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode)
        {
            reloadMembers();
        }
    }

    //endregion
}
