/*
 * Fetches the class timetable for one token and imei pair and hands the result to the view. The
 * request is signed from a parameter map, subscribed on the computation scheduler and observed on
 * the main thread. It is also bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.schedule;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.ClassScheduleBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassSchedulePresenter extends BasePresenter<IClassScheduleView> {

    public void loadClassSchedule(String token, String imei) {
        // The map must hold exactly the values sent to getClassTable below, because sign is
        // computed from the map; a parameter added to only one side makes the sign cover different
        // data than the request carries.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getClassTable");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.generateSign(params);
        // Observing on the main thread lets both view callbacks touch widgets directly, and
        // compose with bindLifecycle ties the stream to the activity so callbacks stop with it.
        ApiManager.getInstance().getAppReq()
                .getClassTable("1", "getClassTable", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<ClassScheduleBean>>() {
                    @Override public void onRequestFailed(int errorCode, String msg) {
                        get().onScheduleLoadFailed(errorCode, msg);
                    }

                    @Override public void onNext(List<ClassScheduleBean> classScheduleBeans) {
                        get().showSchedule(classScheduleBeans);
                    }
                });
    }
}
