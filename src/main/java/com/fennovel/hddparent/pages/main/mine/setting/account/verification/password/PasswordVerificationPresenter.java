/*
 * Asks the server to confirm the user's password and reports the outcome to
 * IPasswordVerificationView. The password is MD5-hashed and placed in a map with token, phone,
 * version and method. SecurityUtil.generateSign signs that map, and the same values go to the
 * validatePassword call.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.password;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码验证呈现器
 *
 */
public class PasswordVerificationPresenter extends BasePresenter<IPasswordVerificationView> {

    /**
     * 身份验证
     * @param password 身份验证的密码
     */
    public void validatePassword(String token, String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "validatePassword");
        params.put("token", token);
        params.put("phone", phone);
        // The hash is computed again for the request argument below. Both must use the same
        // function on the same input, or the signature will not match what is sent.
        params.put("password", SecurityUtil.MD5(password));
        String sign = SecurityUtil.generateSign(params);
        // Subscribes on the computation scheduler, delivers on the main thread, and stops when the
        // view's lifecycle ends.
        ApiManager.getInstance().getAppReq()
                .validatePassword("1", "validatePassword", token, phone, SecurityUtil.MD5(password), sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindToLifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorNo, String errorMessage) {
                        get().showPasswordError(errorNo, errorMessage);
                    }

                    // Any successful response counts as verified; the response body is not read.
                    @Override
                    public void onNext(Object o) {
                        get().onPasswordVerified();
                    }
                });
    }
}
