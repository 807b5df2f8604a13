/*
 * Shows the user's custom safety fences in a list and handles opening, editing and deleting them.
 * When the page becomes visible, after a retry or after a successful delete, it shows the loading
 * layout and asks the presenter to query fences with the stored token and imei. The presenter
 * answers through showSecurityList or showQueryError, which switch to the list, the empty view or
 * the error layout. Deletion goes through a confirmation dialog first. list keeps the last result
 * so getListSize can report it.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.SecurityListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnSecurityItemClickListener;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.SecurityBean;
import com.fennovel.hddparent.pages.main.mine.security.custom.add.AddOrEditDangerZoneActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * description: 安全围栏的fragment
 */
public class SecurityFragment extends BaseFragment<SecurityPresenter> implements ISecurityView, IOnSecurityItemClickListener {


    @BindView(R.id.iv_security_top_bg)
    public AppCompatImageView ivSecurityTopBg;
    @BindView(R.id.rv_security_safety_fence)
    public RecyclerView rvSecuritySafetyFence;
    public SecurityListRecyclerAdapter adapter;
    /**
     * Set in onAttach and used by initView, the adapter and the click handlers.
     */
    public Context mContext;
    /**
     * Last query result. It is null before any result or after a failed query, and an empty list
     * after a 400 response. getListSize depends on this.
     */
    public List<SecurityBean> list;
    public String token;
    public String imei;

    @Override
    public SecurityPresenter createPresenter() {
        return new SecurityPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_security;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // token and imei are read once here and reused by every query and delete below.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        adapter = new SecurityListRecyclerAdapter(mContext);

        // Item taps come back to this fragment's onItemClick, onSecurityEnableClick and
        // onSecurityDisableClick.
        adapter.setOnSecurityItemClickListener(this);
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(mContext,
                16,
                0,
                16,
                12,
                12);
        rvSecuritySafetyFence.setLayoutManager(new LinearLayoutManager(mContext));
        rvSecuritySafetyFence.addItemDecoration(decoration);
        rvSecuritySafetyFence.setAdapter(adapter);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        if (mBaseLoadService == null) {
            // Registered only once; retry taps on the error layout call onNetReload.
            mBaseLoadService = LoadSir.getDefault().register(rvSecuritySafetyFence, this::onNetReload);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog instances when this fragment is destroyed.
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        showLayout(LoadingCallback.class);
        // Queries each time onVisible runs; the loading layout stays until one of the view
        // callbacks replaces it.
        mPresenter.queryGeozoneInfo(token, imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its requests to this fragment's lifecycle, so callbacks stop once
        // that lifecycle ends.
        return this.bindToLifecycle();
    }


    @Override
    public void onContentViewInitCompleted(View convertView) {

    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.queryGeozoneInfo(token, imei);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onItemClick(int position, SecurityBean securityBean) {
        // A plain item tap opens the same edit screen as onSecurityEnableClick.
        onSecurityEnableClick(position, securityBean);
    }

    @Override
    public void onSecurityEnableClick(int position, SecurityBean securityBean) {
        Intent intentOne = new Intent(mContext, AddOrEditDangerZoneActivity.class);
        // The extras mark this as an edit rather than an add and pass the chosen zone along.
        intentOne.putExtra("com.fennovel.hddparent.isAdd", false);
        intentOne.putExtra("com.fennovel.hddparent.securityBean", securityBean);
        ActivityUtils.startActivity(intentOne);
    }


    @Override
    public void onSecurityDisableClick(int position, SecurityBean securityBean) {

        // Nothing is deleted until the positive button is pressed; the negative button only
        // cancels the dialog.
        TipsDialog.getInstance().showTips(mContext
                , getResources().getString(R.string.dialog_operation_prompt_title)
                , getResources().getString(R.string.dialog_operation_prompt_content)
                , (dialog, which) -> dialog.cancel()
                , (dialog, which) -> {
                    // When the request completes, the presenter calls onDeleteSuccess or
                    // showDeleteError.
                    mPresenter.deleteGeozone(securityBean.getGeozoneId(), token, imei);
                    dialog.dismiss();
                });
    }

    /**
     * Returns -1 while list is null, which tells "no usable result" apart from an empty list of
     * size 0.
     */
    public int getListSize() {
        if (list != null) {
            return list.size();
        }
        return -1;
    }

    @Override
    public void showSecurityList(List<SecurityBean> securityBean) {
        // Keeps list in step with what the adapter shows.
        this.list = securityBean;
        adapter.setList(securityBean);

        // A null or empty result shows the empty-list view. Otherwise, any empty view left from an
        // earlier empty result is removed.
        if (securityBean == null || securityBean.size() == 0) {
            adapter.setEmptyView(R.layout.view_security_list_adapter_empty);
        } else {
            if (adapter.hasEmptyView()) {
                adapter.removeEmptyView();
            }
        }
        // 显示网络请求成功的页面
        showSuccess();
    }

    @Override
    public void showQueryError(int code, String errMsg) {

        // A 400 response counts as "no fences": list becomes empty, so getListSize gives 0, and
        // the page shows the empty view instead of the error layout.
        if (code == 400) {
            // 400 时不报错，显示列表为空
            list = new ArrayList<>();
            adapter.setList((Collection<SecurityBean>) null);
            adapter.setEmptyView(R.layout.view_security_list_adapter_empty);
            // 显示网络请求成功的页面
            showSuccess();
        } else {
            // Any other code clears list, so getListSize returns -1 until a later query succeeds.
            list = null;
            ToastUtil.showShort(errMsg);
            // 显示网络请求错误的页面
            showLayout(ErrorCallback.class);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Reloads the list from the server rather than removing the item locally, showing the
        // loading layout meanwhile.
        showLayout(LoadingCallback.class);
        mPresenter.queryGeozoneInfo(token, imei);
        ToastUtil.showShort(getResources().getString(R.string.activity_security_deleted_success));
    }

    @Override
    public void showDeleteError(int code, String errMsg) {
        // The list is left as it was; only the message is shown.
        ToastUtil.showShort(errMsg);
    }
}
