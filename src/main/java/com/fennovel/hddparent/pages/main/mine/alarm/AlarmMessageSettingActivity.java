/*
 * Lists the alarm types for one device and lets the user switch push on or off for each. On start
 * and on network reload it shows a loading layout and asks the presenter for the list, and the
 * presenter calls back with showAlarmSettings or showQueryError. A row toggle goes to the
 * presenter with its position. The reply comes back as updateAlarmStatus or onAlarmSettingFailed
 * with that same position, which indexes the adapter.
 */
package com.fennovel.hddparent.pages.main.mine.alarm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.AlarmMessageSettingRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnAlarmMessageSettingItemClickListener;
import com.fennovel.hddparent.pages.entity.AlarmSettingBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class AlarmMessageSettingActivity extends BaseActivity<AlarmMessageSettingPresenter> implements IAlarmMessageSettingView, IOnAlarmMessageSettingItemClickListener {

    @BindView(R.id.rv_alarm_message_setting_list)
    public RecyclerView rvAlarmMessageSettingList;

    /**
     * Read from Hawk in initView and passed unchanged with every request; both may be null if Hawk
     * holds no value for the key.
     */
    public String token;
    public String imei;

    public AlarmMessageSettingRecyclerAdapter adapter;

    @Override
    public AlarmMessageSettingPresenter createPresenter() {
        return new AlarmMessageSettingPresenter();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public boolean isShowSuccess() {
        return false;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_alarm_message;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_alarm_message_setting_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new AlarmMessageSettingRecyclerAdapter();
        // Row toggles come back to this activity through onSettingItemClick.
        adapter.setOnAlarmMessageSettingItemClickListener(this);
        rvAlarmMessageSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvAlarmMessageSettingList.setAdapter(adapter);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        showLayout(LoadingCallback.class);
        mPresenter.queryAlarmTypes(token, imei);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.queryAlarmTypes(token, imei);
    }

    @Override
    public void showAlarmSettings(List<AlarmSettingBean> settings) {
        showSuccess();
        adapter.setNewData(settings);

        // Ends a pending load-more state so its indicator does not stay active after fresh data
        // replaces the list.
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showQueryError(int code, String msg) {

        // A 400 code is shown as an empty list under the success layout rather than the error
        // layout; any other code shows ErrorCallback. The message is toasted in both cases.
        if(400 == code){
            adapter.setEmptyView(R.layout.view_empty_callback);
            showSuccess();
        }else{
            showLayout(ErrorCallback.class);
        }
        ToastUtil.showShort(msg);

    }

    @Override
    public void onSettingItemClick(int position, String alarmType, boolean isChecked) {
        mPresenter.updateAlarmPush(token, imei, position, alarmType, isChecked);
    }

    @Override
    public void updateAlarmStatus(int position, boolean isChecked) {
        // getItem may return null for a position no longer in the list, and then only the toast is
        // shown. The bean's status is stored as 1 for on and 0 for off.
        AlarmSettingBean item = adapter.getItem(position);
        if (item != null) {
            item.setAlarmStatus(isChecked ? 1 : 0);
            adapter.notifyItemChanged(position);
        }
        ToastUtil.showShort(getResources().getString(R.string.activity_alarm_message_setting_setting_success));
    }

    @Override
    public void onAlarmSettingFailed(int code, String msg, int position) {
        // The bean is left unchanged, so rebinding the row redraws it from its stored status.
        adapter.notifyItemChanged(position);
        ToastUtil.showShort(getResources().getString(R.string.activity_alarm_message_setting_setting_failed));
    }

    @Override
    public <T> LifecycleTransformer<T> getLifecycleTransformer() {
        return bindToLifecycle();
    }
}
