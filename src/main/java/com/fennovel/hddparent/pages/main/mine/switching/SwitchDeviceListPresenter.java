/*
 * Issues the two signed requests behind the device-list screen and forwards their results to the
 * view. Each request builds a map of version, method name and token, signs it with
 * SecurityUtil.generateSign, and sends the same values with the signature. Results arrive on the
 * main thread, tied to the view's lifecycle. The device query subscribes on a computation thread,
 * while the refuse query sets no subscribeOn, so its starting thread is left to the caller and the
 * API observable.
 */
package com.fennovel.hddparent.pages.main.mine.switching;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备列表
 */
public class SwitchDeviceListPresenter extends BasePresenter<ISwitchDeviceListView> {

    public void queryDeviceList(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "queryBindEquipmentList");
        map.put("token", token);

        // The positional arguments below must match these map values, e.g. the method
        // "queryBindEquipmentList", or the signature covers a different request.
        final String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq()
                .queryBindEquipmentList("1", "queryBindEquipmentList", token, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<DeviceBean>>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {
                        get().showDeviceListError(errorCode, msg);
                    }

                    // The list is handed over as received; the view replaces its adapter data with
                    // it.
                    @Override
                    public void onNext(List<DeviceBean> data) {
                        get().showDeviceList(data);
                    }
                });
    }

    public void queryRefuseList(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "selectRefuseApplyList");
        map.put("token", token);

        final String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq()
                .selectRefuseApplyList("1", "selectRefuseApplyList", token, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RefuseBean>>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {
                        get().showRefuseListError(errorCode, msg);
                    }

                    // The view hides its banner when this list is null or empty, and otherwise
                    // shows its count.
                    @Override
                    public void onNext(List<RefuseBean> list) {
                        get().showRefuseNotice(list);
                    }
                });
    }
}
