/*
 * Fetches one page of temperature records for a device and forwards the outcome to the attached
 * view.
 */
package com.fennovel.hddparent.pages.main.mine.temperature;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.TemperatureBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemperaturePresenter extends BasePresenter<ITemperatureView> {

    /**
     * 加载测温
     */
    public void loadTemperatures(String uniqueToken, String IMEI, int pageNum) {
        // The map only feeds the signature; its entries mirror the arguments passed to
        // getTemperatureList below, page size 20 included, so both must change together.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getTemperatureList");
        params.put("token", uniqueToken);
        params.put("imei", IMEI);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "20");
        String sign = SecurityUtil.generateSign(params);

        // Results are moved to the main thread before touching the view, and the view's lifecycle
        // transformer stops delivery once the host reaches the matching lifecycle event.
        ApiManager.getInstance()
                .getAppReq()
                .getTemperatureList("1", "getTemperatureList", uniqueToken, IMEI, pageNum, 20, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<TemperatureBean>>() {
                    // Server-side failures arrive here with their response code, which the view
                    // checks for 400.
                    @Override
                    public void onRequestFailed(int responseCode, String message) {
                        get().onRequestError(responseCode, message);
                    }

                    @Override
                    public void onNext(List<TemperatureBean> temperatureBeans) {
                        get().showTemperatures(temperatureBeans);
                    }
                });
    }

}
