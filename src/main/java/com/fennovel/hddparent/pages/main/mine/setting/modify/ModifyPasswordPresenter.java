/*
 * Sends a password change for the given account and reports the outcome to the view. Both
 * passwords are MD5-hashed. The same parameters the request sends are gathered in a map to compute
 * its signature. The call runs on a computation thread, and its results are delivered on the main
 * thread and bound to the view's lifecycle. A server failure goes to onModifyError with its code
 * and message, and any emitted value is taken as success.
 */
package com.fennovel.hddparent.pages.main.mine.setting.modify;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordPresenter extends BasePresenter<IModifyPasswordView> {
    public void changePassword(String token, String phone, String oldPassword, String newPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "updatePassword");
        map.put("token", token);
        map.put("phone", phone);
        map.put("oldPassword", SecurityUtil.MD5(oldPassword));
        map.put("newPassword", SecurityUtil.MD5(newPassword));

        // The map's keys and values must match the arguments passed to updatePassword below,
        // otherwise the signature describes a different request than the one sent.
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq()
                .updatePassword("1", "updatePassword", token, phone,
                        SecurityUtil.MD5(oldPassword), SecurityUtil.MD5(newPassword), sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String msg) {
                        get().onModifyError(errorCode, msg);
                    }

                    @Override
                    public void onNext(Object object) {
                        get().onPasswordModified();
                    }
                });
    }
}
