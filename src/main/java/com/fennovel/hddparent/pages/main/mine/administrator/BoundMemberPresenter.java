/*
 * Fetches the unread applications for a token and device and hands the resulting AdminBean to the
 * view. The parameter map holds the same values the request sends, so the sign matches them.
 * Results are observed on the main thread and bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.administrator;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 已绑定成员
 */
public class BoundMemberPresenter extends BasePresenter<IBoundMemberView> {
    /**
     * Unlike the MinePresenter calls, no subscribeOn is applied, so the subscription happens on
     * the calling thread, which is the main thread when called from onStart.
     */
    public void queryUnreadApplies(String token, String imei) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("ver", "1");
        parameterMap.put("method", "getApplyUnreadList");
        parameterMap.put("token", token);
        parameterMap.put("imei", imei);
        String sign = SecurityUtil.generateSign(parameterMap);
        ApiManager.getInstance().getAppReq().getApplyUnreadList("1",
                "getApplyUnreadList", token, imei, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<AdminBean>() {
                    // Failures go to the view's showError with the server code and message.
                    @Override
                    public void onRequestFailed(int errCode, String msg) {
                        get().showError(errCode, msg);
                    }

                    @Override
                    public void onNext(AdminBean adminBean) {
                        get().onAdminReceived(adminBean);
                    }
                });
    }
}
