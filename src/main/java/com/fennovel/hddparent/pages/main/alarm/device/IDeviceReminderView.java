package com.fennovel.hddparent.pages.main.alarm.device;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * @desc 警报-设备消息提醒 View接口
 **/
public interface IDeviceReminderView extends BaseView {
    /**
     * 绑定生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 设备消息加载完成
     */
    void onAlarmsLoaded(List<AlarmBean> list);

    /**
     * 加载列表时出错
     */
    void onListError(int errorCode, String errorMsg);
}
