/*
 * Fetches one page of device alarm records for a device, fifteen per page, with the parameters
 * signed by SecurityUtil. The request runs off the main thread, is bound to the view's lifecycle,
 * and reports to the view on the main thread through onAlarmsLoaded or onListError.
 */
package com.fennovel.hddparent.pages.main.alarm.device;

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

/**
 * @desc 警报-设备消息提醒Presenter类
 **/
public class DeviceReminderPresenter extends BasePresenter<IDeviceReminderView> {
    /**
     * 加载设备消息列表
     *
     * @param token     token
     * @param imei      设备编号
     * @param pageIndex 页码
     */
    public void loadAlarmPage(String token, String imei, int pageIndex) {
        // The map holds the same values as the queryDeviceAlarmInfoList arguments, so the sign is
        // computed over what is actually sent. Any change to one side must be made to the other.
        Map<String, String> requested = new HashMap<>();
        requested.put("ver", "1");
        requested.put("method", "queryDeviceAlarmInfoList");
        requested.put("token", token);
        requested.put("imei", imei);
        requested.put("currentPage", String.valueOf(pageIndex));
        // The page size appears here and again in the call; both must stay equal, for example "15"
        // in each.
        requested.put("pageSize", "15");
        String sign = SecurityUtil.generateSign( requested);
        // The call runs on the computation scheduler and delivers on the main thread, and it is
        // disposed when the view's lifecycle ends.
        ApiManager.getInstance().getAppReq().queryDeviceAlarmInfoList("1", "queryDeviceAlarmInfoList"
                , token, imei, String.valueOf(pageIndex), "15", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<AlarmBean>>() {
                    // The page is passed on as received; the activity decides from its own
                    // pageIndex whether to replace or append.
                    @Override
                    public void onNext(List<AlarmBean> list) {
                        // 加载消息列表
                        get().onAlarmsLoaded(list);
                    }

                    // Code 400 reaches the activity unchanged and is read there as an empty page.
                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg) {
                        // 加载出错
                        get().onListError(errorCode, errorMsg);
                    }
                });
    }
    
}
