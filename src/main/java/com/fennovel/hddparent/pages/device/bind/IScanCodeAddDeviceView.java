/*
 * Callbacks for the QR-scan bind screen that mirror the manual-entry view: bind and apply
 * outcomes, error display, and a lifecycle transformer for requests.
 */
package com.fennovel.hddparent.pages.device.bind;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IScanCodeAddDeviceView extends BaseView {

    void showError(int errCode, String errMsg);

    void onBindSuccess();

    <T> LifecycleTransformer<T> bindLifecycle();

    void onBindFailed(int errCode, String errMsg);

    void onApplySuccess();
}
