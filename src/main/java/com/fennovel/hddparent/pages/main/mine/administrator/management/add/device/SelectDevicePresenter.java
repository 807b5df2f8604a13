/*
 * Fetches the devices bound to a given phone and passes the list or the failure to the view. The
 * token, phone, ver and method go into a map, which SecurityUtil signs. The same values plus the
 * sign are passed to the request. The call runs off the main thread, is delivered on it, and ends
 * with the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add.device;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.BindDeviceBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDevicePresenter extends BasePresenter<ISelectDeviceView> {

    public void fetchBindDevices(String token, String phone) {
        final String ver = "1";
        // ver and method appear both as request fields and in the signed map, so they must match.
        final String method = "getBindImeiRelationByUser";

        Map<String, String> map = new HashMap<>();
        map.put("ver", ver);
        map.put("method", method);
        map.put("token", token);
        map.put("phone", phone);
        // The sign covers only these four entries.
        String sign = SecurityUtil.generateSign(map);

        ApiManager.getInstance().getAppReq().getBindImeiRelationByUser(ver, method, token, phone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<BindDeviceBean>>() {
                    // The code and message go straight to the view, which treats code 400 as an
                    // empty list.
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        get().onLoadError(errorCode, errorMsg);
                    }

                    // On success the view receives the list and resets the adapter with it.
                    @Override
                    public void onNext(List<BindDeviceBean> deviceBeans) {
                        get().onDevicesLoaded(deviceBeans);
                    }
                });
    }
}
