/*
 * Performs the scan screen's bind request and bind-application request and hands each result to
 * the view. Each method signs its parameters with SecurityUtil, runs the call on the computation
 * scheduler and observes it on the main thread. Each also ties the subscription to the view's
 * lifecycle so that it is disposed along with the screen.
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

public class ScanCodeAddDevicePresenter extends BasePresenter<IScanCodeAddDeviceView> {

    /**
     * 绑定IMEI
     */
    public void insertDeviceRelation(String IMEI, String token) {
        // The signed map holds the same values as the request arguments; keep both in step
        // whenever a parameter changes.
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
                        // A failure goes to onBindFailed, which either opens the tips dialog or
                        // restarts scanning after a delay.
                        ScanCodeAddDevicePresenter.this.get().onBindFailed(errcode, errorMessage);
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Success ignores the emitted value and only notifies the view.
                        ScanCodeAddDevicePresenter.this.get().onBindSuccess();
                    }
                });
    }

    /**
     * 申请绑定设备
     */
    public void applyBindMember(String imei, String token, String phone, String applicantName) {
        // Signs the same six values that go into the request call below.
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "addBindApplyMember");
        signMap.put("token", token);
        signMap.put("imei", imei);
        signMap.put("phone", phone);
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
                        // Application failures only show a toast through showError; scanning was
                        // already restarted in onConfirm.
                        ScanCodeAddDevicePresenter.this.get().showError(errcode, errorMessage);
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Success only shows the apply-sent toast.
                        ScanCodeAddDevicePresenter.this.get().onApplySuccess();
                    }
                });
    }
}
