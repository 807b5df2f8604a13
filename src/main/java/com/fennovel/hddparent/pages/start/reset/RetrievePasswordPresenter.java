/*
 * Runs the two network calls of password recovery: sending an SMS verification code to a phone,
 * then checking the code the user typed. Each request builds a parameter map, signs it with
 * SecurityUtil, and passes the same values plus the signature to the API. Results come back on the
 * main thread and are handed to the attached view, with the stream tied to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.start.reset;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordPresenter extends BasePresenter<IRetrievePasswordView> {

    public void requestCaptcha(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "captcha");
        map.put("phone", phone);
        // The map holds exactly the values sent in the request, so the signature is computed over
        // the parameters the server receives.
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq()
                .getCaptcha("1", "captcha", phone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onSendCodeFailed(code, msg);
                    }

                    @Override
                    public void onNext(String value) {
                        get().showMessage("验证码已发送");
                    }
                });
    }

    /**
     * The code is final so the success callback can pass it on to the view, letting the next step
     * reuse the validated code.
     */
    public void verifyCaptcha(String phone, final String code) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "validateCaptcha");
        map.put("phone", phone);
        map.put("code", code);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq()
                .validateCaptcha("1", "validateCaptcha", phone, code, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onVerifyCodeFailed(code, msg);
                    }

                    @Override
                    public void onNext(Object value) {
                        get().onVerifyCodeSuccess(code);
                    }
                });
    }

}
