/*
 * Sends the bind-application requests for the list screen and hands the results back to the
 * attached IBindApplicationView. Each method puts the fields it sends into a map, signs that map
 * with SecurityUtil.generateSign, and calls the matching ApiManager endpoint with the same values
 * plus the signature. Results are observed on the main thread and composed with the view's
 * bindLifecycle. AppRemoteSubscriber routes failures to onRequestFailed and data to onNext, and
 * each of those calls one view callback. The position argument is never sent; it is only passed
 * back so the view knows which row to remove.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.application;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.BindBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindApplicationPresenter extends BasePresenter<IBindApplicationView> {

    public void loadApplyList(String token) {
        // The signed map must hold exactly the fields passed to the endpoint; changing one without
        // the other computes the signature over values that differ from those sent.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method","selectAllApplyList");
        paramsMap.put("token",token);
        String sign = SecurityUtil.generateSign(paramsMap);
        ApiManager.getInstance().getAppReq().selectAllApplyList(
                "1",
                "selectAllApplyList",
                token,
                sign
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<BindBean>>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        get().onListError(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(List<BindBean> bindBeans) {
                        get().onListLoaded(bindBeans);
                    }
                });
    }

    /**
     * status is the string "1" or "0" chosen by the fragment for accept or reject, sent together
     * with applyId.
     */
    public void updateStatus(String token, String status, String applyId, int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method", "updateStatusById");
        paramsMap.put("token", token);
        paramsMap.put("status", status);
        paramsMap.put("applyId", applyId);
        String sign = SecurityUtil.generateSign(paramsMap);
        ApiManager.getInstance().getAppReq().updateStatusById(
                "1",
                "updateStatusById",
                token,
                status,
                applyId,
                sign
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        get().onStatusUpdateError(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onStatusUpdateSuccess(position);
                    }
                });
    }

    /**
     * Same sign-and-send flow as updateStatus but without a status field, reporting to
     * onDeleteSuccess or onDeleteError.
     */
    public void deleteApply(String token, String applyId, int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method", "deleteApplyById");
        paramsMap.put("token", token);
        paramsMap.put("applyId", applyId);
        String sign = SecurityUtil.generateSign(paramsMap);
        ApiManager.getInstance().getAppReq().deleteApplyById(
                "1",
                "deleteApplyById",
                token,
                applyId,
                sign
        )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        get().onDeleteError(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onDeleteSuccess(position);
                    }
                });
    }

    /**
     * Same flow as deleteApply, but against the againApply endpoint, reporting to onReapplySuccess
     * or onReapplyError.
     */
    public void reapply(String token, String applyId, int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method", "againApply");
        paramsMap.put("token", token);
        paramsMap.put("applyId", applyId);
        String sign = SecurityUtil.generateSign(paramsMap);
        ApiManager.getInstance().getAppReq().againApply(
                "1",
                "againApply",
                token,
                applyId,
                sign
        )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        get().onReapplyError(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onReapplySuccess(position);
                    }
                });
    }
}
