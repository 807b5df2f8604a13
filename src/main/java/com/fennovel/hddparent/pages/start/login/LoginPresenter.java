/*
 * Sends the login request for LoginActivity and reports the result through ILoginView. login
 * hashes the password, builds a signature over the parameters and runs the call on RxJava's
 * computation scheduler. Results come back on the main thread as onLoginSuccess or showError.
 */
package com.fennovel.hddparent.pages.start.login;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {
    public void login(String phone, String pwd) {
        // The MD5 digest, not the plain password, is both sent and placed in the signed
        // parameters.
        String sign = SecurityUtil.MD5(pwd);
        Map<String, String> param = new HashMap<>();
        param.put("ver", "1");
        param.put("method", "login");
        param.put("phone", phone);
        param.put("password", sign);
        // The signature covers all four map entries, which match the values passed to login below,
        // so the map and the call must change together.
        String signParams = SecurityUtil.generateSign(param);
        // compose with bindLifecycle ties this stream to the activity's lifecycle.
        ApiManager.getInstance()
                    .getAppReq()
                    .login("1", "login",signParams, phone,sign)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(get().bindLifecycle())
                    .subscribe(new AppRemoteSubscriber<LoginBean>() {
                        @Override
                        public void onRequestFailed(int errorCode, String errorMsg) {
                            get().showError(errorCode, errorMsg);
                        }

                        @Override
                        public void onNext(LoginBean loginBean) {
                            get().onLoginSuccess(loginBean);
                        }
                    });
    }
}
