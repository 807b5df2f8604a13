/*
 * Sends the two SMS captcha requests for the message verification screen and reports the results
 * back to its view. Each method puts the request parameters into a map, signs it with
 * SecurityUtil.generateSign, and passes the same values plus the signature to the API call. The
 * response is delivered on the main thread and tied to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.message;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MessageVerificationPresenter extends BasePresenter<IMessageVerificationView> {

    /**
     * @param phone : 手机号码
     */
    public void requestCaptcha(String phone) {
        // The signed map must hold exactly the values passed to getCaptcha below; changing one
        // without the other makes the signature cover different data from what is sent.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "captcha");
        params.put("phone", phone);
        String sign = SecurityUtil.generateSign(params);
        // Work runs on the computation scheduler and results arrive on the main thread, so the
        // view callbacks can touch widgets. The lifecycle transformer ends delivery once the
        // screen's lifecycle ends.
        ApiManager.getInstance().getAppReq()
                .getCaptcha("1", "captcha", phone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindToLifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<String>() {
                    // The server's errorNo and errorMessage are passed through unchanged;
                    // showSendCodeError also resets the countdown.
                    @Override
                    public void onRequestFailed(int errorNo, String errorMessage) {
                        get().showSendCodeError(errorNo, errorMessage);
                    }

                    @Override
                    public void onNext(String s) {
                        get().showCodeSent();
                    }
                });
    }

    /**
     * @param phone :手机号码
     * @param captcha : 手机验证码
     */
    public void validateCaptcha(String phone, String captcha) {
        // Adds the code to the signed fields, which must stay in step with the arguments of
        // validateCaptcha.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "validateCaptcha");
        params.put("phone", phone);
        params.put("code", captcha);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq()
                .validateCaptcha("1", "validateCaptcha", phone, captcha, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindToLifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorNo, String errorMessage) {
                        get().showVerifyError(errorNo, errorMessage);
                    }

                    // The response body is ignored; the submitted captcha itself is handed to
                    // onVerifySuccess.
                    @Override
                    public void onNext(Object o) {
                        get().onVerifySuccess(captcha);
                    }
                });
    }
}
