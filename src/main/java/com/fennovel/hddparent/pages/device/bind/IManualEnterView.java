/*
 * Callbacks that the manual IMEI entry screen implements so its presenter can report bind results,
 * apply results and errors, and tie its requests to the screen's lifecycle.
 */
package com.fennovel.hddparent.pages.device.bind;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 手动录入IMEI激活设备的View
 */
public interface IManualEnterView extends BaseView {

    void showError(int errCode, String errMsg);

    /**
     * 绑定成功
     */
    void onBindSuccess();

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 绑定失败
     */
    void onBindFailed(int errCode, String errMsg);

    /**
     * 设备绑定申请请求成功
     */
    void onApplySuccess();
}
