/*
 * Sends the two account exit requests for the settings view and reports each outcome back to it.
 * Each method builds a map of the request values and signs it with SecurityUtil. It then sends the
 * same values through ApiManager's request interface, runs the call on the computation scheduler
 * and delivers results on the main thread. Each request is bound to the view's lifecycle, and its
 * failure or result is forwarded to the matching view callback.
 */
package com.fennovel.hddparent.pages.main.mine.setting;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BasePresenter<ISettingView> {

    /**
     * 退出当前账号
     */
    public void logoutAccount(String phone, String token) {
        final String ver = "1";
        final String method = "logoutAccount";

        Map<String, String> treeMap = new HashMap<>();
        treeMap.put("ver", ver);
        treeMap.put("method", method);
        treeMap.put("token", token);
        treeMap.put("phone", phone);

        // The sign covers exactly the four values put in the map, and the same four are sent, so
        // any value added to the request must also be added here.
        final String sign = SecurityUtil.generateSign(treeMap);
        // Arguments are positional: here the sign comes last, while signOut passes it third, each
        // following its own request method's parameter order.
        ApiManager.getInstance().getAppReq()
                .logoutAccount(ver, method, token, phone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // get() is resolved when the chain is built and again when a result arrives,
                    // so a view must be attached while the request is alive.
                    @Override
                    public void onRequestFailed(int code, String error) {
                        get().onLogoutError(code, error);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onLogoutSuccess();
                    }
                });
    }

    /**
     * 登出账号
     */
    public void signOut(String token, String refreshToken) {
        final String ver = "1";
        final String method = "logout";

        Map<String, String> treeMap = new HashMap<>();
        treeMap.put("ver", ver);
        treeMap.put("method", method);
        treeMap.put("token", token);
        treeMap.put("refreshToken", refreshToken);

        // This is signed the same way as logoutAccount, but refreshToken takes the place of phone.
        final String sign = SecurityUtil.generateSign(treeMap);
        ApiManager.getInstance().getAppReq()
                .logout(ver, method, sign, token, refreshToken)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The error code and message reach onSignOutError unchanged, and the view
                    // shows the message as a toast.
                    @Override
                    public void onRequestFailed(int code, String error) {
                        get().onSignOutError(code, error);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onSignOutSuccess();
                    }
                });
    }
}
