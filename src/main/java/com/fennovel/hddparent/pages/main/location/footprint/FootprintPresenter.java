/*
 * Requests a device's playback records for a time range and hands the result to the attached view.
 * The request parameters are signed, fetched on a computation thread, and delivered on the main
 * thread through the view's lifecycle binding.
 */
package com.fennovel.hddparent.pages.main.location.footprint;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootprintPresenter extends BasePresenter<IFootprintView> {

  public void queryPlayback(String token, String imei, String startTime, String endTime) {
    Map<String, String> params = new HashMap<>();
    params.put("ver", "1");
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("method", "getPlaybackRecord");
    params.put("token", token);
    params.put("imei", imei);
    // The signature covers the same six values passed to getPlaybackRecord; the map is only used
    // for signing, so any change to the call's arguments must be made here as well.
    String sign = SecurityUtil.generateSign(params);
    // compose(bindLifecycle()) ties the request to the view's lifecycle, so a failure goes to
    // showError and the data list goes to showFootsteps only while that binding allows it.
    ApiManager.getInstance().getAppReq().getPlaybackRecord("1", startTime, endTime, "getPlaybackRecord", token, imei, sign)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycle())
        .subscribe(new AppRemoteSubscriber<List<FootstepsBean>>() {
          @Override
          public void onRequestFailed(int code, String errorMessage) {
            get().showError(code, errorMessage);
          }

          @Override
          public void onNext(List<FootstepsBean> data) {
            get().showFootsteps(data);
          }
        });
  }
}
