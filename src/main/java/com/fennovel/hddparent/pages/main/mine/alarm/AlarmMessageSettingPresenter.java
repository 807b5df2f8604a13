/*
 * Sends the two alarm-setting requests for the view: one fetches the list of alarm types, and the
 * other changes one type's push status. Each request builds a parameter map, derives a sign from
 * it with SecurityUtil, and sends the same values plus the sign through ApiManager's request
 * interface. Work is subscribed on the computation scheduler, results come back on the main
 * thread, and the view's lifecycle transformer bounds each subscription.
 */
package com.fennovel.hddparent.pages.main.mine.alarm;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.AlarmSettingBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmMessageSettingPresenter extends BasePresenter<IAlarmMessageSettingView> {

    public void queryAlarmTypes(String token, String imei) {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("ver", "1");
        commonParams.put("method", "queryAlarmType");
        commonParams.put("token", token);
        commonParams.put("imei", imei);

        // The sign covers ver, method, token and imei. The request below repeats these as literal
        // values, so changing one side alone makes them disagree.
        String sign = SecurityUtil.generateSign(commonParams);

        // compose is applied before subscribe so the view's lifecycle transformer can end the
        // stream with the view. Results are observed on the main thread, where the view is
        // touched.
        ApiManager.getInstance().getAppReq().queryAlarmType(
                "1",
                "queryAlarmType",
                token,
                imei,
                sign
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().getLifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<List<AlarmSettingBean>>() {

                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().showQueryError(code, msg);
                    }

                    @Override
                    public void onNext(List<AlarmSettingBean> settings) {
                            get().showAlarmSettings(settings);
                    }
                });

    }

    public void updateAlarmPush(String token, String imei, final int position, String alarmType, final boolean isChecked) {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("ver", "1");
        commonParams.put("method", "updateAlarmPushSet");
        commonParams.put("token", token);
        commonParams.put("imei", imei);

        commonParams.put("alarmType", alarmType);
        // Toggling on gives alarmStatus "1" in the signed map and 1 in the request; toggling off
        // gives "0" and 0.
        commonParams.put("alarmStatus", isChecked ? "1" : "0");

        String sign = SecurityUtil.generateSign(commonParams);

        ApiManager.getInstance().getAppReq().updateAlarmPushSet(
                "1",
                "updateAlarmPushSet",
                token,
                imei,
                alarmType,
                isChecked ? 1 : 0,
                sign
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().getLifecycleTransformer())
                .subscribe(new AppRemoteSubscriber<Object>() {

                    // position and isChecked are final so these callbacks can carry them back to
                    // the view unchanged.
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onAlarmSettingFailed(code, msg, position);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().updateAlarmStatus(position, isChecked);
                    }
                });

    }

}
