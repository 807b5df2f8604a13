package com.fennovel.hddparent.pages.main.mine.switching;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.SwitchDeviceListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.fennovel.hddparent.pages.device.bind.ScanCodeAddDeviceActivity;
import com.fennovel.hddparent.pages.device.refuse.RefuseApplyListActivity;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 设备列表界面
 */
@Deprecated
public class SwitchDeviceListActivity extends BaseActivity<SwitchDeviceListPresenter> implements ISwitchDeviceListView,
        IOnDeviceItemClickListener {

    @BindView(R.id.tv_switch_device_list_refuse_text)
    public AppCompatTextView tvSwitchDeviceListRefuseText;

    @BindView(R.id.tv_switch_device_list_tips)
    public AppCompatTextView tvSwitchDeviceListTips;

    @BindView(R.id.rv_switch_device_list)
    public RecyclerView rvSwitchDeviceList;

    @BindView(R.id.srl_switch_device_list_load)
    public SmartRefreshLayout srlSwitchDeviceListLoad;

    @BindView(R.id.btn_switch_device_list_add)
    public AppCompatButton btnSwitchDeviceListAdd;

    public SwitchDeviceListRecyclerAdapter adapter;
    public List<DeviceBean> deviceList;

    public CompositeDisposable disposables = new CompositeDisposable();

    public String token;

    @Override
    public SwitchDeviceListPresenter createPresenter() {
        return new SwitchDeviceListPresenter();
    }

    @Override
    public void processLogic(Bundle bundle) {

    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_switch_device_list;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_switch_device_title));
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");

        srlSwitchDeviceListLoad.setRefreshHeader(new ClassicsHeader(this));
        srlSwitchDeviceListLoad.setEnableLoadMore(false);

        String imei = Hawk.get("imei");
        adapter = new SwitchDeviceListRecyclerAdapter();
        adapter.setOnDeviceItemClickListener(this);
        adapter.setSelectedImei(imei);

        final LinearLayoutDecoration decoration = new LinearLayoutDecoration(this, 15, 1, 15, 1);
        rvSwitchDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvSwitchDeviceList.setAdapter(adapter);
        rvSwitchDeviceList.addItemDecoration(decoration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        disposables = null;

        PermissionDialog.getInstance().dismiss();

        WarningDialog.getInstance().dismiss();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.queryDeviceList(token);
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.queryRefuseList(token);
    }

    @Override
    public void onStart() {
        super.onStart();

        showLayout(LoadingCallback.class);
        mPresenter.queryDeviceList(token);
    }

    @Override
    public void setListener() {
        setOnClick(tvSwitchDeviceListRefuseText, v -> ActivityUtils.startActivity(SwitchDeviceListActivity.this, RefuseApplyListActivity.class));

        srlSwitchDeviceListLoad.setOnRefreshListener(refreshLayout -> {
            mPresenter.queryDeviceList(token);

            mPresenter.queryRefuseList(token);
        });

        setOnClick(btnSwitchDeviceListAdd, v -> {
            if (deviceList.size() < 5) {
                requestCameraPermission();
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_device_list_up_to_5_device));
            }
        });
    }

    public final void requestCameraPermission() {
        final Disposable disposable = new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        ActivityUtils.startActivity(ScanCodeAddDeviceActivity.class);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //拒绝了相机权限
                        showCameraPermissionDialog();
                    } else {
                        //用户选择「不再提醒」
                        WarningDialog.getInstance().showWarning(SwitchDeviceListActivity.this,
                                getResources().getString(R.string.dialog_permission_warning_scan_code_by_use_camera));
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 提示获取相机权限
     */
    public final void showCameraPermissionDialog() {
        PermissionDialog.getInstance()
                .showPermission(SwitchDeviceListActivity.this, getResources().getString(R.string.dialog_permission_add_device_by_use_camera),
                        (dialog, which) -> {
                            //取消
                            dialog.cancel();
                        },
                        (dialog, which) -> {
                            //确定
                            requestCameraPermission();
                            dialog.dismiss();
                        });
    }

    @Override
    public void onItemClick(int position, DeviceBean device) {
        Hawk.put("imei", device.getImei());
        ActivityUtils.startActivity(new Intent().setClassName(this, "com.fennovel.hddparent.pages.main.MainActivity"));
        SwitchDeviceListActivity.this.finish();
    }

    @Override
    public void showRefuseNotice(List<RefuseBean> list) {
        if (list != null && list.size() > 0) {
            final int size = list.size();
            if (tvSwitchDeviceListRefuseText.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(SwitchDeviceListActivity.this, R.anim.security_select_location_list_in);
                tvSwitchDeviceListRefuseText.setAnimation(animation);
                tvSwitchDeviceListRefuseText.setVisibility(View.VISIBLE);
            }

            tvSwitchDeviceListRefuseText.setText(getResources().getString(R.string.activity_device_list_refuse_content, size));
        } else {
            if (tvSwitchDeviceListRefuseText.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(SwitchDeviceListActivity.this, R.anim.security_select_location_list_out);
                tvSwitchDeviceListRefuseText.setAnimation(animation);
                tvSwitchDeviceListRefuseText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDeviceList(List<DeviceBean> list) {
        deviceList = list;

        srlSwitchDeviceListLoad.finishRefresh();

        adapter.setNewData(list);

        showSuccess();
    }

    @Override
    public void showDeviceListError(int code, String msg) {
        srlSwitchDeviceListLoad.finishRefresh();

        showLayout(ErrorCallback.class);

        ToastUtil.showShort(msg);
    }

    @Override
    public void showRefuseListError(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
