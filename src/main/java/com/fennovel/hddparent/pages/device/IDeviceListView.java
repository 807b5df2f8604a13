/*
 * Contract the presenter uses to reach the device list screen: a lifecycle transformer for its
 * requests plus success and error callbacks for the device list, refused applications and logout.
 */
package com.fennovel.hddparent.pages.device;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IDeviceListView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void showRefuseList(List<RefuseBean> list);

    void onRefuseListError(int statusCode, String reason);

    void showDeviceList(List<DeviceBean> list);

    void onDeviceListError(int statusCode, String reason);
    void onLogoutSuccess();
    void onLogoutError(int statusCode, String reason);



}
