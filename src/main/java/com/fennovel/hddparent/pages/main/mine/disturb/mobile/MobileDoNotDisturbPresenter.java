/*
 * Sends the screen's three do-not-disturb requests: fetching the list, deleting one interval and
 * setting the on/off switch. Each method builds a map of its parameters, signs it with
 * SecurityUtil and sends the same values to the matching ApiManager call. The outcome goes to one
 * success callback and one failure callback on the view. Work runs on the computation scheduler,
 * results come back on the main thread, and each subscription is tied to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.MobileDisturbBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MobileDoNotDisturbPresenter extends BasePresenter<IMobileDoNotDisturbView> {

    public void loadDisturbList(String token, String imei) {
        // The map holds exactly the values passed positionally to the request below, so the
        // signature covers what is sent. A parameter added to one must be added to the other with
        // the same value.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getAttendClassInvisible");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().getAttendClassInvisible("1",
                "getAttendClassInvisible", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<MobileDisturbBean>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMessage) {
                        get().showError(errorCode, errorMessage);
                    }

                    @Override
                    public void onNext(MobileDisturbBean entry) {
                        get().onListLoaded(entry);
                    }
                });
    }

    public void deleteDisturbs(String token, String imei, String days, String indexs) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "sendAttendClassInvisible");
        map.put("token", token);
        map.put("imei", imei);
        map.put("days", days);
        map.put("indexs", indexs);
        // The type field selects the delete action; the days and indexs strings come straight from
        // the tapped list item.
        map.put("type", "delete");
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().sendAttendClassInvisible("1",
                "sendAttendClassInvisible", token, imei, days, indexs, "delete", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMessage) {
                        get().onDeleteFailed(errorCode, errorMessage);
                    }

                    @Override
                    public void onNext(Object entry) {
                        get().onDeleteSucceeded();
                    }
                });
    }

    public void setDisturbSwitch(String token, String imei, boolean isOpen) {
        // "1" means on and "0" means off, the same encoding the screen reads back from
        // stealthState.
        String state = isOpen ? "1" : "0";
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "setAttendClassInvisibleSwitch");
        map.put("token", token);
        map.put("imei", imei);
        map.put("stealthStatus", state);
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().setAttendClassInvisibleSwitch("1",
                "setAttendClassInvisibleSwitch", token, imei, state, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorMessage) {
                        get().onSwitchFailed(errorCode, errorMessage);
                    }

                    @Override
                    public void onNext(Object entry) {
                        get().onSwitchChanged(isOpen);
                    }
                });
    }
}
