/*
 * Requests the alarm home page for one device and passes the outcome to the attached view. The
 * parameters are signed with SecurityUtil. The call runs off the main thread and is bound to the
 * view's lifecycle. Results and failures are delivered on the main thread to onAlarmsLoaded or
 * onLoadError.
 */
package com.fennovel.hddparent.pages.main.alarm;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.MessageBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 警报模块Presenter类
 **/
public class AlarmPresenter extends BasePresenter<IAlarmView> {
    /**
     * 初始化警报模块
     * @param token     token
     * @param imei      设备编号
     */
    public void loadHomePage(String token, String imei) {
        // This map mirrors the arguments passed to queryAlarmHomePage, so the sign covers the same
        // values that are sent; a parameter added to the call belongs here too.
        Map<String, String> requested = new HashMap<>();
        requested.put("ver", "1");
        requested.put("method", "queryAlarmHomePage");
        requested.put("token", token);
        requested.put("imei", imei);
        String sign = SecurityUtil.generateSign( requested);
        // The work runs on the computation scheduler and results are observed on the main thread,
        // so the view callbacks can touch widgets directly.
        ApiManager.getInstance().getAppReq().queryAlarmHomePage("1", "queryAlarmHomePage"
                , token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<MessageBean>>() {
                    // The whole list goes to the view, which handles sorting and the unread total.
                    @Override
                    public void onNext(List<MessageBean> messages) {
                        // 加载消息列表
                        get().onAlarmsLoaded(messages);
                    }

                    // The error code is passed through unchanged; the fragment treats 400 as an
                    // empty result.
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        // 加载出错
                        get().onLoadError(errorCode, errorMsg);
                    }
                });
    }
}
