/*
 * Sends the request that moves the admin role from oldAdminId to newAdminId and passes the outcome
 * to the view. The six parameters go into a map, which SecurityUtil signs. The same values plus
 * the sign are then passed to the request. The call runs on the computation scheduler, is
 * delivered on the main thread, and is bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择新的管理员 Presenter层代码
 */
public class SelectNewAdministratorPresenter extends BasePresenter<ISelectNewAdministratorView> {

    /**
     * 转让管理员
     */
    public void transferAdmin(String token, String imei, String oldAdminId, String newAdminId) {
        // ver and method are sent as request fields and are also part of the signed map, so the
        // two must stay identical.
        final String ver = "1";
        final String method = "adminMakeOver";

        Map<String, String> map = new HashMap<>();
        map.put("ver", ver);
        map.put("method", method);
        map.put("token", token);
        map.put("imei", imei);
        map.put("oldAdminId", oldAdminId);
        map.put("newAdminId", newAdminId);
        // The sign covers only these six entries; a parameter added to the request but not to this
        // map would not be covered.
        String sign = SecurityUtil.generateSign(map);

        ApiManager.getInstance().getAppReq().adminMakeOver(ver, method, token, imei, oldAdminId, newAdminId, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // A failure is passed on with its code and message, and the view dismisses its
                    // waiting dialog.
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        get().showSelectError(errorCode, errorMsg);
                    }

                    // Any emitted value counts as success; the response body is ignored.
                    @Override
                    public void onNext(Object o) {
                        get().onNewAdministratorSelected();
                    }
                });
    }
}
