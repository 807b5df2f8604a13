/*
 * Sends the danger-zone screen's network requests and forwards each outcome to the view returned
 * by get(). Three methods build a string map with version, method, token and device imei, then
 * sign that map with SecurityUtil. The fourth, reverseGeocode, sends only a coordinate string and
 * a language code. Every request subscribes on the computation scheduler and delivers results on
 * the Android main thread. The view's bindLifecycle transformer ties each request to the view's
 * lifecycle. Each failure and each success maps to its own view callback.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

public class AddOrEditDangerZonePresenter extends BasePresenter<IAddOrEditDangerZoneView> {

    /**
     * The signed map is used only to compute sign here. The five values are then passed to
     * getLocationInfo as separate arguments, so the map and the arguments must carry the same
     * values.
     */
    public void requestLocationInfo(String imei,String token) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ver","1");
        hashMap.put("method","getLocationInfo");
        hashMap.put("token",token);
        hashMap.put("imei",imei);
        String sign = SecurityUtil.generateSign(hashMap);
        ApiManager.getInstance().getAppReq()
                .getLocationInfo("1","getLocationInfo",token,imei,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<LocationBean>() {
                    @Override
                    public void onRequestFailed(int code, String message) {
                        get().onLocationError(code,message);
                    }

                    @Override
                    public void onNext(LocationBean locationBean) {
                        get().showLocation(locationBean.getBd().getLat(),locationBean.getBd().getLng(),locationBean.getAddr());
                    }
                });
    }

    /**
     * Numbers are sent as text. For example, zoom 16, radius 500 and center (22.5, 114.0) become
     * scale "16", radius "500", lat "22.5" and lng "114.0".
     */
    public void addGeozone(String token, String imei,String name, LatLng center, int radius, int zoom){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ver", "1");
        hashMap.put("token",token);
        hashMap.put("method","addGeozoneInfo");
        hashMap.put("imei",imei);
        hashMap.put("geozoneName",name);
        hashMap.put("mapType","baidu");
        hashMap.put("scale",String.valueOf(zoom));
        hashMap.put("lat",String.valueOf(center.latitude));
        hashMap.put("lng",String.valueOf(center.longitude));
        hashMap.put("radius",String.valueOf(radius));
        hashMap.put("alarmStatus","all");
        // The signature is computed before "sign" is put into the map, so it covers only the other
        // entries. Moving this put earlier would sign the signature itself.
        hashMap.put("sign", SecurityUtil.generateSign(hashMap));
        ApiManager.getInstance().getAppReq().submitGeozone(hashMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String message) {
                        get().onAddError(code,message);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onAddSuccess();
                    }
                });
    }

    public void reverseGeocode(LatLng center) {
        // This builds "latitude,longitude" text; a center of (22.5, 114.0) becomes "22.5,114.0".
        // Locale.CHINA.getLanguage() supplies "zh".
        String location = center.latitude+","+center.longitude;
        ApiManager.getInstance().getAppReq().getAddress(location, Locale.CHINA.getLanguage())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {
                    // Only the message reaches the view here; the error code is dropped.
                    @Override
                    public void onRequestFailed(int code, String message) {
                        get().onAddressError(message);
                    }

                    @Override
                    public void onNext(String s) {
                        get().showAddress(s);
                    }
                });
    }

    /**
     * This differs from addGeozone only in the method name and the extra geozoneId entry. Both go
     * through submitGeozone, and the signature again excludes "sign" itself.
     */
    public void updateGeozone(String token, String imei, String geozoneId,String name, LatLng center, int radius, int zoom){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ver", "1");
        hashMap.put("token",token);
        hashMap.put("method","updateGeozone");
        hashMap.put("imei",imei);
        hashMap.put("geozoneId",geozoneId);
        hashMap.put("geozoneName",name);
        hashMap.put("mapType","baidu");
        hashMap.put("scale",String.valueOf(zoom));
        hashMap.put("lat",String.valueOf(center.latitude));
        hashMap.put("lng",String.valueOf(center.longitude));
        hashMap.put("radius",String.valueOf(radius));
        hashMap.put("alarmStatus","all");
        hashMap.put("sign",SecurityUtil.generateSign(hashMap));
        ApiManager.getInstance().getAppReq()
                .submitGeozone(hashMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onRequestFailed(int code, String message) {
                        get().onUpdateError(code,message);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onUpdateSuccess();
                    }
                });
    }
}
