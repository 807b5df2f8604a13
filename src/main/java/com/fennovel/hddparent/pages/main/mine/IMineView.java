/*
 * Contract through which MinePresenter drives the device-card screen: bound devices, unbind and
 * love-code results, messages and errors, plus a lifecycle transformer and a context for its
 * requests.
 */
package com.fennovel.hddparent.pages.main.mine;

import android.content.Context;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IMineView extends BaseView {

    void showDevices(List<DeviceBean> devices);

    void showMessage(int code, String msg);

    void showError(int code, String msg);

    void onRefreshFailed(int code, String msg);

    void onUnbound();

    void onLoveCodeUploaded();

    void bindLoveCode(String loveCode);

    void showLoveCodeError(int code, String msg);

    <T> LifecycleTransformer<T> bindLifecycle();

    Context getViewContext();
}
