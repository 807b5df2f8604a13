/*
 * Sends the fence query and delete requests for the fence list fragment and routes each outcome to
 * a view callback. Each method signs the same parameter values it sends. The request runs off the
 * main thread, results arrive on the main thread, and the stream is bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.SecurityBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:安全围栏presenter
 */
public class SecurityPresenter extends BasePresenter<ISecurityView> {
    public void queryGeozoneInfo(String token, String imei) {
        // The sign is computed over exactly these four values, so this map must match the
        // arguments passed to queryGeozoneInfo below.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "queryGeozoneInfo");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.generateSign(params);
        // Runs on the computation scheduler and delivers on the main thread, where the view
        // updates happen.
        ApiManager.getInstance().getAppReq().queryGeozoneInfo("1", "queryGeozoneInfo", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<SecurityBean>>() {
                    // Failure codes go to showQueryError, which treats 400 as an empty list.
                    @Override
                    public void onRequestFailed(int code, String errorMessage) {
                        get().showQueryError(code, errorMessage);
                    }

                    // A successful result, possibly null or empty, goes to showSecurityList.
                    @Override
                    public void onNext(List<SecurityBean> result) {
                        get().showSecurityList(result);
                    }
                });
    }

    public void deleteGeozone(String geozoneId, String token, String imei) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "deleteGeozone");
        params.put("token", token);
        params.put("imei", imei);
        // geozoneId is part of the signed map as well as of the request.
        params.put("geozoneId", geozoneId);
        String sign = SecurityUtil.generateSign(params);
        // Arguments follow the deleteGeozone request's own order, with token before method, unlike
        // the query call.
        ApiManager.getInstance().getAppReq().deleteGeozone("1", token, "deleteGeozone", geozoneId, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String errorMessage) {
                        get().showDeleteError(code, errorMessage);
                    }

                    // The response body is ignored; any successful emission counts as a completed
                    // delete and triggers a reload.
                    @Override
                    public void onNext(Object result) {
                        get().onDeleteSuccess();
                    }
                });
    }
}
