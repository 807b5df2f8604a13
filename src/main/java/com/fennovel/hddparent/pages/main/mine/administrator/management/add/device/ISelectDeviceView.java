package com.fennovel.hddparent.pages.main.mine.administrator.management.add.device;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.BindDeviceBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * 选择要绑定的设备
 */
public interface ISelectDeviceView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 获取普通用户绑定的设备列表时出错
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onLoadError(int errorCode, String errorMsg);

    /**
     * 设备列表信息加载成功
     *
     * @param deviceList 设备列表
     */
    void onDevicesLoaded(List<BindDeviceBean> deviceList);
}
