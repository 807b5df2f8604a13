/*
 * Sends the manual-entry screen's two server requests and routes each reply to the view. Both
 * methods build a signature from the request parameters, run the call on the computation
 * scheduler, deliver results on the main thread, and bind the subscription to the view's
 * lifecycle.
 */
package com.fennovel.hddparent.pages.device.bind;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ManualEnterPresenter extends BasePresenter<IManualEnterView> {

    public void insertDeviceRelation(String IMEI, String token) {
        // The map repeats the values passed to the request below, and the sign is computed from
        // it; change both together whenever a parameter changes.
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "insertUserDeviceRelation");
        signMap.put("token", token);
        signMap.put("imei", IMEI);
        String sign = SecurityUtil.generateSign(signMap);
        ApiManager.getInstance().getAppReq()
                .insertUserDeviceRelation("1", "insertUserDeviceRelation", token, IMEI, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errcode, String errorMessage) {
                        // A failure goes to onBindFailed, which can open the tips dialog and so
                        // lead on to applyBindMember.
                        ManualEnterPresenter.this.get().onBindFailed(errcode, errorMessage);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Any emitted item counts as success; its content is not read.
                        ManualEnterPresenter.this.get().onBindSuccess();
                    }
                });
    }

    /**
     * 申请绑定设备
     */
    public void applyBindMember(String imei, String token, String phone, String applicantName) {
        // Signs the same way as insertDeviceRelation, with phone and applicantName added.
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "addBindApplyMember");
        signMap.put("token", token);
        signMap.put("phone", phone);
        signMap.put("imei", imei);
        signMap.put("applicantName", applicantName);
        String sign = SecurityUtil.generateSign(signMap);
        ApiManager.getInstance().getAppReq()
                .addBindApplyMember("1", "addBindApplyMember", token, imei, phone, applicantName, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errcode, String errorMessage) {
                        // Apply failures go to showError, which is a plain toast, not to
                        // onBindFailed, so no new tips dialog opens.
                        ManualEnterPresenter.this.get().showError(errcode, errorMessage);
                    }

                    @Override
                    public void onNext(Object obj) {
                        ManualEnterPresenter.this.get().onApplySuccess();
                    }
                });
    }
}
