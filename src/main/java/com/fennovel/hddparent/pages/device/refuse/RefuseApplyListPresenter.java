/*
 * Issues the three signed requests the refuse-apply list screen needs: load the list, delete an
 * application and apply again. Each method puts the request's fields into a map, signs that map
 * with SecurityUtil, and sends the same values plus the sign through ApiManager. The result comes
 * back to the view on the main thread, with onNext going to the success callback and
 * onRequestFailed to the failure callback.
 */
package com.fennovel.hddparent.pages.device.refuse;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefuseApplyListPresenter extends BasePresenter<IRefuseListApplyView> {

    public void requestApplyList(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "selectRefuseApplyList");
        params.put("token", token);
        // The sign is computed only from this map, so it must hold exactly the values passed to
        // the request below; a request field not added here would be left out of the signature.
        String sign = SecurityUtil.generateSign(params);
        // Results move to the main thread because the view callbacks touch UI, and the lifecycle
        // transformer ends the subscription when the screen's lifecycle binding ends.
        ApiManager.getInstance().getAppReq().selectRefuseApplyList("1", "selectRefuseApplyList", token, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RefuseBean>>() {
                    @Override
                    public void onRequestFailed(int flag, String message) {
                        get().onLoadFailed(flag, message);
                    }

                    @Override
                    public void onNext(List<RefuseBean> refuseBeans) {
                        get().showApplyList(refuseBeans);
                    }
                });

    }

    public void deleteApply(String token, String applyId) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "deleteApplyById");
        params.put("token", token);
        // Four fields are signed here: ver, method, token and the applyId of the tapped item.
        params.put("applyId", applyId);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq().deleteApplyById("1", "deleteApplyById", token, applyId, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Any emitted value counts as success; its content is ignored.
                    @Override
                    public void onNext(Object obj) {
                        get().onDeleteSuccess();
                    }

                    @Override
                    public void onRequestFailed(int flag, String message) {
                        get().onDeleteFailed(flag, message);
                    }
                });
    }

    public void applyAgain(String token, String applyId) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "againApply");
        params.put("token", token);
        params.put("applyId", applyId);
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq().againApply("1", "againApply", token, applyId, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        get().onApplyAgainSuccess();
                    }

                    // Failure reported by AppRemoteSubscriber; the flag and message go unchanged
                    // to the view, which toasts the message.
                    @Override
                    public void onRequestFailed(int flag, String message) {
                        get().onApplyAgainFailed(flag, message);
                    }
                });
    }

}
