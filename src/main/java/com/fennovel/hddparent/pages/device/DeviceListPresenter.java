/*
 * Sends the device list screen's three signed requests: bound device list, refused applications
 * and logout. Each builds a map of ver, method and token (plus refreshToken for logout), signs it
 * with SecurityUtil, calls the matching ApiManager endpoint, delivers on the main thread under the
 * view's lifecycle transformer, and forwards success or failure to the IDeviceListView from get().
 */
package com.fennovel.hddparent.pages.device;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListPresenter extends BasePresenter<IDeviceListView> {

    public void queryDeviceList(String token) {


        // The signed map must hold exactly the values sent in the request below; changing one
        // without the other makes the signature describe different values.
        Map<String,String> map = new HashMap<>();
        map.put("ver","1");
        map.put("method","queryBindEquipmentList");
        map.put("token",token);

        String sign = SecurityUtil.generateSign(map);


        // No subscribeOn here, unlike logout, so subscription happens on the calling thread unless
        // the endpoint's observable switches threads itself.
        ApiManager.getInstance()
                .getAppReq()
                .queryBindEquipmentList("1", "queryBindEquipmentList", token,sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<DeviceBean>>() {
                    @Override
                    public void onRequestFailed(int statusCode, String reason) {
                        get().onDeviceListError(statusCode, reason);
                    }


                    // Each delivered list goes to showDeviceList, which also handles null and
                    // empty lists.
                    @Override
                    public void onNext(List<DeviceBean> list) {
                        get().showDeviceList(list);
                    }
                });
    }

    /**
     * Same signed-request pattern as queryDeviceList, for selectRefuseApplyList, reporting to
     * showRefuseList or onRefuseListError.
     */
    public void queryRefuseApplyList(String token) {

        Map<String,String> map = new HashMap<>();
        map.put("ver","1");
        map.put("method","selectRefuseApplyList");
        map.put("token",token);


        String sign = SecurityUtil.generateSign(map);


        ApiManager.getInstance()
                .getAppReq()
                .selectRefuseApplyList("1", "selectRefuseApplyList", token,sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RefuseBean>>() {
                    @Override
                    public void onRequestFailed(int statusCode, String reason) {
                        get().onRefuseListError(statusCode, reason);

                    }

                    @Override
                    public void onNext(List<RefuseBean> list) {
                        get().showRefuseList(list);
                    }
                });
    }
        /**
         * Reads token and refreshToken from Hawk itself instead of taking them as parameters, and
         * signs both.
         */
        public void logout() {
        String token = Hawk.get("token");
        String refreshToken = Hawk.get("refreshToken");
        Map<String,String> map = new HashMap<>();
        map.put("ver","1");
        map.put("method","logout");
        map.put("token",token);
        map.put("refreshToken",refreshToken);
        String sign = SecurityUtil.generateSign(map);
        // Argument order here puts sign before token and refreshToken, unlike the list queries; it
        // must match the endpoint's declared parameter order.
        ApiManager.getInstance()
                .getAppReq()
            .logout("1","logout",sign,token,refreshToken)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int statusCode, String reason) {
                        get().onLogoutError(statusCode, reason);
                    }

                    // Any response body counts as success; it is ignored and the view finishes
                    // logout.
                    @Override
                    public void onNext(Object o) {
                        get().onLogoutSuccess();

                    }
                });

    }

}
