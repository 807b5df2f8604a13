/*
 * Sends the two signed account-change requests and routes each result back to the attached view.
 * Each method builds a parameter map of version, method name and arguments, signs it with
 * SecurityUtil, and passes the same values plus the signature to the API call. Requests run on the
 * computation scheduler, deliver on the main thread and are bound to the view's lifecycle. A
 * failure goes to the matching failure callback, and any emitted value counts as success.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.account;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class NewAccountPresenter extends BasePresenter<INewAccountView> {
    /**
     * 新账号验证
     */
    public void requestNewAccountValidation(String token, String newPhone) {
        Map<String, String> params = new HashMap<>();
        // The signature is computed only over this map, so its entries must match the arguments
        // given to the API call below; here the number is keyed "newPhone".
        params.put("ver", "1");
        params.put("method", "validateNewAccount");
        params.put("token", token);
        params.put("newPhone", newPhone);
        String sign = SecurityUtil.generateSign(params);
        // get() is called while the chain is being built, so a view must be attached when this
        // method runs.
        ApiManager.getInstance().getAppReq().validateNewAccount("1", "validateNewAccount", token, newPhone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().lifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<String>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        NewAccountPresenter.this.get().onValidateFailed(code, msg);
                    }

                    @Override
                    public void onNext(String error) {
                        // The response value is ignored; any emission is treated as the code
                        // having been sent.
                        NewAccountPresenter.this.get().onVerificationCodeSent();
                    }
                });
    }

    /**
     * 更换，修改新账号
     */
    public void updateAccount(String token, String code, String newPhone) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "updateAccount");
        params.put("token", token);
        params.put("code", code);
        // Unlike validation, the number is signed here under the key "phone".
        params.put("phone", newPhone);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq().updateAccount("1", "updateAccount", token, code, newPhone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().lifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        NewAccountPresenter.this.get().onUpdateFailed(code, msg);
                    }

                    @Override
                    public void onNext(Object error) {
                        // The emitted object is ignored; any emission counts as a completed
                        // update, and the view then saves the phone and moves to the exit screen.
                        NewAccountPresenter.this.get().onAccountUpdated();
                    }
                });
    }
}
