/*
 * Sends add and update requests for a timed do-not-disturb rule and reports each outcome to the
 * attached view. Each method fills a map with the same values it passes to the API call; the map
 * is used only to compute the sign argument. Requests run on the computation scheduler, and
 * results are delivered on the Android main thread. They are composed with the view's
 * bindLifecycle transformer so the subscription follows the screen's lifecycle. Failures reach the
 * view's failed callbacks with a code and message, and any emitted item counts as success.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddOrEditMobileDoNotDisturbPresenter extends BasePresenter<IAddOrEditMobileDoNotDisturbView> {
    /**
     * Days arrive already joined with "、", and times as HH:mm strings, as built by the activity's
     * save method.
     */
    public void addDoNotDisturb(String token, String imei, String days, String startTime, String endTime) {
        Map<String, String> param = new HashMap<>();
        param.put("ver", "1");
        param.put("method", "sendAttendClassInvisible");
        param.put("token", token);
        param.put("imei", imei);
        param.put("days", days);
        param.put("type", "add");
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        // The signature covers every field in the map, so a field sent to the API but left out of
        // the map, or given a different value, would not be covered by the sign.
        String sign = SecurityUtil.generateSign(param);
        ApiManager.getInstance().getAppReq()
                .addAttendClassInvisible("1",
                        "sendAttendClassInvisible",
                        token, imei, days,
                        "add",
                        startTime, endTime,
                        sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Forwards the code and message from AppRemoteSubscriber, which the activity
                    // shows as a toast.
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onAddFailed(code, msg);
                    }

                    // The response body is ignored; receiving any item is treated as a successful
                    // add.
                    @Override
                    public void onNext(Object o) {
                        get().onAddSuccess();
                    }
                });
    }

    /**
     * Besides the new days and times, the update carries the rule's indexs and its previous days
     * string; all of them are included in the signed map.
     */
    public void updateDoNotDisturb(String token, String imei, String days, String indexs, String startTime, String endTime, String oldDays) {
        Map<String, String> param = new HashMap<>();
        param.put("ver", "1");
        param.put("method", "sendAttendClassInvisible");
        param.put("token", token);
        param.put("imei", imei);
        param.put("days", days);
        param.put("indexs", indexs);
        param.put("type", "update");
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("oldDays", oldDays);
        // As with add, the map and the API arguments must carry the same values for the sign to
        // match the request.
        String sign = SecurityUtil.generateSign(param);
        ApiManager.getInstance().getAppReq()
                .updateAttendClassInvisible("1",
                        "sendAttendClassInvisible",
                        token, imei, days, indexs,
                        "update",
                        startTime, endTime, oldDays,
                        sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onUpdateFailed(code, msg);
                    }

                    // The response body is ignored; receiving any item is treated as a successful
                    // update.
                    @Override
                    public void onNext(Object o) {
                        get().onUpdateSuccess();
                    }
                });
    }
}
