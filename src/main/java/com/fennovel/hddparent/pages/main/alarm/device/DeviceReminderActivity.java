/*
 * Shows a paged time-axis list of device alarm records, with pull-to-refresh for page one and
 * load-more for the following pages. DeviceReminderPresenter fetches one page at a time, and the
 * result returns to onAlarmsLoaded or onListError. pageIndex decides whether that result replaces
 * the list or is appended to it. The adapter holds the rows, and TimeAxisHelper holds the same
 * accumulated records so the item decoration can ask for each position's type icon, time and group
 * title through this activity's callbacks.
 */
package com.fennovel.hddparent.pages.main.alarm.device;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.ReminderListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.StickySectionDecoration;
import com.fennovel.hddparent.pages.adapter.decoration.TimeAxisDecoration;
import com.fennovel.hddparent.pages.adapter.decoration.TimeAxisHelper;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.pages.main.mine.alarm.AlarmMessageSettingActivity;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 警报-设备消息提醒活动
 **/
public class DeviceReminderActivity extends BaseActivity<DeviceReminderPresenter>
        implements IDeviceReminderView, StickySectionDecoration.IOnGroupingCallback, TimeAxisDecoration.IOnGroupTitleCallback{
    @BindView(R.id.rv_device_reminder_list)
    public RecyclerView       rvDeviceReminderList;    // 设备消息列表控件
    @BindView(R.id.srl_device_reminder_load)
    public SmartRefreshLayout srlDeviceReminderLoad;   // 下拉刷新

    /**
     * The adapter and the helper must hold the same records in the same order, because the
     * decoration asks the helper by adapter position.
     */
    public ReminderListRecyclerAdapter adapter;
    public TimeAxisHelper              helper;
    /**
     * Decoded once in initView and returned by getBitmap for each drawn row, instead of being
     * decoded on every draw.
     */
    public Bitmap                      on;             // 开机图标
    public Bitmap                      off;            // 关机图标
    public Bitmap                      powerIcon;      // 电量图标
    public Bitmap                      warningIcon;    // 告警图标

    public String     token;
    public String     imei;
    /**
     * Accumulates every page loaded since the last page-one load and is what the helper is given
     * after each append.
     */
    public List<AlarmBean> alarmList;

    /**
     * One-based number of the page last requested, which is also the page the next response is
     * taken to be.
     */
    public int pageIndex = 1;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_device_reminder;
    }

    @Override
    public DeviceReminderPresenter createPresenter() {
        return new DeviceReminderPresenter();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_device_reminder_title);
        titleBar.setRightIcon(R.drawable.icon_alarm_setting);
    }

    @Override
    public boolean isShowSuccess() {
        return false;
    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();


        // 跳转设备消息设置
        ActivityUtils.startActivity(AlarmMessageSettingActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 读取本地数据
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        // 设置刷新头部和底部
        ClassicsHeader header = new ClassicsHeader(this);
        srlDeviceReminderLoad.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        srlDeviceReminderLoad.setRefreshFooter(footer);

        adapter = new ReminderListRecyclerAdapter(this);
        helper = new TimeAxisHelper(this);
        // The decoration gets this activity both in its constructor and as its group-title
        // callback; getBitmap, getTime and getGroupName answer its queries.
        TimeAxisDecoration decoration = new TimeAxisDecoration(this);
        decoration.setGroupTitleCallback(this);

        // 列表适配器
        rvDeviceReminderList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceReminderList.addItemDecoration(decoration);
        rvDeviceReminderList.setAdapter(adapter);

        // 装载消息类型图标
        on = ViewUtil.decodeScaledBitmap(getResources(), R.drawable.icon_device_on, 30, 30);
        off = ViewUtil.decodeScaledBitmap(getResources(), R.drawable.icon_device_off, 30, 30);
        powerIcon = ViewUtil.decodeScaledBitmap(getResources(), R.drawable.icon_device_power, 30, 30);
        warningIcon = ViewUtil.decodeScaledBitmap(getResources(), R.drawable.icon_alarm_warning, 30, 30);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The first load always asks for page one and shows the loading layout until a result or
        // an error switches it.
        showLayout(LoadingCallback.class);
        mPresenter.loadAlarmPage(token, imei, 1);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);

        // Reload retries whatever page pageIndex currently holds.
        showLayout(LoadingCallback.class);
        mPresenter.loadAlarmPage(token, imei, pageIndex);
    }

    @Override
    public void setListener() {
        // 刷新监听器
        srlDeviceReminderLoad.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is incremented before the request so onAlarmsLoaded sees a value
                // above one and appends; after page one, load-more asks for page 2.
                mPresenter.loadAlarmPage(token, imei, ++pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to one makes the response replace the list.
                pageIndex = 1;
                mPresenter.loadAlarmPage(token, imei, pageIndex);
            }
        });
    }

    @Override
    public Bitmap getBitmap(int position) {
        // Any type code other than the four listed, including an unknown one, gets the warning
        // icon.
        switch (helper.getType(position)) {
            case "12":           // 开机
                return on;

            case "17":           // 关机
                return off;

            case "25":
            case "90":
                return powerIcon;

            default:
                return warningIcon;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onAlarmsLoaded(List<AlarmBean> list) {
        showSuccess();
        
        // Page one replaces everything. alarmList is a separate copy, so adding later pages to it
        // leaves the list object given to the adapter unchanged.
        if (pageIndex == 1) {
            helper.setList(list);
            alarmList = new ArrayList<>(list);
            adapter.setList(list);
            srlDeviceReminderLoad.finishRefresh();
        } else {
            alarmList.addAll(list);
            helper.setList(alarmList);
            // Index of the last row before the append, for example 14 when 15 rows are shown; that
            // row is rebound after the new rows are added.
            int start = adapter.getItemCount() - 1;
            adapter.addData(list);
            adapter.notifyItemChanged(start);
            srlDeviceReminderLoad.finishLoadMore();
        }
    }

    @Override
    public void onListError(int errorCode, String errorMsg) {
        // Code 400 means the requested page has no records. On page one the list, helper and
        // accumulated records are emptied and the empty view is shown. On a later page the
        // increment is undone, for example 3 back to 2, and load-more is marked as exhausted.
        if (errorCode == 400) { // 无数据
            if (pageIndex == 1) {
                alarmList = new ArrayList<>();
                adapter.setList(null);
                adapter.setEmptyView(R.layout.view_device_reminder_list_adapter_empty);
                helper.setList(new ArrayList<>());
                srlDeviceReminderLoad.finishRefresh();
            } else {
                --pageIndex;
                srlDeviceReminderLoad.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Other failures stop whichever indicator is running and switch to the error layout,
            // leaving the shown rows and pageIndex as they are.
            if (pageIndex == 1) {
                srlDeviceReminderLoad.finishRefresh();
            } else {
                srlDeviceReminderLoad.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }
    }

    @Override
    public String getTime(int position) {
        // Both decoration lookups go to the helper, so they are only correct while it is in step
        // with the adapter.
        return helper.getTime(position);
    }

    @Override
    public String getGroupName(int position) {
        return helper.getTitle(position);
    }

}
