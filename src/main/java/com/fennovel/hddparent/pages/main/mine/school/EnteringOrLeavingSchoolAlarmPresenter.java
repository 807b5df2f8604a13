/*
 * Requests one page of attendance records for a token and imei pair, fifteen per page, and passes
 * the list or the failure back to the alarm screen. The request is signed from a parameter map and
 * subscribed on the computation scheduler. It is observed on the main thread and bound to the
 * activity's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.school;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnteringOrLeavingSchoolAlarmPresenter extends BasePresenter<IEnteringOrLeavingSchoolAlarmView> {

    public void loadAlarmList(String token, String imei, int pageNum) {
        // Values here must equal those passed to getAttendanceListByImei below, since sign covers
        // the map; pageNum and page size go in as strings, e.g. "2" and "15", while the request
        // takes them as ints.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getAttendanceListByImei");
        params.put("token", token);
        params.put("imei", imei);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "15");
        String sign = SecurityUtil.generateSign(params);
        ApiManager.getInstance().getAppReq()
                .getAttendanceListByImei("1", "getAttendanceListByImei", token, imei, pageNum, 15, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<AlarmBean>>() {
                    // The error code is passed on as is; the activity checks it for 400 to choose
                    // between an empty result and the error layout.
                    @Override public void onRequestFailed(int errorCode, String msg) {
                        get().onAlarmListLoadFailed(errorCode, msg);
                    }

                    // Handed over unchanged; the activity decides whether to replace or append
                    // from its own pageNum.
                    @Override public void onNext(List<AlarmBean> alarmBeans) {
                        get().showAlarmList(alarmBeans);
                    }
                });
    }
}
