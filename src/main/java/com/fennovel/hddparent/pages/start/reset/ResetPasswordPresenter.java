/*
 * Builds, signs and sends a password reset request, then reports success or failure to the
 * attached IResetPasswordView.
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

public class ResetPasswordPresenter extends BasePresenter<IResetPasswordView> {

    public void resetPassword(String phone, String password, String code) {
        // The sign and the request both carry this transformed value, not the typed password.
        password = SecurityUtil.MD5(password);
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "resetPassword");
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        // Signs exactly the five values passed to resetPassword below; a key or value changed in
        // only one place makes them disagree.
        String sign = SecurityUtil.generateSign(map);

        // Runs off the main thread and delivers on it so the callbacks can touch widgets;
        // bindLifecycle ties the subscription to the activity.
        ApiManager.getInstance().getAppReq().resetPassword("1", "resetPassword", phone, password, code, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<String>() {
            @Override
            public void onRequestFailed(int errorCode, String desc) {
                get().onResetFailed(errorCode, desc);
            }

            // The response string is ignored; any emitted value counts as success.
            @Override
            public void onNext(String s) {
                get().onResetSuccess();
            }
        });
    }
}
