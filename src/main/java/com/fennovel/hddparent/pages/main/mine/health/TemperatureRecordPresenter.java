/*
 * Asks the server for a device's temperature history between two times and hands the list, or the
 * error, to the attached view. fetchTemperatureRecords signs the request parameters, runs the call
 * off the main thread and delivers its result on the main thread.
 */
package com.fennovel.hddparent.pages.main.mine.health;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体温纪录界面逻辑处理类
 */
public class TemperatureRecordPresenter extends BasePresenter<ITemperatureRecordView> {

    /**
     * 获取体温历史纪录
     */
    public void fetchTemperatureRecords(String token, String imei, String startTime, String endTime) {

        // These seven entries mirror the arguments passed to getTemperatureInfo below, so the
        // signature covers the same values the request sends. HashMap accepts null values, so a
        // null token or time does not fail here.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getTemperatureInfo");
        params.put("token", token);
        params.put("imei", imei);
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        String sign = SecurityUtil.generateSign(params);

        // The request is subscribed on the computation scheduler and observed on the main thread,
        // so both callbacks below run on the UI thread.
        ApiManager.getInstance().getAppReq()
                .getTemperatureInfo("1", "getTemperatureInfo", token, imei, startTime, endTime, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<TemperatureRecordBean>>() {
                    // Called by AppRemoteSubscriber when the request fails; the code and message
                    // go unchanged to the view.
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        get().showRecordError(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(List<TemperatureRecordBean> records) {
                        get().showRecords(records);
                    }
                });
    }
}
