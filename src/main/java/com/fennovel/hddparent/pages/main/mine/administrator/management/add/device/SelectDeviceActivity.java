/*
 * Shows the devices bound to a user identified by phone and lets the caller choose some of them.
 * initView reads the phone and any earlier selection from the Intent, shows the loading layout and
 * asks the presenter to fetch. The result comes back through onDevicesLoaded or onLoadError. Save
 * returns the adapter's selected devices and its unbound count with RESULT_OK. onNetReload repeats
 * the loading-and-fetch step as a retry.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.EmptyCallback;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.BindDeviceRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.entity.BindDeviceBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity<SelectDevicePresenter> implements ISelectDeviceView {

    // 设备列表
    @BindView(R.id.rv_select_device_list)
    public RecyclerView rvSelectDeviceList;

    // 保存按钮
    @BindView(R.id.btn_select_device_save)
    public AppCompatButton btnSelectDeviceSave;

    public BindDeviceRecyclerAdapter adapter; // 设备列表适配器

    public String phone;                      // 设备列表需要的手机号
    public String token;                      // Hawk中保存的token
    /**
     * The selection passed in by the caller; if it is null or empty, every loaded device is
     * selected.
     */
    public List<BindDeviceBean> selectedDevices; // 选中的列表

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_select_device;
    }

    @Override
    public void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setTitle(R.string.activity_select_device_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        phone = intent.getStringExtra("com.fennovel.hddparent.phone");
        // Read before the fetch starts so that onDevicesLoaded can reapply the earlier selection.
        selectedDevices = intent.getParcelableArrayListExtra("com.fennovel.hddparent.selectDevice");
        token = Hawk.get("token");

        adapter = new BindDeviceRecyclerAdapter();
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(this, 16, 0, 16, 12);
        decoration.setFirst(8);
        rvSelectDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvSelectDeviceList.setAdapter(adapter);
        rvSelectDeviceList.addItemDecoration(decoration);

        // 显示Loading界面
        showLayout(LoadingCallback.class);

        // 发送请求获取普通成员绑定的设备列表
        mPresenter.fetchBindDevices(token, phone);
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        // Code 400 shows the empty layout with no toast; any other code shows the error layout and
        // the message.
        if (errorCode == 400) {
            showLayout(EmptyCallback.class);
        } else {
            showLayout(ErrorCallback.class);
            ToastUtil.showShort(errorMsg);
        }
    }

    @Override
    public void onDevicesLoaded(List<BindDeviceBean> deviceList) {
        adapter.setList(deviceList);

        // 如果已选择的设备数量为0，那么选中全部设备，反之只选中之前已选择的设备
        if(selectedDevices == null || selectedDevices.size() == 0) {

            adapter.selectDevices(deviceList);
        } else {

            adapter.selectDevices(selectedDevices);
        }

        // Switches from the loading layout to the content once the list is filled.
        showSuccess();
    }

    @Override
    public void onNetReload(View v) {
        // The loading layout is shown again before refetching with the same token and phone.
        super.onNetReload(v);

        // 显示Loading界面
        showLayout(LoadingCallback.class);

        // 发送请求获取普通成员绑定的设备列表
        mPresenter.fetchBindDevices(token, phone);
    }

    @Override
    public void setListener() {
        btnSelectDeviceSave.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // 选择我的设备界面，点击保存按钮，向上一个界面传递数据
                Intent intent = new Intent();
                // Copied into an ArrayList because putParcelableArrayListExtra accepts only
                // ArrayList.
                intent.putParcelableArrayListExtra("com.fennovel.hddparent.selectDevice", new ArrayList<>(adapter.getSelectedDevices()));
                intent.putExtra("com.fennovel.hddparent.unbindSize", adapter.getUnboundCount());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean isShowSuccess() {
        return false;
    }

    @Override
    public SelectDevicePresenter createPresenter() {
        return new SelectDevicePresenter();
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }
}
