/*
 * Screen listing the applications returned by the refuse-apply request, with pull-to-refresh and
 * per-item delete and apply-again actions. It reads the token once in initView. Every load,
 * refresh, retry and post-action reload then goes through the presenter's requestApplyList, whose
 * answer lands in showApplyList or onLoadFailed. An item tap shows the shared WaitingDialog and
 * starts a delete or apply-again request. The matching success callback dismisses the dialog,
 * toasts, switches to the loading layout and reloads the list, while their failure callbacks only
 * dismiss and toast.
 */
package com.fennovel.hddparent.pages.device.refuse;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.RefuseApplyListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnRefuseApplyItemClickListener;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class RefuseApplyListActivity extends BaseActivity<RefuseApplyListPresenter>
        implements IRefuseListApplyView, IOnRefuseApplyItemClickListener {

    @BindView(R.id.srl_refuse_apply_refresh)
    public SmartRefreshLayout srlRefuseApplyRefresh;
    @BindView(R.id.rv_refuse_apply_list)
    public RecyclerView rvRefuseApplyList;

    public RefuseApplyListRecyclerAdapter adapter;

    /**
     * Session token read from Hawk storage in initView and passed unchanged to every presenter
     * request.
     */
    public String token;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_refuse_apply_list;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_refuse_apply_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        srlRefuseApplyRefresh.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-down refresh is used; the list request takes no paging arguments, so load-more
        // stays off.
        srlRefuseApplyRefresh.setEnableLoadMore(false);

        token = Hawk.get("token");

        adapter = new RefuseApplyListRecyclerAdapter();
        adapter.setOnRefuseApplyItemClickListener(this);

        rvRefuseApplyList.setLayoutManager(new LinearLayoutManager(this));
        rvRefuseApplyList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the shared waiting dialog in case a delete or apply-again request was still
        // pending when the screen went away.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestApplyList(token);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLayout(LoadingCallback.class);
        mPresenter.requestApplyList(token);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void setListener() {
        srlRefuseApplyRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No loading layout here; the refresh header shows progress until showApplyList or
                // onLoadFailed calls finishRefresh.
                mPresenter.requestApplyList(token);
            }
        });
    }

    @Override
    public void onAgreeRefuseClick(int position, RefuseBean bean) {
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.all_was_deleting));
        mPresenter.deleteApply(token, bean.getId());
    }

    @Override
    public void onDeleteRefuseClick(int position, RefuseBean bean) {
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.all_was_handling));
        mPresenter.applyAgain(token, bean.getId());
    }

    @Override
    public RefuseApplyListPresenter createPresenter() {
        return new RefuseApplyListPresenter();
    }

    @Override
    public void onLoadFailed(int flag, String message) {
        showLayout(ErrorCallback.class);
        // Stops the refresh header too, so a failed pull-to-refresh does not keep spinning.
        srlRefuseApplyRefresh.finishRefresh();
        ToastUtil.showShort(message);
    }

    @Override
    public void onApplyAgainSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_refuse_apply_list_refuse));
        showLayout(LoadingCallback.class);
        mPresenter.requestApplyList(token);
    }

    @Override
    public void onApplyAgainFailed(int flag, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public void onDeleteSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_deleted_success));
        showLayout(LoadingCallback.class);
        mPresenter.requestApplyList(token);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void showApplyList(List<RefuseBean> list) {
        // A null or empty list shows the empty-state view. A non-empty list removes any empty view
        // left from an earlier empty load before the data is set.
        showSuccess();
        if (list == null || list.size() == 0) {
            adapter.setEmptyView(R.layout.view_empty_callback);
        } else {
            if (adapter.hasEmptyView()) {
                adapter.removeEmptyView();
            }
        }
        srlRefuseApplyRefresh.finishRefresh();
        adapter.setNewData(list);
    }

    @Override
    public void onDeleteFailed(int flag, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }
}
