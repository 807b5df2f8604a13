/*
 * Callbacks a device-list screen gets from its presenter: the bound device list, refused
 * applications, one error callback per query, and a lifecycle transformer the presenter composes
 * into its requests.
 */
package com.fennovel.hddparent.pages.main.mine.switching;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * 设备列表
 */
public interface ISwitchDeviceListView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    //更新设备申请列表
    void showRefuseNotice(List<RefuseBean> list);

    //更新设备列表
    void showDeviceList(List<DeviceBean> list);

    void showDeviceListError(int code, String msg);

    void showRefuseListError(int code, String msg);
}
