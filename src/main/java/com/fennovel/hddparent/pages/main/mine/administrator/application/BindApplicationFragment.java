/*
 * Shows the administrator's list of bind applications and lets each entry be accepted or rejected.
 * The fragment reads the token once in initView. It asks BindApplicationPresenter for the list on
 * lazy load, network reload and pull-to-refresh, and gets results back through the
 * IBindApplicationView callbacks. Each accept or reject shows the shared WaitingDialog and starts
 * a presenter request that carries the row position. The matching success callback dismisses the
 * dialog, notifies AdminObservable listeners and removes that row, while an error callback
 * dismisses the dialog and shows a toast.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.application;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.BindApplicationListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnBindApplicationItemClickListener;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.BindBean;
import com.fennovel.hddparent.tools.observer.admin.AdminObservable;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class BindApplicationFragment extends BaseFragment<BindApplicationPresenter> implements IBindApplicationView, IOnBindApplicationItemClickListener {
    @BindView(R.id.srl_bind_application_refresh)
    public SmartRefreshLayout srlBindApplicationRefresh;
    @BindView(R.id.rv_bind_application_list)
    public RecyclerView rvBindApplicationList;

    /**
     * Created in initView; the list and action callbacks below rely on it already existing.
     */
    public BindApplicationListRecyclerAdapter adapter;
    /**
     * Set in onAttach, which runs before the view is built, so initView and the click handlers can
     * use it.
     */
    public Context mContext;
    /**
     * Read from Hawk storage once in initView and reused by every request; refreshing does not
     * read it again.
     */
    public String token;

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_bind_application;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        srlBindApplicationRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        token = Hawk.get("token");
        adapter = new BindApplicationListRecyclerAdapter(mContext);
        adapter.setOnBindApplicationItemClickListener(this);
        LinearLayoutDecoration linearLayoutDecoration = new LinearLayoutDecoration(mContext, 16, 0, 16, 12, 12);
        rvBindApplicationList.addItemDecoration(linearLayoutDecoration);
        rvBindApplicationList.setLayoutManager(new LinearLayoutManager(mContext));
        rvBindApplicationList.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAcceptBindClick(int position, BindBean bean) {
        // The dialog is a shared instance; every success and error callback below dismisses it,
        // and so does onDestroyView.
        WaitingDialog.getInstance().show(mContext, "");
        // Type 1 entries go through updateStatus with status "1"; any other type is sent again
        // with reapply. Both calls carry the position so the row can be removed on success.
        if(bean.getType()==1){
            mPresenter.updateStatus(token,"1",bean.getId(),position);

        }else{
            mPresenter.reapply(token,bean.getId(),position);
        }
    }

    @Override
    public void onRejectBindClick(int position, BindBean bean) {
        WaitingDialog.getInstance().show(mContext, "");
        // Mirrors accept: type 1 sends status "0" to updateStatus, and any other type is deleted
        // with deleteApply.
        if(bean.getType()==1){
            mPresenter.updateStatus(token,"0",bean.getId(),position);
        }else{
            mPresenter.deleteApply(token,bean.getId(),position);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog left open by a request still in flight when the view goes away.
        WaitingDialog.getInstance().dismiss();
    }

    /**
     * 网络重新加载
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Shows the loading layout before reloading; onListLoaded and onListError both replace it
        // with showSuccess.
        showLayout(LoadingCallback.class);
        mPresenter.loadApplyList(token);
    }

    /**
     * 事件监听
     */
    @Override
    public void setListener() {
        // A pull runs the same load as lazy loading but without the loading layout; finishRefresh
        // in both list callbacks stops the spinner.
        srlBindApplicationRefresh.setOnRefreshListener(refreshLayout -> mPresenter.loadApplyList(token));
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public BindApplicationPresenter createPresenter() {
        return new BindApplicationPresenter();
    }

    /**
     * 懒加载
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        showLayout(LoadingCallback.class);
        mPresenter.loadApplyList(token);
    }

    @Override
    public void onListLoaded(List<BindBean> list) {
        srlBindApplicationRefresh.finishRefresh();
        adapter.setList(list);
        // A null or empty list shows the empty layout. A non-empty list removes any empty view
        // left from an earlier load, so it does not appear alongside rows.
        if (list == null || list.size() == 0) {
            adapter.setEmptyView(R.layout.view_bind_application_empty);
        } else {
            if (adapter.hasEmptyView())
                adapter.removeEmptyView();
        }
        showSuccess();
    }

    @Override
    public void onListError(int code, String message) {
        srlBindApplicationRefresh.finishRefresh();
        // On error the adapter keeps the rows it already holds; only the loading layout and the
        // refresh spinner are cleared.
        showSuccess();
        ToastUtil.showShort(message);
    }

    @Override
    public void onReapplySuccess(int position) {
        WaitingDialog.getInstance().dismiss();
        // Notifies listeners elsewhere that admin data changed, then drops the row. For example,
        // with one row left, removing position 0 empties the data and the empty layout appears.
        AdminObservable.get().notifyAdminChanged();
        adapter.remove(position);
        if (adapter.getData().isEmpty())
            adapter.setEmptyView(R.layout.view_bind_application_empty);
    }

    @Override
    public void onReapplyError(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public void onStatusUpdateSuccess(int position) {
        WaitingDialog.getInstance().dismiss();
        // Same sequence as onReapplySuccess: notify, remove the row, show the empty layout if
        // nothing is left.
        AdminObservable.get().notifyAdminChanged();
        adapter.remove(position);
        if (adapter.getData().isEmpty())
            adapter.setEmptyView(R.layout.view_bind_application_empty);
    }

    @Override
    public void onStatusUpdateError(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public void onDeleteSuccess(int position) {
        WaitingDialog.getInstance().dismiss();
        // Same sequence as onReapplySuccess, after a delete.
        AdminObservable.get().notifyAdminChanged();
        adapter.remove(position);
        if (adapter.getData().isEmpty())
            adapter.setEmptyView(R.layout.view_bind_application_empty);
    }

    @Override
    public void onDeleteError(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Returns the base class's bindToLifecycle transformer; the presenter composes every
        // request with it so subscriptions end with this fragment's lifecycle.
        return bindToLifecycle();
    }
}
