/*
 * Shows the devices bound to the signed-in account and lets the user pick one, add one by scanning
 * a code, open refused applications or log out. The token is read from Hawk once in initView and
 * passed to every presenter query; onStart loads the device list, onResume reloads the
 * refused-application list, and pull-to-refresh and onNetReload run both. Results come back on the
 * main thread through the IDeviceListView methods, which switch between loading, error and content
 * layouts. Choosing a device stores its imei in Hawk and replaces this screen with MainActivity.
 */
package com.fennovel.hddparent.pages.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.DeviceListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.fennovel.hddparent.pages.device.bind.ScanCodeAddDeviceActivity;
import com.fennovel.hddparent.pages.device.refuse.RefuseApplyListActivity;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DeviceListActivity extends BaseActivity<DeviceListPresenter> implements IDeviceListView, IOnDeviceItemClickListener {
    @BindView(R.id.tv_device_list_refuse_text)
    public AppCompatTextView tvDeviceListRefuseText;
    @BindView(R.id.tv_device_list_tips)
    public AppCompatTextView tvDeviceListTips;
    @BindView(R.id.rv_device_list)
    public RecyclerView rvDeviceList;
    @BindView(R.id.srl_device_list_load)
    public SmartRefreshLayout srlDeviceListLoad;
    @BindView(R.id.btn_device_list_add)
    public AppCompatButton btnDeviceListAdd;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; a second press
     * within 2000 ms closes every activity.
     */
    public long lastExitClickTime = 0L;
    public DeviceListRecyclerAdapter adapter;
    public String token;
    /**
     * Last list delivered by showDeviceList; stays null until a load succeeds, and while null the
     * add button refuses to scan.
     */
    public List<DeviceBean> deviceList;
    /**
     * Holds camera-permission subscriptions so onDestroy can dispose them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onLogoutError(int statusCode, String reason) {
        ToastUtil.showShort(reason);
    }

    @Override
    public void onLogoutSuccess() {
        MyApplication.getInstance().logoutAndClearImei();
    }

    public final void showWarningDialog(String message) {
        WarningDialog.getInstance().showWarning(this, message);
    }

    @Override
    public void onDeviceListError(int statusCode, String reason) {
        // Stops the refresh header before switching to the error layout, so a pull that started
        // this load does not keep spinning.
        srlDeviceListLoad.finishRefresh();
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(reason);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Hands the presenter this activity's lifecycle transformer, which it composes into each
        // request so results stop arriving once the bound lifecycle event passes.
        return bindToLifecycle();
    }

    @Override
    public void onItemClick(int position, DeviceBean bean) {
        // Stores the chosen imei before opening the main screen; finish() removes this list from
        // the back stack so back does not return here.
        Hawk.put("imei", bean.getImei());
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void showRefuseList(List<RefuseBean> list) {
        // Runs on every onResume; the slide animation plays only when visibility changes, so
        // repeat calls just refresh the count, e.g. three refused applications format the string
        // with 3.
        if (list != null && list.size() > 0) {
            int size = list.size();
            if (tvDeviceListRefuseText.getVisibility() == View.GONE) {
                tvDeviceListRefuseText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_in));
                tvDeviceListRefuseText.setVisibility(View.VISIBLE);
            }
            tvDeviceListRefuseText.setText(getResources().getString(R.string.activity_device_list_refuse_content, size));
        } else {
            // A null or empty list hides the banner, animating only if it was showing.
            if (tvDeviceListRefuseText.getVisibility() == View.VISIBLE) {
                tvDeviceListRefuseText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_out));
                tvDeviceListRefuseText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_device_list_title));
        // No left button on this screen; the right text acts as the exit button handled in
        // onClickRightCtv, padded 16 dp on each side.
        titleBar.getLeftCtv().setVisibility(View.GONE);
        titleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.text_general_link_color));
        titleBar.getRightCtv().setTextSize(14);
        titleBar.setRightText(getResources().getString(R.string.exit));
        titleBar.getRightCtv().setPadding(TitleBar.dp2px(this, 16f), 0, TitleBar.dp2px(this, 16f), 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        srlDeviceListLoad.setRefreshHeader(new ClassicsHeader(this));
        /**获取用户令牌*/
        token = Hawk.get("token");
        adapter = new DeviceListRecyclerAdapter();
        // Row taps come back to onItemClick, which selects that device.
        adapter.setOnDeviceItemClickListener(this);
        LinearLayoutDecoration itemDecoration = new LinearLayoutDecoration(this, 16, 0, 16, 12);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceList.setAdapter(adapter);
        rvDeviceList.addItemDecoration(itemDecoration);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();
        // Asks for confirmation first; the logout request is only sent from the dialog's confirm
        // button.
        showSwitchDeviceDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending permission subscriptions so their callbacks cannot run after
        // destruction; the field is then nulled.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: the first press shows a toast and a second within 2000 ms
        // finishes all activities, e.g. presses at 10,000 and 11,500 ms exit, while 10,000 and
        // 12,100 ms only toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastExitClickTime > 2000) {
                ToastUtil.showShort(getResources().getString(R.string.all_click_again_exit));
                lastExitClickTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNetReload(View v) {
        // Reload from the error layout: shows loading again and reruns both queries.
        showLayout(LoadingCallback.class);
        mPresenter.queryRefuseApplyList(token);
        mPresenter.queryDeviceList(token);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the refused banner each time the screen returns to the foreground, such as
        // after the refused list screen.
        mPresenter.queryRefuseApplyList(token);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart precedes onResume, so the device query is issued before the refused query, and
        // it repeats whenever the screen becomes visible again.
        showLayout(LoadingCallback.class);
        mPresenter.queryDeviceList(token);
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_device_list;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    public final void requestCameraPermission() {
        // requestEach emits a result per permission: granted opens the scanner, denied with
        // rationale shows an explanation whose confirm asks again, and denied without rationale,
        // as after the user chose not to be asked, shows a warning.
        Disposable disposable = new RxPermissions(this).requestEach("android.permission.CAMERA").subscribe(aBoolean -> {
            if (aBoolean.granted) {
                ActivityUtils.startActivity(ScanCodeAddDeviceActivity.class);
            } else if (aBoolean.shouldShowRequestPermissionRationale) {
                showAddDevicePermissionDialog();
            } else {
                showWarningDialog(getResources().getString(R.string.dialog_permission_warning_scan_code_by_use_camera));
            }
        });
        disposables.add(disposable);
    }

    public final void showSwitchDeviceDialog() {
        // Cancel just closes the dialog; confirm sends the logout request, whose outcome arrives
        // in onLogoutSuccess or onLogoutError.
        TipsDialog.getInstance().showTipsWithIcon(this, R.drawable.img_dialog_exit,
                getResources().getString(R.string.dialog_tips), getResources().getString(R.string.dialog_switch_device_message), (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                    mPresenter.logout();
                    dialog.dismiss();
                });
    }

    /**
     * A failed refused-list query is not reported; the banner keeps its previous state.
     */
    @Override
    public void onRefuseListError(int statusCode, String reason) {

    }

    @Override
    public void showDeviceList(List<DeviceBean> list) {
        deviceList = list;
        srlDeviceListLoad.finishRefresh();
        // Null or empty shows an empty view with its own refresh link and hides the tips text.
        if (deviceList == null || deviceList.size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_empty_device_list, rvDeviceList, false);
            view.findViewById(R.id.tv_empty_device_list_refresh).setOnClickListener(new NonFastClickListener() {
                @Override
                public void onSafeClick(View view) {
                    // Starts a refresh only when the layout is idle, so taps during a running
                    // refresh do not start another.
                    if (srlDeviceListLoad.getState() == RefreshState.None) {
                        srlDeviceListLoad.autoRefresh();
                    }
                }
            });
            if (tvDeviceListTips.getVisibility() == View.VISIBLE) {
                tvDeviceListTips.setVisibility(View.GONE);
            }
            adapter.setEmptyView(view);
        } else {
            // Only when the previous result was empty: restore the tips text and drop the empty
            // view before rows are shown.
            if (adapter.hasEmptyView()) {
                if (tvDeviceListTips.getVisibility() == View.GONE) {
                    tvDeviceListTips.setVisibility(View.VISIBLE);
                }
                adapter.removeEmptyView();
            }
        }
        adapter.setList(list);
        showSuccess();
    }

    public final void showAddDevicePermissionDialog() {
        // Explains why the camera is needed; confirm repeats the permission request, cancel just
        // closes.
        PermissionDialog.getInstance().showPermission(this, getResources().getString(R.string.dialog_permission_add_device_by_use_camera),
                (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                    requestCameraPermission();
                    dialog.dismiss();
                });
    }

    @Override
    public DeviceListPresenter createPresenter() {
        return new DeviceListPresenter();
    }

    @Override
    public void setListener() {
        // Banner tap opens the refused list, and a pull refresh reruns both queries with the
        // stored token.
        setOnClick(tvDeviceListRefuseText, v -> ActivityUtils.startActivity(RefuseApplyListActivity.class));
        srlDeviceListLoad.setOnRefreshListener(refreshLayout -> {
            mPresenter.queryRefuseApplyList(token);
            mPresenter.queryDeviceList(token);
        });
        setOnClick(btnDeviceListAdd, v -> {
            // No successful load yet, so the device count is unknown and scanning is refused with
            // a toast.
            if (deviceList == null) {
                ToastUtil.showShort(getResources().getString(R.string.activity_device_list_empty_list));
                return;
            }
            // At most five devices: with four bound the scan proceeds, with five a limit toast
            // appears.
            if (deviceList.size() < 5) {
                requestCameraPermission();
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_device_list_up_to_5_device));
            }

        });
    }
}
