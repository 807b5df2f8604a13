/*
 * Sends a new phone number for the device with updateSimByImei and reports the outcome to
 * IBabyPhoneNumberView on the main thread, bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BabyPhoneNumberPresenter extends BasePresenter<IBabyPhoneNumberView> {

    /**
     * The signed map mirrors the request arguments exactly, with the number stored under "sim". On
     * success the view receives the number that was sent, not one read from the response; on
     * failure it receives the server's code and message.
     */
    public void updatePhone(String token, String imei, final String phoneStr) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "updateSimByImei");
        map.put("token", token);
        map.put("imei", imei);
        map.put("sim", phoneStr);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().updateSimByImei("1", "updateSimByImei", token, imei, phoneStr, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        get().showPhoneSaveError(errorCode, message);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onPhoneSaved(phoneStr);
                    }
                });
    }
}
