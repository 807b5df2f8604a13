/*
 * Drives a location screen. It asks the server to locate a device by imei and polls the server
 * every 20 seconds for the latest position. It also loads the bound phone list and runs a Baidu
 * LocationClient that moves the map to the phone's own position. Every server call builds a signed
 * parameter map, subscribes on a computation thread, delivers on the main thread and is composed
 * with the view's bindLifecycle() transformer. The locationSent flag links sendImmediateLocation
 * and the poller by choosing the animate value of the next fetch. A fetched LocationBean is turned
 * into status, battery, time and position codes by showLocation before the view also receives the
 * whole bean.
 */
package com.fennovel.hddparent.pages.main.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.MathUtil;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**定位界面表示器
 *
 */

public class LocationPresenter extends BasePresenter<ILocationView> {
    /**
     * Handle to the running poll; startLocationPolling sets it, and stopLocationPolling disposes
     * and clears it.
     */
    public Disposable pollingDisposable;
    //定位
    public LocationClient locationClient;

    /**
     * False initially and after sendImmediateLocation. Each poll tick passes the current value as
     * animate and then sets it to true, so only the first tick after a reset passes false.
     */
    public boolean locationSent = false;

    //发送定位指令
    public void sendImmediateLocation(String token, String imei) {
        // Reset before the request is sent, so the next poll tick passes animate=false whether or
        // not this request succeeds.
        locationSent = false;
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "sendImmediateLocation");
        map.put("token", token);
        map.put("imei", imei);
        // The sign is computed over exactly the values sent below; changing a parameter in the
        // call but not in the map, or the reverse, makes the two disagree.
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().sendImmediateLocation("1", "sendImmediateLocation", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().showFailure(code, msg);
                    }

                    // The response body is not read; success only ends the loading state, and the
                    // position itself is fetched by requestLocationInfo.
                    @Override
                    public void onNext(Object o) {
                        get().hideLoading();
                    }
                });
    }

    //每20秒轮询一次最新定位
    public void startLocationPolling(String imei, String token) {
        // interval(0, 20, SECONDS) emits at once and then every 20 seconds, so the first fetch
        // starts immediately, with further ticks at 20 s, 40 s and so on.
        pollingDisposable =
                Flowable.interval(0, 20, TimeUnit.SECONDS)
                        .compose(get().bindLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(time -> {
                            // Reads locationSent before setting it. For example, after a reset the
                            // tick at 0 s passes false and the tick at 20 s passes true.
                            requestLocationInfo(imei,token, locationSent);
                            locationSent = true;
                        })
                        .subscribe();
    }

    //获取手表获取到的亲情号码
    public void loadPhoneList(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "queryBindEquipmentSimList");
        map.put("token", token);
        // Same signing scheme as the other requests, but with no imei, since this query takes only
        // the token.
        String sign = SecurityUtil.generateSign(map);
        ApiManager.getInstance().getAppReq().queryBindEquipmentSimList("1", "queryBindEquipmentSimList", token, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<PhoneListBean>>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().showErrorTip(code,msg);
                    }

                    @Override
                    public void onNext(List<PhoneListBean> phoneListBeans) {
                        get().showPhoneList(phoneListBeans);
                    }
                });

    }

    //初始化定位
    public void initLocationClient(Context pContext) {
        // Builds the client only once; later calls keep the existing client and its options until
        // releaseLocationClient clears it.
        if (locationClient == null) {
            // The application context is used so that the client does not keep a reference to the
            // passed-in context.
            locationClient = new LocationClient(pContext.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            MyLocationListener listener = new MyLocationListener();
            //注册监听函数
            locationClient.registerLocationListener(listener);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("gcj02");
            option.setIsNeedAddress(true);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setOpenGps(true);
            option.setOpenAutoNotifyMode(2000, 1, 1);
            locationClient.setLocOption(option);
        }
    }

    //释放定位
    public void releaseLocationClient() {
        // After release, startLocationClient does nothing until initLocationClient builds a new
        // client.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop(); // 关闭定位
            }
            locationClient = null;
        }
    }

    //开启定位
    public void startLocationClient() {
        if (locationClient != null) {
            // Fixes are delivered to MyLocationListener, which stops the client after the first
            // usable one.
            locationClient.start();
        }
    }

    //停止轮询定位
    public void stopLocationPolling() {
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
    }


    //百度定位回调
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // A zero latitude or longitude is treated as no fix and ignored, which leaves the
                // client running for the next report.
                if (!MathUtil.isZero(lat) && !MathUtil.isZero(lng)) {
                    // Stopping on the first valid fix makes each start a one-shot lookup that
                    // moves the map once.
                    locationClient.stop();
                    get().moveToLatLng(new LatLng(lat, lng));
                }
            }
        }

    }

    /**
     * 获取最新定位
     */
    public final synchronized void requestLocationInfo(String imei, String token, boolean animate) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getLocationInfo");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.generateSign(map);
        // The synchronized modifier only covers building and subscribing to the request; the
        // response is handled later on the main thread.
        ApiManager.getInstance().getAppReq().getLocationInfo("1", "getLocationInfo", token,imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<LocationBean>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        get().onResult(code, msg, animate);
                    }

                    @Override
                    public void onNext(LocationBean locationBean) {
                        // A null body is reported to the view like a failure, with code 0 and an
                        // empty message, together with the same animate flag.
                        if (null != locationBean) {
                            // The parsed fields go to the view first; the whole bean and the
                            // animate flag follow.
                            showLocation(locationBean);
                            get().showLocation(locationBean, animate);
                        } else {
                            get().onResult(0, "", animate);
                        }
                    }
                });
    }


    /**
     * 根据时间戳获取最新更新时间
     */
    public final void showLocationTime(String gsp_Time, String hb_Time, String other_Time) {
        // Each empty timestamp counts as 0, so a missing time is chosen only when all three are
        // missing.
        long time1 = 0;
        if (!TextUtils.isEmpty(gsp_Time)) {
            time1 = DateUtil.parseTime("yyyy-MM-dd HH:mm:ss", gsp_Time);
        }
        long time2 = 0;
        if (!TextUtils.isEmpty(hb_Time)) {
            time2 = DateUtil.parseTime("yyyy-MM-dd HH:mm:ss", hb_Time);
        }
        long time3 = 0;
        if (!TextUtils.isEmpty(other_Time)) {
            time3 = DateUtil.parseTime("yyyy-MM-dd HH:mm:ss", other_Time);
        }
        // The latest time wins, and on a tie the checks below prefer gsp_Time, then hb_Time, then
        // other_Time. For example, with gsp_Time empty and hb_Time later than other_Time, time1 is
        // 0 and time equals time2, so hb_Time is shown.
        long time = Math.max(Math.max(time1, time2), time3);
        // All three times being empty gives 0, and an empty string is shown.
        if (time == 0) {
            get().showToast("");
        } else if (time == time1) {
            get().showToast( gsp_Time);
        } else if (time == time2) {
            get().showToast(hb_Time);
        } else {
            get().showToast(other_Time);
        }
    }

    // 更新界面信息
    public final void showLocation(LocationBean location) {
        //更新定位时间
        showLocationTime(location.getGpsTime(),location.getHbTime(),location.getOtherPosTime());
        //显示名字
        get().showMessage(location.getStudentName());
        // 离线 在线 未知
        if (!TextUtils.isEmpty(location.getStatus())) {
            // Status codes are offline 1, online 2 and any other non-empty value 3, matched
            // ignoring case; an empty status shows loading instead of setting a code.
            if ("offline".equalsIgnoreCase(location.getStatus())) {
                get().setStatus(1);
            } else if ("online".equalsIgnoreCase(location.getStatus())) {
                get().setStatus(2);
            } else {
                get().setStatus(3);
            }
        } else {
            get().showLoading();
        }
        //电量百分比
        int electricity;
        String elect = location.getElectricity();
        // A missing battery value counts as 0%.
        if (TextUtils.isEmpty(elect)) {
            elect = "0";
        }
        // parseInt throws NumberFormatException for text that is not an integer, such as a decimal
        // value, and this method does not catch it.
        electricity = Integer.parseInt(elect);
        int power;
        // Rounds up to the next level of 10, 20, 50, 70, 90 or 100. For example, 35 gives 50, 90
        // gives 90, 91 gives 100, and 0 or a negative value gives 10; the exact percentage is
        // passed alongside.
        if (electricity <= 10) {
            power = 10;
        } else if (electricity <= 20) {
            power = 20;
        } else if (electricity <= 50) {
            power = 50;
        } else if (electricity <= 70) {
            power = 70;
        } else if (electricity <= 90) {
            power = 90;
        } else {
            power = 100;
        }

        get().showErrorDialog(power, electricity + "%");

        int postype;
        String position;
        //定位方式
        String posType = location.getPosType();
        // The address is passed on unchanged, even when empty or null.
        position = location.getAddr();
        // Position type codes are empty 0, gps 1, wifi 2 and any other value 3, matched ignoring
        // case.
        if (TextUtils.isEmpty(posType)) {
            postype = 0;
        } else {
            if ("gps".equalsIgnoreCase(posType)) {
                postype = 1;
            } else if ("wifi".equalsIgnoreCase(posType)) {
                postype = 2;
            } else {
                postype = 3;
            }
        }

        get().showAlert(postype, position);


    }
}
